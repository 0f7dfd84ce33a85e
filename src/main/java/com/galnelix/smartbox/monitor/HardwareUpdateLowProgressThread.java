/*
 * Advances progress by one every two seconds and sends 666 so the handler redraws the bar. It
 * stops when isActive is cleared or progress reaches 100. Starting from 0, that takes 100 steps,
 * about 200 seconds.
 */
package com.galnelix.smartbox.monitor;

class HardwareUpdateLowProgressThread extends Thread
{

	final HardwareUpdateLowActivity activity;

	HardwareUpdateLowProgressThread(HardwareUpdateLowActivity act)
	{
		activity=act;
	}

	@Override
	public void run()
	{
		try
		{

			while (activity.isActive)
			{
				sleep(2000);

				activity.progress++;
				activity.update.sendEmptyMessage(666);

				if (activity.progress == 100)
				{
					activity.isActive = false;
				}
			}
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}
}
