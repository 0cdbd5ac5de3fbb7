/*
 * Holds the base addresses for API and image requests in public static, non-final fields, so any
 * code can reassign them at runtime.
 */
package com.torterel.neighbour.api2;

public class ServerUrls {
    public static String baseUrl = "http://api.example/";
    public static String imageUrl = "http://images.example/";
    
    /**
     * 普通租房图片web地址
     * */
    public static String houseImageUrl = "http://house-images.example/";
    
    /**
     * 求租图片web地址
     * */
    public static String grabHouseImageUrl = "http://grab-house-images.example/";
}
