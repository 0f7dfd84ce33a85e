/*
 * Final registration step: collects a nickname and an optional profile picture for the account and
 * password handed over by RegisterSetPwdActivity, then starts UploadPhotoThread and shows a
 * waiting bar. The picture is chosen through the SelectPhotoWindowActivity popup and returns
 * through onActivityResult. Request code 1 carries a camera bitmap in the "data" extra, and
 * request code 2 an album bitmap in "album_pic_bitmap". Whatever arrives is passed through
 * BitmapUtil.compressBitmap into upload_bitmap, which both the avatar view and submitProfile use.
 * Without a picture, the bundled photo_200 drawable is encoded instead.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.myViews.CircleImageView;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.BitmapUtil;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Locale;

public class RegisterSetUserPhotoActivity extends HissFatherActivity implements
		View.OnClickListener {

	private RelativeLayout register_user_photo;
	private ImageView register_setUserPhoto_back;
	private EditText register_setUserName_et;
	private LinearLayout register_takeuserPhoto_llt;
	private CircleImageView register_setuserPhoto_img;

	private Button register_setuserPhoto_btn;
	String phoneOrmail, login_pwd, nickName, image;
	/** 显示等待进度框 */
	MyWaitbar myWaitbar;
	/** 显示拍照弹出窗口 */
	private SelectPhotoWindowActivity selectPhotoWindow;

	private Bitmap pic_bitmap;
	/** 上传图片到服务端的Bitmap */
	private Bitmap upload_bitmap;

	private SkinChangeUtil skinChangeUtil;

	Handler handler51 = new RegisterResultHandler(
			RegisterSetUserPhotoActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_set_user_photo);
		HideService.getInstance().addActivity(this);
		skinChangeUtil = new SkinChangeUtil(this);
		phoneOrmail = getIntent().getStringExtra("phoneOrmail");
		login_pwd = getIntent().getStringExtra("login_pwd");

		bindViews();
	}

	private void bindViews() {
		register_user_photo = (RelativeLayout) findViewById(R.id.register_user_photo);
		register_setUserPhoto_back = (ImageView) findViewById(R.id.register_setUserPhoto_back);
		register_setUserName_et = (EditText) findViewById(R.id.register_setUserName_et);
		// Opens the soft keyboard on the nickname field during setup, so typing can start at once.
		ToastUtil.showKeyboard(RegisterSetUserPhotoActivity.this,
				register_setUserName_et);
		register_takeuserPhoto_llt = (LinearLayout) findViewById(R.id.register_takeuserPhoto_llt);
		register_setuserPhoto_img = (CircleImageView) findViewById(R.id.register_setuserPhoto_img);
		register_setuserPhoto_btn = (Button) findViewById(R.id.register_setuserPhoto_btn);
		register_setuserPhoto_img.setBorderWidth(0);

		RelativeLayout register_setUserPhoto_title = (RelativeLayout) findViewById(R.id.register_setUserPhoto_title);
		TextView setPhoto_takePhoto = (TextView) findViewById(R.id.setPhoto_takePhoto);
		TextView setPhoto_picture_tv = (TextView) findViewById(R.id.setPhoto_picture_tv);
		ImageView register_takeuserPhoto = (ImageView) findViewById(R.id.register_takeuserPhoto);
		skinChangeUtil.setImageViewDrawable(register_takeuserPhoto,
				"photo_takephoto");
		skinChangeUtil.setImageViewDrawable(register_setuserPhoto_img, "photo_200");
		skinChangeUtil.setViewColor(register_setUserPhoto_title, "main_color");
		skinChangeUtil.setViewBackground(register_user_photo,
				"background_content");
		skinChangeUtil
				.setViewBackground(register_setUserName_et, "input_selected");
		skinChangeUtil.setViewBackground(register_setuserPhoto_btn,
				"button_selector_blue");

		skinChangeUtil.setTextViewColor(register_setUserName_et, "edittext_deep");
		skinChangeUtil.setTextViewColor(register_setuserPhoto_btn,
				"text_white");
		skinChangeUtil.setTextViewColor(setPhoto_takePhoto, "text_deep");
		skinChangeUtil.setTextViewColor(setPhoto_picture_tv, "text_deep");
		register_setUserPhoto_back.setOnClickListener(this);
		register_takeuserPhoto_llt.setOnClickListener(this);
		register_setuserPhoto_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.register_setUserPhoto_back:
				finish();
				break;

			case R.id.register_setuserPhoto_btn:
				submitProfile();
				break;

			// 拍照
			case R.id.register_takeuserPhoto_llt:
				// Hides the keyboard before the popup appears; the popup is anchored to the root
				// layout at its bottom centre with no offset.
				ToastUtil.hideKeyboard(RegisterSetUserPhotoActivity.this);
				selectPhotoWindow = new SelectPhotoWindowActivity(
						RegisterSetUserPhotoActivity.this);
				selectPhotoWindow
						.showAtLocation(register_user_photo,
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
								0);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data Intent matches neither branch, so pic_bitmap keeps its earlier value and the
		// block at the end re-applies the last picture, if any.
		if (requestCode == 1 && data != null) {
			// 保存到SD卡
			String status = Environment.getExternalStorageState();
			// With external storage mounted, the camera bitmap is also written as a quality-100
			// JPEG under /sdcard/Image/, named from the current time in the yyyyMMdd_kkmmss
			// pattern plus ".jpg". Any failure while writing is printed and the bitmap is still
			// used.
			if (status.equals(Environment.MEDIA_MOUNTED)) {
				DateFormat formatter = new DateFormat();
				String name = formatter.format("yyyyMMdd_kkmmss",
						Calendar.getInstance(Locale.CHINA)) + ".jpg";
				pic_bitmap = (Bitmap) data.getExtras().get("data"); // 获取相机返回的数据，并转换为Bitmap图片格式
				File filemake = new File("/sdcard/Image/");
				// mkdirs creates the folder and any missing parents, and does nothing when it
				// already exists.
				filemake.mkdirs();
				String filename = "/sdcard/Image/" + name;
				FileOutputStream fous = null;
				try {
					fous = new FileOutputStream(filename);
					pic_bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
							fous);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						fous.flush();
						fous.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				pic_bitmap = (Bitmap) data.getExtras().get("data");
			}
		} else if (requestCode == 2 && data != null) {
			// 相册返回的图片
			pic_bitmap = data.getParcelableExtra("album_pic_bitmap");
		}
		// Display and upload share the same compressed bitmap, so what the avatar shows is what
		// submitProfile encodes.
		if (pic_bitmap != null) {
			// 处理后的图片用于显示和上传
			upload_bitmap = BitmapUtil.compressBitmap(pic_bitmap);
			register_setuserPhoto_img.setImageBitmap(upload_bitmap);
		}
	}

	/**
	 * 完成上传
	 */
	private void submitProfile() {
		nickName = register_setUserName_et.getText().toString();
		// The nickname limit counts bytes in the platform default charset, UTF-8 on Android, not
		// characters. Ten Chinese characters take 30 bytes and pass, eleven take 33 and are
		// rejected, and up to 30 ASCII letters pass.
		if (nickName.isEmpty()) {
			ToastUtil.showToast(RegisterSetUserPhotoActivity.this,
					R.string.input_nickname);
		} else if (nickName.getBytes().length > 30) {
			ToastUtil.showToast(RegisterSetUserPhotoActivity.this,
					R.string.content_out_of_range);
		} else {
			// image and nickName are stored in fields before the thread is started.
			if (upload_bitmap != null) {
				image = BitmapUtil.bitmapToBase64(upload_bitmap);
			} else {
				image = BitmapUtil.bitmapToBase64(((BitmapDrawable) getResources()
						.getDrawable(R.drawable.photo_200)).getBitmap());
			}
			new UploadPhotoThread(this).start();

			// The waiting bar is created after the thread starts, with 60 as its second argument.
			myWaitbar = new MyWaitbar(RegisterSetUserPhotoActivity.this, 60);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the bitmap references when the screen goes away.
		upload_bitmap = null;
		pic_bitmap = null;
		HideService.getInstance().removeActivity(this);
	}
}
