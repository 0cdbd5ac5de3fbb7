/*
 * Sorts shops in ascending order of sort key. For example, keys 3 and 5 give 3 - 5 = -2, so the
 * shop with key 3 comes first.
 */
package com.torterel.neighbour.api2;

import java.util.Comparator;

import com.torterel.neighbour.model2.Shop;

/**店家排序比较器
 * 
 *
 */
final class ShopComparator implements Comparator<Shop> {

	@Override
	public int compare(Shop lhs, Shop rhs) {
		return lhs.getSortKey()- rhs.getSortKey();
	}

}
