/*
 * Main screen after login: a pull-to-refresh list of the user's boxes beside a drag-out side menu.
 * onCreate wires the views, creates DeviceListHandler as handler32, and starts both the IP upload
 * thread and the server-time request whose replies feed the list. This instance and its handler
 * are published in static fields for other classes. Tapping a box copies its identity into
 * HideService's static current-box fields before the lock, camera or box page opens. Those pages
 * therefore read this shared state; only the camera page also gets the box as an extra.
 */
package com.galnelix.smartbox.monitor;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnelix.smartbox.album.adapter.ChooseDeviceAdapter;
import com.galnelix.smartbox.db.BoxDao;
import com.galnelix.smartbox.db.BoxEntity;
import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.lock.LockMainActivity2;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.sideslipmenu.DragLayout;
import com.galnelix.smartbox.util.AppUpdater;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.videogo.openapi.EZOpenSDK;

/**
 * 设备列表（登录后的主页），左侧为侧滑菜单
 */
public class ChooseDevice extends HissFatherActivity implements AdapterView.OnItemClickListener {

	/**
	 * Static pointer to the live instance; onDestroy clears it only while it still points at this
	 * one, so an older instance being destroyed cannot wipe a newer one.
	 */
	public static Activity activity;
	/**
	 * Receives this screen's server replies; each onCreate replaces it, so the newest instance's
	 * handler is the one in use.
	 */
	static Handler handler32;
	public static ChooseDeviceAdapter boxAdapter;
	static BaseAdapter menuAdapter;

