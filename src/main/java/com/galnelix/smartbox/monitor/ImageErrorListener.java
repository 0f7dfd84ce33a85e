/*
 * Volley error callback for the avatar ImageRequest started by TransferBoxDetailsHandler. When the
 * load fails, it puts the photo_100 drawable into the target ImageView.
 */
package com.galnelix.smartbox.monitor;

import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/*
 * 加载头像失败回调
 */
class ImageErrorListener implements Response.ErrorListener {
	private final ImageView imageView;
	final TransferBoxDetailsHandler handler;

	ImageErrorListener(TransferBoxDetailsHandler handler, ImageView imageView) {
		this.handler = handler;
		this.imageView = imageView;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A fixed local drawable is used, so the user card still shows a picture.
		imageView.setImageResource(R.drawable.photo_100);
	}
}
