/*
 * Feeds ChooseDevice's side menu from a fixed array of string resource ids. getItem returns the
 * resource id and getItemId returns the row index. Each row reuses a recycled view when one is
 * passed in, and only the first row looks up an unread count.
 */
package com.galnelix.smartbox.monitor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnelix.smartbox.db.UserDao;

/**
 * 侧滑菜单的6行，顺序与ChooseMenuItemClickListener一致；消息行显示未读数（以登录名命名的配置里的"skin_file_name"）
 */
class ChooseMenuAdapter extends BaseAdapter {
	private static final int[] ROWS = { R.string.menu_messages, R.string.menu_orders, R.string.menu_ringtone,
			R.string.menu_feedback, R.string.menu_about, R.string.menu_update };

	final ChooseDevice device;

	ChooseMenuAdapter(ChooseDevice device) {
		this.device = device;
	}

	@Override
	public int getCount() {
		return ROWS.length;
	}

	@Override
	public Object getItem(int position) {
		return ROWS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(device).inflate(R.layout.item_choose_menu, parent, false);
		}
		((TextView) convertView.findViewById(R.id.choose_menu_item_tv)).setText(ROWS[position]);
		TextView badge = (TextView) convertView.findViewById(R.id.choose_menu_item_badge);
		int unread = 0;
		// Only row 0 reads a count, from the preferences file named after the latest user's login
		// name; a missing key gives 0.
		if (position == 0) {
			String loginName = UserDao.getInstance(device).queryLatestUser().getLoginName();
			unread = device.getSharedPreferences(loginName, Context.MODE_PRIVATE).getInt("skin_file_name", 0);
		}
		badge.setText(String.valueOf(unread));
		// A count of 3, for example, shows "3"; 0 or any negative value hides the badge with GONE,
		// so it takes no space.
		badge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
