/*
 * Turns server replies, delivered as Handler messages, into navigation or toasts for the
 * add-device screen. Both handled codes, 143 and 148, first stop the activity's wait bar if there
 * is one. Each then parses msg.obj as JSON and branches on the top-level "type" being "success";
 * any other type shows boxtype_error. Code 143 reads "data" as a status string and may open
 * DeviceSettingActivity, while 148 reads a "data" object and may open FastLeaseActivity and finish
 * the scan screen. Parse errors and missing keys are caught and only printed, so the user then
 * sees no toast.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import com.galnelix.smartbox.util.ToastUtil;

class AddDeviceHandler extends Handler {

    final AddDevice_QRcodeActivity activity;

    AddDeviceHandler(AddDevice_QRcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 143) {
            try {
                if (activity.waitBar != null) {
                    activity.waitBar.stopAnimation();
                }
                JSONObject jsonParam = new JSONObject(msg.obj.toString());
                if (jsonParam.getString("type").equals("success")) {
                    String status = jsonParam.getString("data");
                    // Only "0" and "1" act; any other status string leaves the screen as it is and
                    // shows no message.
                    if (status.equals("0")) {
                        Intent intent = new Intent(activity, DeviceSettingActivity.class);
                        intent.putExtra("add_type", "hiss");
                        activity.startActivity(intent);
                    } else if (status.equals("1")) {
                        ToastUtil.showToast(activity,
                                R.string.boxtype_lease);
                    }

                } else {
                    ToastUtil.showToast(activity,
                            R.string.boxtype_error);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == 148) {
            try {
                if (activity.waitBar != null) {
                    activity.waitBar.stopAnimation();
                }
                JSONObject jsonParam = new JSONObject(msg.obj.toString());
                if (jsonParam.getString("type").equals("success")) {
                    JSONObject obj = jsonParam.getJSONObject("data");
                    String status = obj.getString("status");
                    String branchId = obj.getString("branchId");
                    String agentAreaId = obj.getString("agentAreaId");
                    String propertyId = obj.getString("propertyId");
                    // org.json's getString returns the text "null" for a JSON null, so a literal
                    // null and an empty string both count as a missing id. Any one missing id
                    // blocks the lease before status is looked at.
                    if (branchId.equals("null") || branchId.equals("") ||
                            agentAreaId.equals("null") || agentAreaId.equals("") ||
                            propertyId.equals("null") || propertyId.equals("")
                            ) {
                        ToastUtil.showToast(activity,
                                R.string.boxtype_no_lease);
                    } else {
                        if (status.equals("0")) {
                            Intent intent = new Intent(activity, FastLeaseActivity.class);
                            // The whole raw reply is handed on under FASTLEASE, not just its data
                            // object.
                            intent.putExtra("FASTLEASE", msg.obj.toString());
                            activity.startActivity(intent);
                            // Finishing here removes the scan screen from the back stack, unlike
                            // the 143 path, which leaves it open.
                            activity.finish();
                        } else if (status.equals("1")) {
                            ToastUtil.showToast(activity,
                                    R.string.lease_limit);
                        } else if (status.equals("2")) {
                            ToastUtil.showToast(activity,
                                    R.string.lease_limit);
                        } else if (status.equals("6")) {
                            ToastUtil.showToast(activity,
                                    R.string.lease_limit2);
                        }
                    }

                } else {
                    ToastUtil.showToast(activity,
                            R.string.boxtype_error);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

}
