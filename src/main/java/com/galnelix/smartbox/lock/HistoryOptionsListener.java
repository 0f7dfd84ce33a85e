/*
 * Applies a type chosen in the options picker: it stores the type in the static currentType, shows
 * it in typeTv, rebuilds activity.data for use or alarm records and sets a new adapter.
 */
package com.galnelix.smartbox.lock;

import android.view.View;

import com.galnelix.smartbox.album.adapter.UserHistoryAdapter;
import com.galnelix.smartbox.myViews.OptionsPopupWindow;

/**
 * 选项事件监听器
 */
class HistoryOptionsListener implements OptionsPopupWindow.OnOptionsSelectListener {
	final UseHistoryActivity activity;

	HistoryOptionsListener(UseHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(int option1, int option2, int option3) {
		// Only option1 is used, as an index into useTypes when type is "use" and into alarmTypes
		// for any other type.
		if (activity.type.equals("use")) {
			UseHistoryActivity.currentType = activity.useTypes.get(option1);
			activity.typeTv.setText(UseHistoryActivity.currentType);
			activity.data = activity.getUseData();
		} else {
			UseHistoryActivity.currentType = activity.alarmTypes.get(option1);
			activity.typeTv.setText(UseHistoryActivity.currentType);
			activity.data = activity.getAlarmData();
		}
		if (activity.data.size() == 0) {
			activity.noneLayout.setVisibility(View.VISIBLE);
		} else {
			activity.noneLayout.setVisibility(View.GONE);
		}
		UserHistoryAdapter adapter = new UserHistoryAdapter(activity,
				activity.data, activity.endDate, activity);
		activity.listView.setAdapter(adapter);

	}
}
