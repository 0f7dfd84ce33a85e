/*
 * Binds a list of GridItem objects to grid cells, each a text label whose background and text
 * color follow the item's state string. Cell views are reused through a ViewHolder kept in the
 * view's tag. Each bind attaches a fresh ItemClickListener carrying the item and its position,
 * which passes taps on to the listener set through setListener.
 */
package com.galnelix.smartbox.lease;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.monitor.R;

import java.util.List;

public class GridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * ItemClickListener reads this field at click time, so a listener set after the cells are
	 * bound still receives clicks.
	 */
	public OnItemClickListener listener;
	private List<GridItem> items;
	private SkinChangeUtil skinUtil;

	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * 自定义Adapter
	 * 
	 * @param items
	 *            列表项
	 * @param mContext
	 *            上下文
	 */
	public GridAdapter(List<GridItem> items, Context mContext) {
		this.inflater = LayoutInflater.from(mContext);
		this.items = items;
		this.skinUtil = new SkinChangeUtil(mContext);
	}

	/**
	 * 自定义回调接口
	 * 
	 */
	public interface OnItemClickListener {
		/**
		 * 单击事件/监听器
		 * 
		 * @param item
		 *            列表子项
		 * @param position
		 *            列表位置
		 */
		public void onItemClick(GridItem item, int position);
	}

	/**
	 * 列表子项类
	 * 
	 */
	public final class ViewHolder {
		// 文本框
		public TextView textView;
		// 布局
		public LinearLayout layout;
	}

	@Override
	public int getCount() {
		// 获取列表大小
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// 获取列表项
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// 获取列表位置
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = this.inflater.inflate(R.layout.gridview_item, null);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.ItemText);
			viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
			skinUtil.setViewBackground(viewHolder.layout, "shape1");
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		GridItem it = (GridItem) this.items.get(position);
		// A string switch on a null state throws NullPointerException. "0" uses skin shape2 with
		// white text, "1" uses skin shape1 with black text, and "2" uses the packaged shape1
		// resource with grey text. Any other value leaves the background and color the view
		// already has, which after reuse may come from the item it showed before.
		switch (it.getState()) {
		case ("0"):
			skinUtil.setViewBackground(viewHolder.layout, "shape2");
			viewHolder.textView.setTextColor(Color.WHITE);
			break;
		case ("1"):
			skinUtil.setViewBackground(viewHolder.layout, "shape1");
			viewHolder.textView.setTextColor(Color.BLACK);
			break;
		case ("2"):
			viewHolder.layout.setBackgroundResource(R.xml.shape1);
			viewHolder.textView.setTextColor(Color.parseColor("#999999"));
			break;
		default:
			break;
		}
		viewHolder.textView.setText(it.getText());
		// A new listener on each bind ties the click to the item and position shown now, not to
		// those from an earlier use of this view.
		viewHolder.layout.setOnClickListener(new ItemClickListener(this, it, position));
		return convertView;
	}
}
