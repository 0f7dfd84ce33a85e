/*
 * Feeds every touch of a view to a GestureDetector and turns horizontal flings into onSwipeLeft or
 * onSwipeRight calls, which subclasses override; the thresholds are in pixels and in pixels per
 * second.
 */
package com.galnelix.smartbox.sideslipmenu;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * ClassName GestureListener 侧滑动作监听类
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
	private int distanceThreshold = 200;		// 滑动的距离阈值
	private int velocityThreshold = 200;		// 滑动的速度阈值
	private GestureDetector gestureDetector;

	public GestureListener(Context context) {
		super();
		gestureDetector = new GestureDetector(context, this);
	}

	@Override  
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {  
        try {
			// 向左滑
			if ((e1.getX() - e2.getX()) > distanceThreshold  
					&& Math.abs(velocityX) > velocityThreshold) {
				onSwipeLeft();
			}
			// 向右滑
			else if ((e2.getX() - e1.getX()) > distanceThreshold  
					&& Math.abs(velocityX) > velocityThreshold) {
				onSwipeRight();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        return false;  
    }  
		  
	public boolean onSwipeLeft(){
		return false;  
	}
	
	public boolean onSwipeRight(){
		return false;  
	}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Consuming every event, the down event included, keeps the whole gesture flowing to the
        // detector.
        return true;  
    }

	public int getDistanceThreshold() {
		return distanceThreshold;
	}

	public void setDistanceThreshold(int distanceThreshold) {
		this.distanceThreshold = distanceThreshold;
	}

	public int getVelocityThreshold() {
		return velocityThreshold;
	}

	public void setVelocityThreshold(int velocityThreshold) {
		this.velocityThreshold = velocityThreshold;
	}
	
	public GestureDetector getGestureDetector() {
		return gestureDetector;
	}

	/**
	 * A replacement detector is the one that onTouch feeds from then on.
	 */
	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}
}
