/*
 * Shows a second fingerprint-entry screen with the same skinned animation, a 30-second countdown
 * started in onCreate, and its handler stored in the static handler14 field. Unlike the first
 * screen, hiding this page keeps it alive. onStop cancels and drops the timer, and onRestart
 * builds a new one, so the countdown begins again from the full 30 seconds instead of resuming.
 * Building the timer or a dialog is wrapped in try/catch blocks that print and swallow exceptions,
 * which can leave that field null. onDestroy releases the wait bar, timer and both dialogs and
 * then unregisters from HideService.
 */
package com.galnelix.smartbox.monitor;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.SkinChangeUtil;

/** 添加指纹页面 */
public class AddFingerprintActivity2 extends HissFatherActivity {
	private ImageView fingerprint_iv;
	private ImageView back;
	private AnimationDrawable anim;
	/**
	 * Static so other classes can post to the current screen; each onCreate replaces it with an
	 * AddFingerprintHandler2 bound to the new instance.
	 */
	public static Handler handler14;
	MyDialog timeoutDialog;
	MyDialog errorDialog;
	/**
	 * Not created in this class; onDestroy cancels it if something else has set it.
	 */
	MyWaitbar waitbar;
	/**
	 * A per-instance field, so the onStop and onRestart pair only affects this page's own
	 * countdown.
	 */
	CountDownTimer timer;
	String unusedText;
	private SkinChangeUtil skinChangeUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_fingerprint_activity2);
		HideService.getInstance().addActivity(this);
		skinChangeUtil = new SkinChangeUtil(this);
		handler14 = new AddFingerprintHandler2(this);
		initViews();
		createTimeoutDialog();
		createTimer();
		timer.start();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.add_fingerprint2_back:
			// The back arrow sends the finish message first and then closes the page, like the
			// back key does.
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
		sendFinishMessage();
	}

	final void sendFinishMessage() {
		// A fresh Message is built on each call; HideService.getHandler() must return a handler at
		// this point.
		Message msg = new Message();
		msg.what = 131;
		msg.obj = "FingerFinish";
		HideService.getHandler().sendMessage(msg);
	}
	
	private void initViews() {
		back = (ImageView) findViewById(R.id.add_fingerprint2_back);
		fingerprint_iv = (ImageView) findViewById(R.id.add_fingerpringt2_iv);
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.add_fingerprint2_rlt);
		RelativeLayout titleRL = (RelativeLayout) findViewById(R.id.add_fingerprint2_title_rl);
		TextView tv1 = (TextView) findViewById(R.id.add_fingerpringt2_tv1);
		TextView tv2 = (TextView) findViewById(R.id.add_fingerprint2_tv);
		skinChangeUtil.setTextViewColor(tv2, "text_deep");
		skinChangeUtil.setTextViewColor(tv1, "text_deep");
		skinChangeUtil.setViewBackground(rl, "background_content");
		skinChangeUtil.setViewColor(titleRL, "main_color");
		skinChangeUtil.setImageViewDrawable(fingerprint_iv, "fingerprint_input");
		anim = (AnimationDrawable) fingerprint_iv.getDrawable();
		anim.start();
		back.setOnClickListener(this);
	}
	
	final void createTimer() {
		try {
			int max_waiting_time = 30000;
			// The limit is 30 000 ms with a 1 000 ms step; if the constructor throws, timer keeps
			// its previous value, which is null when called from onRestart.
			timer = new FingerprintCountDownTimer(this, max_waiting_time, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The timer is created and started in onCreate. Coming back to the page after onStop
		// restarts the countdown in onRestart.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// A new timer is built only when onStop has dropped the old one, and the inner check skips
		// start if createTimer failed and left the field null.
		if (timer == null) {
			createTimer();
			if (timer != null) {
				timer.start();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A single try covers the whole teardown, so an exception in one step skips the later
		// steps, including removeActivity.
		try {
			if (waitbar != null) {
				waitbar.cancel();
				waitbar = null;
			}
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			if (timeoutDialog != null) {
				timeoutDialog.dismiss();
				timeoutDialog = null;
			}
			if (errorDialog != null) {
				errorDialog.dismiss();
				errorDialog = null;
			}
			HideService.getInstance().removeActivity(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void createErrorDialog() {
		try {
			String text = getResources().getString(R.string.add_fingerprint_error);
			String cancel = getResources().getString(R.string.cancel);
			String confirm = getResources().getString(R.string.confirm);
			// Builds but does not show the error dialog; its buttons are handled by a
			// DialogCloseListener bound to this activity.
			errorDialog = new MyDialog(this, R.style.MyDialog, text, cancel, confirm, new DialogCloseListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void createTimeoutDialog() {
		try {
			String text = getResources().getString(R.string.add_fingerprint_timeout);
			String cancel = getResources().getString(R.string.cancel);
			String retry = getResources().getString(R.string.confirm);
			// The confirm-labelled button text is stored as retry, and both buttons are handled by
			// a SecondFingerprintDialogCallback bound to this activity.
			timeoutDialog = new MyDialog(this, R.style.MyDialog, text, cancel, retry, new SecondFingerprintDialogCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
