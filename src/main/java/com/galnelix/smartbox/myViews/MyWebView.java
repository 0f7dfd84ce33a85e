/*
 * A WebView that gives up a touch gesture once the gesture has moved mostly sideways and fast.
 * Each event goes to a VelocityTracker, and on ACTION_MOVE the absolute x and y steps are summed
 * separately. dragOffset is horizontal travel minus vertical travel. When dragOffset exceeds 150
 * px and the horizontal speed exceeds 200 px/s, false is returned and WebView's own handling is
 * skipped. ACTION_UP recycles the tracker so the next gesture obtains a new one.
 */
package com.galnelix.smartbox.myViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.webkit.WebView;

public class MyWebView extends WebView {
	private static final int MIN_SWIPE_DISTANCE = 150;
	private static final int MIN_SWIPE_VELOCITY = 200;

	private float lastX;
	private float lastY;
	private float totalDx;
	private float totalDy;
	int dragOffset = 0;
	int scrollVelocity;

	private VelocityTracker velocityTracker;

	public MyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressLint("NewApi")
	public MyWebView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyWebView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		trackMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragOffset = 0;
			scrollVelocity = 0;
			totalDx = 0;
			totalDy = 0;
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float x = event.getX();
			float y = event.getY();
			// Example: moving 80 px right and 20 px down gives dragOffset 60, which is below the
			// 150 px threshold.
			totalDx += Math.abs(x - lastX);
			totalDy += Math.abs(y - lastY);
			lastX = x;
				lastY = y;
				dragOffset = (int) (totalDx - totalDy);
				scrollVelocity = getScrollVelocity();
				break;
			case MotionEvent.ACTION_UP:
				releaseTracker();
				break;
			default:
				break;
			}
			// dragOffset and scrollVelocity are reset on ACTION_DOWN and recomputed on ACTION_MOVE,
			// so ACTION_UP is tested with the values from the last move.
			if (dragOffset > MIN_SWIPE_DISTANCE && scrollVelocity > MIN_SWIPE_VELOCITY) {
				return false;
			} else {
				return super.onTouchEvent(event);
			}
		}

	/**
	 * Setting the field to null makes trackMovement obtain a new tracker on the next ACTION_DOWN.
	 */
	private void releaseTracker() {
		velocityTracker.recycle();
		velocityTracker = null;
	}

	private void trackMovement(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	/**
	 * Only the x component counts, in pixels per second and without its sign, so a fast vertical
	 * fling contributes no speed.
	 */
	private int getScrollVelocity() {
		velocityTracker.computeCurrentVelocity(1000);
		int velocity = (int) velocityTracker.getXVelocity();
		return Math.abs(velocity);
	}
}
