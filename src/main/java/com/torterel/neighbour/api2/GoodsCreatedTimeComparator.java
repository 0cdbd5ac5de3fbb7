/*
 * Orders Products ascending by createdTime, held in stock, for the sort in GoodsApi.parseGoods.
 * Any non-Product argument fails the cast.
 */
package com.torterel.neighbour.api2;

import java.util.Comparator;

import com.torterel.neighbour.model2.Product;

final class GoodsCreatedTimeComparator implements Comparator {
    public int compareByCreatedTime(Product product1, Product product2) {
        return product1.getStock() - product2.getStock();
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByCreatedTime((Product) lhs, (Product) rhs);

    }
}
