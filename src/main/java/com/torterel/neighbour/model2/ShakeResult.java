package com.torterel.neighbour.model2;

/**
 * Plain holder; fields stay 0 or null until set. imageUrl is stored as given, with no ServerUrls
 * prefix added, unlike Post and Shop.
 */
public class ShakeResult {

	private int id;
	private int type;
	private String title;
	private String description;
	private String imageUrl;
	private int points;
	
	public int getPoints() {
		return points;
	}
	public void setPoints(int points) {
		this.points = points;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getType() {
		return type;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getTitle() {
		return title;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getDescription() {
		return description;
	}

	// A draw's entry as the server sends it: the merchant is the id, the user the type, the
	// user's name the title, the user's zone the description, the avatar the image and the time
	// the points.
	public void setMerchantId(int merchantId) {
		this.id = merchantId;
	}
	public int getUserId() {
		return type;
	}
	public void setUserId(int userId) {
		this.type = userId;
	}
	public String getUserName() {
		return title;
	}
	public void setUserName(String userName) {
		this.title = userName;
	}
	public String getZone() {
		return description;
	}
	public void setZoneName(String zoneName) {
		this.description = zoneName;
	}
	public String getHeadPicUrl() {
		return imageUrl;
	}
	public void setHeadPicUrl(String headPicUrl) {
		this.imageUrl = headPicUrl;
	}
	public void setCreatedTime(int createdTime) {
		this.points = createdTime;
	}
	public int getSortKey() {
		return points;
	}
}
