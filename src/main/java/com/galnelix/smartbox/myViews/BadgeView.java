package com.galnelix.smartbox.myViews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count label pinned to a corner of a target view. The target is wrapped in a
 * FrameLayout that takes its place in the parent, and the badge lies on top of it.
 * Positions: 1 top left, 2 top right (default), 3 bottom left, 4 bottom right, 5 centre.
 */
public class BadgeView extends TextView {
	private int badgePosition = 2;
	private int badgeMargin = 0;
	private final GradientDrawable badgeBackground = new GradientDrawable();

	public BadgeView(Context context, View target) {
		super(context);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setPadding(8, 0, 8, 0);
		badgeBackground.setCornerRadius(20);
		badgeBackground.setColor(Color.RED);
		setBackgroundDrawable(badgeBackground);
		setVisibility(View.GONE);
		ViewGroup parent = (ViewGroup) target.getParent();
		if (parent != null) {
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			parent.removeView(target);
			FrameLayout frame = new FrameLayout(context);
			parent.addView(frame, index, params);
			frame.addView(target, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			frame.addView(this);
		}
	}

	public void setBadgeBackgroundColor(int color) {
		badgeBackground.setColor(color);
		setBackgroundDrawable(badgeBackground);
	}

	public void setBadgePosition(int position) {
		this.badgePosition = position;
	}

	public void setBadgeMargin(int margin) {
		this.badgeMargin = margin;
	}

	public void show() {
		show(false);
	}

	/**
	 * Shows the badge at its position; it is not animated.
	 */
	public void show(boolean animate) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		switch (badgePosition) {
		case 1:
			params.gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case 3:
			params.gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case 4:
			params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		case 5:
			params.gravity = Gravity.CENTER;
			break;
		default:
			params.gravity = Gravity.RIGHT | Gravity.TOP;
			break;
		}
		params.setMargins(badgeMargin, badgeMargin, badgeMargin, badgeMargin);
		setLayoutParams(params);
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
