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
	

}
