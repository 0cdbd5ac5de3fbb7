/*
 * Holds a user's profile and login data and builds the avatar's image URLs from the stored path.
 * Most methods get or set one field, and many fields have several names: nickname is written by
 * setNickname, setNick, setUserName and setLoginName, so the last call wins. The avatar path goes
 * in through setAvatarPath or setHeadPicUrl. It comes out raw from getAvatarPath and
 * getUserPicUrl, as a full-size URL from getAvatarUrl, getHeadPicUrl, getPicUrl, getAvatar and
 * getLargePicUrl, and as a small URL from getSmallAvatarUrl and getHeadPic.
 */
package com.torterel.neighbour.model2;

import com.torterel.neighbour.api2.ServerUrls;
import com.torterel.neighbour.image.DateStringUtils;

public class UserInfo {
	private String password;
	/**
	 * setToken and setLoginToken both write this field.
	 */
	private String token;
	/**
	 * age and sex are strings kept apart from birthday and the int gender; no method links them.
	 */
	private String age;
	private String hobby;
	private String sex;
	private int zoneId;
	private String zoneName;
	private int cityId;
	private int newMsgCount;
	private int friendCount;

	
	private int id;
	private String nickname;
	private String realName;
	private int gender;
	private String birthday;
	private String phone;
	private String email;
	private int loginCount;
	private int joinTime;
	private String avatarPath;
	private int score;
	private int status;
	private String address;

	private String bio;
	private String occupation;
	private String company;
	private String wechat;
	private String signature;
	private String city;

	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public int getJoinTime() {
		return joinTime;
	}
	public void setJoinTime(int joinTime) {
		this.joinTime = joinTime;
	}
	public void setWechat(String wechat) {
		this.wechat = wechat;
	}
	public String getCompany() {
		// Gives "" for a null company; of the string getters only getAddress does the same, and
		// the rest return null as stored.
		return company==null? "":company;
	}
	public void setLoginCount(int loginCount) {
		this.loginCount = loginCount;
	}
	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}
	public String getWechat() {
		return wechat;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getOccupation() {
		return occupation;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public void setBio(String bio) {
		this.bio = bio;
	}
	public String getAddress() {
		return address==null? "":address;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getBio() {
		return bio;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getCity() {
		return city;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getEmail() {
		return email;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public int getStatus() {
		return status;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public String getRealName() {
		return realName;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public int getId() {
		return id;
	}
	public void setAvatarPath(String avatarPath) {
		this.avatarPath = avatarPath;
	}
	public String getNickname() {
		return nickname;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getSignature() {
		return signature;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getAvatarPath() {
		return avatarPath;
	}
	public int getGender() {
		return gender;
	}
	public String getPhone() {
		return phone;
	}
	
	/**
	 * A blank path gives the "user_no_img.jpg" placeholder without the suffix. Otherwise
	 * "!post.small" is appended, e.g. "u/1.jpg" becomes imageUrl + "u/1.jpg!post.small".
	 */
	public String getSmallAvatarUrl(){
		return DateStringUtils.isBlank(this.avatarPath)? ServerUrls.imageUrl+"user_no_img.jpg" : ServerUrls.imageUrl+this.avatarPath+"!post.small";
	}
	
	/**
	 * Same blank test and placeholder as getSmallAvatarUrl, without the "!post.small" suffix.
	 */
	public String getAvatarUrl(){
		return DateStringUtils.isBlank(this.avatarPath)? ServerUrls.imageUrl+"user_no_img.jpg" : ServerUrls.imageUrl+this.avatarPath;
	}
	public static String toSmallAvatarUrl(String avatarPath){
		// The static form tests only for null and the empty string, not DateStringUtils.isBlank as
		// the instance methods do, and appends the same "!post.small" suffix.
		return avatarPath==null||avatarPath.equals("")? ServerUrls.imageUrl+"user_no_img.jpg" : ServerUrls.imageUrl+avatarPath+"!post.small";
	}

	// The names that the api, the message tables and the screens use for the fields above.
	public int getUserId() {
		// getUserId and setUserId are the id under another name.
		return id;
	}
	public void setUserId(int userId) {
		this.id = userId;
	}
	public String getNick() {
		return nickname;
	}
	public void setNick(String nick) {
		this.nickname = nick;
	}
	public String getNickName() {
		return nickname;
	}
	public String getUserName() {
		return nickname;
	}
	public void setUserName(String userName) {
		this.nickname = userName;
	}
	/** The avatar's url on the image host (the screens show it); setHeadPicUrl takes the stored path. */
	public String getHeadPicUrl() {
		return getAvatarUrl();
	}
	public void setHeadPicUrl(String headPicUrl) {
		this.avatarPath = headPicUrl;
	}
	public String getUserPicUrl() {
		// The raw stored path, not a URL.
		return avatarPath;
	}
	/** The avatar's url on the image host. */
	public String getPicUrl() {
		return getAvatarUrl();
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setLoginToken(String token) {
		this.token = token;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getHobby() {
		return hobby;
	}
	public void setHobby(String hobby) {
		this.hobby = hobby;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public int getZoneId() {
		return zoneId;
	}
	public void setZoneId(int zoneId) {
		this.zoneId = zoneId;
	}
	public String getZoneName() {
		return zoneName;
	}
	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}
	public String getCommunityName() {
		// getCommunityName and getCommunity both return zoneName.
		return zoneName;
	}
	public int getCityId() {
		return cityId;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public int getNewMsgCount() {
		return newMsgCount;
	}
	public void setNewMsgCount(int newMsgCount) {
		this.newMsgCount = newMsgCount;
	}
	public int getFriendCount() {
		return friendCount;
	}
	public void setFriendCount(int friendCount) {
		this.friendCount = friendCount;
	}
	public String getName() {
		return nickname;
	}
	public void setLoginName(String loginName) {
		// Writes nickname, not a separate login field, so getName and getUserName then return it.
		this.nickname = loginName;
	}
	/** What a friend searches for to find this user: the phone number that the account was registered with. */
	public String getAccount() {
		return phone;
	}
	public String getCommunity() {
		return zoneName;
	}
	public String getHeadPic() {
		// The small URL, while getHeadPicUrl returns the full-size one.
		return getSmallAvatarUrl();
	}
	public String getAvatar() {
		return getAvatarUrl();
	}
	public String getLargePicUrl() {
		return getAvatarUrl();
	}
}
