package com.torterel.neighbour.activity;

import com.torterel.neighbour.model2.Store;

import java.util.Comparator;

/**
 * 内部类，小区排序比较
 *
 */
class ZoneComparator implements Comparator {

    final ZoneListLoadTask task;

    ZoneComparator(ZoneListLoadTask task){
        this.task = task;
    }

    @Override
    public int compare(Object obj1, Object obj2){
        Store zd1 = (Store)obj1;
        Store zd2 = (Store)obj2;
        return compareZones(zd1, zd2);
    }

    public int compareZones(Store zd1, Store zd2){
        // Ascending by id. For example, ids 3 and 7 give -4, so 3 comes first.
        return zd1.getId() - zd2.getId();
    }
}
