/*
 * Binds each box of a SelectableGroup to a row showing its name, number, two status-dependent
 * fields with their labels, and a picture. getView inflates and skins a row only when no view is
 * recycled, keeping its widgets in a ViewHolder, then rewrites every field from the BoxInfo on
 * each call. Since views are reused, each status branch sets the texts and colours another branch
 * may have changed, and the picture is reset to a placeholder before any bitmap is applied.
 */
package com.galnelix.smartbox.album.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.db.BoxInfo;
import com.galnelix.smartbox.db.SelectableGroup;
import com.galnelix.smartbox.util.AsyncImageLoader;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;
import com.galnelix.smartbox.monitor.R;

public class ChildrenAdapter extends BaseAdapter{

	private Context context;
	private SelectableGroup boxes;
	private AsyncImageLoader imageLoader;
	private SkinChangeUtil skinChangeUtil;
	
	public ChildrenAdapter(Context context, SelectableGroup boxes) {
		super();
		this.context = context;
		this.boxes = boxes;
		imageLoader = new AsyncImageLoader(context);//init image loader
		skinChangeUtil = new SkinChangeUtil(context);
	}

	@Override
	public int getCount() {
		return boxes.getChildCount();
	}

	@Override
	public Object getItem(int pos) {
		return boxes.getChild(pos);
	}

	/**
	 * The row position doubles as its id.
	 */
	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		BoxInfo box = boxes.getChild(pos);
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.layout_children, null);
			holder.boxName = (TextView) convertView.findViewById(R.id.box_name);
			holder.boxNum = (TextView) convertView.findViewById(R.id.box_num);
			holder.stopOrData = (TextView) convertView.findViewById(R.id.stop_or_data);
			holder.dayOrMoney = (TextView) convertView.findViewById(R.id.day_or_money);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.childrenItemTv1 = (TextView) convertView.findViewById(R.id.children_item_tv1);
			holder.childrenItemTv2 = (TextView) convertView.findViewById(R.id.children_item_tv2);
			holder.childrenItemTv3 = (TextView) convertView.findViewById(R.id.children_item_tv3);
			holder.childrenItemTv4 = (TextView) convertView.findViewById(R.id.children_item_tv4);
			// The layout's own text for these two labels is saved here so status "1" and "7" rows
			// can restore it after a status "2" row has replaced it with the arrears strings.
			holder.defaultTv3Text = holder.childrenItemTv3.getText();
			holder.defaultTv4Text = holder.childrenItemTv4.getText();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_children);
			holder.statusLayout = (RelativeLayout) convertView.findViewById(R.id.status_rl);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.childen_item_rlt);
			
			// Skin colours are applied only when a view is inflated; later binds change only the
			// colours the status branches set.
			skinChangeUtil.setTextViewColor(holder.boxName, "text_deep");
			skinChangeUtil.setTextViewColor(holder.boxNum, "text_deep");
			skinChangeUtil.setTextViewColor(holder.childrenItemTv1, "text_deep");
			skinChangeUtil.setTextViewColor(holder.childrenItemTv2, "text_deep");
			skinChangeUtil.setTextViewColor(holder.childrenItemTv1, "text_deep");
			skinChangeUtil.setTextViewColor(holder.childrenItemTv2, "text_deep");
			skinChangeUtil.setTextViewColor(holder.childrenItemTv3, "text_deep");
			skinChangeUtil.setTextViewColor(holder.childrenItemTv4, "text_deep");
			skinChangeUtil.setTextViewColor(holder.stopOrData, "text_deep");
			skinChangeUtil.setTextViewColor(holder.dayOrMoney, "text_deep");
			skinChangeUtil.setViewColor(holder.itemLayout, "activity_translucent");
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.boxName.setText(box.getBoxName());
		holder.boxNum.setText(box.getBoxNum());
		// Only statuses "1", "2" and "7" set the two fields and their labels; each branch sets the
		// dayOrMoney and stopOrData colours because a reused row may still carry red from an
		// earlier status "2" or "7" row.
		String status = box.getStatus();
		if (status.equals("1")) {
			holder.stopOrData.setText(box.getStopDate());
			holder.dayOrMoney.setText(box.getDays());
			holder.childrenItemTv3.setText(holder.defaultTv3Text);
			holder.childrenItemTv4.setText(holder.defaultTv4Text);
			skinChangeUtil.setTextViewColor(holder.stopOrData, "text_deep");
			skinChangeUtil.setTextViewColor(holder.dayOrMoney, "text_green");
		} else if (status.equals("2")) {
			// In status "2" the first field shows the days instead of a date, the second the
			// formatted money, and the labels switch to the arrears_day and arrears_money strings.
			holder.stopOrData.setText(box.getDays());
			// Double.valueOf throws NumberFormatException when the money text is not a number;
			// formatMoney gets a count of 1 here, whereas the cart adapters pass the item
			// quantity.
			Double amount = Double.valueOf(box.getMoney());
			holder.dayOrMoney.setText(ToastUtil.formatMoney(1, amount));
			holder.childrenItemTv3.setText(context.getResources().getString(R.string.arrears_day));
			holder.childrenItemTv4.setText(context.getResources().getString(R.string.arrears_money));
			holder.stopOrData.setTextColor(context.getResources().getColor(R.color.text_red));
			skinChangeUtil.setTextViewColor(holder.dayOrMoney, "text_red");
		} else if (status.equals("7")) {

			holder.stopOrData.setText(box.getStopDate());
			holder.dayOrMoney.setText(box.getDays());
			holder.childrenItemTv3.setText(holder.defaultTv3Text);
			holder.childrenItemTv4.setText(holder.defaultTv4Text);
			holder.stopOrData.setTextColor(context.getResources().getColor(R.color.text_red));
			skinChangeUtil.setTextViewColor(holder.dayOrMoney, "text_red");
		}
		// This list never shows the checkbox or the status block, so both are hidden on every
		// bind.
		holder.checkBox.setVisibility(View.GONE);
		holder.statusLayout.setVisibility(View.GONE);
		String urlPath = box.getImageUrl();
		// The ImageView is tagged with its URL and reset to the launcher icon before loading, so a
		// recycled row does not keep the previous box's picture; a non-null bitmap returned at
		// once replaces the icon, otherwise the icon stays for this call.
		holder.img.setTag(urlPath);
		holder.img.setImageResource(R.drawable.ic_launcher);
		if(!TextUtils.isEmpty(urlPath)){
			Bitmap bitmap = imageLoader.loadBitmap(holder.img, urlPath, 2);
			if(bitmap != null)
				holder.img.setImageBitmap(bitmap);
		}
		return convertView;
	}

	/**
	 * Widget references found once per inflated row, plus the two default label texts used to
	 * restore status "1" and "7" rows.
	 */
	class ViewHolder {
		private TextView boxName;
		private TextView boxNum;
		private TextView stopOrData;
		private TextView dayOrMoney;
		private TextView status;
		private TextView childrenItemTv1;
		private TextView childrenItemTv2;
		private TextView childrenItemTv3;
		private TextView childrenItemTv4;
		private CharSequence defaultTv3Text;
		private CharSequence defaultTv4Text;
		private ImageView img;
		private CheckBox checkBox;
		private RelativeLayout statusLayout;
		private LinearLayout itemLayout;
	}

}
