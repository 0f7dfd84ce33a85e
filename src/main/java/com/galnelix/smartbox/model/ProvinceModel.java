/*
 * Top of the province → city → district tree: a province name and its list of cities, which is
 * stored by reference exactly as given.
 */
package com.galnelix.smartbox.model;

import java.util.List;

/** 省份：名称和下属城市 */
public class ProvinceModel {
	private String name;
	private List<CityModel> cityList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CityModel> getCityList() {
		return cityList;
	}

	public void setCityList(List<CityModel> cityList) {
		this.cityList = cityList;
	}
}
