/*
 * Shows the signed-in user's profile page and sends each tap to the matching edit screen or server
 * call. onCreate reads the latest user from UserDao and builds the views and skin, and onResume
 * fills in the nickname and a masked phone and email each time the page returns to the front. A
 * new profile photo comes back through onActivityResult, either from the camera (and is saved
 * under /sdcard/Image/ when external storage is mounted) or from the album. It is then compressed
 * and handed to PhotoUploadThread. The lan push toggle and the upload both put up a MyWaitbar, and
 * server replies for the toggle arrive on the shared handler.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.db.UserInfo;
import com.galnelix.smartbox.myViews.CircleImageView;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.AsyncImageLoader;
import com.galnelix.smartbox.util.BitmapUtil;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Locale;

/**
 * 个人信息主页面
 */
public class PersonalInfomationActivity extends HissFatherActivity implements
		View.OnClickListener, AsyncImageLoader.ImageLoadListener {

	SharedPreferences preferences;
	/**
	 * Compressed copy of photoBitmap, set just before PhotoUploadThread starts and cleared in
	 * onDestroy.
	 */
	Bitmap thumbBitmap;
	/**
	 * Photo from the latest camera or album result; reset to null at the start of each
	 * onActivityResult so only a photo from that result is uploaded.
	 */
	Bitmap photoBitmap;
	/**
	 * Replaced by a new MyWaitbar on each lan push toggle click and each photo upload.
	 */
	MyWaitbar waitBar;
	CircleImageView userPhotoImage;

	/**
	 * Rebuilt on each photo row tap and shown at the bottom of rootLayout.
	 */
	private SelectPhotoWindowActivity selectPhotoWindow;
	String loginName;
	/**
	 * "1" or "0" sent to the server; it follows the toggle's checked state on each click.
	 */
	String lanPushState = "0";
	ToggleButton lanPushToggle;
	private RelativeLayout rootLayout;
	private RelativeLayout photoRow;// 照片
	private RelativeLayout nicknameRow;// 昵称
	private RelativeLayout fingerprintRow;// 指纹绑定
	private RelativeLayout addressManagerRow;// 地址管理
	private RelativeLayout lanPushRow;// 局域网推送模块
	private RelativeLayout passwordRow;// 修改登录密码
	private RelativeLayout emailRow;// 绑定邮箱
	private RelativeLayout phoneRow;// 绑定手机号
	private RelativeLayout exitRow;// 退出登录
	private TextView nicknameText;// 昵称
	private TextView loginNameText;// 登录名
	private TextView emailText;// 邮箱号码
	private TextView phoneText;// 手机号码
	private ImageView backButton;// 返回键
	private SkinChangeUtil skinChanger;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_infomation);
		// Registered here and removed in onDestroy, so HideService keeps this page in its activity
		// list only while it exists.
		HideService.getInstance().addActivity(PersonalInfomationActivity.this);
		skinChanger = new SkinChangeUtil(this);
		UserDao userDao = UserDao.getInstance(this);
		// loginName must be set before initViews, which writes it into loginNameText.
		loginName = userDao.queryLatestUser().getLoginName();
		// Mode 0 is Context.MODE_PRIVATE.
		preferences = getSharedPreferences("sharedpreferences", 0);
		initViews();
	}

	// 初始化界面控件
	private void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.main);

		backButton = (ImageView) findViewById(R.id.personal_infomation_back);

		userPhotoImage = (CircleImageView) findViewById(R.id.personal_info_user_phone_img);
		userPhotoImage.setBorderWidth(0);

		UserDao userDao = UserDao.getInstance(this);
		UserInfo user = userDao.queryLatestUser();
		String userPhoto = user.getUserPhoto();
		// The loader holds this activity as its ImageLoadListener, so a photo that is not ready
		// right away is set later through onImageLoaded.
		AsyncImageLoader loader = new AsyncImageLoader(this, this);
		if (!TextUtils.isEmpty(userPhoto)) {
			// A non-null return means the bitmap is available now and is shown at once; with an
			// empty photo path nothing is loaded and the layout's default image stays.
			Bitmap bitmap = loader.loadBitmap(userPhotoImage, userPhoto, 1);
			if (bitmap != null) {
				userPhotoImage.setImageBitmap(bitmap);
			}
		}

		photoRow = (RelativeLayout) findViewById(R.id.personal_infomation_photo);

		nicknameRow = (RelativeLayout) findViewById(R.id.personal_infomation_nickname_rlt);

		fingerprintRow = (RelativeLayout) findViewById(R.id.personal_infomation_fingerprint);
		
		addressManagerRow = (RelativeLayout) findViewById(R.id.address_manager_rl);
		
		lanPushRow = (RelativeLayout) findViewById(R.id.lanpush_rl);

		passwordRow = (RelativeLayout) findViewById(R.id.personal_infomation_password);

		emailRow = (RelativeLayout) findViewById(R.id.personal_infomation_email);

		phoneRow = (RelativeLayout) findViewById(R.id.personal_infomation_phone);

		nicknameText = (TextView) findViewById(R.id.personal_infomation_nickname_tv);

		loginNameText = (TextView) findViewById(R.id.personal_infomation_loginname_tv);
		loginNameText.setText(loginName);
		
		lanPushToggle = (ToggleButton) findViewById(R.id.lanpush_toggle_btn);
		// The toggle starts from the state cached in HideService: "1" is checked and any other
		// value is unchecked.
		if(HideService.lanPushState.equals("1")){
			lanPushToggle.setChecked(true);
		}else{
			lanPushToggle.setChecked(false);
		}

		phoneText = (TextView) findViewById(R.id.personal_infomation_phone_tv);

		emailText = (TextView) findViewById(R.id.personal_infomation_email_tv);

		exitRow = (RelativeLayout) findViewById(R.id.personal_infomation_exit_rlt);

		// 设置皮肤
		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.personal_infomation_title);
		RelativeLayout loginNameRow = (RelativeLayout) findViewById(R.id.personal_infomation_loginname_rlt);
		
		TextView photoText = (TextView) findViewById(R.id.personal_infomation_photo_tv);
		TextView nicknameTV2 = (TextView) findViewById(R.id.personal_infomation_nickname_tv2);
		TextView loginNameTV2 = (TextView) findViewById(R.id.personal_infomation_loginname_tv2);
		TextView exitText = (TextView) findViewById(R.id.personal_infomation_exit_tv);

		ImageView exitImage = (ImageView) findViewById(R.id.personal_infomation_exit_img);
		ImageView nicknameImage = (ImageView) findViewById(R.id.personal_infomation_nickname_img);
		ImageView loginNameImage = (ImageView) findViewById(R.id.personal_infomation_loginname_img);
		
		TextView fingerprintText = (TextView)findViewById(R.id.personal_infomation_fingerprint_tv2);
		
		TextView addressManagerText = (TextView)findViewById(R.id.address_manager_tv);
		
		TextView lanPushText = (TextView)findViewById(R.id.lanpush_tv);

		ImageView fingerprintImage = (ImageView)findViewById(R.id.personal_infomation_fingerprint_img);
		
		ImageView addressManagerImage = (ImageView)findViewById(R.id.address_manager_img);
		
		ImageView lanPushImage = (ImageView)findViewById(R.id.lanpush_img);
		
		TextView lanPushHintText = (TextView)findViewById(R.id.lanpush_hint_tv);

		TextView passwordText = (TextView) findViewById(R.id.personal_infomation_password_tv);
		TextView passwordTV2 = (TextView) findViewById(R.id.personal_infomation_password_tv2);
		TextView phoneTV2 = (TextView) findViewById(R.id.personal_infomation_phone_tv2);
		TextView emailTV2 = (TextView) findViewById(R.id.personal_infomation_email_tv2);

		ImageView passwordImage = (ImageView) findViewById(R.id.personal_infomation_password_img);
		ImageView phoneImage = (ImageView) findViewById(R.id.personal_infomation_phone_img);
		ImageView emailImage = (ImageView) findViewById(R.id.personal_infomation_email_img);
		ImageView photoGo = (ImageView) findViewById(R.id.personal_infomation_go1);
		ImageView nicknameGo = (ImageView) findViewById(R.id.personal_infomation_go2);
		ImageView passowrdGo = (ImageView) findViewById(R.id.personal_password_go2);
		ImageView phoneGo = (ImageView) findViewById(R.id.personal_infomation_go3);
		ImageView emailGo = (ImageView) findViewById(R.id.personal_infomation_email_go);
		ImageView go = (ImageView) findViewById(R.id.personal_infomation_finger_go);
		ImageView addressGo = (ImageView) findViewById(R.id.address_manager_go);

		// Skin resources are looked up by name through SkinChangeUtil, so each string here must
		// match a resource in the active skin.
		skinChanger.setImageViewDrawable(photoGo, "more_gray");
		skinChanger.setImageViewDrawable(nicknameGo, "more_gray");
		skinChanger.setImageViewDrawable(passowrdGo, "more_gray");
		skinChanger.setImageViewDrawable(phoneGo, "more_gray");
		skinChanger.setImageViewDrawable(emailGo, "more_gray");
		skinChanger.setImageViewDrawable(go, "more_gray");
		skinChanger.setImageViewDrawable(addressGo, "more_gray");

		skinChanger.setImageViewDrawable(passwordImage, "box_control_pwd");
		skinChanger.setImageViewDrawable(phoneImage, "mode_phone");
		skinChanger.setImageViewDrawable(emailImage, "mode_mail");

		skinChanger.setTextViewColor(passwordTV2, "text_deep");
		skinChanger.setTextViewColor(phoneTV2, "text_deep");
		skinChanger.setTextViewColor(emailTV2, "text_deep");

		skinChanger.setTextViewColor(passwordText, "text_light");
		skinChanger.setTextViewColor(emailText, "text_light");
		skinChanger.setTextViewColor(phoneText, "text_light");
		
		skinChanger.setTextViewColor(lanPushHintText, "text_light");

		skinChanger.setViewBackground(rootLayout, "background_content");
		skinChanger.setViewColor(titleLayout, "main_color");
		skinChanger.setViewBackground(photoRow, "listitem_selector_w");
		skinChanger.setViewBackground(nicknameRow, "listitem_selector_w");
		skinChanger.setViewBackground(fingerprintRow, "listitem_selector_w");
		skinChanger.setViewBackground(addressManagerRow, "listitem_selector_w");
		skinChanger.setViewBackground(lanPushRow, "listitem_selector_w");
		skinChanger.setViewBackground(passwordRow, "listitem_selector_w");
		skinChanger.setViewBackground(emailRow, "listitem_selector_w");
		skinChanger.setViewBackground(phoneRow, "listitem_selector_w");
		skinChanger.setViewBackground(loginNameRow, "listitem_selector_w");
		skinChanger.setViewBackground(exitRow, "listitem_selector_w");

		skinChanger.setTextViewColor(exitText, "text_color_exit");
		skinChanger.setTextViewColor(photoText, "text_light");
		skinChanger.setTextViewColor(nicknameText, "text_light");
		
		skinChanger.setTextViewColor(nicknameTV2, "text_deep");
		skinChanger.setTextViewColor(fingerprintText, "text_deep");
		skinChanger.setTextViewColor(addressManagerText, "text_deep");
		skinChanger.setTextViewColor(lanPushText, "text_deep");
		
		skinChanger.setTextViewColor(loginNameTV2,
				"text_deep");
		skinChanger.setTextViewColor(loginNameText,
				"text_light");

		skinChanger.setImageViewDrawable(exitImage, "personal_exit");
		skinChanger.setImageViewDrawable(nicknameImage, "personal_nickname");
		skinChanger.setImageViewDrawable(loginNameImage, "personal_loginname");
		
		skinChanger.setImageViewDrawable(fingerprintImage,
				"personal_fingerprint");
		
		skinChanger.setImageViewDrawable(addressManagerImage,
				"personal_address");
		
		skinChanger.setImageViewDrawable(lanPushImage,
				"personal_nopush");


		// 设置监听器
		backButton.setOnClickListener(this);
		// The login name row and the lan push row get no listener; only the toggle itself reacts
		// to taps.
		photoRow.setOnClickListener(this);
		nicknameRow.setOnClickListener(this);
		fingerprintRow.setOnClickListener(this);
		addressManagerRow.setOnClickListener(this);
		passwordRow.setOnClickListener(this);
		phoneRow.setOnClickListener(this);
		emailRow.setOnClickListener(this);
		exitRow.setOnClickListener(this);
		lanPushToggle.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each case is picked by the id of the tapped view; unknown ids fall to default and do
		// nothing.
		switch (v.getId()) {
		case R.id.personal_infomation_back:
			finish();
			break;
		case R.id.personal_infomation_photo:// 照片
			// When HideService.networkType is 3, a toast with R.string.shcs is shown instead of
			// the photo picker.
			if (HideService.networkType == 3) {
				ToastUtil.show(PersonalInfomationActivity.this, R.string.shcs);
			} else {
				selectPhotoWindow = new SelectPhotoWindowActivity(
						PersonalInfomationActivity.this);
				selectPhotoWindow.showAtLocation(rootLayout,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.personal_infomation_nickname_rlt:// 修改昵称
			Intent NickName = new Intent(PersonalInfomationActivity.this,
					ChangeNickNameActivity.class);
			startActivity(NickName);
			break;
		case R.id.personal_infomation_password:// password
			// passwordFlow is set before the screen starts, so ChangeLoginPwdActivity is opened
			// with the "change_pwd" flow.
			HideService.passwordFlow = "change_pwd";
			Intent password = new Intent(PersonalInfomationActivity.this,
					ChangeLoginPwdActivity.class);
			startActivity(password);
			break;
		case R.id.personal_infomation_phone:// 手机号码

			// The phone and email rows open the same two screens and differ only in the
			// accountType set here.
			HideService.accountType = "phone";
			UserDao userDao2 = UserDao.getInstance(this);
			UserInfo user2 = userDao2.queryLatestUser();
			String phoneTxt = user2.getUserPhone();
			// The user is read again at tap time, so a binding made on another screen counts; an
			// empty value opens the bind screen, otherwise the already-bound screen.
			if (phoneTxt.isEmpty()) {
				Intent registerPhone = new Intent(PersonalInfomationActivity.this,
						BoundPhoneActivity.class);
				startActivity(registerPhone);
			} else {
				Intent registerPhone = new Intent(PersonalInfomationActivity.this,
						BoundPhoneAlreadyActivity.class);
				startActivity(registerPhone);
			}
			break;
		case R.id.personal_infomation_email:// 电子邮箱

			// Same choice as the phone row, but driven by the stored email and accountType
			// "email".
			HideService.accountType = "email";
			UserDao userDao1 = UserDao.getInstance(this);
			UserInfo user1 = userDao1.queryLatestUser();
			String email = user1.getUserMail();
			if (email.isEmpty()) {
				Intent registerPhone = new Intent(PersonalInfomationActivity.this,
						BoundPhoneActivity.class);
				startActivity(registerPhone);
			} else {
				Intent registerPhone = new Intent(PersonalInfomationActivity.this,
						BoundPhoneAlreadyActivity.class);
				startActivity(registerPhone);
			}
			break;
		case R.id.personal_infomation_fingerprint:// 指纹绑定
			Intent change_fingerprint = new Intent(PersonalInfomationActivity.this,
					ChangeFingerPrintActivity.class);
			startActivity(change_fingerprint);
			break;
		case R.id.address_manager_rl:// 地址管理
			Intent intent = new Intent(PersonalInfomationActivity.this,
					AddressManagerActivity.class);
			startActivity(intent);
			break;
		case R.id.lanpush_toggle_btn:
			waitBar = new MyWaitbar(this);
			// ToggleButton flips its checked state before calling the click listener, so isChecked
			// here is already the new state the user chose.
			if(lanPushToggle.isChecked()){
				lanPushState = "1";
			}else{
				lanPushState = "0";
			}
			// The result comes back on handler; HideService.lanPushState is not changed in this
			// method.
			ServerApi.updateLanPush(HideService.userId, lanPushState, handler);
			break;
		case R.id.personal_infomation_exit_rlt:// 退出当前账号
			showExitDialog();
			break;
		default:
			break;
		}
	}
	
	/**
	 * The field initializer runs when the activity is constructed, so handler exists before any
	 * click can pass it to ServerApi.
	 */
	Handler handler = new PersonalInfoHandler(this);

	// 退出当前账号
		private void showExitDialog() {
			// The confirm and cancel buttons are handled by LogoutDialogListener, which gets this
			// activity.
			new MyDialog(PersonalInfomationActivity.this, R.style.MyDialog,
					getResources().getString(R.string.u_zxdl),
					getResources().getString(R.string.cancel),
					getResources().getString(R.string.confirm),
					new LogoutDialogListener(PersonalInfomationActivity.this)).show();
		}

	/**
	 * 调用系统相机或相册后的回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		photoBitmap = null;
		// Request code 1 is the camera and 2 is the album. Without mounted external storage, a
		// camera result is uploaded without being saved.
		if (requestCode == 1 && data != null && !Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
			photoBitmap = (Bitmap) data.getExtras().get("data");
		} else if (requestCode == 1 && data != null) {// 拍照
			DateFormat df = new DateFormat();
			// kk is the 24-hour field, and the name is built as yyyyMMdd_kkmmss.jpg.
			String name = df.format("yyyyMMdd_kkmmss",
					Calendar.getInstance(Locale.CHINA)) + ".jpg";

			photoBitmap = (Bitmap) data.getExtras().get("data");
			// 在指定目录下创建以时间命名的文件名称
			createFile("/sdcard/Image/", name);

			String filePath = "/sdcard/Image/" + name;
			FileOutputStream b = null;
			try {
				// Opening the stream creates the file on disk, and the bitmap is written as JPEG
				// at quality 100.
				b = new FileOutputStream(filePath);
				photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					// If opening the stream failed, b is still null here and the resulting
					// exception is caught and printed like any other.
					b.flush();
					b.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (requestCode == 2 && data != null) {// 相册
			// The album screen returns the picked image as a parcelable extra under
			// "album_pic_bitmap".
			photoBitmap = data.getParcelableExtra("album_pic_bitmap");

		}
		// A null photo (cancelled capture, null data or an unknown request code) starts no upload.
		if (photoBitmap != null) {
			thumbBitmap = BitmapUtil.compressBitmap(photoBitmap);

			// thumbBitmap and waitBar are both set before the upload thread starts.
			waitBar = new MyWaitbar(PersonalInfomationActivity.this, 60);
			Thread worker = new PhotoUploadThread(
					PersonalInfomationActivity.this);
			worker.start();
		}
	}

	/**
	 * 在指定路径下创建文件
	 * 
	 * @param path
	 * @param fileName
	 * @return
	 */
	public static File createFile(final String path, final String fileName) {
		File file = null;
		// Runs first so the parent folder exists when a caller later opens a stream on the
		// returned file.
		ensureDirectory(path);
		try {
			// The result is returned even if the folder could not be made.
			file = new File(path + fileName);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * 确保指定路径下文件夹的存在
	 * 
	 * @param path
	 */
	public static void ensureDirectory(final String path) {
		try {
			// mkdir creates only the last folder of the path, and its boolean result is ignored,
			// so a missing parent leaves the folder absent without any error.
			File file = new File(path);
			if (!file.exists()) {
				file.mkdir();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		// Runs each time the page comes back, so names changed or bindings made on other screens
		// show without restarting.
		super.onResume();
		
		UserDao userDao = UserDao.getInstance(this);
		UserInfo user = userDao.queryLatestUser();
		String userName = user.getUserName();
		nicknameText.setText(userName);
		String phoneString = user.getUserPhone();
		if (phoneString.isEmpty()) {
			phoneText.setText(getResources().getString(R.string.no_bound));
		} else {
			StringBuffer newPhone = new StringBuffer();
			// The phone is masked by keeping chars 0 to 2 and from 7 on, e.g. "12345678901"
			// becomes "123****8901".
			newPhone.append(phoneString.substring(0, 3)).append("****")
					.append(phoneString.substring(7, phoneString.length()));
			phoneText.setText(newPhone.toString());
		}
		String mail = user.getUserMail();
		if (mail.isEmpty()) {
			emailText.setText(getResources().getString(R.string.no_bound));
		} else {
			StringBuffer newMail = new StringBuffer();
			newMail.append(mail.substring(0, Math.min(3, mail.length()))).append("****")
					.append(mail.substring(Math.min(7, mail.length()), mail.length()));
			emailText.setText(newMail.toString());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the reference to the compressed upload bitmap once the page is gone.
		thumbBitmap = null;
		HideService.getInstance().removeActivity(PersonalInfomationActivity.this);
	}

	@Override
	public void onImageLoaded(Bitmap drawable) {
		// Called by AsyncImageLoader when the photo started in initViews finishes loading.
		userPhotoImage.setImageBitmap(drawable);
	}
}
