package com.galnelix.smartbox.model;

/**
 * One banner image of a box (reply 182): its picture and the page it links to.
 */
public class BoxPropertyModel {
	private String id;
	private String imgUrl;
	private String imgHrefUrl;
	private String disabled;

	public void setId(String id) {
		this.id = id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImgHrefUrl() {
		return imgHrefUrl;
	}

	public void setImgHrefUrl(String imgHrefUrl) {
		this.imgHrefUrl = imgHrefUrl;
	}

	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}
}
