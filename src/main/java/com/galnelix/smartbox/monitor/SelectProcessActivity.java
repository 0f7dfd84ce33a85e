/*
 * Entry menu offering three paths: add a device, buy, or lease. bindViews themes the screen and
 * makes this activity the click listener for the back image and all three rows. onClick routes by
 * view id. Unlike SelectDeviceTypeActivity, no branch finishes this screen, so back from any
 * target returns here. The activity joins HideService's list in onCreate and leaves it in
 * onDestroy.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.SkinChangeUtil;

public class SelectProcessActivity extends HissFatherActivity {
	private ImageView backImage;
	/**
	 * The three choice rows, in screen order: add device, buy, lease, matching the drawable names
	 * set in bindViews.
	 */
	private LinearLayout processLayout1, processLayout2, processLayout3;
	private SkinChangeUtil skinChanger13;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_process);
		skinChanger13 = new SkinChangeUtil(SelectProcessActivity.this);
		HideService.getInstance().addActivity(this);
		bindViews();
	}

	/**
	 * Looks up the rows and their icons and labels, applies the skin keys, then sets listeners, so
	 * the views are already themed before they can be tapped.
	 */
	private void bindViews() {
		backImage = (ImageView) findViewById(R.id.selectProcess_back);
		processLayout1 = (LinearLayout) findViewById(R.id.selectProcess_llt1);
		processLayout2 = (LinearLayout) findViewById(R.id.selectProcess_llt2);
		processLayout3 = (LinearLayout) findViewById(R.id.selectProcess_llt3);
		RelativeLayout selectProcessLayout = (RelativeLayout) findViewById(R.id.selectprocess_rl);
		ImageView selectProcessInfo1 = (ImageView) findViewById(R.id.selectProcess_llt1_img);
		ImageView selectProcessInfo2 = (ImageView) findViewById(R.id.selectProcess_llt2_img);
		ImageView selectProcessInfo3 = (ImageView) findViewById(R.id.selectProcess_llt3_img);
		TextView selectProcessImg1 = (TextView) findViewById(R.id.selectProcess_llt1_tv);
		TextView selectProcessImg2 = (TextView) findViewById(R.id.selectProcess_llt2_tv);
		TextView selectProcessImg3 = (TextView) findViewById(R.id.selectProcess_llt3_tv);
		skinChanger13.setBackgroundDrawable(selectProcessLayout, "background_content");
		skinChanger13.setBackgroundDrawable(processLayout1, "listitem_selector_w");
		skinChanger13.setBackgroundDrawable(processLayout2, "listitem_selector_w");
		skinChanger13.setBackgroundDrawable(processLayout3, "listitem_selector_w");
		skinChanger13.setImageDrawable(selectProcessInfo1, "select_process_add");
		skinChanger13.setImageDrawable(selectProcessInfo2, "select_process_buy");
		skinChanger13.setImageDrawable(selectProcessInfo3, "select_process_lease");
		skinChanger13.setTextColor(selectProcessImg1, "text_deep");
		skinChanger13.setTextColor(selectProcessImg2, "text_deep");
		skinChanger13.setTextColor(selectProcessImg3, "text_deep");
		backImage.setOnClickListener(this);
		processLayout1.setOnClickListener(this);
		processLayout2.setOnClickListener(this);
		processLayout3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class handler runs first, then this switch routes by id; any other id does
		// nothing.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.selectProcess_back:
			onBackPressed();
			break;
		case R.id.selectProcess_llt1:
			// HideService.isBusy is cleared before opening the device type menu.
			HideService.isBusy = false;
			startActivity(new Intent(SelectProcessActivity.this,
					SelectDeviceTypeActivity.class));
			break;
		case R.id.selectProcess_llt2:
			// Opens AdvertisingActivity with a fixed web address passed under the "URL" extra.
			Intent intent = new Intent(this, AdvertisingActivity.class);
			intent.putExtra("URL",
					"https://detail.tmall.com/item.htm?spm=a1z10.5-b-s.w4011-18140278453.49.54584027s6vjkM&id=564922257121&rn=a16267756045e386e7424589ef22d935&abbucket=2&sku_properties=186856283:7635387");
			startActivity(intent);
			break;
		case R.id.selectProcess_llt3:
			// Leasing goes to LeaseEquipmentActivity with no extras.
			startActivity(new Intent(SelectProcessActivity.this,
					LeaseEquipmentActivity.class));
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Paired with addActivity in onCreate.
		super.onDestroy();
		HideService.getInstance().removeActivity(this);
	}

}
