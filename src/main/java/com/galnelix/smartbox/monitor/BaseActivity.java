/*
 * Base activity that loads a province, city and district hierarchy from assets/area.xml into
 * lookup tables for subclasses. A subclass must call loadAreaData; until then the maps are empty
 * and provinceNames is null. The method first records the first province, its first city and that
 * city's first district as defaults. It then fills the province name array, the city names for
 * each province, the district names for each city, city IDs keyed by city name and district zip
 * codes keyed by parent ID plus district name. Any Throwable is printed and swallowed, which can
 * leave the tables partly filled.
 */
package com.galnelix.smartbox.monitor;

import android.app.Activity;
import android.content.res.AssetManager;

import com.galnelix.smartbox.model.CityModel;
import com.galnelix.smartbox.model.DistrictModel;
import com.galnelix.smartbox.model.ProvinceModel;
import com.galnelix.smartbox.service.RegionXmlParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class BaseActivity extends Activity {
	// 为得到的省份、城市或区域命名
	protected String[] provinceNames;
	protected String firstProvince;
	protected String firstCity;
	// 存放省份和市
	protected Map<String, String[]> citiesByProvince = new HashMap<String, String[]>();
	// 存放区域
	protected Map<String, String[]> districtsByCity = new HashMap<String, String[]>();
	// 存放区域ID
	protected Map<String, String> areaCodes = new HashMap<String, String>();
	// 存放城市ID
	protected Map<String, String> cityCodes = new HashMap<String, String>();
	// 存放默认值
	protected String firstDistrict = "";
	protected String firstDistrictCode = "";
	
	// 读取地址管理中地址信息
	protected void loadAreaData() {
		AssetManager am = getAssets();
		try {
			// The stream is closed only when parsing succeeds, because an exception jumps past
			// close to the catch.
			InputStream is = am.open("area.xml");
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			RegionXmlParser parser = new RegionXmlParser();
			saxParser.parse(is, parser);
			is.close();
			List<ProvinceModel> provinces = parser.getProvinces();
			if (provinces != null) {
				if (!provinces.isEmpty()) {
					this.firstProvince = provinces.get(0).getName();
					List<CityModel> cityList = provinces.get(0).getCityList();
					if (cityList != null) {
						if (!cityList.isEmpty()) {
							firstCity = cityList.get(0).getName();
							List<DistrictModel> dlist = cityList.get(0)
									.getDistrictList();
							// Assumes the first city has at least one district; an empty list
							// throws IndexOutOfBoundsException, which the outer catch absorbs
							// before any map is filled.
							firstDistrict = dlist.get(0).getName();
							firstDistrictCode = dlist.get(0).getZipcode();
						}
					}
				}
			}

			// provinces is not null-checked here, so a null list throws NullPointerException,
			// which the outer catch absorbs.
			provinceNames = new String[provinces.size()];
			for (int i = 0; i < provinces.size(); i++) {
				provinceNames[i] = provinces.get(i).getName();
				List<CityModel> cityModels = provinces.get(i).getCityList();
				String[] cities = new String[cityModels.size()];
				for (int j = 0; j < cityModels.size(); j++) {
					cities[j] = cityModels.get(j).getName();
					List<DistrictModel> districtModels = cityModels.get(j)
							.getDistrictList();
					String[] districts = new String[districtModels.size()];
					DistrictModel[] districtDatas = new DistrictModel[districtModels
							.size()];
					// Keyed by city name only, so a later city with the same name in another
					// province replaces the earlier ID.
					cityCodes.put(cityModels.get(j).getName(), cityModels.get(
							j).getCityId());
					for (int k = 0; k < districtModels.size(); k++) {
						// Each district is copied into a new DistrictModel, but only its name is
						// read back from the copy.
						DistrictModel districtModel = new DistrictModel(
								districtModels.get(k).getName(), districtModels
										.get(k).getParentId(), districtModels
										.get(k).getZipcode());
						// The key joins the parent ID and the district name with no separator; for
						// example, parent ID "12" and name "Xi" give the key "12Xi".
						areaCodes.put(districtModels.get(k).getParentId()
								+ districtModels.get(k).getName(),
								districtModels.get(k).getZipcode());
						districtDatas[k] = districtModel;
						districts[k] = districtDatas[k].getName();
					}
					// Also keyed by city name, so cities with the same name share one entry, and
					// the last one loaded wins.
					districtsByCity.put(cities[j], districts);
				}
				citiesByProvince.put(provinces.get(i).getName(), cities);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
