/*
 * A GridView that sizes itself to show every row and never scrolls on its own.
 */
package com.galnelix.smartbox.lease;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 自定义GridView
 * 
 *
 */
public class MyGridView extends GridView {
	/**
	 * 在代码中创建新视图时调用此构造函数
	 * 
	 * @param context
	 */
	public MyGridView(Context context) {
		super(context);
	}

	/**
	 * 从布局XML文件中扩展该视图时调用此构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 从布局XML文件中扩展该视图时调用此构造函数
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size that fits the 30 size bits of a MeasureSpec lets the grid
		// measure all its rows into its height.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Move events are consumed here and never reach the grid, so it cannot scroll. Down and up
		// events still pass through, so taps keep working.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;// 禁止滚动
		}
		return super.dispatchTouchEvent(ev);
	}
}
