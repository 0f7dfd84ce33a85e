/*
 * Serializable description of a leased device: type, name, description, price, image address and
 * the number leased. It has no behavior beyond getters, setters and a toString that lists all six
 * fields for logging.
 */
package com.galnelix.smartbox.lease;

import java.io.Serializable;

/**
 * 租赁的设备信息
 * 
 *
 */
public class LeaseDevice implements Serializable {
	/**
	 * 设备类型
	 */
	private String deviceType;
	/**
	 * 设备名称
	 */
	private String deviceName;
	/**
	 * 设备描述
	 */
	private String deviceDescription;
	/**
	 * 设备价格
	 */
	private String devicePrice;
	/**
	 * 设备图片地址
	 */
	private String imageUrl;
	/**
	 * 该设备租赁的数量
	 */
	private int deviceNum;

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceDescription() {
		return deviceDescription;
	}

	public void setDeviceDescription(String deviceDescription) {
		this.deviceDescription = deviceDescription;
	}

	/**
	 * The price is kept as text, so any arithmetic needs parsing first.
	 */
	public String getDevicePrice() {
		return devicePrice;
	}

	public void setDevicePrice(String devicePrice) {
		this.devicePrice = devicePrice;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * deviceNum is an int, so a count that was never set reads as 0.
	 */
	public int getDeviceNum() {
		return deviceNum;
	}

	public void setDeviceNum(int deviceNum) {
		this.deviceNum = deviceNum;
	}

	@Override
	public String toString() {
		return "leaseDeviceBean [deviceName=" + deviceName + ", deviceDescription=" + deviceDescription
				+ ", devicePrice=" + devicePrice + ", ImageUrl=" + imageUrl + ", deviceNum=" + deviceNum
				+ ", deviceType=" + deviceType + "]";
	}

}
