/*
 * Dialog that shows a bitmap large with a text label under it. Both are set in onCreate from the
 * values given to the constructor, and a tap on the image dismisses it.
 */
package com.galnelix.smartbox.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnelix.smartbox.monitor.R;

/**
 * Shows a tapped photo large, with its label (user name or address) below. A tap closes it.
 */
public class PhotoDialog extends Dialog implements View.OnClickListener {
	/**
	 * Held until onCreate, which runs when the dialog is first shown.
	 */
	private final Bitmap bitmap;
	private final String label;

	public PhotoDialog(Context context, int theme, Bitmap bitmap, String label) {
		super(context, theme);
		this.bitmap = bitmap;
		this.label = label;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_dialog);
		ImageView photo = (ImageView) findViewById(R.id.photo_dialog_img);
		photo.setImageBitmap(bitmap);
		// Only the image carries the click listener; tapping the label does not close the dialog.
		photo.setOnClickListener(this);
		TextView labelText = (TextView) findViewById(R.id.photo_dialog_tv);
		labelText.setText(label);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
