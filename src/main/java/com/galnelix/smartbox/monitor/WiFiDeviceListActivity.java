package com.galnelix.smartbox.monitor;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mxchip.easylink.EasyLinkAPI;
import com.mxchip.easylink.FTCListener;
import com.mxchip.jmdns.JmdnsAPI;
import com.mxchip.jmdns.MdnsListener;
import com.galnelix.smartbox.album.adapter.WifiDeviceAdapter;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.SkinChangeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Sends the Wi-Fi credentials over EasyLink and lists devices that announce themselves over mDNS.
 * A handler message loop drives the seconds counter shown on screen.
 */
public class WiFiDeviceListActivity extends Activity {

	static String TAG = WiFiDeviceListActivity.class.getSimpleName();

	private ImageView backImage;
	private ImageView searchIcon;
	private ImageView loadingIcon;
	ListView deviceListView;
	TextView searchingText;
	TextView searchingTimeText;
	private SkinChangeUtil skinChangeUtil;

	WifiDeviceAdapter deviceAdapter;
	JSONArray devices;

	MyDialog connectErrorDialog;// 连接错误
	MyDialog retryDialog;

	EasyLinkAPI easyLinkApi;
	JmdnsAPI jmdnsApi;
	private String ssid;
	private String password;
	private final int REQUEST_CODE = 110;
	String type = "2";
	ObjectAnimator rotateAnimator;
	int timeout = 60;// 单位为秒
	int elapsedSeconds = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wi_fi_device_list);
		HideService.getInstance().addActivity(this);
		skinChangeUtil = new SkinChangeUtil(WiFiDeviceListActivity.this);
		ssid = getIntent().getStringExtra("SSID");
		password = getIntent().getStringExtra("PWD");
		// This replaces the "2" default. If the extra is absent, type becomes null.
		type = getIntent().getStringExtra("TYPE");
		initViews();
		// The SSID is recorded in HideService before pairing starts.
		HideService.lastDeviceName = ssid;
		startEasyLink();
		// Starts the once-per-second tick loop. The first tick runs immediately.
		Message msg = handler.obtainMessage(1);
		handler.sendMessageDelayed(msg, 0);
		backImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				WiFiDeviceListActivity.this.finish();
			}
		});

		deviceListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					Intent intent = new Intent(WiFiDeviceListActivity.this, NameEditActivity.class);
					Object item = parent.getAdapter().getItem(position);
					// ADDR is left empty on this path. The EASYLINKAPI value tells
					// NameEditActivity this came from the device list rather than from first
					// pairing in YesWifi.
					intent.putExtra("ADDR", "");
					intent.putExtra("DEVICE", item.toString());
					intent.putExtra("EASYLINKAPI", "EasyLink_WiFi");// 功能配对
					intent.putExtra("TYPE", type);
					startActivityForResult(intent, REQUEST_CODE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.wifiDevicelist_back);
		deviceListView = (ListView) findViewById(R.id.wifiDevicelist_listView);
		RelativeLayout rlt = (RelativeLayout) findViewById(R.id.wifidevice_list);
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.wifiDevicelist_title_rl);
		searchIcon = (ImageView) findViewById(R.id.search_pre_iv);
		searchingText = (TextView) findViewById(R.id.searching_tv);
		searchingTimeText = (TextView) findViewById(R.id.searching_time_tv);
		// A hardware layer lets the endless rotation redraw a cached layer instead of the view on
		// every frame.
		searchIcon.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		rotateAnimator = ObjectAnimator.ofFloat(searchIcon, "rotation", 0f, 360f);
		rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		rotateAnimator.setInterpolator(new LinearInterpolator());
		rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
		// One full turn every 12 s, repeating until it is cancelled on timeout or in onDestroy.
		rotateAnimator.setDuration(12000);// 总时间12秒
		rotateAnimator.start();
		
		skinChangeUtil.setViewBackground(rlt, "background_content");
		skinChangeUtil.setViewColor(rl, "main_color");
		skinChangeUtil.setTextViewColor(searchingText, "text_deep");
		skinChangeUtil.setTextViewColor(searchingTimeText, "text_deep");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Both the FTC and EasyLink sends are stopped before the reference is dropped, so
		// broadcasting ends with the screen.
		if (easyLinkApi != null) {
			easyLinkApi.stopFTC();
			easyLinkApi.stopEasyLink();
			easyLinkApi = null;
		}

		if (jmdnsApi != null) {
			jmdnsApi.stopMdnsService();
			jmdnsApi = null;
		}
		rotateAnimator.cancel();
		if (connectErrorDialog != null) {
			connectErrorDialog.cancel();
			connectErrorDialog = null;
		}
	}

	/**
	 * 开始联网并搜索设备
	 * */
	private void startEasyLink() {
		easyLinkApi = new EasyLinkAPI(this);
		Log.i("------发送的WiFi名字，密码------", ssid + ">>>");
		// The FTC callbacks do nothing. Devices on this screen arrive only through mDNS.
		easyLinkApi.startFTC(ssid, password, new FTCListener() {
			@Override
			public void onFound(JSONObject properties) {
			}

			@Override
			public void onFailure() {
			}
		});
		
		jmdnsApi = new JmdnsAPI(this);
		// Discovery results are posted to the handler, which was created on the main thread, so
		// list updates run there.
		jmdnsApi.startMdnsService("_easylink._tcp.local.", new MdnsListener() {
			@Override
			public void onServiceFound(JSONObject properties, ArrayList<String> addresses) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("PROPERTIES", properties.toString());
				// The addresses are copied into an array for the bundle. The handler uses only the
				// first one.
				bundle.putStringArray("ADDRESSES", addresses.toArray(new String[addresses.size()]));
				msg.setData(bundle);
				msg.what = HissConst.HANDLERCODE;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String failtext) {

			}
		});
	}

	/**
	 * Every message, whether a tick or a device, shows the counter and then advances it.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				searchingTimeText.setText(elapsedSeconds+"s");
				elapsedSeconds++;
				// The loop stops only when the limit is passed while an adapter exists and is
				// empty. Otherwise another tick is queued one second later.
				if(elapsedSeconds > timeout && deviceAdapter != null && deviceAdapter.getCount() == 0){
					rotateAnimator.cancel();
					showRetryDialog();
				}else{
					Message msg1 = handler.obtainMessage(1);
					handler.sendMessageDelayed(msg1, 1000);
				}
				switch (msg.what) {
				case HissConst.HANDLERCODE:
					Bundle bundle = msg.getData();
					JSONObject properties = new JSONObject(bundle.getString("PROPERTIES"));
					// device_desc is URL-encoded JSON and is decoded as UTF-8 before parsing. A
					// malformed value throws, and the catch blocks below drop that message.
					WiFiDevice device = new WiFiDevice(properties.optString("device_id"), new JSONObject(
							java.net.URLDecoder.decode(properties.optString("device_desc"), "utf-8")), properties.optLong("timestamp"),
							properties.optString("model"), properties.optString("firmware_rev"));

					// Only the first address is kept. An empty array throws and the message is
					// dropped.
					device.ip = bundle.getStringArray("ADDRESSES")[0];
					if (devices == null) {
						devices = new JSONArray();
						devices.put(device);
						deviceAdapter = new WifiDeviceAdapter(WiFiDeviceListActivity.this, devices);
						deviceListView.setAdapter(deviceAdapter);
						// After the first device, the limit drops to 12 s and the counter
						// restarts. For example, a device found at 20 s resets the display to 0s,
						// then counts to 12.
						timeout = 12;
						elapsedSeconds = 0;
					} else {
						if (deviceAdapter != null) {
							// The loop walks backwards so removals do not shift the indices still
							// to be checked. An entry with the same id is replaced, and the newest
							// copy is appended at the end.
							for (int i = devices.length() - 1; i >= 0; i--) {
								WiFiDevice wiFiDevice = (WiFiDevice) devices.get(i);
								if (wiFiDevice.id.equals(device.id)) {
									devices.remove(i);
								}
							}
							devices.put(device);
							// The adapter is rebuilt on every update rather than notified of
							// changes.
							deviceAdapter = new WifiDeviceAdapter(WiFiDeviceListActivity.this, devices);
							deviceListView.setAdapter(deviceAdapter);
						}
					}
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
			}
		}
	};

	/**
	 * 搜索不到盒子提示对话框
	 */
	final void showConnectError() {
		// The confirm button finishes this screen.
		try {
			connectErrorDialog = new MyDialog(this, R.style.MyDialog, this.getResources().getString(R.string.network_connect_error),
					"", this.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The confirm button restarts the animation, EasyLink and mDNS, and the tick loop.
	 * elapsedSeconds and timeout keep their current values.
	 */
	final void showRetryDialog() {
		try {
			retryDialog = new MyDialog(this, R.style.MyDialog, this.getResources().getString(R.string.network_connect_error), "",
					this.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							retryDialog.dismiss();
							rotateAnimator.start();
							startEasyLink();
							Message msg = handler.obtainMessage(1);
							handler.sendMessageDelayed(msg, 0);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
