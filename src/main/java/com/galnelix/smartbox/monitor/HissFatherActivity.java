/*
 * Base screen that other activities extend. It closes the current screen on a fast rightward swipe
 * and hides the soft keyboard on touch. Its touch handler feeds a VelocityTracker and compares the
 * distance from the finger-down point with fixed thresholds. onStop and onResume work as a pair:
 * leaving the foreground sets a flag, and the next resume then re-requests the user's phone and
 * resets the flag. Each resume also turns the push service back on if it is off. The static
 * instance and handler fields are replaced by every onCreate, so they refer to the screen created
 * most recently.
 */
package com.galnelix.smartbox.monitor;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

import com.bugtags.library.Bugtags;
import com.igexin.sdk.PushManager;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 滑动返回activity
 */
public class HissFatherActivity extends FragmentActivity implements OnClickListener {
	protected float downX;
	protected float moveX;

	SkinChangeUtil skinChanger;
	/**
	 * Overwritten by the onCreate of any subclass, so it holds the most recently created screen,
	 * not necessarily the visible one.
	 */
	public static HissFatherActivity instance = null;

	public Context pausedContext;
	private static final String str = null;
	/**
	 * Velocity is in pixels per second, because getSwipeVelocity computes it over 1000 ms.
	 * Distance is in raw screen pixels.
	 */
	protected static final int SWIPE_VELOCITY_THRESHOLD = 200;
	protected static final int SWIPE_DISTANCE_THRESHOLD = 350;

	private VelocityTracker velocityTracker;
	private boolean isGoBack = false;

	/**
	 * Static and replaced on each onCreate. onResume passes it to ServerApi.getUserPhone.
	 */
	static Handler handler;
	public int touchCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;

		skinChanger = new SkinChangeUtil(this);

		handler = new HissFatherHandler(this);
	}

	public PendingIntent createPendingIntent(int flags) {
		// Request code 1 and an empty Intent. The caller chooses the flags.
		return PendingIntent.getActivity(this, 1, new Intent(), flags);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The flag is set only when no process of this package is in the foreground. A stop caused
		// by moving to another screen of the same app does not set it.
		if (!isAppInForeground()) {
			isGoBack = true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Bugtags.onPause(this);
		pausedContext = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Bugtags.onResume(this);
		// 从后台返回时重新请求
		if (isGoBack) {
			// The phone is re-requested only when a user id is known and ToastUtil reports the
			// ChooseDevice activity as running.
			if (HideService.userId != null && ToastUtil.isActivityRunning(HissFatherActivity.this, "com.galnelix.smartbox.monitor.ChooseDevice")) {
				ServerApi.getUserPhone(HideService.userId, HideService.clientId, handler, this);
			}
			// Cleared whether or not the request was sent, so only the first resume after
			// returning acts on it.
			isGoBack = false;
		}
		boolean isPushON = PushManager.getInstance().isPushTurnedOn(getApplicationContext());
		Log.i("++++++++++个推是否开启++++++++++", isPushON + "");
		// The push service is re-initialized whenever it is reported off, and PushTestReceiver is
		// registered as its intent service.
		if (!isPushON) {
			PushManager.getInstance().initialize(this.getApplicationContext(), null);
			PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), PushTestReceiver.class);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			// The same slide animation is used for the home button, Back and swipe closes.
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		Bugtags.onDispatchTouchEvent(this, ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Runs before the switch so every event, the DOWN event included, reaches the tracker.
		trackVelocity(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			break;
		case MotionEvent.ACTION_MOVE:
			moveX = event.getRawX();
			// For example, down at x=100 and move at x=500 give a distance of 400, which is over
			// 350. With a velocity of 250, which is over 200, the screen finishes.
			int sDistance = (int) (moveX - downX);
			int velocity = getSwipeVelocity();
			// Only rightward movement can close the screen. getSwipeVelocity returns an absolute
			// value, so the direction is checked here.
			if (moveX > downX) {
				if (sDistance > SWIPE_DISTANCE_THRESHOLD && velocity > SWIPE_VELOCITY_THRESHOLD) {
					finish();
					overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// Freeing the tracker on UP makes the next gesture start with a new tracker from
			// trackVelocity.
			releaseVelocityTracker();
			break;
		}
		// When any view has focus, a touch hides the keyboard, and the result of
		// hideSoftInputFromWindow becomes the return value.
		if (this.getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			return imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
		}
		return false;
	}

	protected void trackVelocity(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	protected void releaseVelocityTracker() {
		velocityTracker.recycle();
		velocityTracker = null;
	}

	protected int getSwipeVelocity() {
		// 1000 sets the units to pixels per second. The sign is dropped, so leftward and rightward
		// speeds compare the same.
		velocityTracker.computeCurrentVelocity(1000);
		return Math.abs((int) velocityTracker.getXVelocity());
	}

	@Override
	public void onClick(View v) {

	}

	/** 应用是否处于前台 */
	public boolean isAppInForeground() {
		ActivityManager at = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> listOfProcesses = at.getRunningAppProcesses();
		// A null process list is treated as not in the foreground.
		if (listOfProcesses == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : listOfProcesses) {
			// The app counts as foreground only when a process named exactly like the package has
			// IMPORTANCE_FOREGROUND.
			if (process.processName.equals(packageName) && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 保存图片并通知媒体库扫描
	 */
	public static void saveBitmap(Context mContext, Bitmap b) {
		String path = "";
		File file = Environment.getExternalStorageDirectory();
		path = file+ "/zhang_picture/" ;
		File dirs = new File(path);
		if (!dirs.exists()) {
			// mkdir creates only the last directory level under external storage.
			dirs.mkdir();
		}

		// The name is the current time in milliseconds plus ".jpg", so saves made in different
		// milliseconds do not overwrite each other.
		String fileName = System.currentTimeMillis() + ".jpg";
		File f = new File(dirs, fileName);
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
			// JPEG at quality 100, written straight into the stream.
			b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
			fOut.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// The scan broadcast and the toast run only when writing succeeded.
		StringBuffer buffer = new StringBuffer();
		buffer.append("file://").append(file).append("/zhang_picture/")
                .append(fileName);
		mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(buffer.toString())));
		ToastUtil.showToast(mContext, R.string.bccg);
	}

}
