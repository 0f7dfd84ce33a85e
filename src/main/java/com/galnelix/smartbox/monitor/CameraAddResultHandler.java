/*
 * Handles server replies for binding and unbinding a camera on the selected box, keeping the local
 * box row in step and stopping the wait bar. Every message body is parsed as JSON before its code
 * is checked. A missing or malformed body therefore lands in the catch, which shows a generic
 * failure toast. Code 179 carries the lookup of the bound camera and chains into the delete
 * request through handler19. Codes 178 and 180 carry the bind and unbind results and write the
 * row.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.galnelix.smartbox.db.BoxEntity;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;

import org.json.JSONArray;
import org.json.JSONObject;

class CameraAddResultHandler extends Handler {
    CameraAddResultHandler(CameraAddActivity activity) {
        this.activity = activity;
    }

    final CameraAddActivity activity;

    @Override
    public void handleMessage(Message msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg.obj.toString());
            if (msg.what == 178) {
                if (jsonObject.getString("type").equals("success")) {
                    Log.i("============添加摄像头成功=============", "" + msg.obj);

                    // On success, the box row keyed by selectedSerial takes the camera serial,
                    // verify code and camera number currently held in HideService.
                    BoxEntity box = new BoxEntity();
                    box.setDeviceSerial(HideService.cameraSerial);
                    box.setVerifyCode(HideService.verifyCode);
                    box.setCameraNo(HideService.cameraNo);
                    this.activity.boxDao.updateBoxByNum(this.activity.selectedSerial, box);

                    Toast.makeText(this.activity, "绑定成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this.activity, "绑定失败", Toast.LENGTH_SHORT).show();
                }
                if (this.activity.waitBar != null) {
                    this.activity.waitBar.stopAnimation();
                }
            } else if (msg.what == 180) {
                if (jsonObject.getString("type").equals("success")) {
                    Log.i("============解绑摄像头成功=============", "" + msg.obj);

                    // Unbinding writes empty strings, not nulls, into the same three camera fields
                    // of that row.
                    BoxEntity box = new BoxEntity();
                    box.setDeviceSerial("");
                    box.setVerifyCode("");
                    box.setCameraNo("");
                    this.activity.boxDao.updateBoxByNum(this.activity.selectedSerial, box);

                    Toast.makeText(this.activity, "解绑成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this.activity, "解绑失败", Toast.LENGTH_SHORT).show();
                }
                if (this.activity.waitBar != null) {
                    this.activity.waitBar.stopAnimation();
                }
            } else if (msg.what == 179) {
                Log.i("============查询锁绑定的摄像机=============", "" + msg.obj);

                if (jsonObject.getString("type").equals("success")) {
                    // Only the first entry's id is sent for deletion. An empty data array throws
                    // and falls to the catch, which stops the wait bar. On success the wait bar is
                    // left running while the delete request is pending.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    //解绑
                    ServerApi.deleteEquipmentInfo(jsonArray.getJSONObject(0).getString("id"), activity.handler19);
                } else {
                    Toast.makeText(this.activity, "解绑失败", Toast.LENGTH_SHORT).show();
                    if (this.activity.waitBar != null) {
                        this.activity.waitBar.stopAnimation();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.activity, "操作失败", Toast.LENGTH_SHORT).show();
            if (this.activity.waitBar != null) {
                this.activity.waitBar.stopAnimation();
            }
        }
    }
}
