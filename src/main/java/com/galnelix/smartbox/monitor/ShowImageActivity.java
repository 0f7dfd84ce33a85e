/*
 * Shows one image named by the "photoUrl" intent extra and lets the user save it to the system
 * gallery or close the screen. onCreate must create the AsyncImageLoader and find the views before
 * loadImage runs. Saving copies what the ImageView currently draws, not the source file, so the
 * stored picture is the image as it appears on screen.
 */
package com.galnelix.smartbox.monitor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.AsyncImageLoader;
import com.galnelix.smartbox.util.ToastUtil;

/**
 * 显示原图的Activity，可将图片保存到相册
 */
public class ShowImageActivity extends Activity implements View.OnClickListener {
	private static String TAG = ShowImageActivity.class.getSimpleName();
	private ImageView imageView;
	private Intent intent;
	private Button saveButton, closeButton;
	private String photoUrl;

	private AsyncImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_show_image);
		intent = getIntent();
		ToastUtil.showToast(ShowImageActivity.this,R.string.abc_action_bar_home_description);
		photoUrl = intent.getStringExtra("photoUrl");
		HideService.getInstance().addActivity(ShowImageActivity.this);
		
		imageLoader = new AsyncImageLoader(this);
		initViews();
		loadImage();
	}

	private void loadImage() {
		imageView.setImageBitmap(imageLoader.loadBitmap(imageView, photoUrl, 1));
	}

	private void initViews() {
		imageView = (ImageView) findViewById(R.id.show_image);
		saveButton = (Button) findViewById(R.id.save_image_to_album_bt);
		closeButton = (Button) findViewById(R.id.close_image_bt);
		saveButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);

	}

	private void saveImageToAlbum(ImageView imv) {
		// The drawing cache must be enabled before getDrawingCache so that it returns a bitmap of
		// the view's current content; it is turned off again after the insert.
		imv.setDrawingCacheEnabled(true);
		Bitmap imageBitmap = imv.getDrawingCache();
		// insertImage titles the picture with the current time in milliseconds and returns null
		// when the insert fails, which selects the failure toast.
		String insertedUrl = MediaStore.Images.Media.insertImage(getContentResolver(), imageBitmap,
				String.valueOf(System.currentTimeMillis()), null);
		Toast.makeText(this, insertedUrl != null ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
		imv.setDrawingCacheEnabled(false);
		// Asks the media scanner to scan the URI parsed from photoUrl, whatever the insert result
		// was.
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(photoUrl)));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_image_to_album_bt:
			saveImageToAlbum(imageView);
			break;
		case R.id.close_image_bt:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance().removeActivity(ShowImageActivity.this);
	}

}
