/*
 * Lets the user pick one of the Wi-Fi boxes already stored on the device. On creation it reads
 * every box from BoxDao, keeps those whose number contains "WF", and either lists them or shows an
 * empty-state layout. Tapping an entry returns the whole list and the chosen position to the
 * caller with result code 1. It also implements CountdownDialog's callbacks: a warning is
 * forwarded to HideService's handler, and a timeout shows a connection-error dialog. The timer is
 * cancelled on stop and on destroy, and the dialogs are cancelled on destroy.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.album.adapter.ExistBoxAdapter;
import com.galnelix.smartbox.db.BoxDao;
import com.galnelix.smartbox.db.BoxEntity;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.CountdownDialog;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.SkinChangeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WiFiBoxNotExistActivity extends HissFatherActivity implements CountdownDialog.CountdownCallback {

	private ImageView backImage;
	private RelativeLayout noBoxLayout;
	private RelativeLayout boxListLayout;
	private ListView boxListView;
	private ExistBoxAdapter boxAdapter;
	private SkinChangeUtil skinChangeUtil;

	/**
	 * Each entry maps "boxName" and "boxNum" to one box's values. The adapter is given this same
	 * list object that a tap returns.
	 */
	private List<Map<String, Object>> boxList = new ArrayList<Map<String, Object>>();
	String boxName;
	String boxNum;
	BoxDao boxDao;

	/**
	 * Cancelled on stop and on timeout, and cleared on destroy.
	 */
	CountdownDialog timeoutTimer;
	MyDialog networkHintDialog;// 联网提示信息
	MyDialog connectErrorDialog;// 连接错误
	String boxWifiName;

	Handler handler60 = new NotExistActivityHandler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wi_fi_box_not_exist);
		skinChangeUtil = new SkinChangeUtil(WiFiBoxNotExistActivity.this);
		HideService.getInstance().addActivity(this);
		initViews();
		initNetworkHintDialog();
		initConnectErrorDialog();
	}

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.wifiboxnotexist_back);
		noBoxLayout = (RelativeLayout) findViewById(R.id.wifiboxnotexist_nobox_rl);
		boxListLayout = (RelativeLayout) findViewById(R.id.wifiboxnotexist_boxlist_rl);
		boxListView = (ListView) findViewById(R.id.wifiboxnotexist_list);
		RelativeLayout rlt = (RelativeLayout) findViewById(R.id.wifiboxnotexist_rlt);
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.wifiboxnotexist_title_rl);
		TextView tv = (TextView) findViewById(R.id.wifiboxnotexist_tv);
		TextView nobox_tv = (TextView) findViewById(R.id.wifiboxnotexist_nobox_tv);
		ImageView nobox_iv = (ImageView) findViewById(R.id.wifiboxnotexist_nobox_iv);
		skinChangeUtil.setImageViewDrawable(nobox_iv, "personal_fingerprint_nodevice");
		skinChangeUtil.setTextViewColor(tv, "text_deep");
		skinChangeUtil.setTextViewColor(nobox_tv, "text_deep");
		skinChangeUtil.setViewBackground(rlt, "background_content");
		skinChangeUtil.setViewColor(rl, "main_color");

		backImage.setOnClickListener(this);

		boxDao = new BoxDao(WiFiBoxNotExistActivity.this);
		List<BoxEntity> listNew = new ArrayList<BoxEntity>();
		listNew = boxDao.queryAllBoxes();
		
		for (int i = 0; i < listNew.size(); i++) {
			//筛选是wifi的箱子
			if(listNew.get(i).getBoxNum().contains("WF")){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("boxName", listNew.get(i).getBoxName());
				map.put("boxNum", listNew.get(i).getBoxNum());
				boxList.add(map);
			}
		}
		// An empty list shows only the no-box layout and builds no adapter, so the list view has
		// nothing to tap.
		if (boxList.size() == 0) {
			noBoxLayout.setVisibility(View.VISIBLE);
			boxListLayout.setVisibility(View.GONE);
		} else {
			noBoxLayout.setVisibility(View.GONE);
			boxListLayout.setVisibility(View.VISIBLE);
			boxAdapter = new ExistBoxAdapter(WiFiBoxNotExistActivity.this, boxList);
			boxListView.setAdapter(boxAdapter);
		}

		boxListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 点击WiFi箱子列表选择一个箱子
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The cast holds because boxList is an ArrayList of HashMaps that hold strings.
				// The whole list is returned, and NUM picks the tapped entry from it.
				bundle.putSerializable("CONTENT", (Serializable) boxList);
				bundle.putInt("NUM", position);
				bundle.putInt("PERSONAL", 1);
				intent.putExtra("BOX_CONTENT", bundle);
				// Result code 1 is set only here, so the caller sees it only after a tap; the
				// close animation runs as the screen finishes.
				setResult(1, intent);
				WiFiBoxNotExistActivity.this.finish();
				WiFiBoxNotExistActivity.this.overridePendingTransition(0, R.anim.activity_close);
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The countdown is cancelled whenever the screen stops, not only when it is destroyed.
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each held object is cancelled and its reference cleared.
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer = null;
		}
		if (networkHintDialog != null) {
			networkHintDialog.cancel();
			networkHintDialog = null;
		}
		if (connectErrorDialog != null) {
			connectErrorDialog.cancel();
			connectErrorDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.wifiboxnotexist_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onWarning() {
		// Posts message 131 carrying "first_fingerprint" to HideService's handler; this activity
		// does nothing else on a warning.
		Message message = new Message();
		message.what = 131;
		message.obj = "first_fingerprint";
		HideService.getHandler().sendMessage(message);
	}

	@Override
	public void onTimeout() {
		// Cancels the countdown before showing the connection-error dialog built in onCreate.
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
		}
		connectErrorDialog.show();
	}

	/**
	 * 初始化联网提示信息
	 * */
	private void initNetworkHintDialog() {
		// The dialog is only built here; its button clicks go to WifiCheckDialogListener.
		networkHintDialog = new MyDialog(this, R.style.MyDialog, this.getResources().getString(R.string.network_hint), "",
				this.getResources().getString(R.string.confirm), new WifiCheckDialogListener(this));
	}

	/**
	 * 初始化连接失败Dialog
	 * */
	private void initConnectErrorDialog() {
		// Both buttons only dismiss the dialog and leave the screen open.
		connectErrorDialog = new MyDialog(this, R.style.MyDialog, this.getResources().getString(R.string.connecting_error),
				this.getResources().getString(R.string.cancel), this.getResources().getString(R.string.confirm), new MyDialog.InputCallback() {
					@Override
					public void onSure(Dialog dialog) {
						connectErrorDialog.dismiss();
					}

					@Override
					public void onCancel(Dialog dialog, EditText editText) {
						connectErrorDialog.dismiss();
					}
				});
	}

}
