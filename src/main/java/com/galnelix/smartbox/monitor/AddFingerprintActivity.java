/*
 * Shows the fingerprint-entry screen with a looping skinned animation and a 30-second countdown
 * that starts as soon as the activity is created. onCreate registers the activity with
 * HideService, stores its handler in the static handler13 field so other classes can post to the
 * live screen, builds the timeout dialog and then starts the timer. Leaving by the back arrow or
 * the back key posts a finish message to HideService's handler. onStop finishes the activity, so
 * hiding the page also closes it. onDestroy cancels the timer and both dialogs before
 * unregistering from HideService.
 */
package com.galnelix.smartbox.monitor;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.SkinChangeUtil;

/** 添加指纹页面 */
public class AddFingerprintActivity extends HissFatherActivity {
	private ImageView fingerprint_iv;
	private ImageView back;
	private AnimationDrawable anim;
	
	/**
	 * Static so other classes can reach the screen's handler by class name; each onCreate replaces
	 * it with a new AddFingerprintHandler bound to the new instance.
	 */
	public static Handler handler13;
	MyDialog dialog;
	MyDialog errorDialog;
	/**
	 * Static and shared by every instance, so whichever instance runs onStop or onDestroy first
	 * cancels it and sets it to null for all of them.
	 */
	static CountDownTimer timer;
	private SkinChangeUtil skinChangeUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_fingerprint);
		HideService.getInstance().addActivity(this);
		skinChangeUtil = new SkinChangeUtil(this);
		handler13 = new AddFingerprintHandler(this);
		initViews();
		// The timeout dialog is built before the timer exists and starts, so the dialog field is
		// already set when the first tick arrives.
		createTimeoutDialog();
		createTimer();
		timer.start();
	}

	private void initViews() {
		back = (ImageView) findViewById(R.id.add_fingerprint_back);
		fingerprint_iv = (ImageView) findViewById(R.id.add_fingerpringt_iv);
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.add_fingerprint_rlt);
		RelativeLayout titleRL = (RelativeLayout) findViewById(R.id.add_fingerprint_title_rl);
		TextView tv1 = (TextView) findViewById(R.id.add_fingerpringt_tv1);
		TextView tv2 = (TextView) findViewById(R.id.add_fingerprint_tv);
		skinChangeUtil.setTextViewColor(tv2, "text_deep");
		skinChangeUtil.setTextViewColor(tv1, "text_deep");
		skinChangeUtil.setViewBackground(rl, "background_content");
		skinChangeUtil.setViewColor(titleRL, "main_color");
		skinChangeUtil.setImageViewDrawable(fingerprint_iv, "fingerprint_input");
		// The drawable that skinChangeUtil puts on the image must be an AnimationDrawable, or this
		// cast throws ClassCastException.
		anim = (AnimationDrawable) fingerprint_iv.getDrawable();
		anim.start();
		back.setOnClickListener(this);
	}

	final void createTimer() {
		// The limit is 30 000 ms with a 1 000 ms step, both passed to AddFingerprintTimer together
		// with this activity.
		int max_waiting_time = 30000;
		timer = new AddFingerprintTimer(this, max_waiting_time, 1000);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.add_fingerprint_back:
			// The back arrow sends the same finish message as the back key before it closes the
			// page.
			sendFinishMessage();
			finish();
			break;
		default:
			break;
		}
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Log.i("++++++++++++执行了返回键+++++++++++", "++++执行了返回键+++++");
		// super.onBackPressed has already asked the activity to finish, and the message is still
		// posted after that.
		sendFinishMessage();
	}

	final void sendFinishMessage() {
		// A new Message is built on each call, so the same instance is never queued twice;
		// HideService.getHandler() must return a handler here or the send fails.
		Message msg = new Message();
		msg.what = 131;
		msg.obj = "FingerFinish";
		HideService.getHandler().sendMessage(msg);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing in onStop means this page is closed rather than kept in the back stack when
		// another screen or app covers it.
		finish();
		if (timer != null) {
			timer.cancel();
			// Setting the field to null after cancelling keeps onDestroy from cancelling the same
			// timer again.
			timer = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
		if (errorDialog != null) {
			errorDialog.cancel();
			errorDialog = null;
		}
		HideService.getInstance().removeActivity(this);
	}
	
	/**
	 * This only builds the error dialog; showing it is left to the caller, and it replaces any
	 * earlier errorDialog in the field.
	 */
	final void createErrorDialog() {
		String text = getResources().getString(R.string.add_fingerprint_error);
		String cancel = getResources().getString(R.string.cancel);
		String confirm = getResources().getString(R.string.confirm);
		errorDialog = new MyDialog(this, R.style.MyDialog, text, cancel, confirm, new FingerprintDialogListener(this));
	}
	
	final void createTimeoutDialog() {
		String text = getResources().getString(R.string.add_fingerprint_timeout);
		String cancel = getResources().getString(R.string.cancel);
		String retry = getResources().getString(R.string.confirm);
		dialog = new MyDialog(this, R.style.MyDialog, text, cancel, retry, new AddFingerprintDialogListener(this));
	}
	
}
