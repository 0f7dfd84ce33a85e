/*
 * Links the order screen's confirm dialog to the phone. The onCancel callback starts a direct CALL
 * intent to tel: plus the given number, while onSure only dismisses the dialog and places no call.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.galnelix.smartbox.util.MyDialog;

class CallDialogListener implements MyDialog.ConfirmCallback {
	final OrderInformationActivity activity;

	CallDialogListener(OrderInformationActivity orderInformationActivity) {
		this.activity = orderInformationActivity;
	}

	@Override
	public void onCancel(Dialog dialog, String phoneNumber) {
		// The number is appended as given, so a null number becomes the text null in the URI.
		Intent callIntent = new Intent("android.intent.action.CALL",
				Uri.parse("tel:" + phoneNumber));
		activity.startActivity(callIntent);
	}

	@Override
	public void onSure(Dialog dialog) {
		dialog.dismiss();
	}
}
