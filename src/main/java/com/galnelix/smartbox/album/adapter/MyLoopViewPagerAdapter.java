/*
 * Builds a new full-size ImageView for each banner page, tags it with the banner's imgUrl, and
 * sets the bitmap right away when AsyncImageLoader returns one. Each page gets a
 * PagerClickListener holding this adapter and the page position. Taps reach the ItemClickListener
 * set through setOnPageChangeListener that way. destroyItem removes the page from the container
 * again.
 */
package com.galnelix.smartbox.album.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnelix.smartbox.model.BoxPropertyModel;
import com.galnelix.smartbox.util.AsyncImageLoader;

import java.util.ArrayList;

/**
 * One page per banner: an image loaded from the banner's imgUrl. A tap on a page reports its
 * position to the ItemClickListener.
 */
public class MyLoopViewPagerAdapter extends PagerAdapter {
	private final Context context;
	private final ArrayList<BoxPropertyModel> items;
	private final AsyncImageLoader imageLoader;
	ItemClickListener onPageClickListener;

	public MyLoopViewPagerAdapter(Context context, ImageView[] dots,
			ArrayList<BoxPropertyModel> items, AsyncImageLoader imageLoader) {
		this.context = context;
		this.items = items;
		this.imageLoader = imageLoader;
	}

	public void setOnPageChangeListener(ItemClickListener listener) {
		this.onPageClickListener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		String url = items.get(position).getImgUrl();
		imageView.setTag(url);
		Bitmap bitmap = imageLoader.loadBitmap(imageView, url, 1);
		// A null result leaves the page blank for now. Only a bitmap returned at once is set here.
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
		// When called through InfiniteLoopViewPagerAdapter, position has already been reduced
		// modulo the page count, so it is a real index from 0 to count - 1.
		imageView.setOnClickListener(new PagerClickListener(this, position));
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is its own ImageView, so comparing identities is enough.
		return view == object;
	}

	public interface ItemClickListener {
		void onPageClick(int position);
	}
}
