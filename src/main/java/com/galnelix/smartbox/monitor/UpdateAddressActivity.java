/*
 * Edits or deletes one saved delivery address. The launching intent carries the address fields,
 * which fill the form. Tapping the area row opens SelectAddressActivity, and its result replaces
 * districtId and the area label. Save checks the form and sends an edit request, and delete sends
 * a delete request; both route the server reply to UpdateAddressHandler while a wait bar shows.
 * The handler is built right after initViews, within onCreate, so it exists before any button can
 * be tapped.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

//修改收货地址
public class UpdateAddressActivity extends HissFatherActivity {

	private RelativeLayout mainLayout;
	private RelativeLayout titleLayout;
	private LinearLayout selectLayout;
	private LinearLayout addInfoLayout;
	private LinearLayout addDefaultLayout;

	private ImageView backImage;
	private Button saveButton;
	private Button deleteButton;
	private TextView areaText;
	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText addressEdit;
	private ToggleButton defaultToggle;

	private SkinChangeUtil skinChangeUtil;
	/**
	 * Receives the replies to both the edit and the delete requests.
	 */
	private Handler addressHandler;

	private String addressId;
	private String consignee;
	private String phone;
	/**
	 * Starts as the intent value and is replaced when SelectAddressActivity returns; save sends
	 * whichever value is current.
	 */
	private String districtId;
	private String address;
	private String provinceName;
	private String cityName;
	private String districtName;
	private String isDefault;
	/**
	 * Set on each valid save from the toggle: "1" when it is checked, "0" when it is not.
	 */
	private String defaultFlag;
	/**
	 * Package-visible, which lets UpdateAddressHandler, given this activity, reach it; each
	 * request creates a new wait bar here.
	 */
	MyWaitbar waitBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_address);
		HideService.getInstance().addActivity(this);
		skinChangeUtil = new SkinChangeUtil(this);
		initViews();
		addressHandler = new UpdateAddressHandler(this);
	}

	private void initViews() {
		mainLayout = (RelativeLayout) findViewById(R.id.main_xml);
		titleLayout = (RelativeLayout) findViewById(R.id.title_rl);
		selectLayout = (LinearLayout) findViewById(R.id.select_ll);
		addInfoLayout = (LinearLayout) findViewById(R.id.add_info_ll);
		addDefaultLayout = (LinearLayout) findViewById(R.id.add_default_ll);

		backImage = (ImageView) findViewById(R.id.title_back_img);
		saveButton = (Button) findViewById(R.id.save_btn);
		deleteButton = (Button) findViewById(R.id.delete_btn);
		areaText = (TextView) findViewById(R.id.area_tv);
		nameEdit = (EditText) findViewById(R.id.name_ed);
		phoneEdit = (EditText) findViewById(R.id.phone_ed);
		addressEdit = (EditText) findViewById(R.id.address_ed);
		defaultToggle = (ToggleButton) findViewById(R.id.toggle_btn);

		TextView tv1 = (TextView) findViewById(R.id.tv1);
		TextView tv2 = (TextView) findViewById(R.id.tv2);
		TextView tv3 = (TextView) findViewById(R.id.tv3);
		TextView tv4 = (TextView) findViewById(R.id.tv4);
		TextView tv5 = (TextView) findViewById(R.id.tv5);

		skinChangeUtil.setViewBackground(mainLayout, "background_content");
		skinChangeUtil.setViewBackground(deleteButton, "listitem_selector_w");
		skinChangeUtil.setViewColor(titleLayout, "main_color");
		skinChangeUtil.setViewColor(addInfoLayout, "activity_translucent");
		skinChangeUtil.setViewColor(addDefaultLayout, "activity_translucent");
		skinChangeUtil.setTextViewColor(tv1, "text_deep");
		skinChangeUtil.setTextViewColor(tv2, "text_deep");
		skinChangeUtil.setTextViewColor(tv3, "text_deep");
		skinChangeUtil.setTextViewColor(tv4, "text_deep");
		skinChangeUtil.setTextViewColor(tv5, "text_deep");
		skinChangeUtil.setTextViewColor(nameEdit, "edittext_light");
		skinChangeUtil.setTextViewColor(phoneEdit, "edittext_light");
		skinChangeUtil.setTextViewColor(areaText, "edittext_light");
		skinChangeUtil.setTextViewColor(addressEdit, "edittext_light");

		// 接收intent传来的值
		Intent intent = getIntent();
		// Every extra is read once here. isDefault must be present, because equals is called on it
		// below.
		addressId = intent.getStringExtra("addressId");
		consignee = intent.getStringExtra("consignee");
		phone = intent.getStringExtra("phone");
		districtId = intent.getStringExtra("districtId");
		address = intent.getStringExtra("address");
		provinceName = intent.getStringExtra("provinceName");
		cityName = intent.getStringExtra("cityName");
		districtName = intent.getStringExtra("districtName");
		isDefault = intent.getStringExtra("isDefault");
		// 页面赋值
		nameEdit.setText(consignee);
		phoneEdit.setText(phone);
		// The three names are joined with no separator, so "A", "B" and "C" show as "ABC"; a
		// missing name appears as the text null.
		areaText.setText(provinceName + cityName + districtName);
		addressEdit.setText(address);
		// Only the exact string "1" turns the toggle on; any other value leaves it off.
		if (isDefault.equals("1")) {
			defaultToggle.setChecked(true);
		} else {
			defaultToggle.setChecked(false);
		}
		// 监听器设置
		selectLayout.setOnClickListener(this);
		backImage.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}

	/**
	 * Only the area picker's reply with result code 1 is used. Other replies change nothing,
	 * including a back press from the picker, which returns RESULT_CANCELED.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 判断是哪个activity的返回
		if (requestCode == 0 && resultCode == 1) {
			// 获取intent中的参数
			String area = data.getStringExtra("area");
			// The picker supplies both the display text and the id; only the id is sent on save.
			districtId = data.getStringExtra("areaId");
			areaText.setText(area);
		}
	}

	@Override
	public void onClick(View v) {
		// The base class sees every click first.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_back_img:
			finish();
			break;
		case R.id.select_ll:
			// 跳转选择地址页面
			Intent intent1 = new Intent(UpdateAddressActivity.this, SelectAddressActivity.class);
			// Request code 0 matches the check in onActivityResult.
			startActivityForResult(intent1, 0);
			overridePendingTransition(R.anim.activity_open, 0);
			break;
		case R.id.save_btn:
			// Checks run in order and the first failure shows a toast and stops the save.
			if (nameEdit.getText().toString().equals("")) {
				ToastUtil.showToast(this, R.string.qsrsprxm);
			} else if (phoneEdit.getText().toString().equals("")) {
				ToastUtil.showToast(this, R.string.input_phone_number);
			} else if (!ToastUtil.isPhoneNumber(phoneEdit.getText().toString())) {
				ToastUtil.showToast(this, R.string.phone_num_error);
			} else if (districtId.equals("")) {
				ToastUtil.showToast(this, R.string.qxzsprszdq);
			} else if (addressEdit.getText().toString().equals("")) {
				ToastUtil.showToast(this, R.string.qsrsprxqdz);
			} else {
				// Reached only when every check passes; the toggle state becomes the flag sent to
				// the server.
				if (defaultToggle.isChecked()) {
					defaultFlag = "1";
				} else {
					defaultFlag = "0";
				}
				// 修改地址
				ServerApi.editDeliveryAddress(HideService.userId, addressId, nameEdit.getText().toString(), phoneEdit
						.getText().toString(), districtId, addressEdit.getText().toString(), defaultFlag, addressHandler);
				// The wait bar is created only after all checks pass and the request has been
				// issued.
				waitBar = new MyWaitbar(this, 60);
			}
			break;
		case R.id.delete_btn:
			// Delete runs without a confirmation or any form check; it sends only the user id and
			// addressId.
			ServerApi.deleteDeliveryAddress(HideService.userId, addressId, addressHandler);
			waitBar = new MyWaitbar(this, 60);
			break;
		default:
			break;
		}
	}
}
