/*
 * Drives auto-scrolling of the ad pager. Message 0 moves the pager forward by pageIndex items and
 * re-arms itself after delayMillis; message 1 only arms the first delayed 0. Re-arming stops when
 * the activity is not in the foreground or isActive is true.
 */
package com.galnelix.smartbox.lock;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
	final LockMainActivity2 activity;

AutoScrollHandler(LockMainActivity2 activity) {
	this.activity = activity;
}

	@Override
	public void handleMessage(Message msg) {
	    super.handleMessage(msg);
	    switch (msg.what) {
	    case 0: 		//重复滚动
	        if (activity.viewPager != null && activity.viewPager!=null) {
	        	// pageIndex is the step per tick; MainActivityHandler sets it to 1 only when more
	        	// than one ad is loaded.
	        	activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + activity.pageIndex, true);
	        }
	        if(activity.isForeground && !activity.isActive)
	        {
	        	this.sendEmptyMessageDelayed(0, activity.delayMillis);
	        }
	        break;
	    case 1: 		//等待滚动时间
	    	if(activity.isForeground && !activity.isActive)
	        {
	    		this.sendEmptyMessageDelayed(0, activity.delayMillis);
	        }
	        break;    
	    }
	}
}
