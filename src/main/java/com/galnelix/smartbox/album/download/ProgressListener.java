package com.galnelix.smartbox.album.download;

/**
 * 下载进度回调, 子类覆盖onProgress
 */
public class ProgressListener {

	/**
	 * @param size 已下载的字节数
	 */
	public void onProgress(long size) {
	}
}
