/*
 * Orders Stores ascending by id for HouseApi.parseHouses by subtracting ids, so a Store with id 3
 * sorts before one with id 12.
 */
package com.torterel.neighbour.api2;

import java.util.Comparator;

import com.torterel.neighbour.model2.Store;

/**
 * Store ID日序比较器
 * 
 */
final class HouseIdComparator implements Comparator {
    public int compareById(Store store1, Store store2) {
        return store1.getId() - store2.getId();
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareById((Store) lhs, (Store) rhs);
    }
}
