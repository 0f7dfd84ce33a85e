package com.galnelix.smartbox.myViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class MyGifView extends View
{
	private Movie movie;  
	private long startTime;  
	  
	public MyGifView(Context context, AttributeSet attrs) 
	{  
		super(context, attrs);  
	}  
	
	/** 
	 * @param gifRAWId R.raw.gif文件的id
	 */  
	public void setPic(int gifRAWId) 
	{  
		InputStream is = getResources().openRawResource(gifRAWId);  
		try
		{
			movie = Movie.decodeStream(is);  
		}
		finally
		{
			try
			{
				is.close();
			}
			catch (IOException e)
			{
			}
		}
		
	}  
	  
	@Override  
	protected void onDraw(Canvas canvas)  
	{  
		long curTime = SystemClock.uptimeMillis();  
		// A value of 0 means playback has not started; the first draw anchors the clock.
		if (startTime == 0) 
		{  
			startTime = curTime;  
		}  
		if (movie != null) 
		{  
			int duration = movie.duration();  
			// Elapsed time is wrapped into the movie length, e.g. 2500 ms elapsed with a 1000 ms
			// duration gives frame time 500. A duration of 0 always shows frame time 0.
			int relTime = duration > 0 ? (int) ((curTime - startTime) % duration) : 0;  
			movie.setTime(relTime);  
			movie.draw(canvas, 0, 0);  
			// Schedules the next draw at once, so the view redraws continuously while a movie is
			// set.
			invalidate();  
		}  
	}  

}
