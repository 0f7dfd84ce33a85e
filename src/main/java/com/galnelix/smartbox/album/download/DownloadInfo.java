/*
 * Mutable holder for one download task, filled and read through setters and getters. path, checked
 * and selected can be set but have no getters here, so only title, thumbnail, progress and size
 * can be read back.
 */
package com.galnelix.smartbox.album.download;

/**
 * 一个下载任务: 地址(title), 本地文件(thumbnail), 总大小(progress), 已下载(size), 正在下载(checked), 下载完成(selected)
 */
public class DownloadInfo {
	private String title;
	private String path;
	private String thumbnail;
	private float progress;
	/**
	 * A long, the same type as the running byte count FileDownloader passes to onProgress.
	 */
	private long size;
	private boolean checked;
	private boolean selected;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
