/*
 * Lists local entries, each with a card number, a remark name in parentheses and an icon that
 * depends on the entry type. Rows are recycled through a holder stored as the view's tag.
 */
package com.galnelix.smartbox.album.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnelix.smartbox.model.LocalInfo2;
import com.galnelix.smartbox.monitor.R;

import java.util.ArrayList;

public class LocalItemAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<LocalInfo2> items;

	public LocalItemAdapter(Context context, ArrayList<LocalInfo2> items) {

		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);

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
			convertView = inflater.inflate(
					R.layout.layout_local_item, null);
			holder.card = (TextView) convertView.findViewById(R.id.item_local_card);
			holder.remark = (TextView) convertView.findViewById(R.id.item_local_remark);
			holder.image=(ImageView)convertView.findViewById(R.id.item_local_img);
			// The layout's own image is saved once at inflate time, before any bind changes it.
			// Rows whose type is not CARD can then restore it after the view was recycled from a
			// CARD row.
			holder.defaultImage = holder.image.getDrawable();
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		holder.card.setText(items.get(position).getCardNumber());
		// String concatenation turns a null remark into the text "(null)".
		holder.remark.setText("("+items.get(position).getRemarkName()+")");
		// getType must be non-null. Only the type "CARD" sets the card icon, and other types show
		// the layout's default image.
		if(items.get(position).getType().equals("CARD")){
			holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.bendi_card));
		} else {
			holder.image.setImageDrawable(holder.defaultImage);
		}
		return convertView;
	}

	/**
	 * Holds the row's views plus the default image captured when the row was inflated.
	 */
	class ViewHolder {
		TextView card;
		TextView remark;
		ImageView image;
		Drawable defaultImage;
	}
}
