/*
 * Saves the do-not-disturb schedule: it rejects an identical start and end time, turns the enabled
 * weekdays into a comma list, converts today's start and end times to milliseconds and sends them
 * with the toggle state to the server.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

import com.galnelix.smartbox.db.NamedFlag;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.DateUtils2;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.StringUtils;
import com.galnelix.smartbox.util.ToastUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

class SaveScheduleClickListener implements View.OnClickListener {
	final BoxMonitoring monitor;

	SaveScheduleClickListener(BoxMonitoring boxMonitoring) {
		this.monitor = boxMonitoring;
	}

	@Override
	public void onClick(View v) {
		// Start and end are compared as hour:minute text, e.g. 22:00 and 22:00 are rejected.
		if((monitor.startHourText.getText()+":"+monitor.startMinText.getText()).equals(monitor.endHourText.getText()+":"+monitor.endMinText.getText())) {
			ToastUtil.showToast(monitor, R.string.star_no_end);
			return;
		}
		List<String> days = new ArrayList<>();
		for(int i = 0; i < monitor.weekdays.size(); i++) {
			NamedFlag flag = monitor.weekdays.get(i);
			if(flag.isEnabled()) {
				// Position 6 is sent as "0" and every other position i as i+1; e.g. positions 0, 4
				// and 6 enabled give 1, 5 and 0.
				if(i == 6) {
					days.add("0");
				} else {
					days.add(String.valueOf(i+1));
				}
			}
		}
		String repeatDays = StringUtils.join(days, ",");
		// 通知服务器更新任务
		BoxMonitoring.waitBar = new MyWaitbar(monitor, 60);
		try {
			String activated = monitor.modeToggle.isChecked() ? "1" : "0";
			String today = DateUtils2.getToday();
			String startTime = today + " " + monitor.startHourText.getText() + ":" + monitor.startMinText.getText();
			String stopTime = today + " " + monitor.endHourText.getText() + ":" + monitor.endMinText.getText();
			String start_disturb = DateUtils2.dateTimeToMillis(startTime);
			String end_disturb = DateUtils2.dateTimeToMillis(stopTime);
			ServerApi.setDisturb(HideService.userId, HideService.currentBoxNum, activated, start_disturb, end_disturb, repeatDays, BoxMonitoring.serviceHandler);
		} catch (ParseException e) {
			// A parse failure only prints the trace; no setDisturb request is sent.
			e.printStackTrace();
		}

	}
}
