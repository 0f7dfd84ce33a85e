/*
 * Shows a list of album face items, each with its face id and a round photo loaded by URL. Rows
 * are recycled through a holder kept as the view's tag. The holder field is overwritten on every
 * getView call.
 */
package com.galnelix.smartbox.album.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnelix.smartbox.album.model.AlbumItem;
import com.galnelix.smartbox.myViews.CircleImageView;
import com.galnelix.smartbox.util.AsyncImageLoader;
import com.galnelix.smartbox.monitor.R;

import java.util.ArrayList;

public class FaceManagerAdapter extends BaseAdapter {

	private ArrayList<AlbumItem> faces;
	private Context context;
	private ViewHolder holder;
	
	public FaceManagerAdapter(Context context,ArrayList<AlbumItem> faces){
		this.context=context;
		this.faces=faces;
	}
	
	@Override
	public int getCount() {
		return faces.size();
	}

	@Override
	public Object getItem(int position) {
		return faces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumItem item = faces.get(position);
		// A fresh holder is built on every call but kept only when a new row is inflated. Recycled
		// rows swap in their stored holder instead.
		holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.face_manager_list_item, null);
			holder.photo = (CircleImageView) convertView
					.findViewById(R.id.face_manager_photo_iv);
			holder.idText = (TextView) convertView
					.findViewById(R.id.face_manager_photo_id);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		holder.idText.setText(item.getFaceId());
		// The border width is reset to zero on every bind, whatever the view held before.
		holder.photo.setBorderWidth(0);
		String url = item.getPhotoUrl();
		// A new image loader is created for each bound row rather than shared across rows.
		AsyncImageLoader imageLoader = new AsyncImageLoader(context);
		// An item with a photo URL shows a placeholder until its photo is loaded. Otherwise the
		// image view keeps whatever it already held.
		if (!TextUtils.isEmpty(url)) {
			holder.photo.setImageDrawable(context.getResources().getDrawable(
					R.drawable.hiss_icon));
			// A non-null bitmap from the loader replaces the placeholder immediately.
			Bitmap bitmap = imageLoader.loadBitmap(holder.photo, url, 1);
			if (bitmap != null)
				holder.photo.setImageBitmap(bitmap);
		}
		return convertView;
	}

	public class ViewHolder {
		private CircleImageView photo;
		private TextView idText;
	}

}