	MyWaitbar waitBar;
	String serverTimeMillis; // 服务器时间（毫秒）
	PullToRefreshListView boxList;
	View emptyLayout;
	TextView deviceNumView;
	View addDeviceButton;
	BoxDao boxDao;
	/**
	 * Index into HideService.records of the last tapped box; -1 until the first tap.
	 */
	int selectedPosition = -1;
	boolean hasFingerPrompt;
	String fingerDialogFlag = "no";
	String addNewBoxFlag = "";
	ListView settingsList;
	View menuButton;
	AppUpdater listController;
	EZOpenSDK openSdk;
	private DragLayout dragLayout;
	private TextView userNameText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_device);
		activity = this;
		HideService.getInstance().addActivity(this);
		// The handler must exist before AppUpdater is built and before the requests below, since
		// both are given handler32.
		handler32 = new DeviceListHandler(this);
		boxDao = new BoxDao(this);
		openSdk = EZOpenSDK.getInstance();
		listController = new AppUpdater(this, this, handler32);

		dragLayout = (DragLayout) findViewById(R.id.choose_device_drag);
		dragLayout.setDragListener(new DragLayoutListener(this));
		settingsList = (ListView) findViewById(R.id.choose_menu_list);
		menuAdapter = new ChooseMenuAdapter(this);
		settingsList.setAdapter(menuAdapter);
		settingsList.setOnItemClickListener(new ChooseMenuItemClickListener(this));
		userNameText = (TextView) findViewById(R.id.choose_menu_user_tv);
		findViewById(R.id.choose_menu_user_rl).setOnClickListener(this);

		menuButton = findViewById(R.id.choose_device_menu_btn);
		menuButton.setOnClickListener(this);
		deviceNumView = (TextView) findViewById(R.id.choose_device_num_tv);
		addDeviceButton = findViewById(R.id.choose_device_add_btn);
		addDeviceButton.setOnClickListener(this);
		emptyLayout = findViewById(R.id.choose_device_empty);
		emptyLayout.setOnClickListener(this);
		boxList = (PullToRefreshListView) findViewById(R.id.choose_device_list);
		boxList.setOnItemClickListener(this);

		// 上传手机IP，然后依次请求服务器时间(165)、用户和箱子(154)
		new ChooseDeviceThread(this).start();
		waitBar = new MyWaitbar(this, 60);
		ServerApi.getCurrentTime(HideService.userId, handler32);

		// 新添加的箱子：提示添加指纹
		if ("yes".equals(getIntent().getStringExtra("fingerDialog"))) {
			// The number of the just-added box is copied from HideService next to this flag before
			// the dialog opens.
			fingerDialogFlag = "yes";
			addNewBoxFlag = HideService.newBoxNum;
			new MyDialog(this, R.style.MyDialog, getResources().getString(R.string.add_finger_prompt),
					getResources().getString(R.string.not_now),
					getResources().getString(R.string.add_fingerprint),
					new BoxAddDialogListener(this)).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		userNameText.setText(UserDao.getInstance(this).queryLatestUser().getUserName());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_device_menu_btn:
			dragLayout.open();
			break;
		case R.id.choose_device_add_btn:
		case R.id.choose_device_empty:
			startActivity(new Intent(this, SelectProcessActivity.class));
			break;
		case R.id.choose_menu_user_rl:
			startActivity(new Intent(this, PersonalInfomationActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 点击箱子：记下当前箱子，按类型打开箱子页面；租用/转让的条目打开详情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The pull-to-refresh list counts its header rows in position, so they are subtracted
		// first. With one header, a tap on the third visible row arrives as 3 and maps to records
		// index 2.
		position -= ((ListView) parent).getHeaderViewsCount();
		BoxEntity box = HideService.records.get(position);
		selectedPosition = position;
		// Entries with sort number 2 open the transfer details page with that index and set none
		// of the current-box fields.
		if (box.getSortNum() == 2) {
			Intent intent = new Intent(this, TransferBoxDetailsActivity.class);
			intent.putExtra("position", position);
			startActivity(intent);
			return;
		}
		HideService.currentBoxNum = box.getBoxNum();
		HideService.currentBoxId = box.getBoxId();
		HideService.currentBoxName = box.getBoxName();
		HideService.currentBoxIp = box.getBoxIp();
		HideService.currentRecord = box;
		// 自有的箱子（没有到期时间）可以转让；租期未到的箱子不能初始化；特殊用户（转让给我的租用人），没有时为 ""
		HideService.isBoxTransferable = box.getSortNum() == 0;
		// The result is 1 only for sort number 1 whose end time, in epoch milliseconds, is later
		// than the server time. For example, end 1000 against server 900 gives 1, and end 900
		// gives 0. Both strings go through Long.parseLong, which throws on non-numeric text.
		HideService.leaseRunning = box.getSortNum() == 1 && Long.parseLong(box.getEndTime()) > Long.parseLong(serverTimeMillis) ? 1 : 0;
		HideService.specialUserId = box.getHasSpeical();
		// Checks run in order, so a number containing "LK" opens the lock page even if it also
		// contains "CM"; any other number falls through to BoxMonitoring.
		if (box.getBoxNum().contains("LK")) {
			startActivity(new Intent(this, LockMainActivity2.class));
		} else if (box.getBoxNum().contains("CM")) { // 摄像头：CameraActivity 读 "BoxIndex"
			startActivity(new Intent(this, CameraActivity.class).putExtra("BoxIndex", box));
		} else {
			startActivity(new Intent(this, BoxMonitoring.class));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (activity == this) {
			activity = null;
		}
		HideService.getInstance().removeActivity(this);
	}

	/**
	 * 下拉刷新：重新请求服务器时间和箱子列表
	 */
	class RefreshTask extends AsyncTask<Void, Void, Void> {
		/**
		 * No background work is done; the task only defers the reload to onPostExecute.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		/**
		 * Runs on the main thread. It asks for the server time again, which starts the same reply
		 * chain as in onCreate, and stops the pull-to-refresh spinner at once rather than when the
		 * list arrives.
		 */
		@Override
		protected void onPostExecute(Void result) {
			ServerApi.getCurrentTime(HideService.userId, handler32);
			boxList.onRefreshComplete();
		}
	}
}
