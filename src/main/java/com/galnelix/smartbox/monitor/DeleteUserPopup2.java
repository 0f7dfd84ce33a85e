/*
 * Bottom popup with a delete button and a cancel button for removing one user from a device.
 * Delete opens a MyDialog password prompt whose DeleteUserDialogCallback starts
 * PasswordVerifyThread2. That thread later reads this popup's activity, deviceId and handler
 * fields, which is why those fields are package-private. Touches above the panel dismiss the popup
 * through PopupOutsideTouchListener.
 */
package com.galnelix.smartbox.monitor;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

/**
 * 删除用户的底部弹出框
 */
public class DeleteUserPopup2 extends PopupWindow implements OnClickListener {

	private Button deleteButton;
	private Button cancelButton;
	private SkinChangeUtil skinUtil;
	private String userName;/*需要删除用户的用户名*/
	/**
	 * Device id passed on to ServerApi.removeUserFromDevice by PasswordVerifyThread2.
	 */
	String deviceId;
	View contentView;
	/**
	 * Host activity, used for toasts and resources here and by the dialog callback and
	 * verification thread.
	 */
	Activity activity;
	/**
	 * Receives the removal outcome or a code-121 failure message from PasswordVerifyThread2.
	 */
	Handler handler;

	public DeleteUserPopup2(Activity context, String userName, String deviceId, Handler handler) {
		super(context);
		this.activity = context;
		this.userName = userName;
		this.deviceId = deviceId;
		this.handler = handler;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated without a parent, so the popup window supplies its size: full
		// width and wrap-content height.
		contentView = inflater.inflate(R.layout.activity_delete_user_window, null);
		deleteButton = (Button) contentView.findViewById(R.id.delete_user_bt);
		cancelButton = (Button) contentView.findViewById(R.id.delete_user_cancel);
		skinUtil = new SkinChangeUtil(context);
		// 设置按钮文字颜色
		skinUtil.setTextViewColor(deleteButton, "main_color");
		skinUtil.setTextViewColor(cancelButton, "main_color");
		// 设置按钮监听
		deleteButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// 设置弹出窗体的View
		this.setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获得焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为全透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// Taps on the transparent area above the panel close the popup; see
		// PopupOutsideTouchListener.
		contentView.setOnTouchListener(new PopupOutsideTouchListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete_user_bt:
			// When the network type is 3 the popup stays open and no password dialog is created.
			if (HideService.networkType == 3) {
				ToastUtil.show(activity, R.string.network_disconnect);
				return;
			}
			// 删除用户
			MyDialog d = new MyDialog(activity, "YES",	R.style.MyDialog,	activity.getResources().getString(R.string.delete_user),
					activity.getResources().getString(R.string.delete_user_hint)+ userName + activity.getResources().getString(R.string.add_user_hint2),
					activity.getResources().getString(R.string.cancel), activity.getResources().getString(R.string.confirm),
					activity.getResources().getString(R.string.control_pwd),new DeleteUserDialogCallback(this));
			// The dialog message is built as delete_user_hint, then the user name, then
			// add_user_hint2.
			d.show();
			// The popup is dismissed once the dialog is shown. The callback keeps a reference to
			// it, so its fields stay readable after dismissal.
			this.dismiss();
			break;
		case R.id.delete_user_cancel:
			this.dismiss();
			break;
		default:
			break;
		}
	}
}
