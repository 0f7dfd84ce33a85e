/*
 * A bottom popup offering three buttons: take a photo, pick one from the album, or cancel. The
 * constructor inflates the layout, themes the three buttons and sets the popup's size, focus,
 * animation and transparent background; the caller still has to show it. Both photo choices start
 * an activity for result on the host activity, with request code 1 for the camera and 2 for the
 * album, so results arrive in that activity's onActivityResult. Every button dismisses the popup.
 */
package com.galnelix.smartbox.monitor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.galnelix.smartbox.album.SelectPhotoActivity;
import com.galnelix.smartbox.util.CommonUtil;
import com.galnelix.smartbox.util.SkinChangeUtil;

/**
 * 选择照片popupwindow
 *
 */
public class SelectPhotoWindowActivity extends PopupWindow
		implements View.OnClickListener {

    /**
     * The host activity is kept because a PopupWindow cannot receive activity results, so launches
     * go through this reference.
     */
    private Activity activity;
    private Button takePhotoButton, pickPhotoButton, cancelButton;
    View contentView;
	private SkinChangeUtil skinChanger;
	@SuppressLint("Instantiatable")
	public SelectPhotoWindowActivity(Activity activity) {
                super(activity);
                this.activity = activity;
                LayoutInflater inflater = (LayoutInflater) activity
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent, so the layout root's own size attributes are not
                // applied; width and height are set on the popup further down instead.
                contentView = inflater
                                .inflate(R.layout.activity_select_photo_window, null);
                skinChanger = new SkinChangeUtil(activity);
                takePhotoButton = (Button) contentView
                                .findViewById(R.id.select_photo_take_photo);
                pickPhotoButton = (Button) contentView
                                .findViewById(R.id.select_photo_pick_photo);
                cancelButton = (Button) contentView
                                .findViewById(R.id.select_photo_cancel);
                skinChanger.setTextColor(takePhotoButton, "main_color");
		skinChanger.setTextColor(pickPhotoButton, "main_color");
		skinChanger.setTextColor(cancelButton, "main_color");
                takePhotoButton.setOnClickListener(this);
                pickPhotoButton.setOnClickListener(this);
                cancelButton.setOnClickListener(this);

                // 设置弹出窗体的View
                this.setContentView(contentView);
                // 设置弹出窗体的宽
                this.setWidth(LayoutParams.MATCH_PARENT);
                // 设置弹出窗体的高
                this.setHeight(LayoutParams.WRAP_CONTENT);
                // 设置弹出窗体可点击
                this.setFocusable(true);
                // 设置弹出窗体动画效果
                this.setAnimationStyle(R.style.AnimBottom);
                // 实例化一个ColorDrawable颜色为全透明
                ColorDrawable dw = new ColorDrawable(0000000000);
                // 设置弹出窗体的背景
                this.setBackgroundDrawable(dw);
		// Touches on the popup's content go to a PhotoWindowTouchListener that holds this popup.
		contentView.setOnTouchListener(new PhotoWindowTouchListener(SelectPhotoWindowActivity.this));
	}

	@Override
	public void onClick(View v) {
                switch (v.getId()) {
                case R.id.select_photo_take_photo:// 拍照
                        // prepareForPhoto is called before both the camera and the album launch.
                        CommonUtil.prepareForPhoto(activity);
                        Intent intentPhoto = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                        // Request code 1 lets the host's onActivityResult tell a camera result
                        // apart from an album pick (code 2).
                        activity.startActivityForResult(intentPhoto, 1);
                        this.dismiss();
                        break;
                case R.id.select_photo_pick_photo: // 相册选择图片
                        CommonUtil.prepareForPhoto(activity);
                        Intent intentPick = new Intent(activity, SelectPhotoActivity.class);
                        // Request code 2 marks the album pick for the host's onActivityResult.
                        activity.startActivityForResult(intentPick, 2);
                        this.dismiss();
                        break;
                case R.id.select_photo_cancel: // 取消
                        this.dismiss();
                        break;
                default:
                        break;
                }
	}

}
