/*
 * Serializable order record holding the user's id, name, phone and area, four string fields numLk,
 * numOs, numChu and numXin, and the order time and number. Every value is a string that is neither
 * checked nor converted here.
 */
package com.galnelix.smartbox.lease;

import java.io.Serializable;

/**
 * 订单信息
 * 
 *
 */
public class OrderInfo implements Serializable{

    /**
     * 用户唯一标识码
     */
	private String userId;
    /**
     * 用户名称
     */
	private String userName;
    /**
     * 用户手机
     */
	private String userPhone;
    /**
     * 用户所在区域
     */
	private String userArea;
	private String numLk;
	private String numOs;
	private String numChu;
	private String numXin;
    /**
     * 预订的时间
     */
	private String orderTime;
    /**
     * 订单的号码
     */
	private String orderNum;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getUserArea() {
		return userArea;
	}

	public void setUserArea(String userArea) {
		this.userArea = userArea;
	}

	public String getNumLk() {
		return numLk;
	}

	public void setNumLk(String numLk) {
		this.numLk = numLk;
	}

	public String getNumOs() {
		return numOs;
	}

	public void setNumOs(String numOs) {
		this.numOs = numOs;
	}

	public String getNumChu() {
		return numChu;
	}

	public void setNumChu(String numChu) {
		this.numChu = numChu;
	}

	public String getNumXin() {
		return numXin;
	}

	public void setNumXin(String numXin) {
		this.numXin = numXin;
	}

	/**
	 * orderTime is plain text, and no format is enforced on it here.
	 */
	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	@Override
	public String toString() {
		// Prints every field, writing unset ones as the text null, and labels the four num fields
		// num_lk, num_os, num_chu and num_xin.
		return "OrderInformationBean [userId=" + userId + ", userName="
				+ userName + ", userPhone=" + userPhone + ", userArea="
				+ userArea + ", num_lk=" + numLk + ", num_os=" + numOs
				+ ", num_chu=" + numChu + ", num_xin=" + numXin
				+ ", orderTime=" + orderTime + ", orderNum=" + orderNum + "]";
	}

}
