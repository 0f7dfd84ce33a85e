/*
 * Serializable holder for one bound camera: record id, display name, device serial, verify code
 * and channel number, all kept as strings. Being Serializable lets it travel as an intent extra.
 */
package com.galnelix.smartbox.model;

import java.io.Serializable;

/** 摄像头：绑定记录 id、名称、序列号、验证码和通道号（searchEquipmentInfo 的 data 项） */
public class CameraInfo implements Serializable {
	private String id;
	private String name;
	private String deviceSerial;
	private String verifyCode;
	private String cameraNo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDeviceSerial() {
		return deviceSerial;
	}

	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getCameraNo() {
		return cameraNo;
	}

	public void setCameraNo(String cameraNo) {
		this.cameraNo = cameraNo;
	}

	/** 摄像头列表中显示的名称 */
	@Override
	public String toString() {
		// Only the name is returned, so a list built from these objects shows names; this is null
		// until setName runs.
		return name;
	}
}
