/*
 * Orders CartItem objects by ascending id: compareItems subtracts the ids, so ids 7 and 3 give 4
 * and the item with id 3 sorts first.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.model2.CartItem;

import java.util.Comparator;

class ShopItemComparator implements Comparator {
	final LoadShopItemsTask owner;

	ShopItemComparator(LoadShopItemsTask owner) {
		this.owner = owner;
	}

	public int compareItems(CartItem item1, CartItem item2) {
		return item1.getId() - item2.getId();
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareItems((CartItem) arg0, (CartItem) arg1);
	}

}
