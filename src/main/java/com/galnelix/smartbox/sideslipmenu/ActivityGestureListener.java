/*
 * Logs left and right swipes detected by GestureListener and finishes the wrapped activity on a
 * right swipe; set an instance as a view's touch listener so that its detector receives the
 * events.
 */
package com.galnelix.smartbox.sideslipmenu;

import android.app.Activity;
import android.util.Log;

/**
 * ClassName ActivityGestureListener
 * 滑动窗口使用示例
 */
public class ActivityGestureListener extends GestureListener {
	
	private Activity activity;

	public ActivityGestureListener(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public boolean onSwipeLeft() {
		Log.e("test","向左滑");
		return super.onSwipeLeft();
	}

	@Override
	public boolean onSwipeRight() {
		//向右滑则关闭窗口
		Log.e("test","向右滑");
		//调用父窗口Activity进行关闭
		activity.finish();
		return super.onSwipeRight();
	}

}
