/*
 * A LinearLayout that tracks horizontal finger movement and lets go of a gesture once it becomes a
 * fast swipe to the right. Every event is fed to a VelocityTracker. ACTION_DOWN records the start
 * x, each ACTION_MOVE updates the offset and the horizontal speed, and ACTION_UP recycles the
 * tracker so the next gesture obtains a new one. When the offset tests pass, false is returned and
 * LinearLayout's own handling is skipped.
 */
package com.galnelix.smartbox.myViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {
	private static final int MIN_SWIPE_DISTANCE = 150;
	private static final int MIN_SWIPE_VELOCITY = 200;// 最小滑动速度

	private float downX;
	private float startY;
	private float moveX;
	private float lastY;
	int deltaX = 0;
	int scrollVelocity;

	private VelocityTracker velocityTracker;

	public MyLinearLayout(Context context) {
		super(context);
	}

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@SuppressLint("NewApi")
	public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public boolean onTouchEvent(MotionEvent arg1) {

		trackMovement(arg1);
		switch (arg1.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = arg1.getX();
			moveX = downX;
			deltaX = 0;
			scrollVelocity = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			moveX = arg1.getX();
			// The offset keeps its sign, so a leftward drag goes negative and never passes the
			// distance test. For example, a press at x 100 followed by a move to 300 gives 200.
			deltaX = (int) (moveX - downX);
			scrollVelocity = getScrollVelocity();
			break;
		case MotionEvent.ACTION_UP:
			releaseTracker();
			break;
		default:
			break;
		}

		// moveX, deltaX and scrollVelocity are reset on ACTION_DOWN, so the previous gesture's
		// values do not apply before the first move.
		if (moveX > downX) {
			// Both tests use strict greater-than: a 200 px drag at 250 px/s returns false, while
			// exactly 150 px or exactly 200 px/s still reaches the superclass.
			if (deltaX > MIN_SWIPE_DISTANCE
					&& scrollVelocity > MIN_SWIPE_VELOCITY) {
				return false;
			}

		}

		return super.onTouchEvent(arg1);
	}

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

	private int getScrollVelocity() {
		// A unit of 1000 gives pixels per second. The absolute value drops the direction, which is
		// checked separately by comparing moveX with downX.
		velocityTracker.computeCurrentVelocity(1000);
		int velocity = (int) velocityTracker.getXVelocity();
		return Math.abs(velocity);
	}
}
