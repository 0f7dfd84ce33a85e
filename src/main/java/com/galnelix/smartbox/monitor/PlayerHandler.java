/*
 * Starts live video for PlayVideoActivity when it receives message code 1. The player is created
 * from activity.sdk with the device serial and camera channel only while it is null. Every start
 * then passes it the verify code, the handler and the surface holder, and calls startRealPlay.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class PlayerHandler extends Handler {
    final PlayVideoActivity activity;

    @Override
    public void handleMessage(Message msg) {
        try {
			switch (msg.what) {
			case 1:
				// create the player lazily on first start
				if (activity.player == null) {
					Log.i("------创建createPlayer------", "------创建createPlayer------");
					activity.player = activity.sdk.createPlayer(activity.deviceSerial, activity.cameraChannel);
				}
				// These setters run on every start, so a reused player picks up the current
				// verifyCode and surface.
				activity.player.setPlayVerifyCode(activity.verifyCode);
				activity.player.setHandler(activity.handler);
				activity.player.setSurfaceHold(activity.surfaceHolder);
				activity.player.startRealPlay();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    PlayerHandler(final PlayVideoActivity activity) {
		super();
        this.activity = activity;
    }
}
