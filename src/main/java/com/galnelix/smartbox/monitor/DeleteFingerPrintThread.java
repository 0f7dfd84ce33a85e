/*
 * Sends the fingerprint-delete request off the main thread and routes the reply to handler26 on
 * the activity, reached through the callback and its popup.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;

class DeleteFingerPrintThread extends Thread {
	final PasswordConfirmCallback holder;
	
	 DeleteFingerPrintThread(PasswordConfirmCallback callback){
		 this.holder=callback;
	 }

	@Override
	public void run() {
		// Boxes below version 9 delete by user and slot. Newer boxes also pass the current box
		// number, for the lock variant.
		if (holder.holder.outer.boxVersion < 9) {
			ServerApi.deleteFinger(HideService.userId, HideService.fingerSlot, holder.holder.outer.handler26);
		} else {
			ServerApi.deleteFingerLock(HideService.userId, HideService.currentBoxNum, 
					HideService.fingerSlot, holder.holder.outer.handler26);
		}
	}
}
