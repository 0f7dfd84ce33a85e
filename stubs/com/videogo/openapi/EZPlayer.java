package com.videogo.openapi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

/**
 * Stand-in for the EZ cloud-video SDK's live player (not served by any registry). The camera is a
 * device outside this machine: starting play reports to the screen's handler as the SDK does
 * (102 = playing, 103 = failed, obj = reason), frames are a blank picture and the stream flow grows
 * while playing.
 */
public class EZPlayer {
	public static final int MSG_REALPLAY_PLAY_SUCCESS = 102;
	public static final int MSG_REALPLAY_PLAY_FAIL = 103;

	private final String deviceSerial;
	private final int cameraNo;
	private String verifyCode;
	private Handler handler;
	private SurfaceHolder surfaceHolder;
	private boolean playing;
	private boolean soundOpen;
	private boolean voiceTalk;
	private long streamFlow;

	EZPlayer(String deviceSerial, int cameraNo) {
		this.deviceSerial = deviceSerial;
		this.cameraNo = cameraNo;
	}

	public void setPlayVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setSurfaceHold(SurfaceHolder surfaceHolder) {
		this.surfaceHolder = surfaceHolder;
	}

	/** A camera without a serial is not on the cloud: play fails with the offline reason. */
	public boolean startRealPlay() {
		playing = deviceSerial != null && !deviceSerial.isEmpty();
		if (handler != null) {
			if (playing) {
				handler.sendEmptyMessage(MSG_REALPLAY_PLAY_SUCCESS);
			} else {
				handler.obtainMessage(MSG_REALPLAY_PLAY_FAIL, "设备不在线").sendToTarget();
			}
		}
		return playing;
	}

	public boolean stopRealPlay() {
		playing = false;
		return true;
	}

	public Bitmap capturePicture() {
		return Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
	}

	public boolean openSound() {
		soundOpen = true;
		return true;
	}

	public boolean closeSound() {
		soundOpen = false;
		return true;
	}

	/** Total bytes received so far: 20 KB more on each call while playing. */
	public long getStreamFlow() {
		if (playing) {
			streamFlow += 20 * 1024;
		}
		return streamFlow;
	}

	public void setVoiceTalkStatus(boolean voiceTalk) {
		this.voiceTalk = voiceTalk;
	}

	public boolean release() {
		playing = false;
		handler = null;
		surfaceHolder = null;
		return true;
	}
}
