/*
 * Drives CameraActivity's live-video player from Handler messages. Code 1 builds the player on
 * first use and starts real play. Code 102 hides the loading visuals and starts the two-second
 * stream-flow refresh loop run by refreshRunnable. Code 103 clears the playing flag and shows the
 * error text. Every branch runs inside one try block, so a failure is only printed.
 */
package com.galnelix.smartbox.monitor;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.galnelix.smartbox.service.HideService;

class CameraPlayerHandler extends Handler {

    final CameraActivity activity;

    CameraPlayerHandler(CameraActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
	@Override
    public void handleMessage(Message msg) {
        try {

            if(msg.obj!=null){
                Log.i("------hand收到的信息------",
                        "------hand收到的信息------" + msg.obj.toString());
            }
            switch (msg.what) {
                case 1:
                    // The player is created once and kept on the activity. Later code-1 messages
                    // reuse it but reapply the verify code, handler and surface before each
                    // startRealPlay.
                    if (activity.player == null) {
                        Log.i("------创建createPlayer------", "------创建createPlayer------");
                        activity.player = activity .sdk.createPlayer(HideService.cameraSerial,
                                activity.deviceId);
                    }
                    activity.player.setPlayVerifyCode(HideService.verifyCode);
                    activity.player.setHandler(activity.handler18);
                    activity.player.setSurfaceHold(activity. surfaceHolder);
                    activity.player.startRealPlay();
                    Log.i("------获取流量数据------", "------获取流量数据------" + activity.player .getStreamFlow());
                    break;
                case 102:
                    Log.i("------播放器播放成功------", "------播放器播放成功------");
                    // Posting refreshRunnable here starts the repeating flow update, because each
                    // run posts itself again after 2000 ms.
                    activity.handler18.postDelayed(activity. refreshRunnable, 2000);
                    activity.videoBackground.setVisibility(View.GONE);
                    activity.surfaceView.setBackground(null);
                    if (activity.loadingAnimation != null) {
                        activity.loadingAnimation.stop();
                        activity.loadingImage.setVisibility(View.GONE);
                    }
                    break;
                case 103:
                    Log.i("------播放器播放失败------", "------播放器播放失败------");
                    activity. playing = false;
                    // When the error text mentions the device being offline, a fixed short message
                    // replaces the full error text.
                    if (msg.obj.toString().contains("设备不在线")) {
                        Toast.makeText(activity, "设备不在线",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, ""+msg.obj.toString(),
                                Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
