package com.torterel.neighbour.model2;

public class Reply {

	private int rank;
	private int id;
	private int postId;
	private int authorId;
	private String authorName;
	private String content;
	private int type;
	private int likeCount;
	private int floor=0;
	/**
	 * Stays 0 until setReplyCount runs.
	 */
	private int replyCount=0;
	private UserInfo user;
	private int createdTime;
	
	public void setType(int type) {
		this.type = type;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getRank() {
		return rank;
	}

	public void setId(int id) {
		this.id = id;
	}

	public UserInfo getUser() {
		return user;
	}

	public void setPostId(int postId) {
		this.postId = postId;
	}

	public int getId() {
		return id;
	}

	public void setAuthorId(int authorId) {
		this.authorId = authorId;
	}

	/**
	 * Equality is by id alone, so List.contains and remove treat two replies with the same id as
	 * one. The argument must be a non-null Reply, or the cast throws.
	 */
	@Override
	public boolean equals(Object object) {
		return id==((Reply)object).getId();
    }
	
	public int getPostId() {
		return postId;
	}

	public void setCreatedTime(int createdTime) {
		this.createdTime = createdTime;
	}

	public int getAuthorId() {
		return authorId;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public String getContent() {
		return content;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public int getCreatedTime() {
		return createdTime;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public int getType() {
		return type;
	}

}
