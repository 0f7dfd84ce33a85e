/*
 * Callback for the open-door dialog, where onCancel is the submit path. It copies the typed
 * control password and the chosen radio into the activity, then starts OpenDoorThread and a
 * MyWaitbar. onSure only closes the dialog.
 */
package com.galnelix.smartbox.lock;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.RadioButton;

import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ToastUtil;
import com.galnelix.smartbox.monitor.R;

class OpenDoorDialogListener implements MyDialog.SelectionCallback
{
	final LockMainActivity2 activity;

OpenDoorDialogListener(LockMainActivity2 activity) {
	this.activity = activity;
}

	@Override
	public void onCancel(Dialog dialog, EditText pwdInput, RadioButton radio1,
			RadioButton radio2, RadioButton radio3) 
	{
		ToastUtil.dismissLoading(activity);
		// The password is kept in deviceName, which OpenDoorThread hashes; empty input only toasts
		// and sends nothing.
		activity.deviceName = pwdInput.getText().toString();	
		if(activity.deviceName.isEmpty())
		{
			ToastUtil.showToast(activity, R.string.input_control_password);
		}
		else
		{
			// radio2 maps to the _3 tag and radio3 to _2. The tag is sent with boxControl and
			// later passed to DialogActivity by MainActivityHandler case 117.
			if(radio1.isChecked())
			{
				activity.openDoorTag = "open_door_1";
			}
			else if(radio2.isChecked())
			{
				activity.openDoorTag = "open_door_3";
			}
			else if(radio3.isChecked())
			{
				activity.openDoorTag = "open_door_2";
			}
			else
			{
				activity.openDoorTag = "open_door";
			}
			
			new OpenDoorThread(this).start();
			
			// MainActivityHandler stops this wait bar when any reply reaches it.
			activity.waitBar = new MyWaitbar(activity,60);		
		}	
	}

	@Override
	public void onSure(Dialog dialog) 
	{
		dialog.dismiss();
	}
}
