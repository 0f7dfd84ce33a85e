/*
 * Shows a grid of named flags, each cell's background reflecting whether its flag is enabled.
 * toggleItem flips a flag directly without redrawing. setSelectedPosition names a position whose
 * flag is flipped when its cell is next drawn. The item objects are changed in place, so the
 * caller's list sees every flip.
 */
package com.galnelix.smartbox.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.db.NamedFlag;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.monitor.R;

import java.util.List;

public class SelectableGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<NamedFlag> items;
	private SkinChangeUtil skinUtil;
	/**
	 * -1 means no pending flip; any other value is consumed by the next draw of that position.
	 */
	private int selectedPosition = -1;

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	/**
	 * Flips the enabled flag of the item at position.
	 */
	public void toggleItem(int position) {
		items.get(position).setEnabled(!items.get(position).isEnabled());
	}

	public SelectableGridAdapter(List<NamedFlag> items,
			Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
		skinUtil = new SkinChangeUtil(context);
	}

	@Override
	public int getCount() {
		return items.size();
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
			convertView = inflater.inflate(R.layout.xuzu_gridview_item,
					null);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.rl_layout);
			holder.label = (TextView) convertView
					.findViewById(R.id.xuzu_gridview_tv);
			skinUtil.setViewBackground(holder.container, "gradient_box");
			skinUtil.setTextViewColor(holder.label, "edittext_deep");
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		holder.label.setText(items.get(position).getName());
		
		// The cell is first styled from the current flag. Both branches set the same text color
		// key and differ only in background.
		if (items.get(position).isEnabled()) {
			
			holder.container.setBackgroundResource(R.drawable.wurao_chongfu_select2);
			skinUtil.setTextViewColor(holder.label, "edittext_deep");
		}
		else{
			holder.container.setBackgroundResource(R.drawable.gradient_box);
			skinUtil.setTextViewColor(holder.label, "edittext_deep");
		}

		// Drawing the selected position flips that item's enabled flag and redraws it. The
		// selection is then cleared, so later getView calls leave the flag as it is.
		if (selectedPosition == position) {
			// For example, after setSelectedPosition(2) and a redraw, an enabled item 2 becomes
			// disabled. If cell 2 is off screen, the flip waits until it is drawn. Calling
			// toggleItem(2) as well flips it twice, back to where it started.
			selectedPosition = -1;
			if(items.get(position).isEnabled()){
				items.get(position).setEnabled(false);
				holder.container.setBackgroundResource(R.drawable.gradient_box);
				skinUtil.setTextViewColor(holder.label, "edittext_deep");
			}
			else{
				items.get(position).setEnabled(true);
				holder.container.setBackgroundResource(R.drawable.wurao_chongfu_select2);
				skinUtil.setTextViewColor(holder.label, "edittext_deep");
			}
		}
		return convertView;
	}

	class ViewHolder {
		private RelativeLayout container;
		private TextView label;
	}

}
