/*
 * Drives the banner auto-scroll: message 0 moves bannerPager forward by currentDotIndex pages, and
 * both 0 and 1 queue the next 0 after refreshDelayMs only while the activity is resumed and not
 * busy, so the loop stops itself otherwise.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
	final BoxMonitoring monitor;

	AutoScrollHandler(BoxMonitoring boxMonitoring) {
		this.monitor = boxMonitoring;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0: {
				if(monitor.bannerPager != null) {
					monitor.bannerPager.setCurrentItem(monitor.bannerPager.getCurrentItem() + monitor.currentDotIndex, true);
				}

				if(monitor.isResumed && !monitor.isBusy) {
					sendEmptyMessageDelayed(0, monitor.refreshDelayMs);
				}

				break;
			}
			case 1 : {
				if (monitor.isResumed && !monitor.isBusy) {
					sendEmptyMessageDelayed(0, monitor.refreshDelayMs);
				}
				break;
			}
		}
	}
}
