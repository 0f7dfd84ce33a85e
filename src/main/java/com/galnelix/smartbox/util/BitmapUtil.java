/*
 * Prepares avatar images for upload: scales them down, then JPEG-encodes them as Base64 text, with
 * a decoder for the reverse.
 */
package com.galnelix.smartbox.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 头像上传用：缩小图片、转成Base64文字，以及反向解码
 */
public class BitmapUtil {
	private static final int MAX_SIZE = 200; // 缩略图最长边（像素）

	/**
	 * 按比例缩小到最长边不超过200像素
	 */
	public static Bitmap compressBitmap(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// Example: 800x600 gives a scale of 0.25 and a 200x150 result. 150x100 gives a scale of 1
		// and returns the same bitmap object.
		float scale = Math.min(1f, MAX_SIZE / (float) Math.max(w, h));
		if (scale >= 1f) {
			return bitmap;
		}
		// Math.max(1, …) keeps a thin image from collapsing: 1000x2 scales to 200x0.4, whose
		// height truncates to 0 and is raised to 1.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), true);
	}

	/**
	 * JPEG压缩后转成Base64文字
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality is 80 of 100. NO_WRAP below keeps the text on a single line.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	public static Bitmap decodeBase64Bitmap(String base64) {
		byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
