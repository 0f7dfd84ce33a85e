/*
 * Shows an alarm dialog for a lock event named by the "startType" extra, with the "power" extra
 * giving the battery level for battery alarms. When HideService.locked is set and the event is not
 * the doorbell, the dialog shows a photo area and asks the server for the matching usage or
 * disturbance record, with replies going to handler3. loadUserPhoto then fetches the first
 * record's userPhoto through a Volley queue that this activity owns. A repeated launch arrives
 * through onNewIntent, which re-reads both extras, repeats the server query and refreshes the text
 * and icon.
 */
package com.galnelix.smartbox.lock;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.galnelix.smartbox.model.CameraInfo;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.monitor.HissFatherActivity;
import com.galnelix.smartbox.monitor.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 报警弹窗
 * 不是门铃响时需要相片
 */
public class AlarmDialogActivity extends HissFatherActivity {
	private SkinChangeUtil skinChangeUtil;
	ImageView imageView,pictureView;
	TextView textView;

	private String startType;//开门类型
	private MyWaitbar waitbar;
	ArrayList<CameraInfo> items;
	CameraInfo item;
	private String power;
	private RequestQueue photoQueue;

	/**
	 * Shared reply target for the selectUseLimit, searchDisturbLimit and searchEquipmentInfo calls
	 * started from this activity.
	 */
	Handler handler3=new AlarmHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_dialog);
		// initViews calls startType.equals directly, so every first launch must carry a
		// "startType" extra.
		startType = this.getIntent().getStringExtra("startType");
		power = this.getIntent().getStringExtra("power");
		skinChangeUtil = new SkinChangeUtil(this);
		initViews();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the extras, the server query and the text and icon are refreshed here; whether the
		// photo area or the static icon is visible was fixed in initViews and is not recomputed.
		startType = intent.getStringExtra("startType");
		power = intent.getStringExtra("power");
		if(HideService.locked){
			// An "开启" event queries usage records; every other type, the doorbell included, goes
			// to searchDisturbLimit with the type passed along.
			if(startType.equals("开启")&&!startType.equals("门铃响了")){
				ServerApi.selectUseLimit(HideService.userId,HideService.clientId,HideService.currentBoxNum,"0",String.valueOf(1),handler3);
			}else{
				ServerApi.searchDisturbLimit(HideService.userId,HideService.clientId,HideService.currentBoxNum,"0",String.valueOf(1),startType,handler3);
			}
		}
		updateView();
	}

	@Override
	protected void onDestroy() {
		// Stopping the queue halts its dispatchers, so no further photo requests are processed
		// once the activity is gone; nulling it lets loadUserPhoto build a fresh one if it is ever
		// called again.
		if(photoQueue!=null){
			photoQueue.stop();
			photoQueue = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.alarmDialog_photo_ll:
				// A new wait bar is made on each tap, and onPause stops its animation. The
				// equipment lookup is keyed by currentBoxId rather than currentBoxNum, and its
				// reply goes to handler3.
				waitbar = new MyWaitbar(AlarmDialogActivity.this);
				Toast.makeText(AlarmDialogActivity.this, "正在连接……", Toast.LENGTH_LONG).show();
				ServerApi.searchEquipmentInfo(HideService.currentBoxId, handler3);
				break;
			case R.id.alarmDialog_call_ll:
				// Opens the dialer with an empty number rather than placing a call, then closes
				// the alarm; the NEW_TASK flag starts the dialer in its own task.
				Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
				break;
			case R.id.alarmDialog_clear_ll:
				finish();
				break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		if(waitbar!=null){
			waitbar.stopAnimation();
		}
	}
	@SuppressLint("ResourceAsColor")
	private void updateView(){
		// A null startType leaves the layout's default text and icon in place. Box numbers
		// containing "LK" get lock-specific icons for the open event.
		if(startType!=null){
			if(startType.equals("开启")){
				textView.setText(getResources().getString(R.string.lock_open));
				if (HideService.currentBoxNum.contains("LK")){
					skinChangeUtil.setImageViewDrawable(imageView,"alarm_big_open_lock");
					skinChangeUtil.setTextViewColor(textView, "text_green");
				}else{
					skinChangeUtil.setImageViewDrawable(imageView,"alarm_big_open");
					skinChangeUtil.setTextViewColor(textView, "text_green");
				}
			}else if(startType.equals("门铃响了")){
				textView.setText(getResources().getString(R.string.doorbell));
				if (HideService.currentBoxNum.contains("LK")){
					imageView.setImageDrawable(getResources().getDrawable(R.drawable.alarm_big_doorbell));
					skinChangeUtil.setTextViewColor(textView, "text_green");
				}else{
					imageView.setImageDrawable(getResources().getDrawable(R.drawable.alarm_big_doorbell));
					skinChangeUtil.setTextViewColor(textView, "text_green");
				}
			}else if(startType.equals("密码多次认证失败")){
				textView.setText(getResources().getString(R.string.pwd_authentication));
				skinChangeUtil.setImageViewDrawable(imageView,"alarm_big_password");
			}else if(startType.equals("指纹多次认证失败")){
				textView.setText(getResources().getString(R.string.fingerprint_authentication));
				skinChangeUtil.setImageViewDrawable(imageView,"alarm_big_fingerprint");
			}else if(startType.equals("指纹胁迫报警")){
				textView.setText(getResources().getString(R.string.fingerprint_alarm));
				skinChangeUtil.setImageViewDrawable(imageView,"alarm_big_fcoerce");
			}else if(startType.equals("电池报警")){
				textView.setText(getResources().getString(R.string.battery_low));
				// Only the exact strings "20", "40", "60", "80" and "100" change the icon, with
				// "20" mapped to the battery_0 drawable; any other value, for example "50", keeps
				// whatever icon the view already had.
				if(power!=null){
					if(power.equals("20")){
						skinChangeUtil.setImageViewDrawable(imageView,"alarm_big_battery_0");
					}
					if(power.equals("40")){
						skinChangeUtil.setImageViewDrawable(imageView,"alarm_big_battery_40");
					}
					if(power.equals("60")){
						skinChangeUtil.setImageViewDrawable(imageView,"alarm_big_battery_60");
					}
					if(power.equals("80")){
						skinChangeUtil.setImageViewDrawable(imageView,"alarm_big_battery_80");
					}
					if(power.equals("100")){
						skinChangeUtil.setImageViewDrawable(imageView,"alarm_big_battery_100");
					}
				}
			}
		}

	}
	/** 初始化视图 */
	private void initViews(){
		LinearLayout photoLayout = (LinearLayout) findViewById(R.id.alarmDialog_photo_ll);
		LinearLayout callLayout= (LinearLayout) findViewById(R.id.alarmDialog_call_ll);
		LinearLayout clearLayout = (LinearLayout) findViewById(R.id.alarmDialog_clear_ll);
		pictureView=(ImageView)findViewById(R.id.alarmDialog_picture);
		imageView=(ImageView)findViewById(R.id.alarmDialog_image);
		textView=(TextView)findViewById(R.id.alarmDialog_txt);
		// The photo area replaces the static icon only when the box is locked and the event is not
		// the doorbell; otherwise the icon shows and no server query is made.
		if(HideService.locked&&!startType.equals("门铃响了")){
			photoLayout.setVisibility(View.VISIBLE);
			pictureView.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);
			if(startType.equals("开启")){
				ServerApi.selectUseLimit(HideService.userId,HideService.clientId,HideService.currentBoxNum, "0",  String.valueOf(1), handler3);
			}else{
				ServerApi.searchDisturbLimit(HideService.userId,HideService.clientId, HideService.currentBoxNum, "0",  String.valueOf(1),startType, handler3);
			}
		}else{
			photoLayout.setVisibility(View.GONE);
			pictureView.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
		}
		photoLayout.setOnClickListener(this);
		callLayout.setOnClickListener(this);
		clearLayout.setOnClickListener(this);
		updateView();
	}

	/**
	 * 加载user照片
	 */
	void loadUserPhoto(JSONObject obj){
		RequestQueue mQueue;
		String url;
		try {
			// Takes userPhoto from the first element of the "data" array. A missing key or an
			// empty array throws, the exception is printed, and no request is queued.
			url = obj.getJSONArray("data").getJSONObject(0).getString("userPhoto");
			// Created lazily on the first photo and reused for later ones until onDestroy stops
			// it.
			if(photoQueue==null){
				photoQueue = Volley.newRequestQueue(getApplicationContext());
			}
			mQueue = photoQueue;
			// Width and height limits of 0 tell Volley not to scale the bitmap down; the bitmap
			// goes to AlarmPhotoResponseListener and failures go to AlarmPhotoErrorListener.
			ImageRequest imageRequest = new ImageRequest( url, new AlarmPhotoResponseListener(this), 0, 0, Bitmap.Config.ARGB_8888,
					new AlarmPhotoErrorListener(this))   ;
			mQueue.add(imageRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
