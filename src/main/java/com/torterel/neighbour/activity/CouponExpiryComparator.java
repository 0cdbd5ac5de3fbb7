package com.torterel.neighbour.activity;

import com.torterel.neighbour.model2.CartItem;

import java.util.Comparator;

// 优惠券的比较
	class CouponExpiryComparator implements Comparator {

		final CouponLoadTask task;

		CouponExpiryComparator(CouponLoadTask task) {
			super();
			this.task = task;
		}

		// 按排序值从小到大比较
		public int compareExpiry(CartItem coupon1, CartItem coupon2) {
			// Ascending by end time (sold holds toTime), so the coupon that expires first comes
			// first. For example, 3 and 8 give -5, so 3 comes first.
			return coupon1.getSold() - coupon2.getSold();
		}

		@Override
		public int compare(Object lhs, Object rhs) {
			return compareExpiry((CartItem) lhs, (CartItem) rhs);
		}

	}
