/*
 * Callbacks for the add-box dialog shown by ChooseDevice. The cancel button goes on with adding
 * the box in device.addNewBoxFlag, either straight to fingerprint setup or through a lease lookup.
 * The confirm button only clears fingerDialogFlag. Both buttons close the dialog afterward.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.ServerApi;

class BoxAddDialogListener implements MyDialog.InputCallback{

	BoxAddDialogListener(ChooseDevice cd)
	{
	  this.device = cd;
	}

	final ChooseDevice device;
	
	
	@Override
	public void onCancel(Dialog dialog, EditText inputText) {
		// Box numbers containing "LK" skip the server lookup. All others send findLeaseInfo, whose
		// reply goes to ChooseDevice.handler32.
		if (device.addNewBoxFlag.contains("LK")) 
		{
			device.fingerDialogFlag = "no";
			HideService.fingerSlot = "1";
			Intent intent = new Intent(device, AddFingerprintNetActivity.class);	                
	        intent.putExtra("boxNum", device.addNewBoxFlag);
	        device.startActivity(intent);
		}else {
			ServerApi.findLeaseInfo(device.addNewBoxFlag, ChooseDevice.handler32);
		}
		
		dialog.cancel();
	}

	@Override
	public void onSure(Dialog dialog) {
		device.fingerDialogFlag = "no";	
		dialog.cancel();
	}

}
