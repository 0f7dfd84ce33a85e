/*
 * Sends the fingerprint delete request for HideService.userId, currentBoxNum and fingerSlot off
 * the UI thread. The activity's handler27 is reached through the password listener's popup
 * reference and given as the reply target.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;

class DeleteFingerprintThread extends Thread {
    private final PasswordDialogListener this_this_outPasswordDialogListener;

    DeleteFingerprintThread(PasswordDialogListener this_out) {
        this_this_outPasswordDialogListener = this_out;
    }

    @Override
    public void run() {
        ServerApi.deleteFingerLock(HideService.userId, HideService.currentBoxNum, HideService.fingerSlot,
                this_this_outPasswordDialogListener.this_this_outLockFingerprintMenuPopup.activity.handler27);
    }
}
