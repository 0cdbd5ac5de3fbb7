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
	/**
	 * The reply this one answers (0 for none), and that reply's author.
	 */
	private int repliedId;
	private int repliedUserId;
	private String repliedUserName;
	private int zoneId;
	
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

	// The names that the screens, the reply box and the api use for the fields above.
	public int getReplyId() {
		return id;
	}

	public int getUserId() {
		return authorId;
	}

	public void setUserId(int userId) {
		this.authorId = userId;
	}

	public int getFromUserId() {
		return authorId;
	}

	public UserInfo getFromUser() {
		return user;
	}

	public String getUserName() {
		return authorName;
	}

	public void setUserName(String userName) {
		this.authorName = userName;
	}

	/**
	 * The target is what the reply belongs to: a post, notice, shop or goods, told apart by type.
	 */
	public void setTargetId(int targetId) {
		this.postId = targetId;
	}

	public int getThreadId() {
		return postId;
	}

	/**
	 * The type is one of ReplyApi's target types.
	 */
	public void setTargetType(int targetType) {
		this.type = targetType;
	}

	public void setReplyType(int replyType) {
		this.type = replyType;
	}

	/**
	 * The reply box hands the target type to ReplyApi under this name.
	 */
	public int getOwnerId() {
		return type;
	}

	public void setTime(int time) {
		this.createdTime = time;
	}

	public int getTime() {
		return createdTime;
	}

	public int getCreateTime() {
		return createdTime;
	}

	public int getRepliedId() {
		return repliedId;
	}

	public void setRepliedId(int repliedId) {
		this.repliedId = repliedId;
	}

	public void setParentReplyId(int parentReplyId) {
		this.repliedId = parentReplyId;
	}

	public int getRepliedUserId() {
		return repliedUserId;
	}

	public void setRepliedUserId(int repliedUserId) {
		this.repliedUserId = repliedUserId;
	}

	public void setToUserId(int toUserId) {
		this.repliedUserId = toUserId;
	}

	public String getRepliedUserName() {
		return repliedUserName;
	}

	public void setRepliedUserName(String repliedUserName) {
		this.repliedUserName = repliedUserName;
	}

	public void setToUserName(String toUserName) {
		this.repliedUserName = toUserName;
	}

	public String getReplyToName() {
		return repliedUserName;
	}

	public int getZoneId() {
		return zoneId;
	}

	public void setZoneId(int zoneId) {
		this.zoneId = zoneId;
	}

	/**
	 * The floor is the reply's place in its thread, counted from 1; lists sort by it.
	 */
	public int getOrder() {
		return floor;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

}
