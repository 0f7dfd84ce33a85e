/*
 * Lists the user's delivery addresses. onCreate themes the views, creates handler16, asks
 * ServerApi for the addresses with that handler as the reply target, and creates a MyWaitbar.
 * onRestart sends the same request again and creates a new wait bar, so returning from
 * AddAdressActivity, which the add button opens, loads the list again. The back image closes the
 * page.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galnelix.smartbox.album.adapter.AddressAdapter;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.SkinChangeUtil;

import org.json.JSONArray;

public class AddressManagerActivity extends HissFatherActivity {
	JSONArray addressList;
	SkinChangeUtil skinChangeUtil;
	AddressAdapter adapter;
	Handler handler16;
	private RelativeLayout rootLayout, titleLayout;
	ListView addressListView;
	private ImageView backImage;
	ImageView noneImage;
	private Button addButton;
	MyWaitbar waitBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_manager);
		HideService.getInstance().addActivity(this);
		skinChangeUtil = new SkinChangeUtil(this);
		initViews();
		// The handler must exist before the request below, because it is passed as the reply
		// target.
		handler16 = new AddressManagerHandler(this);
		ServerApi.getDeliveryAddresses(HideService.userId, handler16);
		// The wait bar is created after the request has been sent, with 60 passed as its second
		// argument.
		waitBar = new MyWaitbar(this, 60);
	}

	private void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.main_xml);
		titleLayout = (RelativeLayout) findViewById(R.id.address_title_rl);
		backImage = (ImageView) findViewById(R.id.address_back_img);
		addButton = (Button) findViewById(R.id.add_btn);
		addressListView = (ListView) findViewById(R.id.address_lv);
		noneImage = (ImageView) findViewById(R.id.address_none_img);
		skinChangeUtil.setViewBackground(rootLayout, "background_content");
		skinChangeUtil.setViewColor(titleLayout, "main_color");
		skinChangeUtil.setViewColor(addButton, "main_color");
		skinChangeUtil.setTextViewColor(addButton, "text_white");
		backImage.setOnClickListener(this);
		addButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// One Intent is built for every click, but only the add button uses it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.address_back_img:
			finish();
			break;
		case R.id.add_btn:
			intent.setClass(this, AddAdressActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs again on each return to this page, so the list is fetched again after any change
		// made elsewhere.
		ServerApi.getDeliveryAddresses(HideService.userId, handler16);
		// The field is replaced with a new wait bar, and this class keeps no reference to the
		// previous one.
		waitBar = new MyWaitbar(this, 60);
	}
}
