/*
 * Holds one user's values as strings for UserDao, which writes and reads every field except id and
 * extra.
 */
package com.galnelix.smartbox.db;

public class UserInfo {
	
	/**
	 * Each String field maps to a TEXT column, but insertUser and updateUser skip nulls, so a null
	 * here cannot clear a stored value.
	 */
	private String userId;
	private String loginName;
	private String userName;
	/**
	 * extra has no column in UserTableSchema, so UserDao never stores or loads it.
	 */
	private String extra;
	private String userFinger1;
	private String userFinger2;
	private String userFinger3;
	private String userPhone;
	private String userPhoto;
	private String userListenDate;
	private String userMail;
	/**
	 * hasDisturb is written to and read from the column named hasDistrub.
	 */
	private String hasDisturb;
	
	
	/**
	 * -1 marks an id that was never set. queryLatestUser does not set it, so loaded users keep -1
	 * even though their rows have an _id.
	 */
	private int id = -1;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getUserFinger1() {
		return userFinger1;
	}

	public void setUserFinger1(String userFinger1) {
		this.userFinger1 = userFinger1;
	}

	public String getUserFinger2() {
		return userFinger2;
	}

	public void setUserFinger2(String userFinger2) {
		this.userFinger2 = userFinger2;
	}

	public String getUserFinger3() {
		return userFinger3;
	}

	public void setUserFinger3(String userFinger3) {
		this.userFinger3 = userFinger3;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public String getUserListenDate() {
		return userListenDate;
	}

	public void setUserListenDate(String userListenDate) {
		this.userListenDate = userListenDate;
	}

	public String getUserMail() {
		return userMail;
	}

	public void setUserMail(String userMail) {
		this.userMail = userMail;
	}

	public String getHasDisturb() {
		return hasDisturb;
	}

	public void setHasDisturb(String hasDisturb) {
		this.hasDisturb = hasDisturb;
	}

	
	
}
