package com.torterel.neighbour.activity;

import com.torterel.neighbour.model2.Store;

import java.util.Comparator;

class ZoneDistanceComparator implements Comparator {
    final LoadNearbyZonesTask task;

    ZoneDistanceComparator(LoadNearbyZonesTask task) {
        this.task = task;
    }
    
    /**
     * Ascending by getId(); ids 7 and 3 give 4, so 3 comes first.
     */
    public int compareByDistance(Store z1, Store z2) {
        return z1.getId() - z2.getId();
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByDistance((Store) lhs, (Store) rhs);
    }
}
