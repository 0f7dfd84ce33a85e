package com.galnelix.smartbox.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Pie chart. Each slice takes its share (percent, 0..1) of the full circle, drawn clockwise
 * from the top. A tap on a slice is passed to the ChartDataCallback.
 */
public class PieView extends View {
	private final ArrayList<ChartData> slices = new ArrayList<ChartData>();
	private Paint paint;
	private final RectF oval = new RectF();
	private ChartDataCallback listener;

	public PieView(Context context) {
		super(context);
	}

	public PieView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initChart() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		slices.clear();
	}

	public void setChartPropChangeListener(ChartDataCallback listener) {
		this.listener = listener;
	}

	/**
	 * Adds n empty slices for the caller to fill and returns all slices.
	 */
	public ArrayList<ChartData> createChartData(int n) {
		for (int i = 0; i < n; i++) {
			slices.add(new ChartData());
		}
		return slices;
	}

	public void clearData() {
		slices.clear();
	}

	public void refresh() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (paint == null) {
			return;
		}
		float size = Math.min(getWidth(), getHeight());
		float left = (getWidth() - size) / 2;
		float top = (getHeight() - size) / 2;
		oval.set(left, top, left + size, top + size);
		float start = -90;
		for (ChartData data : slices) {
			float sweep = data.getPercent() * 360;
			paint.setColor(data.getColor());
			canvas.drawArc(oval, start, sweep, true, paint);
			start += sweep;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
			ChartData data = sliceAt(event.getX(), event.getY());
			if (data != null) {
				listener.onChartData(data);
			}
		}
		return true;
	}

	/**
	 * The slice under a point inside the circle, or null.
	 */
	ChartData sliceAt(float x, float y) {
		float dx = x - getWidth() / 2f;
		float dy = y - getHeight() / 2f;
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		if (dx * dx + dy * dy > radius * radius) {
			return null;
		}
		// angle clockwise from the top, 0..360
		double angle = Math.toDegrees(Math.atan2(dy, dx)) + 90;
		if (angle < 0) {
			angle += 360;
		}
		float start = 0;
		for (ChartData data : slices) {
			float sweep = data.getPercent() * 360;
			if (angle >= start && angle < start + sweep) {
				return data;
			}
			start += sweep;
		}
		return null;
	}
}
