/*
 * A ProgressBar that draws its progress as text centered over the bar. setProgress rebuilds the
 * paint, converts the progress to a whole percentage of max and picks the text and colour. onDraw
 * then centers that text.
 */
package com.galnelix.smartbox.myViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.galnelix.smartbox.monitor.R;

public class MyProgerssBar extends ProgressBar
{
	private String text;
	private Paint paint;

	public MyProgerssBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initPaint();
	}

	public MyProgerssBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaint();
	}

	public MyProgerssBar(Context context)
	{
		super(context);
		initPaint();
	}

	@Override
	public void setProgress(int progress)
	{
		// The paint is rebuilt on every call, so each update starts from main_color before setText
		// may switch it to white.
		initPaint();
		setText(progress);
		super.setProgress(progress);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		Rect rect = new Rect();
		this.paint.getTextBounds(text, 0, text.length(), rect);
		// Subtracting the text bounds' center, rather than half the text width, centers the glyphs
		// vertically too, because drawText positions text by its baseline.
		int x = (getWidth() / 2) - rect.centerX();
		int y = (getHeight() / 2) - rect.centerY();
		canvas.drawText(text, x, y, this.paint);
	}

	private void initPaint()
	{
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setColor(getResources().getColor(R.color.main_color));
		this.paint.setTextSize(36);
	}

	private void setText(int progress)
	{
		// The percentage is truncated: 37 of 200 gives 18. A value of 0 shows the download string,
		// above 50 the text turns white, and above 99 it stays at 99%.
		int i = (int) ((progress * 1.0f / this.getMax()) * 100);
		if (i == 0)
		{
			this.paint.setColor(getResources().getColor(R.color.main_color));
			this.text = getResources().getString(R.string.download);
		} else
		{
			this.text = i + "%";
		}
		if (i > 50)
		{
			this.paint.setColor(getResources().getColor(R.color.text_white));
		}
		if (i>99) {
			this.text ="99%";
		}
	}
}
