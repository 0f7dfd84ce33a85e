/*
 * Loads the user's address list from the server and shows it in a list view.
 * HttpUtil.getAddressList is given HideService.userId and an AddressListHandler bound to this
 * activity, which receives the response, while a MyWaitbar is created after the request is sent.
 * Item taps go to AddressClickListener. The manage button opens AddressManagerActivity, and when
 * the user returns, onRestart requests the list again, so changes made there show up.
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

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.HttpUtil;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.SkinChangeUtil;

import org.json.JSONArray;

public class SelectInvoiceAddressActivity extends HissFatherActivity {

	private RelativeLayout mainLayout;
	com.galnelix.smartbox.album.adapter.AddressAdapter2 addressAdapter;

	JSONArray addresses;

	SkinChangeUtil skinChanger12;
	ImageView noneImage;

	private ImageView backImage;
	private Button manageButton;
	ListView addressList;
	Handler dataHandler;
	MyWaitbar waitBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_invoice);
		HideService.getInstance().addActivity(this);
		skinChanger12 = new SkinChangeUtil(SelectInvoiceAddressActivity.this);
		bindViews();
		// The handler has to exist before the request below, because the request takes it as the
		// target for its result.
		dataHandler = new AddressListHandler(
				SelectInvoiceAddressActivity.this);
		HttpUtil.getAddressList(HideService.userId, dataHandler);
		waitBar = new MyWaitbar(SelectInvoiceAddressActivity.this, 60);
	}

	private void bindViews() {
		mainLayout = (RelativeLayout) findViewById(R.id.main_xml);
		addressList = (ListView) findViewById(R.id.address_lv);
		manageButton = (Button) findViewById(R.id.manage_btn);
		// Passing this works because HissFatherActivity is itself a click listener; onClick here
		// overrides it and calls super first.
		manageButton.setOnClickListener(this);
		backImage = (ImageView) findViewById(R.id.address_back_img);
		noneImage = (ImageView) findViewById(R.id.address_none_img);
		backImage.setOnClickListener(this);
		skinChanger12.setBackgroundDrawable(mainLayout, "background_content");
		this.addressList.setOnItemClickListener(new AddressClickListener(
				SelectInvoiceAddressActivity.this));

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.address_back_img:
			finish();
			break;
		case R.id.manage_btn:
			Intent intent = new Intent();
			intent.setClass(SelectInvoiceAddressActivity.this,
					AddressManagerActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs when the user comes back from another screen such as AddressManagerActivity, so the
		// list is fetched again and a new wait bar replaces the old reference.
		HttpUtil.getAddressList(HideService.userId, dataHandler);
		waitBar = new MyWaitbar(this, 60);
	}

}
