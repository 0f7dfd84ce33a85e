package com.videogo.openapi.bean;

import java.util.List;

/** Stand-in for the EZ cloud-video SDK's device record: the cameras (channels) of one device. */
public class EZDeviceInfo {
	private final List<EZCameraInfo> cameraInfoList;

	public EZDeviceInfo(List<EZCameraInfo> cameraInfoList) {
		this.cameraInfoList = cameraInfoList;
	}

	public List<EZCameraInfo> getCameraInfoList() {
		return cameraInfoList;
	}
}
