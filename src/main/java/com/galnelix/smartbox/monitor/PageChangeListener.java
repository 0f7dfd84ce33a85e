/*
 * Keeps the banner dot indicator in step with the pager by passing each newly selected index to
 * updateBannerDots. Scroll offsets and scroll-state changes are ignored.
 */
package com.galnelix.smartbox.monitor;

import android.support.v4.view.ViewPager;

/**
 * Forwards the selected page to the monitoring screen.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

    final BoxMonitoring monitoring;

    PageChangeListener(BoxMonitoring monitoring) {
        this.monitoring = monitoring;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int pos) {
        monitoring.updateBannerDots(pos);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

}
