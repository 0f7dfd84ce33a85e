/*
 * Opens the system image picker once, decodes the chosen image from its content Uri, and returns
 * the result of BitmapUtil.compressBitmap to the caller under the "album_pic_bitmap" extra. The
 * activity shows nothing itself and finishes as soon as the pick comes back.
 */
package com.galnelix.smartbox.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.galnelix.smartbox.util.BitmapUtil;

import java.io.InputStream;

/**
 * 相册选图：打开系统相册，把选中的图片（缩小后）以"album_pic_bitmap"返回给调用者
 */
public class SelectPhotoActivity extends Activity {
	private static final int PICK = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skipped when the activity is restored from saved state, so recreating it does not open a
		// second picker.
		if (savedInstanceState == null) {
			Intent pick = new Intent(Intent.ACTION_PICK);
			pick.setType("image/*");
			startActivityForResult(pick, PICK);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, a null Intent or a missing Uri skips to finish() without setResult, so
		// the caller gets the default cancelled result. The same happens when decoding throws or
		// yields null.
		if (requestCode == PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				if (bitmap != null) {
					Intent result = new Intent();
					result.putExtra("album_pic_bitmap", BitmapUtil.compressBitmap(bitmap));
					setResult(RESULT_OK, result);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		finish();
	}
}
