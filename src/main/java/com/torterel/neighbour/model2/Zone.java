package com.torterel.neighbour.model2;

import com.torterel.neighbour.api2.ServerUrls;

public class Zone {
	
	private int id;
	private String name;
	private String code;
	private float latitude;
	private float longitude;
	private int parentId;
	private int sortOrder;
	private String imagePath;
	private String thumbnail;
	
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
	public float getLongitude() {
		return longitude;
	}
	public int getParentId() {
		return parentId;
	}
	public int getSortOrder() {
		return sortOrder;
	}
	
	/**
	 * Null, empty or the literal text "null" gives the placeholder with no "!200" suffix.
	 * Otherwise the host is picked by substring: any path containing "images" or "city", e.g.
	 * "city/3.jpg", becomes grabHouseImageUrl + "city/3.jpg!200"; all others use houseImageUrl.
	 */
	public String toImageUrl(String image){
		if(image!=null&&!image.equals("")&&!image.equals("null")){
			if(image.indexOf("images")!=-1||image.indexOf("city")!=-1)
				return ServerUrls.grabHouseImageUrl+image+"!200";
			else
				return ServerUrls.houseImageUrl+image+"!200";
		}else{
			return ServerUrls.goldenSnakeUrl+"no_img.jpg";
		}
	}

}
