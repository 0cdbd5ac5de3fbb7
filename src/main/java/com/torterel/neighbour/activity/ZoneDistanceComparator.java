/*
 * Sorts Store objects by their ApiClient distance from the point LoadNearbyZonesTask queried,
 * which puts the nearest zones first in the list.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.api2.ApiClient;
import com.torterel.neighbour.model2.Store;

import java.util.Comparator;

class ZoneDistanceComparator implements Comparator {
    final LoadNearbyZonesTask task;

    ZoneDistanceComparator(LoadNearbyZonesTask task) {
        this.task = task;
    }
    
    /**
     * Nearest to the task's point first.
     */
    public int compareByDistance(Store z1, Store z2) {
        // Double.compare yields only the sign of the difference. Each call recomputes both
        // distances, so a sort of n zones calls getDistance about 2·n·log n times.
        return Double.compare(
                ApiClient.getDistance(task.latitude, task.longitude, z1.getLatitude(), z1.getLongitude()),
                ApiClient.getDistance(task.latitude, task.longitude, z2.getLatitude(), z2.getLongitude()));
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByDistance((Store) lhs, (Store) rhs);
    }
}
