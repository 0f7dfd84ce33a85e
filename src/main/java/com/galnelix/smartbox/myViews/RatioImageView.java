/*
 * An ImageView that sizes one side from the other. A fixed fraction can set height from width
 * (0.533 by default) or width from height. With fitWidth or fitHeight, the drawable's
 * width-to-height ratio is used instead. The drawable setters recompute the ratio and request a
 * new layout when fitting is on. onMeasure then forces both dimensions to EXACTLY.
 */
package com.galnelix.smartbox.myViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galnelix.smartbox.monitor.R;

/**
 * 根据图片显示长或宽适配，高度也可根据百分比设置
 *
 */
public class RatioImageView extends ImageView {

    /**
     * These are fractions, not percentages: 0.533 makes the height 53.3% of the width. Any value
     * of zero or below means unset.
     */
    private float heightPercent = 0.533f, widthPercent = -1.0f; // 高度百分比
    /**
     * This holds the drawable's intrinsic width divided by its height, and stays -1 until a
     * drawable is set.
     */
    private float aspectRatio = -1.0f; // 宽高比
    private boolean fitHeight, fitWidth;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        if (getDrawable() != null) {
            aspectRatio = 1f * getDrawable().getIntrinsicWidth()
                    / getDrawable().getIntrinsicHeight();
        }
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs,
                R.styleable.RatioImageView);
        // Attributes are read by index 0 to 3 of the RatioImageView styleable: fitWidth,
        // fitHeight, heightPercent, then widthPercent.
        fitWidth = array.getBoolean(0,
                fitWidth);
        fitHeight = array.getBoolean(1,
                fitHeight);
        // The default height percent applies only when no width percent is given.
        heightPercent = array.getFloat(2,
                array.hasValue(3) ? -1.0f : heightPercent);
        widthPercent = array.getFloat(3,
                widthPercent);
        array.recycle();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (getDrawable() != null) {
            aspectRatio = 1f * getDrawable().getIntrinsicWidth()
                    / getDrawable().getIntrinsicHeight();
            // A new layout is requested only when a fit flag makes the size depend on the new
            // ratio.
            if (aspectRatio > 0 && (fitWidth || fitHeight)) {
                requestLayout();
            }
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (getDrawable() != null) {
            aspectRatio = 1f * getDrawable().getIntrinsicWidth()
                    / getDrawable().getIntrinsicHeight();
            if (aspectRatio > 0 && (fitWidth || fitHeight)) {
                requestLayout();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            if (fitWidth) {
                // fitWidth takes precedence over fitHeight. Example: a 400x300 image gives 1.333,
                // so a view 600 px tall becomes 800 px wide.
                widthPercent = aspectRatio;
                heightPercent = -1.0f;
            } else if (fitHeight) {
                // Example: a 400x300 image gives heightPercent 0.75, so a view 720 px wide becomes
                // 540 px tall.
                heightPercent = 1 / aspectRatio;
            }
        }
        // Setting both heightPercent and widthPercent throws. fitWidth, or a given widthPercent,
        // leaves the default height percent unused.
        if (heightPercent > 0 && widthPercent > 0) {
            throw new RuntimeException("高度和宽度不能同时设置百分比！！");
        }
        if (widthPercent > 0) {
            // Only the size of the incoming height spec is used, whatever its mode, so the height
            // is taken from the parent's offer.
            int height = MeasureSpec.getSize(heightMeasureSpec);
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(
                            (int) (height * widthPercent),
                            MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else if (heightPercent > 0) {
            // The width comes from the parent's offer in any mode, and the height is derived from
            // it.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(
                            (int) (width * heightPercent),
                            MeasureSpec.EXACTLY));
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
