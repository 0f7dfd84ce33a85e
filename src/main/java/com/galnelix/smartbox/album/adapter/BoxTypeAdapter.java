/*
 * Fills list rows from a JSON array of box types, each row showing a picture, type name, tags and
 * a daily price. Each element is read as a string and parsed again into an object. Views are
 * recycled through a holder stored as the view's tag, and skin styling is applied once per
 * inflated row. Pictures come from one image loader created with the adapter.
 */
package com.galnelix.smartbox.album.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.util.AsyncImageLoader;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.monitor.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class BoxTypeAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private JSONArray items;
	private AsyncImageLoader imageLoader;
	private SkinChangeUtil skinUtil;
	
	public BoxTypeAdapter(Context context, JSONArray items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		imageLoader=new AsyncImageLoader(context);
		skinUtil=new SkinChangeUtil(context);
	}
	
	@Override
	public int getCount() {
		return items.length();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.item_lease_box_type, null); 
			holder.photo = (ImageView) convertView.findViewById(R.id.lease_select_box_type_img1);
			holder.typeName = (TextView) convertView.findViewById(R.id.lease_select_box_type_tv1);
			holder.tags = (TextView) convertView.findViewById(R.id.lease_select_box_type_tv2);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.leaseselect_boxtype_rlt);
			skinUtil.setViewBackground(holder.container, "lease_list_box_type");
			skinUtil.setTextViewColor(holder.typeName, "text_deep");
			skinUtil.setTextViewColor(holder.tags, "text_deep");
			skinUtil.setViewBackground(holder.label, "lease_prolist_model");
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		
		try {
			// Parsing the element's string form accepts an element stored either as an object or
			// as JSON text. Any failure, such as a missing key, is caught below and leaves the
			// row's old content in place.
			JSONObject object=new JSONObject(items.getString(position));
			String typeName=object.getString("typeName");
			String type=object.getString("type");
			String tags=object.getString("tags");
			String url=object.getString("pictureUrl");
			String price=object.getString("price");
			Log.i("*************柜子的图片URL***************", url+"");
			holder.typeName.setText(typeName);
			// The type code is stored on the name view as its tag, so code holding that view can
			// read it back.
			holder.typeName.setTag(type);
			holder.tags.setText(tags);
			// The whole text starts red, then its last two characters are set black. For price "5"
			// the text "￥5/天" has length 4, so "￥5" stays red and "/天" turns black.
			SpannableString ss = new SpannableString(
					"￥"+price+"/天");
			ss.setSpan(new ForegroundColorSpan(Color.RED), 0, ss.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(Color.BLACK), ss.length() - 2,
					ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.price.setText(ss);
			// The placeholder is set before any load so a recycled row does not keep the previous
			// picture. The URL tag goes on the same view that is passed to the loader.
			holder.photo.setTag(url);
			holder.photo.setImageResource(R.drawable.photo_100);
			if (!TextUtils.isEmpty(url)) {
				/*
				 * 加载图片，返回Bitmap图片对象
				 */
				Bitmap bitmap = imageLoader.loadBitmap(holder.photo,  url, 1);
			
				// A non-null result is shown at once; otherwise the placeholder stays.
				if(bitmap != null){
					holder.photo.setImageBitmap(bitmap);
				}
					
			}
			}catch (Exception e) {
				e.printStackTrace();
			}

		return convertView;
	}

	
	class ViewHolder {
		ImageView photo;
		TextView typeName;
		TextView tags;
		TextView label;
		TextView price;
		RelativeLayout container;
	}

}
