/*
 * Lists camera devices and hands the one the user taps to CameraInitializeActivity. onCreate
 * registers the screen with HideService, reads the Wi-Fi name and password extras, then wires the
 * list and the back button. onDestroy removes the registration.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddCamera_list_Activity extends HissFatherActivity implements
		AdapterView.OnItemClickListener{
	com.galnelix.smartbox.album.adapter.WifiDeviceAdapter adapter;
	List<Map<String, Object>> devices = new ArrayList<Map<String, Object>>();
	ListView deviceListView;
	MyWaitbar waitBar;

	
	private String wifiName;
	private String wifiPassword;
	
	/**
	 * Created when the instance is built, before onCreate runs.
	 */
	Handler resultHandler=new AddCameraHandler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_camera_list_);
		HideService.getInstance().addActivity(this);
		// Extras are read under the keys "wifiName" and "wifiPwd"; either is null if the starting
		// intent did not set it.
		wifiName=getIntent().getStringExtra("wifiName");
		wifiPassword=getIntent().getStringExtra("wifiPwd");

		initViews();
	}


	private void initViews() {
		waitBar = new MyWaitbar(this);
		deviceListView = (ListView) findViewById(R.id.addcamera_list_lv);
		deviceListView.setOnItemClickListener(this);
		findViewById(R.id.addcamera_list_back).setOnClickListener(
				new BackClickListener(this));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.addcamera_list_lv:
			// Values are read back from the tapped row's text views. Only the IP text is
			// forwarded, as the "cameraId" extra.
			String cameraName = ((TextView)view.findViewById(R.id.item_wifiDeviceName_tv)).getText().toString();
			String cameraId = ((TextView)view.findViewById(R.id.item_wifiDeviceIP_tv)).getText().toString();
			Intent intent=new Intent(AddCamera_list_Activity.this,CameraInitializeActivity.class);
			intent.putExtra("cameraId", cameraId);
			startActivity(intent);
			// Finishing removes this list from the back stack, so backing out of initialization
			// does not return here.
			finish();
			break;

		default:
			break;

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance(). removeActivity(this);
	}
}
