/*
 * On click, ends the fingerprint screen with result code 2, the same code the handler uses for a
 * failed check.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

class FingerPrintCancelListener implements View.OnClickListener
{
	
	final FingerPrintActivity activity;

	FingerPrintCancelListener(FingerPrintActivity act)
	{
		activity=act;
	}

	@Override
	public void onClick(View v)
	{
		activity.setResult(2);
		activity.finish();
	}
}
