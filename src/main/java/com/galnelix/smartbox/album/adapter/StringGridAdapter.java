/*
 * Shows a grid of strings in which at most one cell is highlighted: the one at the position set
 * through setSelectedPosition. The highlight persists across redraws until another position is
 * set.
 */
package com.galnelix.smartbox.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.monitor.R;

import java.util.ArrayList;

public class StringGridAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<String> items;
	private SkinChangeUtil skinUtil;
	/**
	 * A position that no cell has, such as the initial -1, leaves every cell unhighlighted.
	 */
	private int selectedPosition = -1;

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public StringGridAdapter(ArrayList<String> items, Context context) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
		skinUtil = new SkinChangeUtil(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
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
			convertView = inflater.inflate(R.layout.xuzu_gridview_item,
					null);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.rl_layout);
			holder.label = (TextView) convertView
					.findViewById(R.id.xuzu_gridview_tv);
			// The background set here is always replaced at bind time by one of the two drawables
			// below.
			skinUtil.setViewBackground(holder.container, "gradient_box");
			skinUtil.setTextViewColor(holder.label, "edittext_deep");
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		holder.label.setText(items.get(position));

		// For example, after setSelectedPosition(1) and a redraw, cell 1 gets the main background
		// with white text, and every other cell gets the plain gradient. Both branches set both
		// properties, so a recycled cell loses any old highlight.
		if (selectedPosition == position) {
			holder.container.setBackgroundResource(R.drawable.mainbg);
			skinUtil.setTextViewColor(holder.label, "white_color");
		} else {
			holder.container.setBackgroundResource(R.drawable.gradient);
			skinUtil.setTextViewColor(holder.label, "edittext_deep");
		}

		return convertView;
	}

	class ViewHolder {
		private RelativeLayout container;
		private TextView label;
	}

}
