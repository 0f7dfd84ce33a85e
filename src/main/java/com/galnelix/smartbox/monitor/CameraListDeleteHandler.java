/*
 * Applies the server's reply to deleting a camera binding from the list screen, and handles only
 * code 180. On success, the row at activity.index is dropped from cameras and the adapter is
 * refreshed. That index is set when the delete is started. A logged-out reply goes to
 * ToastUtil.handleUserLoggedOut, other failures show a toast, and errors are only printed.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONObject;

class CameraListDeleteHandler extends Handler {

    CameraListDeleteHandler(CameraListActivity activity) {
        this.activity = activity;
    }

    final CameraListActivity activity;

    @Override
    public void handleMessage(Message msg) {
        try {
            if (msg.what == 180) {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());

                if (jsonObject.getString("type").equals("success")) {
                    activity.cameras.remove(activity.index);
                    activity.adapter.notifyDataSetChanged();
                    Toast.makeText(activity, "删除成功！", Toast.LENGTH_SHORT).show();
                } else {
                    if (jsonObject.getString("message").equals("用户已注销")) {
                        ToastUtil.handleUserLoggedOut(activity);
                    } else {
                        Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
