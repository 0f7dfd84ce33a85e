/*
 * Draws the image's bitmap clipped to a circle centred in the view, with an optional ring drawn
 * over or around it. The setters change the border's width, colour or overlay mode and redraw.
 * onDraw rebuilds the shader from the current bitmap and size each time it runs.
 */
package com.galnelix.smartbox.myViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像，可加边框
 */
public class CircleImageView extends ImageView {
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int borderWidth = 0;
	private boolean borderOverlay = false;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
		invalidate();
	}

	public void setBorderColor(int borderColor) {
		borderPaint.setColor(borderColor);
		invalidate();
	}

	/** true: 边框画在图片上；false: 图片缩进到边框内 */
	public void setBorderOverlay(boolean borderOverlay) {
		this.borderOverlay = borderOverlay;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		// Anything other than a bitmap, or a view not yet measured, is drawn the normal ImageView
		// way.
		if (!(drawable instanceof BitmapDrawable) || getWidth() == 0 || getHeight() == 0) {
			super.onDraw(canvas);
			return;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float outer = Math.min(cx, cy);
		// Without overlay, the picture circle shrinks by the border width so the ring sits beside
		// it rather than on top.
		float radius = borderOverlay ? outer : outer - borderWidth;
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// The shorter side of the bitmap is scaled to fill the circle's diameter and the result is
		// centred. For example, in a 200×100 view with a 400×300 bitmap and a 4 px border, outer
		// is 50, radius is 46, the scale is 92/300 ≈ 0.307, and the scaled 123×92 image is shifted
		// so its centre lies at (100, 50).
		float scale = 2 * radius / Math.min(bitmap.getWidth(), bitmap.getHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		shader.setLocalMatrix(matrix);
		bitmapPaint.setShader(shader);
		canvas.drawCircle(cx, cy, radius, bitmapPaint);
		if (borderWidth > 0) {
			borderPaint.setStrokeWidth(borderWidth);
			// A stroke is centred on its path, so a radius of outer minus half the width keeps the
			// whole ring inside the view, between outer − borderWidth and outer.
			canvas.drawCircle(cx, cy, outer - borderWidth / 2f, borderPaint);
		}
	}
}
