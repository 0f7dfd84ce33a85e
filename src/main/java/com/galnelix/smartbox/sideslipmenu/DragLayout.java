/*
 * A horizontal slide-out menu container: the first child is the menu, the last is the main panel,
 * and an optional shadow ImageView is inserted between them. Touches go to a ViewDragHelper whose
 * DragCallback updates offset; each change passes through dispatchOffset, which scales and fades
 * both panels, tints the background and tells the DragListener when the state becomes Open or
 * Close. open and close either animate through smoothSlideViewTo and computeScroll or, when
 * animation is false, jump at once.
 */
package com.galnelix.smartbox.sideslipmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.view.ViewHelper;

/**
 * ClassName DragLayout 侧滑布局类
 */
public class DragLayout extends FrameLayout {

    
    private Context context;
    

    public enum DragState {
        Drag, Open, Close
    }

    private ViewDragHelper dragHelper;
    
    private GestureDetectorCompat gestureDetector;

    RelativeLayout leftLayout;
    MyRelativeLayout mainLayout;

    ImageView shadowView; // 主界面层和左面板层之间的阴影view

    boolean shadowEnabled = true; // 是否开启shadowView
    int childWidth;
    int childHeight;
    int maxOffset;
    int offset; // left坐标

    private DragState status = DragState.Close;
    private DragListener dragListener;
    private ViewDragHelper.Callback dragCallback = new DragCallback(this);


    public interface DragListener {
        void applyDragOffset(float offset);

        void open();

        void close();
    }

    class HorizontalScrollDetector extends GestureDetector.SimpleOnGestureListener {
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Claims only scrolls at least as horizontal as vertical, so vertical scrolls are left
            // to the children.
            return Math.abs(distanceY) <= Math.abs(distanceX);
        }
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetectorCompat(context, new HorizontalScrollDetector());
        dragHelper = ViewDragHelper.create(this, dragCallback);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // must called when add view end.
        if (shadowEnabled) {
            shadowView = new ImageView(context);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            // Index 1 places the shadow above the menu and below the main panel, which moves from
            // index 1 to 2; the layout must therefore inflate a RelativeLayout first and a
            // MyRelativeLayout second, or the casts below throw.
            addView(shadowView, 1, lp);
        }

        leftLayout = (RelativeLayout) getChildAt(0);
        mainLayout = (MyRelativeLayout) getChildAt(shadowEnabled ? 2 : 1);

        mainLayout.setDragLayout(this);

        leftLayout.setClickable(true);// 防止穿透点击
        mainLayout.setClickable(true);// 防止穿透点击
    }

    public ViewGroup getVg_main() {
        return mainLayout;
    }

    public ViewGroup getVg_left() {
        return leftLayout;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        childWidth = leftLayout.getMeasuredWidth();
        childHeight = leftLayout.getMeasuredHeight();
        // The open position is half the menu width; e.g. a 1080 px wide menu gives maxOffset 540.
        maxOffset = (int) (childWidth * 0.5f);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        leftLayout.layout(0, 0, childWidth, childHeight);
        mainLayout.layout(offset, 0, offset + childWidth, childHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts only when the drag helper wants the gesture and it is mostly horizontal;
        // because && short-circuits, the gesture detector sees events only after the helper
        // agrees.
        return dragHelper.shouldInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            dragHelper.processTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    void dispatchOffset(int offset) {
        if (dragListener != null) {
            // Converts pixels to a 0..1 fraction; offset 270 with maxOffset 540 gives 0.5. The
            // visual effects below also run only when a listener is set.
            float fractom = offset / (float) maxOffset;
            applyDragOffset(fractom);
            dragListener.applyDragOffset(fractom);

            // status still holds the previous state here; getStatus recomputes it from offset, so
            // the listener hears close or open only on a change into that state.
            DragState lastStatus = status;
            if (lastStatus != getStatus() && status == DragState.Close) {
                dragListener.close();
            } else if (lastStatus != status && status == DragState.Open) {
                dragListener.open();
            }
        }
    }

    // 根据fraction改变主界面和左面板的位置、大小、透明度，以及做出背景渐变的效果等。
    private void applyDragOffset(float fraction) {
        // At fraction 0.5 the main panel scales to 0.85 and the menu moves from -width/2.3 to
        // -width/4.6, scales to 0.75 and reaches alpha 0.5; at 1 the main panel is at 0.7 and the
        // menu sits at 0, fully shown.
        float f1 = 1 - fraction * 0.3f;
        ViewHelper.setScaleX(mainLayout, f1);
        ViewHelper.setScaleY(mainLayout, f1);
        ViewHelper.setTranslationX(leftLayout, -leftLayout.getWidth() / 2.3f
                + leftLayout.getWidth() / 2.3f * fraction);
        ViewHelper.setScaleX(leftLayout, 0.5f + 0.5f * fraction);
        ViewHelper.setScaleY(leftLayout, 0.5f + 0.5f * fraction);
        ViewHelper.setAlpha(leftLayout, 0.0f + 1.0f * fraction);
        if (shadowEnabled) {
            // 有缩放才能有阴影
            ViewHelper.setScaleX(shadowView, f1 * 1.4f * (1f - fraction * 0.12f));
            ViewHelper.setScaleY(shadowView, f1 * 1.85f * (1f - fraction * 0.12f));
        }

        // 背景图片渐变
        getBackground().setColorFilter(
                (Integer) blendColor(fraction, Color.BLACK, Color.TRANSPARENT),
                PorterDuff.Mode.SRC_OVER);
    }

    private Integer blendColor(float ratio, Object startValue, Integer endValue) {
        int startInt = (Integer) startValue;
        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;

        int endInt = endValue;
        int endA = (endInt >> 24) & 0xff;
        int endR = (endInt >> 16) & 0xff;
        int endG = (endInt >> 8) & 0xff;
        int endB = endInt & 0xff;

        // Each channel is interpolated linearly and truncated; black to transparent at 0.5 gives
        // alpha 255 + (int)(-127.5) = 128, that is 0x80000000.
        return (int) ((startA + (int) (ratio * (endA - startA))) << 24)
                | (int) ((startR + (int) (ratio * (endR - startR))) << 16)
                | (int) ((startG + (int) (ratio * (endG - startG))) << 8)
                | (int) ((startB + (int) (ratio * (endB - startB))));
    }

    @Override
    public void computeScroll() {
        // Each frame advances the slide started by smoothSlideViewTo and keeps redrawing until it
        // settles; the helper's moves reach DragCallback.onViewPositionChanged.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public DragState getStatus() {
        // Also stores the result in status, a side effect that dispatchOffset relies on.
        if (offset == 0) {
            status = DragState.Close;
        } else if (offset == maxOffset) {
            status = DragState.Open;
        } else {
            status = DragState.Drag;
        }
        return status;
    }

    public void open() {
        open(true);
    }

    public void open(boolean animation) {
        if (animation) {
            if (dragHelper.smoothSlideViewTo(mainLayout, maxOffset, 0)) {
                ViewCompat.postInvalidateOnAnimation(DragLayout.this); // 刷新整个DragLayout，从而触发computeScroll
            }
        } else {
            mainLayout.layout(maxOffset, 0, maxOffset + childWidth, childHeight);
            dispatchOffset(maxOffset);
        }
    }

    public void close() {
        close(true);
    }

    public void close(boolean animation) {
        if (animation) {
            if (dragHelper.smoothSlideViewTo(mainLayout, 0, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            mainLayout.layout(0, 0, childWidth, childHeight);
            dispatchOffset(0);
        }
    }
}
