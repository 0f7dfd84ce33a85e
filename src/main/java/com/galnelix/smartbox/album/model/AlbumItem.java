/*
 * Holds a face entry's id, name and photo URL. getFaceId returns the id, name has no getter, and
 * photoUrl has no setter here.
 */
package com.galnelix.smartbox.album.model;

/** 人脸列表项：人脸 id、名称和照片地址 */
public class AlbumItem {
	private String id;
	private String name;
	private String photoUrl;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFaceId() {
		return id;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}
}
