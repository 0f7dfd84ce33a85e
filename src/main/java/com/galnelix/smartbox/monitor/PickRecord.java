/*
 * Lists alarm records for the current box, with one page type per record kind. The kind comes from
 * the "count" intent extra: 0 vibration alarms, 1 abnormal door openings, 2 network
 * disconnections, 3 battery power. onCreate reads that kind's unread counter from BoxDao and
 * resets it to zero. It then asks ServerApi.searchDisturbLimit for that many records, and the
 * reply arrives on an AlarmRecordHandler. Tapping a record photo opens it full size in a
 * PhotoDialog.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.album.adapter.UserHistoryAdapter;
import com.galnelix.smartbox.db.BoxDao;
import com.galnelix.smartbox.db.BoxEntity;
import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.db.UserInfo;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.DateUtil;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.PhotoDialog;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.SkinChangeUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 盒子取件记录页面（包含异常开启记录和震动报警记录）
 */
public class PickRecord extends HissFatherActivity implements UserHistoryAdapter.PhotoClickCallback  {

	/**
	 * Number of records requested: the unread count for the chosen kind, or 10 when it is zero.
	 */
	private int recordCount;
	JSONArray recordArray;
	public static JSONObject recordJson;
	ImageView recordImage;
	String deviceId;
	MyWaitbar waitBar;
	private ImageView backButton;// 返回键
	private TextView detailText;// 标题

	private SkinChangeUtil skinChanger;
	// 0：震动报警记录 1：异常开启记录 2：网络断开记录 3：电池供电记录
	private static int recordType;
	ListView recordList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_record);
		HideService.getInstance().addActivity(PickRecord.this);
		skinChanger = new SkinChangeUtil(this);
		// Created before the request is sent, so the wait bar is in place while the handler waits
		// for the reply.
		waitBar = new MyWaitbar(PickRecord.this);
		deviceId = DateUtil.getCurrentDate();
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.list_record_rl);
		RelativeLayout rl2 = (RelativeLayout) findViewById(R.id.list_record_rl2);
		skinChanger.setViewBackground(rl, "background_content");
		skinChanger.setViewColor(rl2, "main_color");
		initViews();
		BoxDao boxDao = new BoxDao(PickRecord.this);
		BoxEntity box = new BoxEntity();

		Intent intent = getIntent();
		// The "count" extra picks the record kind, not a number of records; a missing extra gives
		// 0, the vibration list.
		recordType = intent.getIntExtra("count", 0);

		UserDao userDao = UserDao.getInstance(this);
		UserInfo user = userDao.queryLatestUser();
		String userId = user.getUserId();
		try {
			// All four cases follow the same order: read the unread counter, zero it in the
			// database, set the title, then query the server with that kind's label.
			switch (recordType) {
			case 0:
				// Read the unread value first, because the update just below overwrites it with 0
				// for this box.
				recordCount = boxDao.queryBoxByNum(HideService.currentBoxNum).getBoxNoRead();
				box.setBoxNoRead(0);
				boxDao.updateBoxByNum(HideService.currentBoxNum, box);
				// Example: 3 unread gives a request for "3"; 0 unread gives a request for "10".
				if (recordCount == 0) {
					recordCount = 10;
				}
				// 展示震动报警记录
				detailText.setText(getResources().getString(R.string.zdbjjl));
				// The fourth and fifth arguments are "0" and the count as a string; the Chinese
				// label picks the record kind on the server side.
				ServerApi.searchDisturbLimit(userId, HideService.clientId,
						HideService.currentBoxNum, "0", String.valueOf(recordCount),
						"震动报警", handler);
				break;
			case 1:
				recordCount = boxDao.queryBoxByNum(HideService.currentBoxNum).getDoorNoRead();
				box.setDoorNoRead(0);
				boxDao.updateBoxByNum(HideService.currentBoxNum, box);
				if (recordCount == 0) {
					recordCount = 10;
				}
				// 展示异常开启记录
				detailText.setText(getResources().getString(R.string.kmbjjl));
				ServerApi.searchDisturbLimit(userId, HideService.clientId,
						HideService.currentBoxNum, "0", String.valueOf(recordCount),
						"异常开启", handler);
				break;
			case 2:
				recordCount = boxDao.queryBoxByNum(HideService.currentBoxNum).getNetworkNoRead();
				box.setNetworkNoRead(0);
				boxDao.updateBoxByNum(HideService.currentBoxNum, box);
				if (recordCount == 0) {
					recordCount = 10;
				}
				// 展示网络断开记录
				detailText.setText(getResources().getString(R.string.wlbjjl));
				ServerApi.searchDisturbLimit(userId, HideService.clientId,
						HideService.currentBoxNum, "0", String.valueOf(recordCount),
						"网络断开", handler);
				break;
			case 3:
				recordCount = boxDao.queryBoxByNum(HideService.currentBoxNum).getPowerNoRead();
				box.setPowerNoRead(0);
				boxDao.updateBoxByNum(HideService.currentBoxNum, box);
				if (recordCount == 0) {
					recordCount = 10;
				}
				// 展示电池供电记录
				detailText.setText(getResources().getString(R.string.ydbjjl));
				ServerApi.searchDisturbLimit(userId, HideService.clientId,
						HideService.currentBoxNum, "0", String.valueOf(recordCount),
						"电池供电报警", handler);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Field initializers run at construction, before onCreate, so handler is ready when onCreate
	 * passes it to ServerApi.
	 */
	Handler handler = new AlarmRecordHandler(PickRecord.this);

	// 初始化界面控件
	private void initViews() {
		detailText = (TextView) findViewById(R.id.detail_tv);
		backButton = (ImageView) findViewById(R.id.pickRecord_back);
		recordImage = (ImageView) findViewById(R.id.boxmonitoring_record_img);
		recordList = (ListView) findViewById(R.id.pickRecord_list_lv);
		// The listener gets this activity and closes the page on tap.
		backButton.setOnClickListener(new CloseOnClickListener(this));
	}

	/**
	 * 点击事件
	 */
	@Override
	public void photoClick(View v) {
		// Called by UserHistoryAdapter with the tapped row; the photo view's tag holds its URL
		// path, and its drawable is expected to be a BitmapDrawable.
		ImageView newImage = (ImageView) v
				.findViewById(R.id.user_history_item_photo);
		String URLPath = (String) newImage.getTag();
		Drawable drawable = newImage.getDrawable();
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		// The dialog gets both the bitmap already on screen and the URL path from the tag.
		PhotoDialog photoDialog = new PhotoDialog(PickRecord.this,
				R.style.MyDialog, bitmap, URLPath);
		photoDialog.show();
	}
}
