/*
 * Draws the adapter's items as centered text rows, each twice the text size tall. The current item
 * is black at the vertical center, with up to visibleItems/2 gray neighbors on each side. Vertical
 * drags build up in dragged. Each full row height moved shifts currentItem through setCurrentItem,
 * which clamps the index and calls the listeners only when the index changes.
 */
package com.galnelix.smartbox.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galnelix.smartbox.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列的文字，中间一行为当前项；上下拖动换项。
 */
public class WheelView extends View {
	private ArrayWheelAdapter<?> viewAdapter;
	private int visibleItems = 5;
	private int currentItem = 0;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastY;
	private float dragged;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// The text is 16 dp; at density 2 that is 32 px, which makes each row 64 px.
		textPaint.setTextSize(16 * context.getResources().getDisplayMetrics().density);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
		this.viewAdapter = viewAdapter;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0)
			return;
		// With 10 items, 12 becomes 9 and -3 becomes 0.
		index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private float itemHeight() {
		return textPaint.getTextSize() * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With 5 visible rows of 64 px this asks for 320 px; resolveSize keeps it within the
		// parent's limits.
		int height = (int) (itemHeight() * visibleItems);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (viewAdapter == null)
			return;
		float h = itemHeight();
		float centerY = getHeight() / 2f;
		// Integer division gives i from -2 to 2 for 5 rows, and also for 4, so an even count still
		// draws one row more.
		for (int i = -visibleItems / 2; i <= visibleItems / 2; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= viewAdapter.getItemsCount())
				continue;
			textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(viewAdapter.getItemText(index).toString(), getWidth() / 2f,
					centerY + i * h + textPaint.getTextSize() / 3, textPaint);
		}
	}

	// 拖动一行的高度换一项
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			dragged = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger up makes dragged positive, which moves toward later items.
			dragged += lastY - event.getY();
			lastY = event.getY();
			// The cast truncates toward zero. A 100 px upward drag with 64 px rows moves one item
			// and keeps 36 px toward the next row; downward drags give negative rows.
			int rows = (int) (dragged / itemHeight());
			if (rows != 0) {
				dragged -= rows * itemHeight();
				setCurrentItem(currentItem + rows);
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
