/*
 * Drives ViewDragHelper for DragLayout: it clamps horizontal drags to the range 0..maxOffset,
 * copies each move into the layout's shared offset and child positions, and on release picks open
 * or close. It reads and writes DragLayout's package fields directly, so offset, maxOffset and the
 * child sizes must already be set by DragLayout's inflate and size steps before any drag.
 */
package com.galnelix.smartbox.sideslipmenu;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/** 直接负责拖动的类的拖动事件的监听器 */
class DragCallback extends ViewDragHelper.Callback {
    final DragLayout dragLayout;

    DragCallback(DragLayout dragLayout) {
        this.dragLayout = dragLayout;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {// 要不要捕获当前的view
        return true;
    }

    /**
     * 当捕获到拖动事件后，dx这个增量来控制拖着view走
     * **/
    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Bounds are tested against the stored offset plus dx, not against left; e.g. maxOffset
        // 540, offset 530 and dx 20 give 550, so 540 is returned.
        int newOffset = dragLayout.offset + dx;
        if (newOffset < 0) {
            left = 0;
        } else if (newOffset > dragLayout.maxOffset) {
            left = dragLayout.maxOffset;
        }
        return left;
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        // A positive range lets the helper start horizontal drags on clickable children.
        return dragLayout.childWidth;
    }

    /** 当手指松开后，决定界面是打开还是关闭 */
    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        if (xvel > 0) {// 当手指释放的速度>0时，直接打开
            dragLayout.open();
        } else if (xvel < 0) {// 当手指释放的速度<0时，直接关闭
            dragLayout.close();
        } else {// 手指释放速度等于0时，根据当前的offset与阈值的比较来决定开和关
            // At rest the main panel opens past 30% of maxOffset, the left panel only past 70%;
            // with maxOffset 540 those points are 162 and 378.
            if (releasedChild == dragLayout.mainLayout
                    && (dragLayout.offset > dragLayout.maxOffset * 0.3)) {
                dragLayout.open();
            } else if (releasedChild == dragLayout.leftLayout
                    && (dragLayout.offset > dragLayout.maxOffset * 0.7)) {
                dragLayout.open();
            } else {
                dragLayout.close();
            }
        }
    }

    /**
     * 决定整个菜单怎样展示出来
     * **/
    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx,int dy) {
        try {
            if (changedView == dragLayout.mainLayout) {
                dragLayout.offset = left;
            } else {
                dragLayout.offset = dragLayout.offset + left;
            }

            if (dragLayout.offset < 0) {
                dragLayout.offset = 0;
            } else if (dragLayout.offset > dragLayout.maxOffset) {
                dragLayout.offset = dragLayout.maxOffset;
            }

            if (dragLayout.shadowEnabled) {
                dragLayout.shadowView.layout(dragLayout.offset, 0, dragLayout.offset + dragLayout.childWidth,
                        dragLayout.childHeight);
            }

            // Dragging the left panel snaps it back to 0 and moves the main panel to offset
            // instead.
            if (changedView == dragLayout.leftLayout) {// 当leftLayout被拖动时，让leftLayout保持原位，主界面随offset移动
                dragLayout.leftLayout.layout(0, 0, dragLayout.childWidth, dragLayout.childHeight);
                dragLayout.mainLayout.layout(dragLayout.offset, 0, dragLayout.offset + dragLayout.childWidth,dragLayout.childHeight);
            }

            dragLayout.dispatchOffset(dragLayout.offset);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
