/*
 * Shows a swipeable guide with one page per image in guideImages. initPoints builds a full-page
 * ImageView for each image and a row of 30×30 px grey dots spaced 80 px apart, then registers a
 * BootPageLayoutListener on that row. While the user swipes, the blue dot's left margin follows
 * the page position in steps of pointSpacing, which is 0 until it is assigned, and until then the
 * dot stays at the left edge. The start button is visible only on the last page and is handled by
 * BootPageClickListener.
 */
package com.galnelix.smartbox.monitor;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class BootPageActivity extends HissFatherActivity {
	/**
	 * The order of the array is the order of the pages, and its length sets the number of pages
	 * and dots.
	 */
	private static final int[] guideImages = { R.drawable.loading01_cn,
			R.drawable.loading02_cn, R.drawable.loading03_cn,
			R.drawable.loading04_cn };
	private ViewPager viewPager;
	private ArrayList<ImageView> pageViews;
	LinearLayout pointGroup;
	int pointSpacing;
	private View bluePoint;
	private Button startButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boot_page);
		viewPager = (ViewPager) findViewById(R.id.vp_guide);
		pointGroup = (LinearLayout) findViewById(R.id.ll_point_group);
		bluePoint = findViewById(R.id.view_blue_point);
		startButton = (Button) findViewById(R.id.btn_start);
		startButton.setOnClickListener(new BootPageClickListener(this));
		initPoints();
		viewPager.setAdapter(new GuidePagerAdapter());
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
	}

	private void initPoints() {
		pageViews = new ArrayList<ImageView>();
		for (int i = 0; i < guideImages.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundResource(guideImages[i]);
			pageViews.add(imageView);
		}

		for (int i = 0; i < guideImages.length; i++) {
			View view = new View(this);
			view.setBackgroundResource(R.drawable.theme_tab_default);
			// These sizes are raw pixels, not density-independent units, so the dots look smaller
			// on denser screens.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 30);
			if (i > 0) {
				// Only dots after the first get a margin, so the first dot sits at the start of
				// the row.
				params.leftMargin = 80;
			}
			view.setLayoutParams(params);
			pointGroup.addView(view);
		}

		pointGroup.getViewTreeObserver().addOnGlobalLayoutListener(
				new BootPageLayoutListener(this));
	}

	class GuidePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return guideImages.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same prebuilt ImageView is added on every call, so destroyItem must remove it
			// first or adding it again would fail because it already has a parent.
			container.addView(pageViews.get(position));
			// The view itself is returned as the page key, which is why isViewFromObject compares
			// by identity.
			return pageViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// The margin moves smoothly between dots; for example, with pointSpacing 110, page 1
			// and offset 0.5, the margin is 55 + 110 = 165.
			int leftMargin = (int) (pointSpacing * positionOffset)
					+ position * pointSpacing;
			// New params are built on every scroll event, so any other layout rules on the blue
			// dot are replaced; this requires its parent to be a RelativeLayout.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					30, 30);
			params.leftMargin = leftMargin;
			bluePoint.setLayoutParams(params);
		}

		@Override
		public void onPageSelected(int position) {
			// Only the last index, 3 for four images, shows the start button, and swiping back
			// hides it again.
			if (position == guideImages.length - 1) {
				startButton.setVisibility(View.VISIBLE);
			} else {
				startButton.setVisibility(View.INVISIBLE);
			}
		}
	}
}
