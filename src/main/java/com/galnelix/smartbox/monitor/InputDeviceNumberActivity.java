/*
 * Lets the user type a device number by hand. A non-empty entry is stored in the static
 * HideService.newBoxNum, and then the QR-code add-device screen opens. The activity is added to
 * HideService in onCreate and removed in onDestroy. Back or the back icon finishes it.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ToastUtil;

public class InputDeviceNumberActivity extends HissFatherActivity implements OnClickListener {
	private EditText et;

	private Button btn;

	private ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		HideService.getInstance().addActivity(InputDeviceNumberActivity.this);
		setContentView(R.layout.activity_input_device_number);

		getViews();
	}

	private void getViews() {
		back = (ImageView) findViewById(R.id.devicenum_back);
		et = (EditText) findViewById(R.id.devicenum_input_et);
		btn = (Button) findViewById(R.id.devicenum_input_btn);

		back.setOnClickListener(this);
		btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base onClick is empty, so this call has no effect.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.devicenum_back:
			finish();
			break;
		case R.id.devicenum_input_btn:
			String number = et.getText().toString();
			// Only a completely empty field is rejected. A value of spaces passes.
			if (number.isEmpty()) {
				ToastUtil.showToast(InputDeviceNumberActivity.this, R.string.devicenum_not_null);
				return;
			}
			// The number is passed to the next screen through a static field, not an Intent extra.
			HideService.newBoxNum = number;
			// This screen is not finished, so it stays on the stack under the QR-code screen.
			startActivity(new Intent(InputDeviceNumberActivity.this, AddDevice_QRcodeActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the addActivity call in onCreate.
		HideService.getInstance().removeActivity(InputDeviceNumberActivity.this);
	}
}
