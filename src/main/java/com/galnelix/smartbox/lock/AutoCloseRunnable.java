/*
 * Once it runs, closes the open BluetoothOpenDoorActivity and shows the activity's open-door
 * dialog, but only while the activity's flag is still set.
 */
package com.galnelix.smartbox.lock;

class AutoCloseRunnable implements Runnable {
	final LockMainActivity2 activity;

AutoCloseRunnable(LockMainActivity2 activity) {
	this.activity = activity;
}

	@Override
	public void run() 
	{
		if(BluetoothOpenDoorActivity.instance!=null && activity.flag)
		{
			// Clearing flag first makes this one-shot; case 181 in MainActivityHandler also clears
			// it, so whichever runs first acts.
			activity.flag = false;
			BluetoothOpenDoorActivity.instance.finish();
			activity.showOpenDoorDialog();
		}
	}

}
