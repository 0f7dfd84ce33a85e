package com.videogo.openapi.bean;

/** Stand-in for the EZ cloud-video SDK's camera (channel) record: its number and video quality level. */
public class EZCameraInfo {
	private final int cameraNo;
	private final Integer videoLevel;

	public EZCameraInfo(int cameraNo, int videoLevel) {
		this.cameraNo = cameraNo;
		this.videoLevel = videoLevel;
	}

	public int getCameraNo() {
		return cameraNo;
	}

	public Integer getVideoLevel() {
		return videoLevel;
	}
}
