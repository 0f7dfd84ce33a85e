/*
 * Opens ShowImageActivity for a clicked history row that has a photo, passing the row's userPhoto
 * value as the photoUrl extra.
 */
package com.galnelix.smartbox.lock;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galnelix.smartbox.monitor.ShowImageActivity;

import java.util.Map;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final UseHistoryActivity activity;

	HistoryItemClickListener(UseHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		@SuppressWarnings("unchecked")
		Map<String, Object> map = activity.data.get(position);
		// String.valueOf turns a missing photo into "null" (4 characters), so only values longer
		// than 10 characters open the viewer.
		if ((String.valueOf(map.get("userPhoto"))).length() > 10) {
			String photoUrl = String.valueOf(map.get("userPhoto"));
			Intent intent = new Intent();
			// 传递照片的地址参数
			intent.putExtra("photoUrl", photoUrl);
			intent.setClass(activity, ShowImageActivity.class);
			activity.startActivity(intent);
		}

	}
}
