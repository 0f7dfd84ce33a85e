/*
 * Lists pushed messages with their content and a time label that depends on how old the message
 * is. Each row's raw time feeds both a field-splitting formatter and a date formatter. The date
 * decides whether the label shows a clock time, the word for yesterday or a dash-joined date. Skin
 * colors, backgrounds and the icon are set only when a row is inflated.
 */
package com.galnelix.smartbox.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelix.smartbox.db.MessageInfo;
import com.galnelix.smartbox.util.DateUtils2;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.TimeTokenUtil;
import com.galnelix.smartbox.monitor.R;

import java.util.List;

public class MessagePushAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<MessageInfo> items;
	private SkinChangeUtil skinUtil;

	public MessagePushAdapter(Context context, List<MessageInfo> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
		skinUtil = new SkinChangeUtil(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = this.inflater.inflate(R.layout.msg_push_item, null);
			holder.time = (TextView) convertView.findViewById(R.id.msg_time);
			holder.content = (TextView) convertView
					.findViewById(R.id.msg_content);
			holder.title = (TextView) convertView
					.findViewById(R.id.msg_push_item_title);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.msg_push_item);
			holder.image = (ImageView) convertView
					.findViewById(R.id.msg_push_img);
			skinUtil.setTextViewColor(holder.time, "text_deep");
			skinUtil.setTextViewColor(holder.content, "text_light");
			skinUtil.setTextViewColor(holder.title, "text_deep");
			skinUtil.setViewBackground(holder.container, "listitem_selector_w");
			skinUtil.setImageViewDrawable(holder.image, "icon_push");
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		String time = items.get(position).getTime();
		// The formatted string is split on "@". Fields 0 to 2 form the dated label and fields 3
		// and 4 the clock label, so at least five fields are needed.
		String[] times = TimeTokenUtil.formatTimestamp(time).split("@");
		String messageTime = DateUtils2.formatDateFromMillis(time);
		String today = DateUtils2.getToday();
		String yesyerday = DateUtils2.getDateOffsetDays(-1);
		/*
		 * 判断时间
		 */
		if (messageTime.equals(today)) {
			// Single-digit values get a leading zero, so fields 3 and 4 of "7" and "5" show as
			// "07:05".
			if (Integer.valueOf(times[3]) < 10) {
				times[3] = "0" + times[3];
			}
			if (Integer.valueOf(times[4]) < 10) {
				times[4] = "0" + times[4];
			}
			holder.time.setText(times[3] + ":" + times[4]);

		} else if (messageTime.equals(yesyerday)) {
			holder.time.setText(context.getResources().getString(R.string.yesterday));
		} else {
			// Older messages show the first three fields joined by dashes, without padding.
			holder.time.setText(times[0] + "-" + times[1] + "-" + times[2]);
		}

		holder.content.setText(items.get(position).getContent());
		return convertView;

	}

	class ViewHolder {
		TextView time;
		TextView content;
		TextView title;
		LinearLayout container;
		ImageView image;
	}

}
