package com.galnelix.smartbox.monitor;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped face opens the delete popup from the bottom of the screen.
 */
class FaceItemClickListener implements AdapterView.OnItemClickListener {
	final FaceManagerActivity activity;

	FaceItemClickListener(FaceManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.helper = new DeletePhotoPopup(activity);
		activity.helper.showAtLocation(activity.mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
