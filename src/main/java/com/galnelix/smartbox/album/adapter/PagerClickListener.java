/*
 * Forwards a page click, with its fixed position, to the pager adapter's page-click listener. When
 * no listener is set, the click is ignored.
 */
package com.galnelix.smartbox.album.adapter;

import android.view.View;

class PagerClickListener implements View.OnClickListener{
	final MyLoopViewPagerAdapter adapter;
	private final int position;
	PagerClickListener(MyLoopViewPagerAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v)
	{
		if (adapter.onPageClickListener != null)
		{
			adapter.onPageClickListener.onPageClick(position);
		}
	}
}
