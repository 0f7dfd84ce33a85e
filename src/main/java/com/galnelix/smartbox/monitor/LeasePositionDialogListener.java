/*
 * Callbacks for a MyDialog on the position screen. onCancel starts a wait bar and requests the
 * agent list again, with the reply going to resultHandler. onSure only cancels the dialog.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;

class LeasePositionDialogListener implements MyDialog.InputCallback {
	final LeasePositionActivity activity;

	LeasePositionDialogListener(LeasePositionActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onCancel(Dialog dialog, EditText smsCodeEditText) {
		activity.waitBar = new MyWaitbar(activity);
		ServerApi.getAgentList(activity.resultHandler);
		dialog.cancel();
	}

	@Override
	public void onSure(Dialog dialog) {

		dialog.cancel();
	}
}
