/*
 * Binds a JSON array of address objects to list rows, one row per element, showing consignee,
 * phone, a joined address line and a default marker. Rows are recycled through a view holder kept
 * as the view's tag. The skin color is applied only when a row is first inflated.
 */
package com.galnelix.smartbox.album.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.monitor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressAdapter2 extends BaseAdapter {
	private JSONArray addresses;
	private Context context;
	private LayoutInflater inflater;
	private Handler handler;
	private SkinChangeUtil skinUtil;
	
	public AddressAdapter2(Context context, JSONArray list,
			MyWaitbar waitbar,SkinChangeUtil skin,Handler handler) {
		this.context = context;
		addresses = list;
		this.handler=handler;
		inflater = LayoutInflater.from(context);
		skinUtil = skin;
	}
	
	@Override
	public int getCount() {
		return addresses.length();
	}

	@Override
	public Object getItem(int position) {
		// Returns the array element, or the Integer 0 when get throws, as it does for a position
		// past the end.
		Object item;
		try {
			item = addresses.get(position);
		} catch (JSONException e) {
			e.printStackTrace();
			item = 0;
		}
		return item;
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
			convertView = inflater.inflate(R.layout.invoice_address_item, null);
			holder.layout=(RelativeLayout)convertView.findViewById(R.id.rl_1);
			holder.name = (TextView) convertView.findViewById(R.id.name_tv);
			holder.phone = (TextView) convertView.findViewById(R.id.phone_tv);
			holder.address = (TextView) convertView
					.findViewById(R.id.address_tv);
			holder.defaultTag=(TextView)convertView.findViewById(R.id.default_tv);
			skinUtil.setViewColor(holder.layout, "activity_translucent");
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		// A missing key stops binding at that field and is only logged, so a recycled row can keep
		// text from the item it showed before.
		try {
			JSONObject object = (JSONObject) addresses.get(position);
			holder.name.setText(object.getString("consignee"));
			holder.phone.setText(object.getString("phone"));
			// The four parts are joined with no separator, in province, city, district, street
			// order.
			holder.address.setText(object.getString("provinceName")
					+ object.getString("cityName")
					+ object.getString("districtName")
					+ object.getString("address"));
			// Only the exact string "1" shows the marker. Both branches set visibility because a
			// recycled row may carry the other state.
			if(object.getString("isDefault").equals("1")){
				holder.defaultTag.setVisibility(View.VISIBLE);
			}else{
				holder.defaultTag.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView phone;
		TextView address;
		TextView defaultTag;
		RelativeLayout layout;
	}
}
