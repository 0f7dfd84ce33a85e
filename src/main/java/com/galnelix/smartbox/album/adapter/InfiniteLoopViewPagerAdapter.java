/*
 * Wraps MyLoopViewPagerAdapter and reports Integer.MAX_VALUE pages, so swiping never reaches an
 * end. Each pager position maps back to a real page by modulo. An empty inner adapter reports 0
 * pages, so the modulo never divides by zero.
 */
package com.galnelix.smartbox.album.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a banner adapter so that the pages never end: position p shows page p % count.
 */
public class InfiniteLoopViewPagerAdapter extends PagerAdapter {
	private final MyLoopViewPagerAdapter adapter;

	public InfiniteLoopViewPagerAdapter(MyLoopViewPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int getCount() {
		return adapter.getCount() == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// With 3 banners, position 7 shows page 7 % 3 = 1.
		return adapter.instantiateItem(container, position % adapter.getCount());
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		adapter.destroyItem(container, position % adapter.getCount(), object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return adapter.isViewFromObject(view, object);
	}
}
