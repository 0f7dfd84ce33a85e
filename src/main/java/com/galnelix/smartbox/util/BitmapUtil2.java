/*
 * Crops a bitmap to its centred square and paints that square as a circle on a new transparent
 * ARGB_8888 bitmap.
 */
package com.galnelix.smartbox.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * 头像处理：裁成圆形
 */
public class BitmapUtil2 {

	/**
	 * 取中间的正方形，裁成圆形
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// Moves the source so its centred square falls on the output. For example, a 300x200
		// bitmap gives a size of 200 and shifts left by 50.
		canvas.translate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
		paint.setShader(shader);
		// The circle is centred on the source image; after the translation that point is the
		// centre of the output.
		canvas.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, size / 2f, paint);
		return output;
	}
}
