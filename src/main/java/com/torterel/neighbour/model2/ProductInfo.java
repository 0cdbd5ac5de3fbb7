/*
 * Read-only accessors for the name, address and phone of a coupon's shop.
 */
package com.torterel.neighbour.model2;

/**
 * What a coupon shows of the shop that offers it.
 */
public interface ProductInfo {

	String getShopName();

	String getShopAddress();

	String getShopPhone();
}
