/*
 * Plays one camera's live stream through the EZOpenSDK player, with play/pause, sound, quality,
 * full screen, snapshot and links to other screens. onCreate reads a BoxEntity from the Intent and
 * copies its camera serial, verify code and camera number into HideService statics. It then builds
 * the views, sends message 1 to CameraPlayerHandler and starts CameraNoLogThread. The playing flag
 * and the player are shared by the lifecycle methods and click handlers: pause stops the stream
 * behind a captured frame, resume restarts it, and destroy releases the player. updateSpeed turns
 * cumulative byte counts into a speed label.
 */
package com.galnelix.smartbox.monitor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalInfo;
import com.videogo.util.Utils;
import com.galnelix.smartbox.db.BoxEntity;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ToastUtil;

public class CameraActivity extends HissFatherActivity implements
		SurfaceHolder.Callback {
	private ImageView backButton;
	private TextView nameText;
	/**
	 * Package-private fields can be reached by the helper classes in this package that receive
	 * this activity, such as the handler, the threads and the refresh task.
	 */
	ImageView videoBackground;
	private TextView networkSpeedText;
	private ImageView playButton;
	private ImageView soundButton;
	private TextView clarityText;
	private ImageView fullScreenButton;
	private ImageView photoButton;
	private ImageView addButton;
	private ImageView manageButton;
	private ImageView faceManagerButton;
	ImageView loadingImage;
	SurfaceView surfaceView;
	private PopupWindow qualityPopup;
	private String cameraName;
	private BoxEntity cameraInfo;
	private LocalInfo localInfo;
	private boolean fullScreen;
	int deviceId;
	EZPlayer player;
	SurfaceHolder surfaceHolder;
	EZOpenSDK sdk;
	private long totalBytes = 0;
	AnimationDrawable loadingAnimation;
	/**
	 * Starts true so onResume does not call startRealPlay on first show; onPause and the play
	 * button flip it when they stop or restart the stream.
	 */
	boolean playing = true;
	Handler handler18 = new CameraPlayerHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);
		HideService.getInstance().addActivity(this);
		// The Intent must carry a BoxEntity under "BoxIndex"; its values go into HideService
		// statics that CameraAddActivity reads for serial, verify code and camera number.
		cameraInfo = (BoxEntity) getIntent().getSerializableExtra("BoxIndex");
		HideService.cameraSerial = cameraInfo.getDeviceSerial();
		HideService.verifyCode = cameraInfo.getVerifyCode();
		HideService.cameraNo = cameraInfo.getCameraNo();
		cameraName = cameraInfo.getBoxName();
		// Integer.parseInt throws NumberFormatException unless the camera number is a decimal
		// integer such as "1".
		deviceId = Integer.parseInt(HideService.cameraNo);
		// initViews must follow the cameraName assignment because it writes that name into the
		// title.
		initViews();
		sdk = EZOpenSDK.getInstance();
		localInfo = LocalInfo.getInstance();
		handler18.sendEmptyMessage(1);
		CameraNoLogThread log = new CameraNoLogThread(this);
		log.start();
	}

	/**
	 * Byte count from the previous updateSpeed call, used to turn a cumulative counter into a
	 * per-call difference.
	 */
	private long lastTotalBytes;

	protected void onResume() {
		super.onResume();
		// Restarts only a stream that onPause stopped; with no player yet, or with a stream still
		// playing, nothing happens.
		if (!playing && player != null) {
			player.startRealPlay();
			playing = true;
			playButton.setImageResource(R.drawable.camera_stop_01);
			if (loadingAnimation != null) {
				loadingAnimation.start();
				loadingImage.setVisibility(View.VISIBLE);
			}
		}
	}


	/**
	 * Refresh task bound to handler18; onPause removes any pending run and onDestroy clears the
	 * whole queue.
	 */
	Runnable refreshRunnable = new StreamFlowRefreshTask(this);

	protected void onPause() {
		super.onPause();
		if (playing && player != null) {
			player.stopRealPlay();
			playing = false;
			playButton.setImageResource(R.drawable.camera_play_01);
			// The last frame is captured and shown over the surface, so the view keeps a still
			// image while stopped.
			Bitmap bitmap = player.capturePicture();
			videoBackground.setImageBitmap(bitmap);
			videoBackground.setVisibility(View.VISIBLE);
			if (loadingAnimation != null) {
				loadingAnimation.stop();
				loadingImage.setVisibility(View.GONE);
			}
			// Pausing also forces sound off: the sound flag is set to true and sound is closed,
			// which is the state in which the next sound tap reopens it.
			localInfo.setSoundOpen(true);
			player.closeSound();
			soundButton.setImageResource(R.drawable.camera_voice_off_01);
		}
		if (qualityPopup != null) {
			qualityPopup.dismiss();
		}
		handler18.removeCallbacks(refreshRunnable);
	}

	protected void onStop() {
		super.onStop();
	}

	protected void onDestroy() {
		super.onDestroy();
		// All pending handler messages and runnables are dropped before the player is released, so
		// none can run against a freed player.
		handler18.removeCallbacksAndMessages(null);
		if (player != null) {
			player.stopRealPlay();
			sdk.releasePlayer(player);
		}
		HideService.getInstance().removeActivity(this);
	}

	@SuppressLint("NewApi")
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.camera_activity_back:
			onBackPressed();
			break;
		case R.id.camera_activity_stop_img:
			// The play button switches between stopping, with a frozen frame and sound off, and
			// restarting, with the loading animation; it does nothing until a player exists.
			if (player != null) {
				if (playing) {
					player.stopRealPlay();
					playing = false;
					playButton.setImageResource(R.drawable.camera_play_01);
					Bitmap bitmap = player.capturePicture();
					videoBackground.setImageBitmap(bitmap);
					videoBackground.setVisibility(View.VISIBLE);
					if (loadingAnimation != null) {
						loadingAnimation.stop();
						loadingImage.setVisibility(View.GONE);
					}
					localInfo.setSoundOpen(true);
					player.closeSound();
					soundButton.setImageResource(R.drawable.camera_voice_off_01);
				} else {
					player.startRealPlay();
					playing = true;
					playButton.setImageResource(R.drawable.camera_stop_01);
					if (loadingAnimation != null) {
						loadingAnimation.start();
						loadingImage.setVisibility(View.VISIBLE);
					}

				}
			}
			break;
		case R.id.camera_activity_sound_img:
			// The sound flag in LocalInfo reads true while sound is closed here. A tap when it is
			// true opens sound and clears the flag; otherwise it closes sound and sets the flag.
			// Taps are ignored while stopped.
			if (player != null && playing) {
				if (localInfo.isSoundOpen()) {
					localInfo.setSoundOpen(false);
					player.openSound();
					soundButton.setImageResource(R.drawable.camera_voice_on_01);
				} else {
					localInfo.setSoundOpen(true);
					player.closeSound();
					soundButton.setImageResource(R.drawable.camera_voice_off_01);
				}
			}
			break;
		case R.id.camera_activity_clarity_tv:
			showQualityPopup(clarityText);
			break;
		case R.id.full_screen_img:
			if (fullScreen) {
				exitFullScreen();
			} else {
				enterFullScreen();
			}
			break;
		case R.id.camera_activity_takephoto_img: {
			// A null player, or any failure in capture or saving, is printed and ignored, so the
			// button has no effect then.
			Bitmap bitmap = null;
			try {
				bitmap = player.capturePicture();
				saveBitmap(this, bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
			break;
		case R.id.camera_activity_correlation_img:
			startActivity(new Intent(this, CameraAddActivity.class));
			break;
		case R.id.camera_activity_manage_img:
			startActivity(new Intent(this, CameraSettingActivity.class));
			if (player != null) {
				player.setVoiceTalkStatus(true);
			}
			break;
		case R.id.face_manager_iv: {
			Intent i = new Intent();
			i.setClass(this, FaceManagerActivity.class);
			startActivity(i);
		}
		break;
		// The three popup buttons map to quality levels 0, 1 and 2; the label text changes before
		// setStreamQuality checks the network.
		case R.id.quality_smooth_btn:
			clarityText.setText("流畅");
			setStreamQuality(0);
			break;
		case R.id.quality_balanced_btn:
			clarityText.setText("均衡");
			setStreamQuality(1);
			break;
		case R.id.quality_hd_btn:
			clarityText.setText("高清");
			setStreamQuality(2);
			break;
		default:
			break;
		}
	}

	private void setStreamQuality(int level) {
		// Without a network only a toast is shown and the popup stays open; with one, the popup
		// closes and, if a player exists, VideoLevelThread applies the level on its own thread.
		if (!ConnectionDetector.isNetworkAvailable(this)) {
			Utils.showToast(CameraActivity.this, "设置失败，请检查您的网络");
		} else {
			if (qualityPopup != null) {
				qualityPopup.dismiss();
			}
			if (player != null) {
				
				VideoLevelThread videoLevelThread = new VideoLevelThread(this,level); 
				videoLevelThread.start();
			}
		}
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.camera_activity_back);
		nameText = (TextView) findViewById(R.id.camera_activity_name_tv);
		surfaceView = (SurfaceView) findViewById(R.id.cameraactivity_sv);
		videoBackground = (ImageView) findViewById(R.id.video_background_img);
		loadingImage = (ImageView) findViewById(R.id.video_play_load_img);      
		// The loading image's background must be an AnimationDrawable, or this cast throws; the
		// spinner starts at once and runs until pause or the play button stops it.
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
		loadingAnimation.start();
		loadingImage.setVisibility(View.VISIBLE);
		nameText.setText(cameraName);
		networkSpeedText = (TextView) findViewById(R.id.network_speed_tv);
		playButton = (ImageView) findViewById(R.id.camera_activity_stop_img);
		soundButton = (ImageView) findViewById(R.id.camera_activity_sound_img);
		clarityText = (TextView) findViewById(R.id.camera_activity_clarity_tv);
		fullScreenButton = (ImageView) findViewById(R.id.full_screen_img);
		photoButton = (ImageView) findViewById(R.id.camera_activity_takephoto_img);
		addButton = (ImageView) findViewById(R.id.camera_activity_correlation_img);
		manageButton = (ImageView) findViewById(R.id.camera_activity_manage_img);
		faceManagerButton = (ImageView) findViewById(R.id.face_manager_iv);
		photoButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		manageButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		soundButton.setOnClickListener(this);
		clarityText.setOnClickListener(this);
		fullScreenButton.setOnClickListener(this);
		faceManagerButton.setOnClickListener(this);
		// The activity registers as the surface callback, so the player's surface follows surface
		// creation and destruction.
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		backButton.setOnClickListener(this);
	}

	public void onBackPressed() {
		// In full screen, back returns to portrait instead of closing the screen.
		if (fullScreen) {
			exitFullScreen();
		} else {
			this.finish();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (player != null) {
			// A player created earlier gets the new surface; in any case the holder is kept in
			// surfaceHolder for later use.
			player.setSurfaceHold(holder);
		}
		surfaceHolder = holder;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (player != null) {
			// Detaches the player from the surface being destroyed; surfaceHolder stays null until
			// the next surfaceCreated.
			player.setSurfaceHold(null);
		}
		surfaceHolder = null;
	}

	@SuppressWarnings("deprecation")
	private void showQualityPopup(View anchorView) {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh layout and PopupWindow are built each time it opens; the three buttons route to
		// onClick, and the focusable popup drops below the anchor, shifted 30 pixels left.
		ViewGroup viewGroup = (ViewGroup) layoutInflater.inflate(
				R.layout.realplay_quality_items, null, true);
		Button smoothBtn = (Button) viewGroup
				.findViewById(R.id.quality_smooth_btn);
		Button balancedBtn = (Button) viewGroup
				.findViewById(R.id.quality_balanced_btn);
		Button hdBtn = (Button) viewGroup.findViewById(R.id.quality_hd_btn);
		smoothBtn.setOnClickListener(CameraActivity.this);
		balancedBtn.setOnClickListener(CameraActivity.this);
		hdBtn.setOnClickListener(CameraActivity.this);
		qualityPopup = new PopupWindow(viewGroup, WindowManager.LayoutParams.WRAP_CONTENT,  
                WindowManager.LayoutParams.WRAP_CONTENT,  
                true);
		qualityPopup.showAsDropDown(anchorView, -30, 0);
	}

	public void enterFullScreen() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// The surface and the still-frame image share one MATCH_PARENT params object, so both fill
		// the landscape screen.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		surfaceView.setLayoutParams(params);
		videoBackground.setLayoutParams(params);
		fullScreen = true;
	}

	public void exitFullScreen() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Portrait restores full width and a 200 dp height, converted to pixels by
		// ToastUtil.dip2px.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ToastUtil.dip2px(this, 200.0F));
		surfaceView.setLayoutParams(params);
		videoBackground.setLayoutParams(params);
		fullScreen = false;
	}

	void updateSpeed(long totalByteSec) {
		// Example: lastTotalBytes 1,000,000 and totalByteSec 1,051,200 give diff 51,200 and "50.00
		// k/s "; a counter that went backwards gives 0.
		long diff = totalByteSec - lastTotalBytes;
		if (diff < 0) {
			diff = 0;
		}
		float flow = diff / 1024f;
		String speedStr = String.format("%.2f k/s ", flow);
		long total = totalBytes + totalByteSec;
		if (total >= 1024 * 1024 * 1024) {
			String str = String.format("%.2f GB ", total
					/ (1024 * 1024 * 1024f));
		} else {
			String str = String.format("%.2f MB ", total
					/ (1024 * 1024f));
		}
		networkSpeedText.setText(speedStr);
		// Saved for the next call, so the label shows the bytes added since the previous call.
		lastTotalBytes = totalByteSec;
	}
}
