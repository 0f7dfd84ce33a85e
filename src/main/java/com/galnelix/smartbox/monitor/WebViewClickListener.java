/*
 * Shows the help page for the current box: picks a help URL by box number and inflates the help
 * view into the cleared childContainer.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ToastUtil;

class WebViewClickListener implements View.OnClickListener {
	final BoxMonitoring monitor;

	WebViewClickListener(BoxMonitoring boxMonitoring) {
		this.monitor = boxMonitoring;
	}

	@Override
	public void onClick(View v) {
		// 显示APP帮助
		if(HideService.networkType != 3) {
			BoxMonitoring.isMainPage = false;
			monitor.childContainer.removeAllViews();
			monitor.setTitleName(monitor.helpItem);
			// A number containing WF01 gets web_url_lehe, any other WF number web_url_wf, and the
			// rest web_url.
			if(HideService.currentBoxNum.contains("WF")) {
				if(HideService.currentBoxNum.contains("WF01")) {
					monitor.helpUrl = (String) monitor.getResources().getText(R.string.web_url_lehe);
				} else {
					monitor.helpUrl = (String) monitor.getResources().getText(R.string.web_url_wf);
				}
			} else {
				monitor.helpUrl = (String) monitor.getResources().getText(R.string.web_url);
			}

			BoxMonitoring.inflateHelpViewStatic(monitor, monitor.inflater);
		} else {
			ToastUtil.showToast(monitor, R.string.shcs);
		}

	}
}
