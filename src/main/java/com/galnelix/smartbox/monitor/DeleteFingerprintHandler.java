/*
 * Handles the reply to a fingerprint deletion, acting only on messages whose what is 138. On a
 * success type it sets the slot named by HideService.fingerSlot to "0" in both the popup's
 * activity and HideService.currentRecord. It then redraws the fingerprint views and shows a
 * success toast. Otherwise it shows the logged-out notice or a delete error.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteFingerprintHandler extends Handler {
    private final ChangeFingerPrintLockActivity.LockFingerprintMenuPopup this_this_outLockFingerprintMenuPopup;

    DeleteFingerprintHandler(ChangeFingerPrintLockActivity.LockFingerprintMenuPopup this_out) {
        this_this_outLockFingerprintMenuPopup = this_out;
    }

    @Override
    public void handleMessage(Message msg) {
        // obj is read before the type check, so every message sent here needs a non-null obj, even
        // ones that are then ignored.
        String result = msg.obj.toString();
        int type = msg.what;
        try {
            if (type == 138) {
                // The wait bar is stopped only for 138 messages.
                if (this_this_outLockFingerprintMenuPopup.activity.waitBar != null) {
                    this_this_outLockFingerprintMenuPopup.activity.waitBar.stopAnimation();
                }
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("type").equals("success")) {
                    // fingerSlot must be "1", "2" or "3". Any other value changes no slot, yet the
                    // views are still redrawn and the success toast still shows.
                    if (HideService.fingerSlot.equals("1")) {
                        this_this_outLockFingerprintMenuPopup.activity.slot1Fingerprint =  "0";
                        HideService.currentRecord.setFinger1("0");
                    } else if (HideService.fingerSlot.equals("2")) {
                        this_this_outLockFingerprintMenuPopup.activity.slot2Fingerprint =  "0";
                        HideService.currentRecord.setFinger2("0");
                    } else if (HideService.fingerSlot.equals("3")) {
                        this_this_outLockFingerprintMenuPopup.activity.slot3Fingerprint =  "0";
                        HideService.currentRecord.setFinger3("0");
                    }
                    // Runs after both copies are set, so the views read the cleared "0" state.
                    this_this_outLockFingerprintMenuPopup.activity.updateFingerprintViews();
                    ToastUtil.showToast(this_this_outLockFingerprintMenuPopup.activity, R.string.delete_fingerprint_success);
                } else {
                    if (jsonObject.getString("message").equals("用户已注销")) {
                        ToastUtil.showUserLoggedOut(this_this_outLockFingerprintMenuPopup.activity);
                    } else {
                        ToastUtil.showToast(this_this_outLockFingerprintMenuPopup.activity, R.string.delete_fingerprint_error);
                    }
                }
            }
        } catch (JSONException e) {
            // Only JSONException is caught; other runtime exceptions leave handleMessage.
            e.printStackTrace();
        }
    }
}
