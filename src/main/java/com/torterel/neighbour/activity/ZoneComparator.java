/*
 * Orders Store objects by ascending id; ids 7 and 3 give a positive result, so 3 sorts first.
 */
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
        return compareZones((Store)obj1, (Store)obj2);
    }

    public int compareZones(Store zone1, Store zone2){
        return zone1.getId() - zone2.getId();
    }
}
