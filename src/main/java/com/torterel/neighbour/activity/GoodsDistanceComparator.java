/*
 * Sorts products by distance from ListGoodsActivity.currentZone, computed by ApiClient.getDistance
 * from each product's getPrice() and getOriginalPrice() values.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.api2.ApiClient;
import com.torterel.neighbour.model2.Product;

import java.util.Comparator;

class GoodsDistanceComparator implements Comparator {
    GoodsLoadTask task;
    GoodsDistanceComparator(GoodsLoadTask task) {
        this.task = task;
    }

    public int compareByDistance(Product product1, Product product2) {
        if (product1.getPrice() != 0 && product2.getPrice() != 0) {
            double dis1 = ApiClient.getDistance(ListGoodsActivity.currentZone.getLatitude(),
                    ListGoodsActivity.currentZone.getLongitude(), product1.getPrice(),
                    product1.getOriginalPrice());
            double dis2 = ApiClient.getDistance(ListGoodsActivity.currentZone.getLatitude(),
                    ListGoodsActivity.currentZone.getLongitude(),
                    product2.getPrice(), product2.getOriginalPrice());
            // The difference is truncated to int, so products less than 1 apart compare equal. For
            // example, 250.7 and 100.2 give 150, which puts product1 after product2.
            return (int)(dis1 - dis2);
        } else {
            // When either product's getPrice() is 0, product1 is reported as the greater one.
            return 1;
        }
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareByDistance((Product) object1, (Product) object2);
    }
}
