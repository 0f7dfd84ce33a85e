/*
 * Plays and stores the notification sound picked in AlarmAudioActivity's list, keeping the chosen
 * URI in ringUri. Row 0 stands for the device's current default notification sound, and row n for
 * the ringtone manager's entry n-1.
 */
package com.galnelix.smartbox.monitor;

import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.galnelix.smartbox.util.ToastUtil;

class AlarmAudioItemClickListener implements AdapterView.OnItemClickListener {
	final AlarmAudioActivity activity;

	AlarmAudioItemClickListener(AlarmAudioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.new ViewHolder(parent).itemView.setClickable(false);
		// Clearing before put leaves exactly one row marked as selected in the adapter.
		activity.ringAdapter.selectedPositions.clear();
		activity.ringAdapter.selectedPositions.put(position, true);
		activity.ringAdapter.notifyDataSetChanged();
		if (!(position == 0)) {
			Cursor cursor = null;
			try {
				RingtoneManager rManager = new RingtoneManager(
						activity.getApplication());
				// Limiting the manager to notification sounds makes the indices match that list;
				// row 3, for example, reads entry 2.
				rManager.setType(RingtoneManager.TYPE_NOTIFICATION);
				// The cursor is opened before the index lookups and closed in finally even when
				// playback throws.
				cursor = rManager.getCursor();
				activity.ringUri = rManager.getRingtoneUri(position - 1);
				Ringtone ringtone = rManager.getRingtone(position - 1);
				ringtone.play();
				Log.i("zz", "选择的URI：" + activity.ringUri);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		if (position == 0) {
			Uri uri = RingtoneManager.getActualDefaultRingtoneUri(activity,
					RingtoneManager.TYPE_NOTIFICATION);
			activity.ringUri = uri;
			// With no default set, ringUri stays null and a toast is shown instead of playing a
			// sound.
			if (uri == null) {
				ToastUtil.showToast(activity, R.string.xzls);
			} else {
				Ringtone ringtone = RingtoneManager.getRingtone(activity, uri);
				ringtone.play();
			}
		}
	}
}
