/*
 * Shows a JSONArray of address objects, one recycled row per JSONObject, with consignee, phone,
 * the joined region and street text, and a default-address check box. Each bind attaches new
 * check, edit and delete listeners that hold this adapter and that row's JSONObject. getCount and
 * getView read the array each time they run, so changes to the same array show on the next
 * refresh.
 */
package com.galnelix.smartbox.album.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.monitor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货地址管理列表：每行有“默认地址”勾选框、编辑和删除。The row listeners send their requests to
 * handler (AddressManagerHandler, 162/163).
 */
public class AddressAdapter extends BaseAdapter {
	private JSONArray addresses;
	Context context;
	Handler handler;
	private LayoutInflater inflater;
	private SkinChangeUtil skinUtil;

	public AddressAdapter(Context context, JSONArray list,
			MyWaitbar waitbar, SkinChangeUtil skin, Handler handler) {
		this.context = context;
		addresses = list;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
		skinUtil = skin;
	}

	@Override
	public int getCount() {
		return addresses.length();
	}

	@Override
	public Object getItem(int position) {
		// opt returns null rather than throwing when position is outside the array.
		return addresses.opt(position);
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
			convertView = inflater.inflate(R.layout.address_item, null);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.rl_1);
			holder.name = (TextView) convertView.findViewById(R.id.name_tv);
			holder.phone = (TextView) convertView.findViewById(R.id.phone_tv);
			holder.address = (TextView) convertView.findViewById(R.id.address_tv);
			holder.defaultCheck = (CheckBox) convertView.findViewById(R.id.default_cb);
			holder.edit = (TextView) convertView.findViewById(R.id.edit_tv);
			holder.delete = (TextView) convertView.findViewById(R.id.delete_tv);
			// The skin colour is applied only when a row is first inflated. Recycled rows keep the
			// colour set at that point.
			skinUtil.setViewColor(holder.layout, "activity_translucent");
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		try {
			// If any key is missing, getString throws and the catch leaves the row as it was. A
			// recycled view then keeps the previous address's text and listeners.
			JSONObject object = (JSONObject) addresses.get(position);
			holder.name.setText(object.getString("consignee"));
			holder.phone.setText(object.getString("phone"));
			// The parts are joined with no separator, so "Guangdong", "Shenzhen", "Nanshan" and "1
			// Road" become one run of text.
			holder.address.setText(object.getString("provinceName")
					+ object.getString("cityName")
					+ object.getString("districtName")
					+ object.getString("address"));
			// Only the exact text "1" checks the box. Any other value leaves it unchecked.
			holder.defaultCheck.setChecked(object.getString("isDefault").equals("1"));
			// Listeners are replaced on every bind because a recycled view may last have shown a
			// different address object.
			holder.defaultCheck.setOnClickListener(new AddressCheckListener(this, object));
			holder.edit.setOnClickListener(new EditAddressListener(this, object));
			holder.delete.setOnClickListener(new DeleteAddressListener(this, object));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView phone;
		TextView address;
		CheckBox defaultCheck;
		TextView edit;
		TextView delete;
		RelativeLayout layout;
	}
}
