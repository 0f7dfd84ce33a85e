/*
 * Lists the current user's boxes that can be linked to the camera stored in HideService, and sends
 * link or lookup requests as their toggles change. onCreate keeps a box only if its admin id in
 * HideService.boxAdminIds equals HideService.userId, its number contains "WF" or "LK", and its
 * camera serial is empty or equals HideService.cameraSerial. onToggle sends addEquipmentInfo when
 * a toggle turns on and searchEquipmentInfo when it turns off; both reply to
 * CameraAddResultHandler.
 */
package com.galnelix.smartbox.monitor;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.galnelix.smartbox.album.adapter.CameraListAdapter;
import com.galnelix.smartbox.db.BoxDao;
import com.galnelix.smartbox.db.BoxEntity;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;

import java.util.ArrayList;

public class CameraAddActivity extends HissFatherActivity implements
		AdapterView.OnItemClickListener, CameraListAdapter.ItemToggleListener {
	private ImageView backButton;
	private ListView deviceList;
	private ArrayList<BoxEntity> boxes;
	BoxDao boxDao;
	/**
	 * Holds the box number of the last toggled row, not a camera serial.
	 */
	String selectedSerial;
	MyWaitbar waitBar;

	Handler handler19 = new CameraAddResultHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_camera);
		HideService.getInstance().addActivity(this);
		// Any exception, including a box number missing from boxAdminIds, skips the rest of the
		// loop and setting the adapter, leaving the list empty.
		try {
			initViews();
			boxDao = new BoxDao(this);
			ArrayList<BoxEntity> boxList = boxDao.queryAllBoxes();
			boxes = new ArrayList<BoxEntity>();
			for (BoxEntity boxEntity : boxList) {
				String num = boxEntity.getBoxNum();
				String serial = boxEntity.getDeviceSerial();
				if (HideService.boxAdminIds.get(num).equals(HideService.userId)
						&&(num.contains("WF") || num.contains("LK"))
						) {
						// Example: with cameraSerial "S1", a box with no serial or with serial
						// "S1" is listed, while a box bound to "S2" is left out.
						if (serial == null || serial.isEmpty()) {
							boxes.add(boxEntity);
						} else if (serial.equals(HideService.cameraSerial)) {
							boxes.add(boxEntity);
						}
				}
			}
			CameraListAdapter cameraListAdapter = new CameraListAdapter(
					this, boxes, this);
			deviceList.setAdapter(cameraListAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.add_camera_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.add_camera_back);
		deviceList = (ListView) findViewById(R.id.DeviceaddDevice_lv);
		deviceList.setOnItemClickListener(this);
		backButton.setOnClickListener(this);
	}

	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance().removeActivity(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onToggle(int position, View view) {
		ToggleButton toggleButton = (ToggleButton) view;

		String boxId = boxes.get(position).getBoxId();

		this.selectedSerial = boxes.get(position).getBoxNum();
		if (toggleButton.isChecked()) {
			// A new MyWaitbar is created for each request, and the reply goes to handler19.
			waitBar = new MyWaitbar(this);
			// Linking sends the box id together with the serial, verify code and camera number
			// that CameraActivity stored in HideService.
			ServerApi.addEquipmentInfo("小水滴滴1", boxId,
					HideService.cameraSerial, HideService.verifyCode, HideService.cameraNo,
					handler19);
		} else {
			waitBar = new MyWaitbar(this);
			ServerApi.searchEquipmentInfo(boxId, handler19);
		}
	}
}
