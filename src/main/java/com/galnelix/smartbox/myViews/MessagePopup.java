/*
 * Pops up a text banner at the top of the activity's window for an alarm kind. show inflates the
 * layout, maps the kind to a localised string through textOf, and opens a focusable popup that
 * closes when it is tapped.
 */
package com.galnelix.smartbox.myViews;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnelix.smartbox.monitor.R;

/**
 * Alarm popup at the top of the box screen. show takes the alarm kind as the push receiver names
 * it ("网络断开", "异常开启", "震动报警", "电池供电80%", ...) and shows its text; a tap closes it.
 */
public class MessagePopup {
	private final Activity activity;

	public MessagePopup(Activity activity) {
		this.activity = activity;
	}

	public void show(String kind) {
		View view = activity.getLayoutInflater().inflate(R.layout.popup_message, null);
		TextView text = (TextView) view.findViewById(R.id.popup_message_tv);
		text.setText(textOf(kind));
		// The true argument makes the popup focusable, so it takes touches and the back key while
		// it is shown.
		final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setOutsideTouchable(true);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		// Anchored to the decor view, so the popup sits at the top of the whole window.
		popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
	}

	private String textOf(String kind) {
		if (kind.equals("网络断开")) {
			return activity.getString(R.string.wl);
		} else if (kind.equals("异常开启")) {
			return activity.getString(R.string.noway);
		} else if (kind.equals("指纹多次认证失败")) {
			return activity.getString(R.string.fingerprint_authentication);
		} else if (kind.equals("开启")) {
			return activity.getString(R.string.zckq);
		} else if (kind.equals("关门超时")) {
			return activity.getString(R.string.gmcs);
		} else if (kind.equals("震动报警")) {
			return activity.getString(R.string.yczd);
		} else if (kind.startsWith("电池供电")) {
			// The four-character prefix is dropped and the rest appended, so "电池供电80%" becomes the
			// dcgd string followed by " 80%".
			return activity.getString(R.string.dcgd) + " " + kind.substring(4);
		}
		// Kinds not listed here are shown as received.
		return kind;
	}
}
