/*
 * Lists lease devices, each row showing an icon chosen by type, a name, a description, a price and
 * a count that add and minus buttons act on. The buttons get fresh click listeners on each bind
 * that carry the row position. Those listeners call the OnDeviceClickListener registered through
 * setOnDeviceClickListener, which must be set before any button is pressed. The adapter itself
 * never changes counts; rows are drawn from whatever the device objects hold.
 */
package com.galnelix.smartbox.album.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnelix.smartbox.lease.LeaseDevice;
import com.galnelix.smartbox.monitor.R;

import java.util.ArrayList;

public class LeaseDeviceAdapter extends BaseAdapter {

	private ArrayList<LeaseDevice> devices;
	private Context context;
	private ViewHolder holder;
	
	public LeaseDeviceAdapter(Context context,ArrayList<LeaseDevice> devices){
		this.context=context;
		this.devices=devices;
	}
	
	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LeaseDevice device = devices.get(position);
		holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.lease_listview_adapter_item, null);
			holder.head = (ImageView) convertView.findViewById(R.id.device_head);
			holder.name = (TextView) convertView
					.findViewById(R.id.device_name);
			holder.description = (TextView) convertView
					.findViewById(R.id.device_description);
			holder.pricePerDay = (TextView) convertView
					.findViewById(R.id.device_price_per_day);
			holder.num = (TextView) convertView.findViewById(R.id.device_num);
			holder.add = (Button) convertView.findViewById(R.id.device_add);
			holder.minus = (Button) convertView.findViewById(R.id.device_minus);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		device.getDeviceType();
		String type = device.getDeviceType();
		// The exact type codes "LK", "WF01" and "WF02" pick their own icons, and any other type
		// gets the fallback. The type must be non-null.
		if(type.equals("LK")){
			holder.head.setImageDrawable(context.getResources().getDrawable(R.drawable.device_lock2));
		}else if(type.equals("WF01")){
			holder.head.setImageDrawable(context.getResources().getDrawable(R.drawable.device_safirst2));
		}else if(type.equals("WF02")){
			holder.head.setImageDrawable(context.getResources().getDrawable(R.drawable.device_os2));
		}else{
			holder.head.setImageDrawable(context.getResources().getDrawable(R.drawable.device_os22));
		}
		holder.name.setText(device.getDeviceName());
		holder.description.setText(device.getDeviceDescription());
		
		// The first two characters are red, so the price string must be at least two characters
		// long or setSpan throws.
		SpannableString ss = new SpannableString(devices.get(position).getDevicePrice());
		ss.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); 
		holder.pricePerDay.setText(ss);
		holder.num.setText(String.valueOf(devices.get(position).getDeviceNum()));
		// New listeners are attached on every bind, so a recycled button reports the position it
		// now shows rather than an earlier one.
		holder.add.setOnClickListener(new AddClickListener2(this, position));
		holder.minus.setOnClickListener(new MinusClickListener2(this, position));
		// This check comes after setOnClickListener because attaching a listener makes a view
		// clickable. At a count of zero, minus is turned off, and the else branch makes it
		// clickable again for recycled rows.
		if(devices.get(position).getDeviceNum()==0){
			holder.minus.setClickable(false);
		}
		else{
			holder.minus.setClickable(true);
		}
		return convertView;
	}

	public class ViewHolder {
		public ImageView head;
		public TextView name;
		public TextView description;
		public TextView pricePerDay;
		public TextView num;
		public Button add;
		public Button minus;
	}
	
	public interface LeaseItemMarker{}
	/**
	 * Receives the row position of an add or minus press.
	 */
	public interface OnDeviceClickListener{
		public void onAdd(int position);
		public void onMinus(int position);
	}
	
	OnDeviceClickListener listener;
	public void setOnDeviceClickListener(OnDeviceClickListener listener){
		this.listener = listener;
	}
}
