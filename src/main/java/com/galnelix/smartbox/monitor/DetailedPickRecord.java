/*
 * Shows one alert record, which arrives as a JSON string in the "single_list" intent extra.
 * onCreate parses the record and fills in the user name, the alert reason and the formatted time.
 * If the record has a photo URL, it loads the picture through a Volley queue; otherwise it shows a
 * fixed image. All setup runs inside one try block. onDestroy stops the queue and removes the
 * activity from HideService's list.
 */
package com.galnelix.smartbox.monitor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.DateUtils2;
import com.galnelix.smartbox.util.SkinChangeUtil;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class DetailedPickRecord extends HissFatherActivity {
	private ImageView backButton;
	private TextView userNameText;
	private TextView openDoorText;
	private TextView useTypeText;
	private SkinChangeUtil skinChangeUtil;
	private String singleRecord;
	ImageView userImage;
	Bitmap photoBitmap;
	TextView titleText;
	private static final String TAG = "DetailedPickRecord------->";
	public static Handler handler35;
	/**
	 * Only created when the record has a photo URL, so onDestroy checks it for null before
	 * stopping it.
	 */
	private RequestQueue queue;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance().removeActivity(this);
		if (queue != null) {
			// Stopping the queue keeps pending image requests from delivering to listeners that
			// hold this finished activity.
			queue.stop();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any failure, such as a missing extra, invalid JSON or a missing key, jumps to the catch;
		// views filled before that point keep their values and the rest stay as in the layout.
		try {
			//设置无title
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_detailed_record_infor);
			HideService.getInstance().addActivity(this);
			skinChangeUtil = new SkinChangeUtil(this);
			titleText = (TextView) findViewById(R.id.tv_title);
			userImage = (ImageView) findViewById(R.id.onlyUserImage);
			userNameText = (TextView) findViewById(R.id.user_name_detailed);
			openDoorText = (TextView) findViewById(R.id.open_door_detailed);
			useTypeText = (TextView) findViewById(R.id.textView_usetype_tjl);
			backButton = (ImageView) findViewById(R.id.back_btn_img);
			RelativeLayout pickRecordBg = (RelativeLayout) findViewById(R.id.detailedPickRecord_rl);
			RelativeLayout pickRecordTitle = (RelativeLayout) findViewById(R.id.detailedPickRecord_title_rl);
			TextView pickRecordtv1 = (TextView) findViewById(R.id.detailedPickRecord_tv1);
			TextView pickRecordtv2 = (TextView) findViewById(R.id.detailedPickRecord_tv2);
			TextView pickRecordtv3 = (TextView) findViewById(R.id.detailedPickRecord_tv3);
			skinChangeUtil.setViewBackground(pickRecordBg, "background_content");
			skinChangeUtil.setViewColor(pickRecordTitle, "main_color");
			skinChangeUtil.setTextViewColor(pickRecordtv3, "text_deep");
			skinChangeUtil.setTextViewColor(pickRecordtv2, "text_deep");
			skinChangeUtil.setTextViewColor(pickRecordtv1, "text_deep");
			skinChangeUtil.setTextViewColor(userNameText, "text_deep");
			skinChangeUtil.setTextViewColor(openDoorText, "text_deep");
			skinChangeUtil.setTextViewColor(useTypeText, "text_deep");
			backButton.setOnClickListener(new PickRecordBackListener(this));
			Intent intent = getIntent();
			singleRecord = intent.getStringExtra("single_list");
			Log.i("************传过来的单条记录**************", singleRecord);
			JSONObject record = new JSONObject(singleRecord);
			// The system label is set first, then set again or replaced depending on alertUserId.
			userNameText.setText(this.getResources().getString(R.string.system));
			String userNameTxt = record.getString("alertUserId");
			// The system label for this id is read through BoxMonitoring.instance2, so that
			// instance must exist at this point.
			if (userNameTxt.equals("系统")) {
				userNameText.setText(BoxMonitoring.instance2.getResources()
						.getString(R.string.system));

			} else {
				String userNameTxt_real = record.getString("userName");
				userNameText.setText(userNameTxt_real);
			}

			String reasonTxt = record.getString("alertReason");

			// Each of the six known Chinese reason strings maps to a localized resource; any other
			// reason leaves useTypeText as the layout defines it.
			if (reasonTxt.equals("震动报警")) {
				useTypeText.setText(this.getResources().getString(
						R.string.alert_vib));
			} else if (reasonTxt.equals("关门超时")) {
				useTypeText.setText(this.getResources().getString(
						R.string.alert_delay));
			} else if (reasonTxt.equals("异常开启")) {
				useTypeText.setText(this.getResources().getString(
						R.string.alert_door));
			} else if (reasonTxt.equals("网络断开")) {
				useTypeText.setText(this.getResources().getString(
						R.string.alert_net));
			} else if (reasonTxt.equals("电池供电报警")) {
				useTypeText.setText(this.getResources().getString(
						R.string.alert_pwr));
			}else if (reasonTxt.equals("指纹多次认证失败")) {
				useTypeText.setText(this.getResources().getString(
						R.string.fingerprint_authentication));
			}
			String time = record.getString("alertTime");
			// alertTime is read as text and passed to DateUtils2 as milliseconds for display.
			String timeTxt = DateUtils2.formatDateTimeFromMillis(time);
			openDoorText.setText(timeTxt);
			String imageUrl = record.getString("userPhoto");
			if (imageUrl.length() > 0) {
				// 去网络请求图片
				queue = Volley.newRequestQueue(this);
				// Width and height limits of 0 tell Volley not to scale the image; RGB_565 uses 2
				// bytes per pixel instead of 4.
				ImageRequest imageRequest = new ImageRequest(imageUrl,
						new PickRecordImageListener(this), 0, 0,
						Bitmap.Config.RGB_565, new PickRecordImageErrorListener(this));
				queue.add(imageRequest);
			} else {
				titleText.setVisibility(View.GONE);
				// Tag 0 marks the fixed no-photo image.
				userImage.setTag(0);
				userImage.setImageResource(R.drawable.network_broke_img);
			}
			// The long-click listener is attached whether or not a photo was requested.
			userImage.setOnLongClickListener(new PickRecordLongClickListener(
					this));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
