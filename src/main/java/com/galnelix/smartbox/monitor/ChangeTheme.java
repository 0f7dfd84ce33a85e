/*
 * Lists downloadable themes and downloads a chosen theme zip. init asks ServerApi.getSkinList for
 * the list using handler31 and shows skinList in a GridView through ThemeAdapter, which is given
 * this activity as its OnThemeClickListener. Tapping an item's progress bar reaches click(), which
 * copies the item's url, size and id into static fields. startDownload then builds a DownloadInfo
 * and runs DownloadThread, which posts MSG_DOWNLOADING updates and then a success or failure
 * message to handler31. HideService.isSkinDownloading lets only one download run at a time.
 */
package com.galnelix.smartbox.monitor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnelix.smartbox.album.adapter.ThemeAdapter;
import com.galnelix.smartbox.album.download.DownloadInfo;
import com.galnelix.smartbox.album.download.FileDownloader;
import com.galnelix.smartbox.album.download.ProgressListener;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.SkinPackageManager;
import com.galnelix.smartbox.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChangeTheme extends HissFatherActivity implements View.OnClickListener,
																ThemeAdapter.OnThemeClickListener {
	//Log标志位
	private static final String TAG = "ChangeTheme";
	/**
	 * Message codes posted to handler31: progress updates, failure, success, and the step after
	 * success handling has rescanned the folder.
	 */
	public static final int MSG_DOWNLOADING = 1;//正在下载
	public static final int MSG_DOWNLOAD_FAILED = 2;//下载失败
	public static final int MSG_DOWNLOAD_SUCCEEDED = 3;//下载成功
	public static final int MSG_FINISHED = 4;//下载成功后的处理完毕
	
	public ThemeAdapter skinAdapter;

	File[] files;
	private GridView gridView;
	static ChangeTheme instance5 = null;
	
	//下载有用的字段
	public static String fileName = "";
	/**
	 * Static fields filled by click() from the tapped item and read by startDownload; because they
	 * are static, every instance and thread shares them.
	 */
	public static String skinUrl = "";
	public static String skinSize = "";
	public static String skinId = "";
	public static String currentSkinId = "";

	private ImageView backIcon;
	protected static SharedPreferences preferences;
	
	/**
	 * Maps a skin id to 1 while its download runs and to 0 after success or failure; the same map
	 * object is added to HideService.skinDownloadStates on each change.
	 */
	private HashMap<String, Integer> skinDownloadState = new HashMap<String, Integer>();

	static MyWaitbar waitBar = null;
	
	List<Map<String, Object>> skinList;
	JSONArray skinArray;
	JSONObject skinObject;
	private SkinChangeUtil skinChangeUtil;
	private RelativeLayout rlContifier;
	private RelativeLayout rlTitle;
	
	// 进度条相关定义
	public static LinearLayout progressLayout;
	public static TextView progressText;
	public static ProgressBar progressBar;

	public DownloadInfo downloadTask;
	public static DownloadInfo currentDownload;
 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_theme_activity);
		HideService.getInstance().addActivity(this);
		skinChangeUtil = new SkinChangeUtil(this);
		instance5 = this;
		
		init();
	}
	
	private void init() {
		
		initViews();
		// initHandler must run before getSkinList below, because that call is handed handler31,
		// which stays null when HideService.networkType is 3.
		waitBar = new MyWaitbar(this,60);
		//初始化空页面
		skinList = new ArrayList<Map<String, Object>>();
		//初始化网络操作
		initHandler();
		//获取主题列表
		ServerApi.getSkinList(HideService.socketReply,HideService.clientId, handler31);
		
		skinAdapter = new ThemeAdapter(this,skinList,HideService.downloadedSkins,preferences,rlContifier,rlTitle,this);
		gridView.setAdapter(skinAdapter);
		gridView.setOnItemClickListener(new ThemeItemClickListener(this));
	}
	
	

	@Override
	protected void onResume() {
		super.onResume();
		skinChangeUtil.setViewBackground(rlContifier,"background_content");
		skinChangeUtil.setViewColor(rlTitle,"main_color");
		//更改完主题后回到此界面刷新适配器
		if(HideService.skinApplied == true){
			HideService.skinApplied = false;
			skinAdapter.notifyDataSetChanged();
		}
	}

	// 自定义的下载线程，使用这个来启动下载
	class DownloadThread extends Thread {
		@Override
		public void run() {
			// The DownloadInfo flags mark the state: checked while running, then checked false
			// with selected true on success, or both false on failure.
			downloadTask.setChecked(true);
			//在线程中发送“正在下载”消息，将下载的文件信息传给前台更新界面
			Message msg = handler31.obtainMessage();
			msg.what = MSG_DOWNLOADING;
			msg.obj = downloadTask;
			msg.sendToTarget();
			
			DownloadProgressCallback progressCallback = new DownloadProgressCallback(downloadTask);
			//开始下载
			if(FileDownloader.downloadFile(downloadTask.getTitle(),downloadTask.getThumbnail(),progressCallback)){
				//下载成功，
				downloadTask.setChecked(false);
				downloadTask.setSelected(true);
				//发送消息
				Message succeedMsg = handler31.obtainMessage();//发送消息
				succeedMsg.what = MSG_DOWNLOAD_SUCCEEDED;
				succeedMsg.sendToTarget();
			}else{
				//下载失败
				downloadTask.setChecked(false);
				downloadTask.setSelected(false);
				Message failureMsg = handler31.obtainMessage();//发送消息
				failureMsg.what = MSG_DOWNLOAD_FAILED;
				failureMsg.sendToTarget();
			}

		}
	}

	class DownloadProgressCallback extends ProgressListener{
		DownloadInfo downloadTask;
		
		public DownloadProgressCallback(DownloadInfo downloadTask) {
			super();
			this.downloadTask = downloadTask;
		}
		@Override
		public void onProgress(long size) {
			super.onProgress(size);
			downloadTask.setSize(size);
			//更新下载进度
			Message msg = handler31.obtainMessage();
			msg.what = MSG_DOWNLOADING;
			msg.obj = downloadTask;
			msg.sendToTarget();
		}
	}
	
	 // 开始下载所选主题
	public void startDownload () {
		// A tap while any download runs only shows wait_Other_update; onDownloadSuccess and
		// onDownloadFailure reset the flag.
		if (!HideService.isSkinDownloading) {
			HideService.isSkinDownloading = true;
			currentSkinId = skinId;
			skinDownloadState.put(currentSkinId,1);//控制各自进度条消失
			HideService.skinDownloadStates.add(skinDownloadState);
			downloadTask = new DownloadInfo();
			downloadTask.setTitle(skinUrl);
			// Takes the text after the last slash of the URL: for .../themes/blue.zip the name is
			// blue.zip, and the target path below becomes skinDir/blue.zip, passed to downloadFile
			// as its second argument.
			HideService.skinZipName=getFileName2(downloadTask.getTitle());
			downloadTask.setPath("Theme");
			downloadTask.setThumbnail(HideService.skinDir + "/"
					+ HideService.skinZipName);
			// skinSize is read as a number followed by M: "2.5M" splits to "2.5", giving 2.5 ×
			// 1024 × 1024 = 2621440 as the expected total that updateProgress uses as the bar
			// maximum.
			String[] size = skinSize.split("M");
			downloadTask.setProgress(Float.parseFloat(size[0])*1024*1024);
			String[] name = skinUrl.split("/");
			// The same last path segment as skinZipName, found by split; onDownloadSuccess stores
			// it in preferences under the skin id.
			fileName = name[name.length-1];
			new DownloadThread().start();
		} else {
			ToastUtil.showToast(ChangeTheme.this, R.string.wait_Other_update);
		}
	}

	private void initViews() {

		gridView = (GridView) findViewById(R.id.gridview);
		backIcon = (ImageView) findViewById(R.id.theme_back);
		rlContifier=(RelativeLayout) findViewById(R.id.change_theme_rl);
		rlTitle=(RelativeLayout) findViewById(R.id.theme_title);
		skinChangeUtil.setViewBackground(rlContifier,"background_content");
		skinChangeUtil.setViewColor(rlTitle,"main_color");
		backIcon.setOnClickListener(this);
		preferences = getSharedPreferences("sharedpreferences",
				Context.MODE_PRIVATE);
		// Sets the shared skin directory from which download targets, failure cleanup and rescans
		// all build their paths.
		HideService.skinDir = SkinPackageManager.getInstance(this).getSkinDir();
	}

	//扫描主题文件
    public  void scanFiles(File[] files) {
	 // Recurses into folders and adds every .zip name found at any depth to
	 // HideService.downloadedSkins as a map with key Name. Reassigning files inside the loop does
	 // not change the running iteration, since a for-each loop reads its array once.
	 if (files != null) { // 判断目录是否存在
			for (File f : files) {
				if (f.isDirectory()) { // 判断是否文件夹
					files = f.listFiles();
					scanFiles(files); // 调用自己本身,递归查找目录下的文件
				} else {
					String fileName = f.getName();//文件名
					if (fileName.endsWith(".zip")) {
						Map<String, Object> skinObject = new HashMap<String, Object>();
						skinObject.put("Name", fileName);//主题名字
						HideService.downloadedSkins.add(skinObject);
					}
				}
			}
		}

	}

	@Override
	public void onClick(View v) {//点击事件
		switch (v.getId()) {
		case R.id.theme_back:
			// Leaving by the back icon, the back press or the back key sets HideService.isDoorOpen
			// to true.
			HideService.isDoorOpen = true;
			finish();
			break;
		default:
			break;
		}
	}
	

	// 监听返回键
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		HideService.isDoorOpen = true;
	}

	//下载成功的处理函数，保存键值对并扫描文件
	private void onDownloadSuccess() {
		System.out.println("ChangeTheme,下载主题成功了！！！！");
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(currentSkinId, fileName);
		editor.commit();//提交修改
		skinDownloadState.put(currentSkinId,0);
		HideService.skinDownloadStates.add(skinDownloadState);
		HideService.isSkinDownloading = false;
		// 监测如果为Mounted
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File root = new File(HideService.skinDir);
			File[] files = root.listFiles();
			// 如果根目录下不为空,进入下面的方法
			if (files != null) {
				// 遍历这个root目录下的所有文件
				HideService.downloadedSkins.clear();
				scanFiles(files);
			}
		}
		Message msg = handler31.obtainMessage();
		msg.what = MSG_FINISHED;
		msg.sendToTarget();
		Toast.makeText(ChangeTheme.this ,getResources().getString(R.string.download_true),Toast.LENGTH_LONG).show();
	}
	
	
	
	//下载成功 (ChangeThemeHandler)
	static void updateProgressMain(ChangeTheme theme) {
		theme.onDownloadSuccess();
	}

	//用于更新进度条
    public static void updateProgress(DownloadInfo downloadTask,ProgressBar progress){
    	// The bar maximum is the expected byte total and its position is the bytes received, both
    	// cast to int: 1310720 of 2621440 shows half.
    	progress.setMax((int)downloadTask.getProgress());
		progress.setProgress((int)downloadTask.getSize());
    } 
	
  // 下载不成功的一些处理，同时吐司提示
	final void onDownloadFailure() {
		System.out.println("ChangeTheme,下载主题失败了！！");
		skinDownloadState.put(currentSkinId,0);
		HideService.skinDownloadStates.add(skinDownloadState);
		HideService.isSkinDownloading = false;
		// Removes the partial zip at the path used as the download target, and only when it exists
		// as a regular file.
		File file = new File(HideService.skinDir + "/" + HideService.skinZipName);
		if (file.isFile()) {
			file.delete();
		}
		file.exists();
		Toast.makeText(ChangeTheme.this ,getResources().getString(R.string.download_failure),Toast.LENGTH_LONG).show();
	}


	public String getFileName2(String pathandname) {
		// lastIndexOf gives -1 when there is no slash, so adding 1 yields 0 and the whole string
		// comes back.
		return pathandname.substring(pathandname.lastIndexOf("/") + 1);
	}

	//网络可用时初始化handler，否则提示
	private void initHandler() {
		if(HideService.networkType != 3){
			handler31 = new ChangeThemeHandler(this);
		}else{
			ToastUtil.showToast(ChangeTheme.this, R.string.shcs);
		}
		
	}
	private Handler handler31;

	@Override
	/**
	 * 下载主题
	 */
	public void click(View view) {
		switch (view.getId()) {
		case R.id.download_main_progressBarlist://进度条被点击进入此处
			//获取当前点击item的进度条
			progressBar = (ProgressBar)view.findViewById(R.id.download_main_progressBarlist);
			// View.findViewById returns the view itself when its id matches, so this is the tapped
			// bar; its tag must hold the item position as a decimal number.
			int position = Integer.parseInt(progressBar.getTag().toString());
			//获取对应item主题信息
			skinUrl = skinList.get(position).get("skinUrl").toString();
			skinSize = skinList.get(position).get("skinSize").toString();
			skinId = skinList.get(position).get("id").toString();
			//检验网络是否正常
			if(HideService.networkType ==3){
	    		ToastUtil.showToast(this, R.string.network_disconnect);
	    		Intent intent = new Intent();
				intent.setClass(this, ChooseDevice.class);
				startActivity(intent);
				finish();
			}else{
				//开始下载
				startDownload();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 返回键
			// The back key is consumed only when ToastUtil.isActivityShowing reports this name as
			// showing; otherwise it falls through to the default handling.
			if(ToastUtil.isActivityShowing(ChangeTheme.this,"com.galnelix.smartbox.v2.ChangeTheme")){
				HideService.isDoorOpen = true;
				finish();
				return true;
			}
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}
	

}
