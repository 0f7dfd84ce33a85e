/*
 * A ListView whose height is measured from all of its rows, so it takes the full content height
 * instead of a limited viewport.
 */
package com.galnelix.smartbox.myViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 定义一个ListView，显示所有项目
 */
public class NoScrollListView extends ListView
{

	public NoScrollListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public NoScrollListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public NoScrollListView(Context context)
	{
		super(context);
	}


	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{  
		// AT_MOST with Integer.MAX_VALUE >> 2, the largest size left once the two mode bits are
		// reserved, lets the list report the total height of its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(  
		Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
		      
		super.onMeasure(widthMeasureSpec, expandSpec);  
	}  
}
