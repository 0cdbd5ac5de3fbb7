/*
 * Holds one cart line: name, id, quantity, price, discount, stock, sold count and the linked
 * ProductInfo. Price and discount are plain ints and nothing here computes totals, so callers
 * derive any amount from these raw values.
 */
package com.torterel.neighbour.model2;

public class CartItem {

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getDiscount() {
        return discount;
    }

    public void setStock(int stock) {
        this.stock = stock;

    }

    public int getStock() {
        return stock;
    }

    public void setSold(int sold) {
        this.sold = sold;

    }

    private String name;
    private int id;
    private int quantity;
    private int price;
    private int discount;
    private int stock;
    private int sold;
    
    /**
     * Product details for this line; null until setProduct is called.
     */
    private ProductInfo product;

    public void setProduct(ProductInfo product) {
        this.product = product;
    }

    public ProductInfo getProduct() {
        return product;
    }

    public int getSold() {
        return sold;
    }
}
