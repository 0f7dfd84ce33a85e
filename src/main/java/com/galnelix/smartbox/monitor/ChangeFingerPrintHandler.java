/*
 * Applies server replies on the fingerprint screen, and every message first stops the activity's
 * wait bar. Message 138 is the delete reply. On success it clears the slot named by
 * HideService.fingerSlot, either in the local user table or in the activity fields and
 * HideService.currentRecord, depending on box version, then refreshes the views. Message 155
 * reports a sync result as a toast.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.db.UserInfo;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ChangeFingerPrintHandler extends Handler {

    final ChangeFingerPrintActivity activity;

    ChangeFingerPrintHandler(ChangeFingerPrintActivity activity1) {
        activity = activity1;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj is read before the code is checked, so every message sent here needs a non-null
        // obj, including codes that are not handled.
        String response = msg.obj.toString();

        // The wait bar may be null when no request has shown one.
        if (activity.waitBar != null) {
            activity.waitBar.stopAnimation();
        }

        if (msg.what == 138) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String type = jsonObject.getString("type");
                if (type.equals("success")) {
                    // Boxes below version 9 keep fingerprints in the local user table under the
                    // login name. Version 9 and above mark the box record's slot as "0".
                    if (activity.boxVersion < 9) {
                        String loginName = UserDao.getInstance(activity).queryLatestUser().getLoginName();
                        // The new UserInfo carries only the emptied finger value for the matching
                        // slot.
                        UserInfo userinfo = new UserInfo();

                        // Only slots "1" to "3" are cleared. Any other value changes no data but
                        // still refreshes the views and shows the success toast.
                        if (HideService.fingerSlot.equals("1")) {
                            userinfo.setUserFinger1("");
                        } else if (HideService.fingerSlot.equals("2")) {
                            userinfo.setUserFinger2("");
                        } else if (HideService.fingerSlot.equals("3")) {
                            userinfo.setUserFinger3("");
                        }
                        UserDao.getInstance(activity).updateUser(loginName, userinfo);
                    } else {
                        if (HideService.fingerSlot.equals("1")) {
                            activity.slot1Fingerprint = "0";
                            HideService.currentRecord.setFinger1("0");
                        } else if (HideService.fingerSlot.equals("2")) {
                            activity.slot2Fingerprint = "0";
                            HideService.currentRecord.setFinger2("0");
                        } else if (HideService.fingerSlot.equals("3")) {
                            activity.slot3Fingerprint = "0";
                            HideService.currentRecord.setFinger3("0");
                        }
                    }

                    //更新视图
                    activity.updateFingerprintViews();
                    ToastUtil.showToast(activity, R.string.delete_fingerprint_success);
                } else {
                    // A failure reply must carry a "message" key. One specific message text routes
                    // to handleAccountCancelled, and any other text shows the generic delete
                    // error.
                    String message = jsonObject.getString("message");
                    if (message.equals("用户已注销")) {
                        ToastUtil.handleAccountCancelled(activity);
                    } else {
                        ToastUtil.showToast(activity, R.string.delete_fingerprint_error);
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed; the wait bar has already been stopped above.
                e.printStackTrace();
            }
        } else if (msg.what == 155) {
            try {
                // The sync reply is parsed from msg.obj again; only its "type" decides which toast
                // appears.
                JSONObject accessJSONObject = new JSONObject(msg.obj.toString());
                String accountType = accessJSONObject.getString("type");
                if (accountType.equals("success")) {
                    ToastUtil.showToast(activity, R.string.synchronization_success);
                } else {
                    ToastUtil.showToast(activity, R.string.synchronization_error);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
