/*
 * Runs a CacheBuffer flush as a Callable, writing back and, when required, rebuilding while
 * holding the buffer's lock.
 */
package com.galnelix.smartbox.util;

import java.util.concurrent.Callable;

class FlushTask implements Callable
{
	final CacheBuffer buffer;
	
	FlushTask(CacheBuffer buffer)
	{
		this.buffer = buffer;
	}

	@Override
	public Object call() throws Exception
	{
		return flush();
	}

	public Void flush() throws Exception
	{
		// Holding the buffer's monitor serialises this flush with other code that locks the same
		// buffer.
		synchronized(buffer)
		{
			// 已关闭时不处理
			if ((buffer.writer == null))
				return null;
			buffer.writeBack();
			if (buffer.isRebuildRequired())
			{
				buffer.rebuild();
				buffer.pendingCount = 0;
			}
		}
		return null;
	}
}
