/*
 * Draws a vertical wheel of adapter items, with the current item in the middle row. Drags and
 * flings change itemOffset through scrollBy. Each whole item height of offset becomes a change of
 * currentItem, which setCurrentItem reports to its listeners. When a gesture ends,
 * onScrollFinished starts a short scroll toward the nearest item through the scroll handler, and
 * onJustifyFinished ends the scrolling state.
 */
package com.galnelix.smartbox.selector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: drag or fling it, it settles on the item in the middle.
 * WheelGestureListener turns touches into scrolling, WheelScrollHandler runs the scroller
 * (message 0: scrolling, message 1: settling on an item).
 */
public class WheelView extends View {
	/** Items shown at once, the current one in the middle. */
	private static final int VISIBLE_ITEMS = 5;

	/**
	 * May be null; drawing, touch and scrolling do nothing until one is set.
	 */
	WheelAdapter adapter;
	/**
	 * Index into the adapter of the item drawn in the middle row.
	 */
	int currentItem = 0;
	/**
	 * When true, indices wrap around past either end of the list.
	 */
	boolean isCyclic = false;
	/** true while a drag, fling or settle runs */
	boolean isScrolling;
	/** pixels the items are moved off their rest position */
	int itemOffset;
	/**
	 * Reset to 0 each time a settle starts.
	 */
	int lastScrollY;
	Scroller scroller;
	Handler scrollHandler;
	private GestureDetector gestureDetector;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String label;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * The default text size is 18 px times the screen density, for example 36 px at density 2,
	 * which makes each row 72 px.
	 */
	private void init(Context context) {
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(18 * context.getResources().getDisplayMetrics().density);
		scroller = new Scroller(context);
		scrollHandler = new WheelScrollHandler(this);
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// A new adapter starts with no partial scroll.
		itemOffset = 0;
		// a shorter list keeps the current item on its last entry
		if (adapter != null && currentItem >= adapter.getItemsCount()) {
			// For example, a day wheel switched from 31 to 30 items with currentItem 30 moves to
			// 29; an empty list leaves it at 0.
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		isCyclic = cyclic;
		invalidate();
	}

	/** The text drawn beside the current item (e.g. a unit). */
	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setTextSize(int size) {
		textPaint.setTextSize(size);
		// Row height is derived from text size, so the view must be measured again.
		requestLayout();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		// Out-of-range indices are ignored on a plain wheel and wrapped on a cyclic one: with 12
		// items, −1 becomes 11.
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			index = ((index % count) + count) % count;
		}
		// Listeners fire only for a real change, and they run after currentItem is updated, so
		// they read the new value.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			itemOffset = 0;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	int getItemHeight() {
		// Each row is twice the text size.
		return (int) (textPaint.getTextSize() * 2);
	}

	/** Moves the items by delta pixels; a whole item height moves to the neighbour item. */
	static void scrollBy(WheelView wheel, int delta) {
		wheel.doScroll(delta);
	}

	private void doScroll(int delta) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		// A positive offset moves the items down, which brings lower indices into the middle.
		itemOffset += delta;
		int height = getItemHeight();
		// For example, with 72 px rows, currentItem 3 and an offset of 150, steps is 2 and pos is
		// 1, and the 6 px left over stays as itemOffset.
		int steps = itemOffset / height;
		int pos = currentItem - steps;
		int count = adapter.getItemsCount();
		if (isCyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			// A plain wheel stops at the ends: with currentItem 1 and 2 steps, only 1 step is
			// taken and the rest of the offset stays.
			steps = currentItem;
			pos = 0;
		} else if (pos >= count) {
			steps = currentItem - count + 1;
			pos = count - 1;
		}
		// setCurrentItem clears itemOffset, so it is saved first and then reduced by the whole
		// rows that were taken.
		int offset = itemOffset;
		setCurrentItem(pos);
		itemOffset = offset - steps * height;
		invalidate();
	}

	void setNextMessage(int message) {
		// Clears pending steps so only one scroll message is queued at a time.
		finishScrolling();
		scrollHandler.sendEmptyMessage(message);
	}

	/** Stops the pending scroll steps. */
	void finishScrolling() {
		scrollHandler.removeMessages(0);
		scrollHandler.removeMessages(1);
	}

	/** A drag begins. */
	void cancelScrolling() {
		if (!isScrolling) {
			isScrolling = true;
		}
	}

	/** The fling or drag ended: settle on the nearest item. */
	void onScrollFinished() {
		if (adapter == null) {
			return;
		}
		lastScrollY = 0;
		int offset = itemOffset;
		int height = getItemHeight();
		// The settle may move past half a row only toward an item that exists: a positive offset
		// needs an item above, a negative one an item below.
		boolean hasNeighbour = offset > 0 ? currentItem > 0 : currentItem < adapter.getItemsCount() - 1;
		if ((isCyclic || hasNeighbour) && Math.abs(offset) > height / 2) {
			// For example, with 72 px rows an offset of 40 passes half a row, so the remaining
			// distance becomes 40 − 72 = −32, toward the neighbour.
			offset += offset > 0 ? -height : height;
		}
		if (offset != 0) {
			// The scroller covers the remaining distance over 300 ms, and message 1 hands the
			// settling to scrollHandler.
			scroller.startScroll(0, 0, 0, offset, 300);
			setNextMessage(1);
		} else {
			onJustifyFinished();
		}
	}

	void onJustifyFinished() {
		isScrolling = false;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		// An up event that the detector does not consume, such as a release without a fling,
		// settles the wheel here.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			onScrollFinished();
		}
		// Always consuming the event keeps the rest of the gesture coming to this view.
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// The preferred height is five rows.
		int height = resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int height = getItemHeight();
		int count = adapter.getItemsCount();
		float centerY = getHeight() / 2f;
		// Half of ascent plus descent shifts the baseline so the text is centred vertically on its
		// row.
		float baseline = (textPaint.descent() + textPaint.ascent()) / 2;
		// From −3 to 3: one row beyond each edge of the five visible rows, so items sliding in
		// during a scroll are drawn too.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			if (i == 0 && label != null) {
				text = text + label;
			}
			textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Each row is placed i rows from the centre, plus the current scroll offset.
			canvas.drawText(text, getWidth() / 2f, centerY + i * height + itemOffset - baseline, textPaint);
		}
		textPaint.setColor(Color.LTGRAY);
		// The two lines frame the middle row, half a row above and below the centre.
		canvas.drawLine(0, centerY - height / 2f, getWidth(), centerY - height / 2f, textPaint);
		canvas.drawLine(0, centerY + height / 2f, getWidth(), centerY + height / 2f, textPaint);
	}
}
