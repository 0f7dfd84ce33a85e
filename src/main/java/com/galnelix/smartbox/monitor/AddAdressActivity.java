/*
 * Collects a new delivery address and sends it to the server. onCreate registers the screen with
 * HideService, builds and skins the views, then creates the handler that is passed to
 * ServerApi.addDeliveryAddress. Tapping the area row opens SelectAddressActivity for a result,
 * which fills areaText and areaId. Tapping save checks the fields in a fixed order, submits only
 * when all checks pass, and then shows a wait bar.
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

public class AddAdressActivity extends HissFatherActivity {
	private ImageView backImage;
	private Button saveButton;
	private LinearLayout addInfoLayout, addDefaultLayout;
	private LinearLayout selectLayout;
	private Handler addressHandler;

	MyWaitbar waitBar;
	/**
	 * Starts empty, so the area check on save fails until onActivityResult stores an id.
	 */
	private String areaId = "";
	/**
	 * Set on each save: "1" when the default toggle is on, "0" otherwise.
	 */
	private String defaultFlag;
	private SkinChangeUtil skinChanger;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		HideService.getInstance().addActivity(this);
		skinChanger = new SkinChangeUtil(this);
		initViews();
		// Created after initViews but before any click can reach save, so the request always gets
		// a non-null handler.
		addressHandler = new AddAddressHandler(this);
	}

	private RelativeLayout mainLayout;
	private RelativeLayout titleLayout;
	private ToggleButton defaultToggle;
	private TextView areaText;
	private EditText phoneEdit;
	private EditText nameEdit;
	private EditText addressEdit;
	private void initViews() {
		mainLayout = (RelativeLayout) findViewById(R.id.main_xml);
		titleLayout = (RelativeLayout) findViewById(R.id.title_rl);
		selectLayout = (LinearLayout) findViewById(R.id.select_ll);
		addInfoLayout = (LinearLayout) findViewById(R.id.add_info_ll);
		addDefaultLayout = (LinearLayout) findViewById(R.id.add_default_ll);
		backImage = (ImageView) findViewById(R.id.title_back_img);
		saveButton = (Button) findViewById(R.id.save_btn);
		areaText = (TextView) findViewById(R.id.area_tv);
		nameEdit = (EditText) findViewById(R.id.name_ed);
		phoneEdit = (EditText) findViewById(R.id.phone_ed);
		addressEdit = (EditText) findViewById(R.id.address_ed);
		defaultToggle = (ToggleButton) findViewById(R.id.toggle_btn);
		TextView textView_tv1= (TextView) findViewById(R.id.tv1);
		TextView textView_tv2= (TextView) findViewById(R.id.tv2);
		TextView textView_tv3= (TextView) findViewById(R.id.tv3);
		TextView textView_tv4= (TextView) findViewById(R.id.tv4);
		TextView textView_tv5= (TextView) findViewById(R.id.tv5);
		skinChanger.setViewBackground(mainLayout, "background_content");
		skinChanger.setViewColor(titleLayout, "main_color");
		skinChanger.setViewColor(addInfoLayout, "activity_translucent");
		skinChanger.setViewColor(addDefaultLayout, "activity_translucent");
		skinChanger.setTextViewColor(textView_tv1, "text_deep");
		skinChanger.setTextViewColor(textView_tv2, "text_deep");
		skinChanger.setTextViewColor(textView_tv3, "text_deep");
		skinChanger.setTextViewColor(textView_tv4, "text_deep");
		skinChanger.setTextViewColor(textView_tv5, "text_deep");
		skinChanger.setTextViewColor(nameEdit, "edittext_light");
		skinChanger.setTextViewColor(phoneEdit, "edittext_light");
		skinChanger.setTextViewColor(areaText, "edittext_light");
		skinChanger.setTextViewColor(addressEdit, "edittext_light");
		
		
		// All three clickable views share the activity as their listener, and onClick tells them
		// apart by id.
		selectLayout.setOnClickListener(this);
		backImage.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result for request code 0 that comes back with result code 1 is accepted. Any
		// other result, including a back press, leaves the current area as it was.
		if (requestCode == 0 && resultCode == 1) {
			areaText.setText(data.getStringExtra("area"));
			areaId = data.getStringExtra("areaId");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.title_back_img:
			finish();
			break;
		case R.id.save_btn:

			// Checks run top to bottom and stop at the first failure, each with its own toast:
			// empty name, empty phone, phone rejected by ToastUtil.isValidPhone, no area chosen,
			// empty detail address. For example, a filled name with a blank phone shows only the
			// phone prompt.
			if (nameEdit.getText().toString().equals("")) {
				ToastUtil.showToast(this, R.string.qsrsprxm);
			} else if (phoneEdit.getText().toString().equals("")) {
				ToastUtil.showToast(this, R.string.input_phone_number);
			} else if (!ToastUtil.isValidPhone(phoneEdit.getText().toString())) {
				ToastUtil.showToast(this, R.string.phone_num_error);
			} else if (areaId.equals("")) {
				ToastUtil.showToast(this, R.string.qxzsprszdq);
			} else if (addressEdit.getText().toString().equals("")) {
				ToastUtil.showToast(this, R.string.qsrsprxqdz);
			} else {
				if (defaultToggle.isChecked()) {
					defaultFlag = "1";
				} else {
					defaultFlag = "0";
				}
				// Submits HideService.userId together with the field texts exactly as typed (not
				// trimmed), the chosen areaId and defaultFlag, and passes addressHandler along.
				ServerApi.addDeliveryAddress(HideService.userId, nameEdit.getText()
						.toString(), phoneEdit.getText().toString(), areaId,
						addressEdit.getText().toString(), defaultFlag, addressHandler);
				// The wait bar is created only after the request has been issued.
				waitBar = new MyWaitbar(this, 60);
			}

			break;
		case R.id.select_ll:
			// Request code 0 here is the value onActivityResult matches on.
			startActivityForResult(
					new Intent(this, SelectAddressActivity.class), 0);
			overridePendingTransition(R.anim.activity_open, 0);
			break;
		default:
			break;
		}
	}
}
