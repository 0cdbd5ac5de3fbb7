/*
 * Holds one shop from the server and serves it through ProductInfo. Most methods read or write one
 * field, several under a second name for the same field, so setTitle and setName, for example,
 * overwrite each other. The one derived value is imageUrls, which setImagePaths and setPic fill by
 * splitting the path string on ';' and passing each piece to toImageUrl.
 */
package com.torterel.neighbour.model2;

import java.util.ArrayList;
import java.util.List;

import com.torterel.neighbour.api2.ServerUrls;

public class Shop implements ProductInfo {
	private int userId;
	private int type;
	private String typeName;
	private int cityId;


	private int id;
	private String name;
	private String address;
	private String phone;
	private int stock;
	private float latitude;
	private float longitude;
	private int rank;
	private String summary;
	
	private String imagePaths;
	private String logo;
	
	/**
	 * Only setImagePaths adds to this list, and each call appends to what earlier calls added.
	 */
	private List imageUrls=new ArrayList();
	private int sortOrder;
	
	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getLogo() {
		return logo;
	}

	/**
	 * A null or empty path maps to the shared "no_img.jpg" placeholder under imageUrl;
	 * anything else is appended as is.
	 */
	public String toImageUrl(String path){
		if(path==null||path.equals(""))
			return ServerUrls.imageUrl+"no_img.jpg";
		return ServerUrls.imageUrl+path;
	}
	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getId() {
		return id;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPhone() {
		return phone;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}
	
	public void setImagePaths(String imagePaths) {
		this.imagePaths = imagePaths;
		// Split drops trailing empty pieces but keeps inner ones: "a.jpg;;b.jpg" gives three URLs,
		// the middle one the no_img.jpg placeholder, while "a.jpg;" gives one URL and "" gives one
		// placeholder.
		String [] images=imagePaths.split(";");
		for(int i=0;i<images.length;i++){
			imageUrls.add(toImageUrl(images[i]));
		}
	}
	public int getRank() {
		return rank;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getImagePaths() {
		return imagePaths;
	}
	public int getStock() {
		return stock;
	}
	public float getLatitude() {
		return latitude;
	}
	public float getLongitude() {
		return longitude;
	}
	public int getSortOrder() {
		return sortOrder;
	}
	public List getImageUrls(){
		return imageUrls;
	}
	public String getSummary(){
		return summary;
	}

	// The names that the api uses: the title is the name, the description the summary,
	// baiduX/baiduY the latitude/longitude and the pictures the image paths.
	public String getTitle() {
		return name;
	}
	public void setTitle(String title) {
		this.name = title;
	}
	public String getDesc() {
		return summary;
	}
	public void setDesc(String desc) {
		this.summary = desc;
	}
	public void setBaiduX(float baiduX) {
		this.latitude = baiduX;
	}
	public void setBaiduY(float baiduY) {
		this.longitude = baiduY;
	}
	public String getPic() {
		// Returns the stored path string, not the URLs built from it.
		return imagePaths;
	}
	public void setPic(String pic) {
		// Unlike the other setters this goes through setImagePaths, so it also appends to
		// imageUrls.
		setImagePaths(pic);
	}
	/**
	 * Same value as getSortOrder.
	 */
	public int getSortKey() {
		return sortOrder;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public int getCityId() {
		return cityId;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	/**
	 * getShopName, getShopAddress and getShopPhone return the same fields as getName, getAddress
	 * and getPhone.
	 */
	public String getShopName() {
		return name;
	}
	public String getShopAddress() {
		return address;
	}
	public String getShopPhone() {
		return phone;
	}
}
