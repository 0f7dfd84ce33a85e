/*
 * Mutable holder for one district: its name, a parent id and a zip code, all strings. Build it
 * empty and fill it through the setters, or pass all three values to the three-argument
 * constructor; nothing is checked.
 */
package com.galnelix.smartbox.model;

/** 区县：名称、所属城市编号和邮编 */
public class DistrictModel {
	private String name;
	private String parentId;
	private String zipcode;

	public DistrictModel() {
	}

	public DistrictModel(String name, String parentId, String zipcode) {
		this.name = name;
		this.parentId = parentId;
		this.zipcode = zipcode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
}
