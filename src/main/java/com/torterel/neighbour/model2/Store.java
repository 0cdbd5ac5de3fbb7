/*
 * Holds a store's id, name, phone, opening hours, website, a radius and a latitude/longitude
 * position. No unit or range is enforced, so every value is stored exactly as given.
 */
package com.torterel.neighbour.model2;

public class Store {

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public String getPhone() {
        return phone;
    }

    public void setOpenHours(String openHours) {
        this.openHours = openHours;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public float getLongitude() {
        return longitude;
    }

    public int getRadius() {
        return radius;
    }

    public String getOpenHours() {
        return openHours;
    }

    public String getWebsite() {
        return website;
    }

    private int id;
    private String name;
    private String phone;
    private String openHours;
    private int radius;
    /**
     * A float keeps about seven significant digits, so 31.2304567 is stored as roughly 31.230457.
     */
    private float latitude;
    private float longitude;
    private String website;

}
