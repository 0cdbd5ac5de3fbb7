/*
 * Holds one zone as the server sends it, and toImageUrl turns an image path into a URL on one of
 * two image hosts. Most methods read or write one field, and the api-named ones map onto the same
 * fields, so setCityId and setParentId, for example, overwrite each other.
 */
package com.torterel.neighbour.model2;

import com.torterel.neighbour.api2.ServerUrls;

public class Zone {
	private String address;
	private int userCount;

	
	private int id;
	private String name;
	private String code;
	private float latitude;
	private float longitude;
	private int parentId;
	private int sortOrder;
	private String imagePath;
	private String thumbnail;
	
	/**
	 * thumbnail is stored on its own; no api-named setter writes it.
	 */
	public String getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	public String getName() {
		return name;
	}
	public int getId() {
		return id;
	}
	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public float getLatitude() {
		return latitude;
	}
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public String getImagePath() {
		return imagePath;
	}
	public float getLongitude() {
		return longitude;
	}
	public int getParentId() {
		return parentId;
	}
	public int getSortOrder() {
		return sortOrder;
	}
	
	public String toImageUrl(String image){
		// Null, "" and the literal text "null" all give the no_img.jpg placeholder on imageUrl,
		// without the "!200" suffix.
		if(image!=null&&!image.equals("")&&!image.equals("null")){
			// A path that contains "images" or "city" anywhere goes to grabHouseImageUrl and any
			// other path to houseImageUrl, both with "!200" added; for example "city/3.jpg" gives
			// grabHouseImageUrl + "city/3.jpg!200".
			if(image.indexOf("images")!=-1||image.indexOf("city")!=-1)
				return ServerUrls.grabHouseImageUrl+image+"!200";
			else
				return ServerUrls.houseImageUrl+image+"!200";
		}else{
			return ServerUrls.imageUrl+"no_img.jpg";
		}
	}

	// The names that the api uses: baiduX/baiduY are the latitude/longitude, the city is the
	// zone's parent, the geohash its code and the picture its image path.
	public float getBaiduX() {
		return latitude;
	}
	public void setBaiduX(float baiduX) {
		this.latitude = baiduX;
	}
	public float getBaiduY() {
		return longitude;
	}
	public void setBaiduY(float baiduY) {
		this.longitude = baiduY;
	}
	public int getCityId() {
		return parentId;
	}
	public void setCityId(int cityId) {
		this.parentId = cityId;
	}
	public void setGeoHash(String geoHash) {
		this.code = geoHash;
	}
	/**
	 * Writes imagePath; toImageUrl does not read this field and uses only the path passed to it.
	 */
	public void setPic(String pic) {
		this.imagePath = pic;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public int getUserCount() {
		return userCount;
	}
	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}
}
