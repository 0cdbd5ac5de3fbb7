/*
 * Product record whose image list is built from a semicolon-separated path string. setImagePaths
 * stores the raw string and appends one full URL per piece through toImageUrl. toImageUrl prefixes
 * ServerUrls.imageUrl, or uses a placeholder image for null or empty paths. Prices are held as
 * floats.
 */
package com.torterel.neighbour.model2;

import com.torterel.neighbour.api2.ServerUrls;

import java.util.ArrayList;
import java.util.List;

public class Product {
    private int id;
    private int categoryId;
    private String summary;
    private String description;
    private String thumbnail;
    private String logo;
    private String imagePaths;
    private String title;
    private float price;
    private float originalPrice;
    private String address;
    private int sortOrder;
    private int rank;
    private int stock;
    /**
     * Only grows: setImagePaths appends to it without clearing earlier entries.
     */
    private List images = new ArrayList();

    public float getPrice() {
        return price;
    }

    /**
     * Only null and "" get the placeholder; a path of spaces such as " " is appended unchanged,
     * giving ServerUrls.imageUrl + " ".
     */
    public String toImageUrl(String path) {
        String p = path;
        if (p == null || p.equals("")) {
            p = ServerUrls.imageUrl + "no_img.jpg";
        } else {
            p = ServerUrls.imageUrl + path;
        }
        return p;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List getImages() {
        return images;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getId() {
        return id;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setImagePaths(String imagePaths) {
        this.imagePaths = imagePaths;
        // Splits the parameter after the field is assigned, so a null argument stores null and
        // then throws NullPointerException. Example: "x.png;y.png" adds two URLs, and a trailing
        // ";" adds nothing.
        for (String path : imagePaths.split(";")) {
            images.add(toImageUrl(path));
        }
    }

    public String getLogo() {
        return logo;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSummary() {
        return summary;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImagePaths() {
        return imagePaths;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getStock() {
        return stock;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }
}
