/*
 * Plays a live camera stream with EZOpenSDK on a full screen SurfaceView. The camera's serial,
 * verify code and channel come from a CameraInfo passed as the "cameraInfo" intent extra. A player
 * is created in onResume and released in onPause, so each return to the page builds a fresh one.
 * surfaceCreated and surfaceDestroyed keep the player pointed at the live surface holder. The
 * title bar hides 5 seconds after start and comes back for 5 seconds when the video is tapped, and
 * the photo button saves a frame captured from the player.
 */
package com.galnelix.smartbox.monitor;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.galnelix.smartbox.model.CameraInfo;
import com.galnelix.smartbox.service.HideService;

/**
 * 网络视频播放页面
 */
public class PlayVideoActivity extends HissFatherActivity
		implements SurfaceHolder.Callback, View.OnTouchListener {

	RelativeLayout titleLayout;//标题栏
	private SurfaceView playSurfaceView;//视频播放控件
	private ImageView backButton;//返回键
	private ImageView photoButton;//拍照按钮
	
	EZOpenSDK sdk;
	/**
	 * Null whenever the page is paused; onResume recreates it.
	 */
	EZPlayer player;

	String deviceSerial;
	String verifyCode;
	int cameraChannel;
	
	//摄像头信息
	private CameraInfo cameraInfo;
	private String cameraId;
	
	SurfaceHolder surfaceHolder;
	
	private String tokenUrl = "https://open.ys7.com/api/lapp/token/get";

	private String appKey = "YOUR_APP_KEY";
	private String appSecret = "YOUR_APP_SECRET";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_video);
		HideService.getInstance().addActivity(PlayVideoActivity.this);
		//获取摄像头信息
		cameraInfo = (CameraInfo) getIntent().getSerializableExtra("cameraInfo");
		//初始化播放器
		sdk = EZOpenSDK.getInstance();
		initViews();

	}

	/**
	 * 初始化界面控件
	 */
	private void initViews(){
		//标题栏
		titleLayout = (RelativeLayout) findViewById(R.id.play_video_title);
		//返回键
		backButton = (ImageView) findViewById(R.id.play_video_back);
		//拍照按钮
		photoButton = (ImageView) findViewById(R.id.play_video_photo);
		//视频播放控件
		playSurfaceView = (SurfaceView) findViewById(R.id.play_video_sv);
		//监听器
		backButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);
		playSurfaceView.setOnTouchListener(this);
		//SurfaceView持有者
		surfaceHolder = playSurfaceView.getHolder();
		//添加SurfaceView回调
		surfaceHolder.addCallback(this);
		//获取摄像头信息
		deviceSerial = cameraInfo.getDeviceSerial();
		verifyCode = cameraInfo.getVerifyCode();
		cameraId = cameraInfo.getCameraNo();
		// cameraNo must be a decimal number string, e.g. "1" gives channel 1; anything else throws
		// here.
		cameraChannel = Integer.parseInt(cameraId);
		//5秒后执行隐藏标题栏任务
		handler.postDelayed(new HideViewRunnable(PlayVideoActivity.this), 5000);
	}

	/**
	 * Built at construction, so it exists both for the delayed hide task posted in initViews and
	 * as the player's message handler.
	 */
	Handler handler = new PlayerHandler(PlayVideoActivity.this);
	
	//创建播放器并播放视频
	@Override
	protected void onResume() {
		super.onResume();
		// onPause nulls player, so in practice a new one is created on every resume, using the
		// serial and channel read in initViews.
		if(player == null){
			Log.i("------创建createPlayer------","------创建createPlayer------");
			//获取海康威视播放器
			player = sdk.createPlayer(deviceSerial,cameraChannel);
		}

		//设置验证码
		player.setPlayVerifyCode(verifyCode);
		//设置数据处理handler
		player.setHandler(handler);
		//设置SurfaceView持有者
		player.setSurfaceHold(surfaceHolder);
		//开始播放视频
		player.startRealPlay();
	}
	
	@Override
	public void onClick(View v) {
		// The base class handles the click first, then this method reacts to the back and photo
		// buttons.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.play_video_back:
			onBackPressed();
			break;
		case R.id.play_video_photo:
			try {
				// Any failure in capture or save is caught and printed, so a failed snapshot
				// leaves playback running.
				Bitmap bitmap = player.capturePicture();
				saveBitmap(PlayVideoActivity.this,bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	//停止播放并释放player
	@Override
	protected void onPause() {
		super.onPause();
		// Stops the stream and releases the player when the page leaves the front, and the null
		// makes onResume build a new player.
		if(player != null){
			player.stopRealPlay();
			player.release();
			player = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance().removeActivity(PlayVideoActivity.this);
	}
	
	//获取成功后SurfaceView的holder对象
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The player may not exist yet when the surface appears; the holder is kept either way for
		// the next onResume.
		if(player != null){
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
		// Detaches the player from the gone surface so it does not draw to a released holder.
		if(player != null){
			player.setSurfaceHold(null);
		}
		surfaceHolder = null;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.i("*********触摸事件**********",""+event.getAction());
		// Only ACTION_UP does anything, and only while the title is hidden: it shows the title and
		// posts a task to hide it 5 seconds later.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:{
			//显示标题栏
			if(titleLayout.getVisibility() == View.GONE){
				titleLayout.setVisibility(View.VISIBLE);
				handler.postDelayed(new HideViewTask(PlayVideoActivity.this), 5000);
			}
			break;
		}
			
		default:
			break;
		}
		// Returning true consumes every touch on the video surface.
		return true;
	}
}
