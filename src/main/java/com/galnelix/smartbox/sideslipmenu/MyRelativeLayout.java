/*
 * Main panel of DragLayout: while the menu is open or being dragged, it takes all touches away
 * from its children and closes the menu when the finger lifts.
 */
package com.galnelix.smartbox.sideslipmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 重写相对布局用于实现点击阻断
 */
public class MyRelativeLayout extends RelativeLayout {
	
	private DragLayout dragLayout;

	public MyRelativeLayout(Context context) {
		super(context);
	}
	
	public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    /**
     * Must be called before any touch arrives, since both touch methods dereference dragLayout;
     * DragLayout.onFinishInflate does this.
     */
    public void setDragLayout(DragLayout dragLayout) {
		this.dragLayout = dragLayout;
	}
    
    /**
     * 对点击事件进行拦截，当侧滑菜单未关闭时，主界面接收到的所有点击事件都被截断
     * */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return dragLayout.getStatus() != DragLayout.DragState.Close ? true : super.onInterceptTouchEvent(event);
	}

	/**
	 * 当侧滑菜单未关闭时，且事件类型为Up时，那么侧滑菜单就会关闭，并且消费此次事件
	 * */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// getStatus derives the state from offset, so a partly open menu also blocks clicks.
		if (dragLayout.getStatus() != DragLayout.DragState.Close) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				dragLayout.close();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

}
