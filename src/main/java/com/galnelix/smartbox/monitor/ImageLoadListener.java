/*
 * Volley success callback paired with ImageErrorListener for the avatar request: the response is
 * cast to Bitmap, passed through BitmapUtil.compressBitmap, and the result is shown in the target
 * ImageView.
 */
package com.galnelix.smartbox.monitor;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;
import com.galnelix.smartbox.util.BitmapUtil;

/*
 * 加载头像回调
 */
class ImageLoadListener implements Response.Listener {
	private final ImageView imageView;
	final TransferBoxDetailsHandler handler;

	ImageLoadListener(TransferBoxDetailsHandler handler, ImageView imageView) {
		this.handler = handler;
		this.imageView = imageView;
	}

	@Override
	public void onResponse(Object response) {
		// The cast holds because this listener is only registered on an ImageRequest, which
		// delivers bitmaps.
		showBitmap((Bitmap) response);
	}

	public void showBitmap(Bitmap bitmap) {
		Bitmap compressBitmap = BitmapUtil.compressBitmap(bitmap);
		imageView.setImageBitmap(compressBitmap);
	}
}
