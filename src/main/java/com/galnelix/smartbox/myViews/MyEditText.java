/*
 * An EditText that ignores touch input. onTouchEvent returns false without calling the superclass,
 * so taps neither move the cursor nor start a selection, and the event goes back to the parent.
 */
package com.galnelix.smartbox.myViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class MyEditText extends EditText
{

	public MyEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public MyEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MyEditText(Context context)
	{
		super(context);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return false;
	}

}
