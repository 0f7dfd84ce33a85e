/*
 * Face list screen. loadFaces fills the list shared with FaceManagerAdapter before the views are
 * built, so the header count reflects it. The add button opens a photo picker popup. A camera
 * result (request 1) or album result (request 2) returns here as a bitmap, which is compressed and
 * handed to an IdleThread behind a 60-second wait bar. makeFile and ensureDirectory prepare the
 * folder where camera pictures are saved.
 */
package com.galnelix.smartbox.monitor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.album.adapter.FaceManagerAdapter;
import com.galnelix.smartbox.album.model.AlbumItem;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.BitmapUtil;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class FaceManagerActivity extends HissFatherActivity implements
		View.OnClickListener {
	private TextView faceNumberText;
	private ListView faceListView;
	private ImageView addButton;
	private FaceManagerAdapter adapter;
	/**
	 * The same list instance is given to the adapter, so changes to it show after the adapter is
	 * notified.
	 */
	private ArrayList<AlbumItem> faces = new ArrayList<AlbumItem>();
	Context context;
	private SkinChangeUtil skinChangeUtil;
	private Bitmap bitmap;
	private Bitmap processedBitmap;
	MyWaitbar waitbar;
	RelativeLayout mainLayout;
	DeletePhotoPopup helper;
	Handler handler37 = new FaceManagerHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_face_manager);
		HideService.getInstance().addActivity(this);
		context = FaceManagerActivity.this;
		skinChangeUtil = new SkinChangeUtil(context);
		loadSampleFaces();
		initViews();
	}

	private void initViews() {
		faceNumberText = (TextView) findViewById(R.id.face_number_tv);
		faceNumberText.setText(this.getResources().getString(
				R.string.camera_face_manager_face_number)
				+ " (" + faces.size() + "/20)");
		faceListView = (ListView) findViewById(R.id.face_list_lv);
		mainLayout = (RelativeLayout) findViewById(R.id.face_manager_main_rl);
		addButton = (ImageView) findViewById(R.id.facemanager_activity_add);
		adapter = new FaceManagerAdapter(context, faces);
		faceListView.setAdapter(adapter);
		faceListView.setOnItemClickListener(new FaceItemClickListener(this));
		addButton.setOnClickListener(this);
		skinChangeUtil.setViewBackground(mainLayout, "background_content");
	}

	private void loadSampleFaces() {
		// One AlbumItem is added five times, so all five rows refer to the same object.
		AlbumItem item = new AlbumItem();
		item.setId("452345234535342");
		item.setName("asdfasfasdf");
		faces.add(item);
		faces.add(item);
		faces.add(item);
		faces.add(item);
		faces.add(item);
	}

	private SelectPhotoWindowActivity photoWindow;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.facemanager_activity_add:
			// Network type 3 shows a toast instead of opening the popup.
			if (HideService.networkType == 3)
				ToastUtil.showToast(FaceManagerActivity.this, R.string.shcs);
			else {
				photoWindow = new SelectPhotoWindowActivity(
						FaceManagerActivity.this);
				// Anchored to the main layout at bottom centre with zero offsets.
				photoWindow.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		bitmap = null;
		// Without mounted storage a camera picture is processed without being saved.
		if (requestCode == 1 && data != null && !android.os.Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
			bitmap = (Bitmap) data.getExtras().get("data");
		} else if (requestCode == 1 && data != null) {
			DateFormat dateFormat = new DateFormat();
			// "kk" is the 24-hour clock, so names do not repeat within a day.
			String fileName = dateFormat.format("yyyyMMdd_kkmmss",
					Calendar.getInstance(Locale.CHINA))
					+ ".jpg";
			Bundle extra = data.getExtras();

			// The "data" extra holds the camera's bitmap, which is both saved and processed.
			bitmap = (Bitmap) extra.get("data");
			makeFile("/sdcard/Image/", fileName);

			String mFileAddress = "/sdcard/Image/" + fileName;

			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(mFileAddress);
				// JPEG at quality 100, the highest setting.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					fos.flush();
					fos.close();
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		} else if (requestCode == 2 && data != null) {
			bitmap = data.getParcelableExtra("album_pic_bitmap");
		}
		// bitmap is cleared first, so a result with no new picture processes nothing.
		if (bitmap != null) {
			// processedBitmap is what the IdleThread started below can read from this activity.
			processedBitmap = BitmapUtil.compressBitmap(bitmap);
			waitbar = new MyWaitbar(FaceManagerActivity.this, 60);
			new IdleThread(FaceManagerActivity.this).start();
		}
	}

	/**
	 * Only makes sure the folder exists and builds the File path; the file itself is created when
	 * the stream opens it.
	 */
	public static File makeFile(String dirPath, String fileName) {
		File myPath = null;
		ensureDirectory(dirPath);
		try {
			myPath = new File(dirPath + fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return myPath;
	}

	public static void ensureDirectory(String dirPath) {
		try {
			File myPath = new File(dirPath);
			if (!myPath.exists()) {
				// mkdir creates only the last folder level, so its parent must already exist.
				myPath.mkdir();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
