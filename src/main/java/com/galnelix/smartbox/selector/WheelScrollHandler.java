/*
 * Drives a WheelView animation one step per message. Each message advances the scroller, scrolls
 * the wheel by the change since the previous step, and re-posts itself until the scroller
 * finishes. Message code 0 ends with onScrollFinished; any other code ends with onJustifyFinished.
 */
package com.galnelix.smartbox.selector;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler
{

    WheelScrollHandler(WheelView wheelview)
    {
        wheelView = wheelview;
    }

    @Override
    public void handleMessage(Message message)
    {
        wheelView.scroller.computeScrollOffset();
        int currY = wheelView.scroller.getCurrY();
        // The delta is the previous position minus the current one. For example, last 100 and now
        // 120 scrolls the wheel by -20.
        int delta = wheelView.lastScrollY - currY;
        wheelView.lastScrollY = currY;
        if(delta != 0)
            WheelView.scrollBy(wheelView, delta);
        // Within one pixel of the target, the scroller is forced to finish so the loop ends.
        if(Math.abs(currY - wheelView.scroller.getFinalY()) < 1)
        {
            wheelView.scroller.getFinalY();
            wheelView.scroller.forceFinished(true);
        }
        if(!wheelView.scroller.isFinished())
        {
            // Re-posting with the same what value carries the kind of animation through to its
            // finish callback.
            wheelView.scrollHandler.sendEmptyMessage(message.what);
            return;
        }
        if(message.what == 0)
            wheelView.onScrollFinished();
        else
            wheelView.onJustifyFinished();
    }

    final WheelView wheelView;
}
