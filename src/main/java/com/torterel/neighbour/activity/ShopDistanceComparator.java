/*
 * Orders shops by distance from the zone point held in ListShopActivity's static fields. Shops
 * with no position go last, so the loading task can sort each fetched page before adding it.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.api2.ApiClient;
import com.torterel.neighbour.model2.Shop;

import java.util.Comparator;

class ShopDistanceComparator implements Comparator {

    final LoadShopsTask task;

    ShopDistanceComparator(LoadShopsTask aTask){
        task = aTask;
    }

    public int compareDistance(Shop shop1, Shop shop2){
        // Latitude 0 counts as no position. Shops without one come after those with one.
        if (shop1.getLatitude() == 0 || shop2.getLatitude() == 0){
            // With shop1 at latitude 0 and shop2 at 31, this is compare(true, false), which is 1.
            // When both lack a position the result is 0, so they keep their relative order under
            // the stable list sort.
            return Boolean.compare(shop1.getLatitude() == 0, shop2.getLatitude() == 0);
        }

        // Distances are recomputed on every comparison from the current static zone point, so
        // changing that point between sorts changes the order.
        return Double.compare(
                ApiClient.getDistance(
                        ListShopActivity.zoneX,
                        ListShopActivity.zoneY,
                        shop1.getLatitude(),
                        shop1.getLongitude()),
                        ApiClient.getDistance(
                                ListShopActivity.zoneX,
                                ListShopActivity.zoneY,
                                shop2.getLatitude(),
                                shop2.getLongitude())

        );
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareDistance((Shop) o1, (Shop) o2);
    }
}
