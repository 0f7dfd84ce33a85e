/*
 * Three linked wheels choose a province, a city and a district; confirming returns the joined
 * names under "area" and a code under "areaId" with result code 1. The name arrays, the lookup
 * maps and the selection fields firstProvince, firstCity, firstDistrict and firstDistrictCode are
 * not declared here but are read and written by the update methods. Turning a wheel cascades
 * downward: the province wheel refills the city wheel, which refills the district wheel, each
 * reset to its first item.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.widget.OnWheelChangedListener;
import com.galnelix.smartbox.widget.WheelView;
import com.galnelix.smartbox.widget.adapters.ArrayWheelAdapter;

public class SelectAddressActivity extends BaseActivity implements
		View.OnClickListener, OnWheelChangedListener {

	private LinearLayout select_main_ll;

	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView districtWheel;
	private Button confirmBTN;
	private Button cancelBTN;

	private SkinChangeUtil skinChangeUtil;

	private String area, areaId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_address);
		skinChangeUtil = new SkinChangeUtil(this);
		bindViews();
		bindListeners();
		setupWheels();
	}

	private void setupWheels() {
		// loadAreaData is called before provinceNames and the maps are first read.
		loadAreaData();
		provinceWheel
				.setViewAdapter(new ArrayWheelAdapter<String>(this,
						provinceNames));
		// set visible item count
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		districtWheel.setVisibleItems(7);

		// updateCityWheel already refreshes the district wheel, so the district wheel is built
		// twice here from the same data.
		updateCityWheel();
		updateDistrictWheel();
	}

	private void bindListeners() {
		provinceWheel.addChangingListener(SelectAddressActivity.this);
		cityWheel.addChangingListener(SelectAddressActivity.this);
		districtWheel.addChangingListener(SelectAddressActivity.this);

		confirmBTN.setOnClickListener(SelectAddressActivity.this);
		cancelBTN.setOnClickListener(SelectAddressActivity.this);
	}

	private void bindViews() {

		provinceWheel = (WheelView) findViewById(R.id.id_province);
		cityWheel = (WheelView) findViewById(R.id.id_city);
		districtWheel = (WheelView) findViewById(R.id.id_district);
		confirmBTN = (Button) findViewById(R.id.btn_confirm);
		cancelBTN = (Button) findViewById(R.id.btn_cancel);
		select_main_ll = (LinearLayout) findViewById(R.id.select_main_ll);

		skinChangeUtil.setTextViewColor(confirmBTN, "main_color");
		skinChangeUtil.setTextViewColor(cancelBTN, "main_color");
	}

	private void updateDistrictWheel() {
		int pCurrent = cityWheel.getCurrentItem();
		// The city is looked up by the city wheel's index in the array for firstProvince, so
		// firstProvince must already be set. A city with no district list gets a wheel with one
		// blank item.
		firstCity = citiesByProvince.get(firstProvince)[pCurrent];

		String[] areas = districtsByCity.get(firstCity);

		if (areas == null) {
			areas = new String[] { "" };
		}
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, areas);

		districtWheel.setViewAdapter(adapter);
		districtWheel.setCurrentItem(0);
	}

	private void updateCityWheel() {
		int pCurrent = provinceWheel.getCurrentItem();
		firstProvince = provinceNames[pCurrent];
		String[] cities = citiesByProvince.get(firstProvince);

		if (cities == null) {
			cities = new String[] { "" };
		}
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
				this, cities);

		cityWheel.setViewAdapter(adapter);
		cityWheel.setCurrentItem(0);
		updateDistrictWheel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			buildResult();
			// 返回的数据
			Intent data = new Intent();
			data.putExtra("area", area);
			data.putExtra("areaId", areaId);
			// The result code is 1, not RESULT_OK, so the caller must check for 1; cancel sets no
			// result and the caller receives RESULT_CANCELED.
			setResult(1, data);
			finish();
			overridePendingTransition(R.anim.activity_close, 0);
			break;
		case R.id.btn_cancel:
			overridePendingTransition(R.anim.activity_close, 0);
			finish();
			break;
		}
	}

	/**
	 * 生成选择的地址
	 */
	private void buildResult() {
		// Names are joined with no separator; a city without districts leaves firstDistrict empty,
		// so the area is just province plus city.
		area = firstProvince + firstCity + firstDistrict;
		areaId = firstDistrictCode;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == provinceWheel) {
			updateCityWheel();
			// A city whose district array is empty is represented by its own code from cityCodes.
			// Otherwise the first district is chosen, matching the wheel reset to item 0, and its
			// code is looked up under the city code followed by the district name. For example,
			// city code "C1" with district "D" gives the key "C1D".
			if (districtsByCity.get(firstCity).length == 0) {
				firstDistrictCode = cityCodes.get(firstCity);
				firstDistrict = "";
			} else {
				firstDistrict = districtsByCity.get(firstCity)[0];
				firstDistrictCode = areaCodes.get(cityCodes
						.get(firstCity) + firstDistrict);
			}
		} else if (wheel == cityWheel) {
			updateDistrictWheel();
			if (districtsByCity.get(firstCity).length == 0) {
				firstDistrictCode = cityCodes.get(firstCity);
				firstDistrict = "";
			} else {
				firstDistrict = districtsByCity.get(firstCity)[0];
				firstDistrictCode = areaCodes.get(cityCodes
						.get(firstCity) + firstDistrict);
			}
		} else if (wheel == districtWheel) {
			// For the district wheel, the new index picks the district directly from firstCity's
			// list.
			firstDistrict = districtsByCity.get(firstCity)[newValue];
			firstDistrictCode = areaCodes.get(cityCodes
					.get(firstCity) + firstDistrict);
		}
	}
}
