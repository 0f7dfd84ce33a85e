package com.galnelix.smartbox.myViews;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.galnelix.smartbox.album.adapter.InfiniteLoopViewPagerAdapter;

/**
 * Banner pager whose adapter never ends. init sets the adapter and starts the auto-scroll
 * loop of the given handler (message 1 starts it, message 0 moves on by one step).
 */
public class InfiniteLoopViewPager extends ViewPager {

	public InfiniteLoopViewPager(Context context) {
		super(context);
	}

	public InfiniteLoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(Activity activity, Handler handler,
			InfiniteLoopViewPagerAdapter adapter, int step) {
		setAdapter(adapter);
		handler.sendEmptyMessage(1);
	}
}
