package com.torterel.neighbour.model2;

import java.util.ArrayList;
import java.util.List;

import com.torterel.neighbour.api2.ServerUrls;
import com.torterel.neighbour.image.DateStringUtils;

/**
 * Plain model of a post; imageUrls is built from imagePaths, not from images.
 */
public class Post {

	private int id;
	private String title;
	private String content;
	private int type;
	private List images=new ArrayList();
	/**
	 * Filled only by setImagePaths; setImages changes images, not this list.
	 */
	private List imageUrls=new ArrayList();
	private String imagePaths;
	private int likeCount;
	private int commentCount;
	private int status;
	private int sortOrder;
	private int createdTime;
	
	private UserInfo user;
	private int userId;
	private int zoneId;
	/**
	 * The post's replies as the list shows them; likes are replies whose content is
	 * Constants.likeMarker.
	 */
	private List<Reply> replies=new ArrayList<Reply>();
	
	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Appends one URL per piece, and URLs from earlier calls stay because nothing is cleared.
	 * imagePaths must not be null.
	 */
	public void setImagePaths(String imagePaths) {
		this.imagePaths = imagePaths;
		// String.split drops trailing empty pieces, so "a.jpg;b.jpg;" yields two entries.
		String [] images=imagePaths.split(";");
		for(int i=0;i<images.length;i++){
			// Pieces that DateStringUtils.isBlank reports as blank add no URL.
			if(!DateStringUtils.isBlank(images[i]))
				imageUrls.add(toImageUrl(images[i]));
		}
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setCreatedTime(int createdTime) {
		this.createdTime = createdTime;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public String getImagePaths() {
		return imagePaths;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public int getStatus() {
		return status;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public int getCreatedTime() {
		return createdTime;
	}

	public UserInfo getUser() {
		return user;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setImages(List images) {
		this.images = images;
	}
	public List getImages(){
		return images;
	}
	public List getImageUrls(){
		return imageUrls;
	}
	/**
	 * Plain concatenation with no separator: "a.jpg" becomes imageUrl + "a.jpg".
	 */
	public static String toImageUrl(String imagePath){
		return ServerUrls.imageUrl+imagePath;
	}

	// The names that the screens and the api use for the fields above.
	/**
	 * The pictures' URLs, from setImagePaths.
	 */
	public List getPicUrls(){
		return imageUrls;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getZoneId() {
		return zoneId;
	}

	public void setZoneId(int zoneId) {
		this.zoneId = zoneId;
	}

	/**
	 * The category is the post's type: the spinner position on the new post screen, 0 public and 1
	 * friends only.
	 */
	public int getCategoryId() {
		return type;
	}

	public void setCategoryId(int categoryId) {
		this.type = categoryId;
	}

	public List<Reply> getReplies() {
		return replies;
	}
	
}
