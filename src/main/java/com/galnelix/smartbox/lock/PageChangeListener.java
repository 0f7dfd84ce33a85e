/*
 * Keeps the indicator dots in step with the ad pager by passing each selected position to the
 * activity's updateDots; the scroll callbacks do nothing. MainActivityHandler case 182 attaches
 * it.
 */
package com.galnelix.smartbox.lock;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final LockMainActivity2 activity;

PageChangeListener(LockMainActivity2 activity) {
	this.activity = activity;
}

	@Override
	public void onPageSelected(int position) 
	{
		activity.updateDots(position);
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	
	@Override
	public void onPageScrollStateChanged(int state) {}
}
