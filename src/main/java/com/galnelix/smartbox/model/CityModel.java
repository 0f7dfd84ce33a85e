/*
 * Mutable holder for one city in a province → city → district tree: its name, its city id and its
 * district list. The setter stores the list reference as given, with no copy and no null check.
 */
package com.galnelix.smartbox.model;

import java.util.List;

/** 城市：名称、编号和下属区县 */
public class CityModel {
	private String name;
	private String cityId;
	private List<DistrictModel> districtList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public List<DistrictModel> getDistrictList() {
		return districtList;
	}

	public void setDistrictList(List<DistrictModel> districtList) {
		this.districtList = districtList;
	}
}
