/*
 * Turns touch gestures on a WheelView into scrolling by writing the wheel's scroll fields
 * directly. A drag moves the wheel step by step. A fling starts the wheel's scroller and the
 * message loop that WheelScrollHandler runs. A touch-down during motion stops it.
 */
package com.galnelix.smartbox.selector;

import android.view.MotionEvent;

class WheelGestureListener extends android.view.GestureDetector.SimpleOnGestureListener
{

    WheelGestureListener(WheelView wheelview)
    {
        wheelView = wheelview;
    }

    @Override
    public boolean onDown(MotionEvent motionevent)
    {
        // True is returned only when a running scroll was stopped, so the down event that stops a
        // fling is consumed.
        if(wheelView.isScrolling)
        {
            wheelView.scroller.forceFinished(true);
            wheelView.finishScrolling();
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float velocityX, float velocityY)
    {
        // lastScrollY is set to the current item's pixel position plus the partial offset.
        // WheelScrollHandler measures each step's delta from this value.
        wheelView.lastScrollY = wheelView.currentItem * wheelView.getItemHeight() + wheelView.itemOffset;
        WheelView wheelview = wheelView;
        int maxY;
        int minY;
        // A cyclic wheel may fling across the whole int range in both directions. A non-cyclic one
        // is bounded to 0 through item count times item height.
        if(wheelView.isCyclic)
            maxY = 0x7fffffff;
        else
            maxY = wheelView.adapter.getItemsCount() * wheelView.getItemHeight();
        if(wheelView.isCyclic)
            minY = -maxY;
        else
            minY = 0;
        // The velocity is negated and halved. A finger fling of -2000 px/s upward becomes a
        // scroller velocity of 1000.
        wheelview.scroller.fling(0, wheelView.lastScrollY, 0, (int)(-velocityY) / 2, 0, 0, minY, maxY);
        // Message code 0 marks a fling, so WheelScrollHandler ends it with onScrollFinished rather
        // than onJustifyFinished.
        wheelView.setNextMessage(0);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float distanceX, float distanceY)
    {
        // Any running animation is cancelled before the drag moves the wheel by the negated finger
        // distance.
        wheelView.cancelScrolling();
        WheelView.scrollBy(wheelView, (int)(-distanceY));
        return true;
    }

    final WheelView wheelView;
}
