/*
 * Shows one rented box's details, passed in the starting Intent as a serialized BoxInfo under
 * "child", and lets the user leave or go on to renew it. onCreate sets the layout, registers the
 * activity with HideService, builds the SkinChangeUtil and then calls initViews, which needs that
 * skin helper to exist first. initViews finds every view and colors it through the skin helper by
 * named color keys. It then fills the text fields from the box and picks the status wording and
 * colors from the box's status code. onClick either closes the screen or hands the box to
 * XZConfirmActivity.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.db.BoxInfo;
import com.galnelix.smartbox.db.SelectableGroup;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.AsyncImageLoader;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

public class BoxDetailsActivity extends HissFatherActivity {

	/**
	 * Skin helper that recolors views by named keys such as "text_deep" or "main_color"; it is
	 * created in onCreate before initViews uses it.
	 */
	private SkinChangeUtil skinChanger6;
	private TextView boxNum;
	private TextView type;
	private TextView boxName;
	private TextView agentName;
	private TextView lease;
	private TextView startTime;
	private TextView endTime;
	private TextView model;
	private TextView size;
	private TextView color;
	private TextView floor;
	private TextView status;
	private TextView days;
	private TextView amount;
	private TextView arrearageDay;

	private ImageView boxImage;

	private ImageView back;
	private Button renewButton;

	/**
	 * Box read from the launching Intent in initViews; onClick reuses it for the renew flow, so it
	 * must be set before any click arrives.
	 */
	private BoxInfo box;
	private AsyncImageLoader imageLoader;

	/**
	 * Row holding the arrears amount; it is hidden for status codes "1" and "7" and left visible
	 * for "2".
	 */
	private LinearLayout arrearageMoneyLayout;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_box_details);
		HideService.getInstance().addActivity(this);
		skinChanger6 = new SkinChangeUtil(this);
		initViews();
	}

	private void initViews() {


		type = (TextView) findViewById(R.id.type);
		boxName = (TextView) findViewById(R.id.boxName);
		boxNum = (TextView) findViewById(R.id.boxNum);
		agentName = (TextView) findViewById(R.id.agentName);
		lease = (TextView) findViewById(R.id.lease);
		startTime = (TextView) findViewById(R.id.startTime);
		endTime = (TextView) findViewById(R.id.endTime);
		model = (TextView) findViewById(R.id.model);
		size = (TextView) findViewById(R.id.size);
		color = (TextView) findViewById(R.id.color);
		floor = (TextView) findViewById(R.id.floor);
		status = (TextView) findViewById(R.id.status);
		days = (TextView) findViewById(R.id.days);
		amount = (TextView) findViewById(R.id.amount);

		boxImage = (ImageView) findViewById(R.id.box_details_img);

		arrearageDay = (TextView) findViewById(R.id.arrearage_day);
		
		arrearageMoneyLayout = (LinearLayout) findViewById(R.id.arrearage_money_ll);

		back = (ImageView) findViewById(R.id.box_details_back);
		// Both click targets route to this activity's onClick, which dispatches on the view id.
		back.setOnClickListener(this);

		renewButton = (Button) findViewById(R.id.xuzu_btn);
		renewButton.setOnClickListener(this);

		RelativeLayout box_details_rlt_img = (RelativeLayout) findViewById(R.id.box_details_rlt_img);
		skinChanger6.setViewBackground(box_details_rlt_img, "lease_probg");

		skinChanger6.setViewColor(arrearageMoneyLayout, "activity_translucent");
		skinChanger6.setViewColor(renewButton, "main_color");
		skinChanger6.setTextViewColor(renewButton, "text_white");
		skinChanger6.setTextViewColor(type, "text_deep");
		skinChanger6.setTextViewColor(boxName, "text_deep");
		skinChanger6.setViewColor(boxName, "activity_translucent");
		skinChanger6.setTextViewColor(boxNum, "text_deep");
		skinChanger6.setTextViewColor(agentName, "text_deep");
		skinChanger6.setTextViewColor(lease, "text_deep");
		skinChanger6.setTextViewColor(startTime, "text_deep");
		skinChanger6.setTextViewColor(endTime, "text_deep");
		skinChanger6.setTextViewColor(model, "text_deep");
		skinChanger6.setTextViewColor(size, "text_deep");
		skinChanger6.setTextViewColor(color, "text_deep");
		skinChanger6.setTextViewColor(floor, "text_deep");
		skinChanger6.setTextViewColor(status, "text_deep");
		skinChanger6.setTextViewColor(days, "text_deep");
		skinChanger6.setTextViewColor(amount, "text_deep");
		skinChanger6.setTextViewColor(arrearageDay, "text_deep");

		RelativeLayout boxDetailsLayout = (RelativeLayout) findViewById(R.id.boxdetails_rlt);
		RelativeLayout bDetail = (RelativeLayout) findViewById(R.id.boxdetails_title);


		TextView b1 = (TextView) findViewById(R.id.boxdetails_tv1);
		TextView b2 = (TextView) findViewById(R.id.boxdetails_tv2);
		TextView b3 = (TextView) findViewById(R.id.boxdetails_tv3);
		TextView b4 = (TextView) findViewById(R.id.boxdetails_tv4);
		TextView b5 = (TextView) findViewById(R.id.boxdetails_tv5);
		TextView b6 = (TextView) findViewById(R.id.boxdetails_tv6);
		TextView b7 = (TextView) findViewById(R.id.boxdetails_tv7);
		TextView b8 = (TextView) findViewById(R.id.boxdetails_tv8);
		TextView b9 = (TextView) findViewById(R.id.boxdetails_tv9);
		TextView b10 = (TextView) findViewById(R.id.boxdetails_tv10);
		TextView b11 = (TextView) findViewById(R.id.boxdetails_tv11);
		TextView b13 = (TextView) findViewById(R.id.boxdetails_tv13);

		// These twelve extra TextViews get the same deep text color as the value fields.
		skinChanger6.setTextViewColor(b1, "text_deep");
		skinChanger6.setTextViewColor(b2, "text_deep");
		skinChanger6.setTextViewColor(b3, "text_deep");
		skinChanger6.setTextViewColor(b4, "text_deep");
		skinChanger6.setTextViewColor(b4, "text_deep");
		skinChanger6.setTextViewColor(b5, "text_deep");
		skinChanger6.setTextViewColor(b6, "text_deep");
		skinChanger6.setTextViewColor(b7, "text_deep");
		skinChanger6.setTextViewColor(b8, "text_deep");
		skinChanger6.setTextViewColor(b9, "text_deep");
		skinChanger6.setTextViewColor(b10, "text_deep");
		skinChanger6.setTextViewColor(b11, "text_deep");
		skinChanger6.setTextViewColor(b13, "text_deep");

		// The content area takes the skin's "background_content" entry and the title bar the main
		// color.
		skinChanger6.setViewBackground(boxDetailsLayout, "background_content");
		skinChanger6.setViewColor(bDetail, "main_color");
		skinChanger6.setTextViewColor(boxName, "text_deep");

		LinearLayout l1 = (LinearLayout) findViewById(R.id.box_details_llt1);
		LinearLayout l2 = (LinearLayout) findViewById(R.id.box_details_llt2);
		LinearLayout l3 = (LinearLayout) findViewById(R.id.box_details_llt3);
		LinearLayout l4 = (LinearLayout) findViewById(R.id.box_details_llt4);
		LinearLayout l5 = (LinearLayout) findViewById(R.id.box_details_llt5);
		LinearLayout l6 = (LinearLayout) findViewById(R.id.box_details_llt6);
		LinearLayout l7 = (LinearLayout) findViewById(R.id.box_details_llt7);
		LinearLayout l8 = (LinearLayout) findViewById(R.id.box_details_llt8);
		LinearLayout l9 = (LinearLayout) findViewById(R.id.box_details_llt9);
		LinearLayout l10 = (LinearLayout) findViewById(R.id.box_details_llt10);
		LinearLayout l11 = (LinearLayout) findViewById(R.id.box_details_llt11);
		LinearLayout l12 = (LinearLayout) findViewById(R.id.box_details_llt12);

		// Each of the twelve row containers gets the same translucent color as the name and
		// arrears rows.
		skinChanger6.setViewColor(l1, "activity_translucent");
		skinChanger6.setViewColor(l2, "activity_translucent");
		skinChanger6.setViewColor(l3, "activity_translucent");
		skinChanger6.setViewColor(l4, "activity_translucent");
		skinChanger6.setViewColor(l5, "activity_translucent");
		skinChanger6.setViewColor(l6, "activity_translucent");
		skinChanger6.setViewColor(l7, "activity_translucent");
		skinChanger6.setViewColor(l8, "activity_translucent");
		skinChanger6.setViewColor(l9, "activity_translucent");
		skinChanger6.setViewColor(l10, "activity_translucent");
		skinChanger6.setViewColor(l11, "activity_translucent");
		skinChanger6.setViewColor(l12, "activity_translucent");
		
		imageLoader = new AsyncImageLoader(this);
		Intent intent = getIntent();
		// getSerializableExtra returns null if the caller left out "child", and the next line
		// would then throw a NullPointerException, so every caller must supply the box.
		box = (BoxInfo) intent.getSerializableExtra("child");
		type.setText(box.getType());
		boxName.setText(box.getBoxName());
		boxNum.setText(box.getBoxNum());
		agentName.setText(box.getAgentName());
		lease.setText(box.getLease());
		startTime.setText(box.getStartTime());
		endTime.setText(box.getEndTime());
		model.setText(box.getModel());
		size.setText(box.getSize());
		color.setText(box.getColor());
		floor.setText(box.getFloor());
		days.setText(box.getDays());

		// The amount arrives as a string; Double.valueOf throws NumberFormatException for
		// non-numeric text and NullPointerException for null, so it must hold a number such as
		// "120.5".
		double amountValue = Double.valueOf(box.getAmount());
		amount.setText(ToastUtil.formatDecimal(1, amountValue));

		// The status code selects the label and colors. "1" means in use: green, days shown as
		// remaining, arrears row hidden. "2" means arrears: red, days shown as overdue, arrears
		// row shown. "7" means due: red, days shown as remaining, row hidden. Any other code
		// leaves the status label and the layout defaults untouched, and a null status throws
		// here.
		String statusSTr = box.getStatus();
		if (statusSTr.equals("1")) {
			status.setText(getResources().getString(R.string.in_use));
			skinChanger6.setTextViewColor(status, "text_green");
			skinChanger6.setTextViewColor(days, "text_green");
			arrearageDay.setText(getResources().getString(R.string.days_remaining));
			arrearageMoneyLayout.setVisibility(View.GONE);
		} else if (statusSTr.equals("2")) {
			status.setText(getResources().getString(R.string.arrearage));
			skinChanger6.setTextViewColor(status, "text_red");
			skinChanger6.setTextViewColor(days, "text_red");
			arrearageDay.setText(getResources().getString(R.string.arrears_day));
		} else if (statusSTr.equals("7")) {
			status.setText(getResources().getString(R.string.due));
			skinChanger6.setTextViewColor(status, "text_red");
			skinChanger6.setTextViewColor(days, "text_red");
			arrearageDay.setText(getResources().getString(R.string.days_remaining));
			arrearageMoneyLayout.setVisibility(View.GONE);
		}


		// The URL is stored as the view's tag and the launcher icon is shown first, so the image
		// view has a placeholder until a bitmap is available.
		String icon = box.getImageUrl();
		boxImage.setTag(icon);
		boxImage.setImageResource(R.drawable.ic_launcher);
		if (!TextUtils.isEmpty(icon)) {
			// An empty or null URL skips loading and keeps the placeholder; a non-null return from
			// the loader is shown at once, and a null one leaves the placeholder in place.
			Bitmap bitmap = imageLoader.loadBitmap(boxImage, icon,
					1 );

			if (bitmap != null) {
				boxImage.setImageBitmap(bitmap);
			}
		}

	}

	/**
	 * super.onClick runs first for the parent activity's shared handling, then the view id picks
	 * the action; unknown ids do nothing.
	 */
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {

		case R.id.box_details_back:
			finish();
			break;

		case R.id.xuzu_btn:
			// Renewal reuses the group-based confirmation screen: a SelectableGroup named after
			// the box's agent and holding just this box is passed under "groups".
			SelectableGroup sg = new SelectableGroup();
			sg.setName(box.getAgentName());
			sg.addChild(box);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("groups", sg);
			intent.setClass(this, XZConfirmActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			// This screen finishes after launching the confirmation, so going back from there does
			// not return to these details.
			finish();
			break;
		default:
			break;
		}
	}
}
