/*
 * Handles server replies on the transfer screen, keyed by the what codes 157, 158 and 159 that
 * TransferInputClickListener and the two password threads send to activity.handler57. Code 158
 * carries a user lookup and builds that user's card into childContainer, wiring its button to
 * TransferConfirmClickListener and loading the avatar through Volley. Codes 157 and 159 carry the
 * results of specialTransfer and rightBack. On success both show a toast, open ChooseDevice and
 * finish the activity. Every message first stops the activity's waitbar, and parse failures are
 * only printed.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONObject;

/*
 * 转让超级管理员权限的方法回调
 */
class TransferBoxDetailsHandler extends Handler {
	final TransferBoxDetailsActivity activity;
	/**
	 * Volley queue created on the first successful lookup and reused by later avatar requests, so
	 * repeated searches share one queue.
	 */
	private RequestQueue mQueue;

	TransferBoxDetailsHandler(TransferBoxDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			// Stopped before any branch, so the spinner ends even when parsing below throws.
			if (activity.waitbar != null)
				activity.waitbar.stopAnimation();
			if (msg.what == 159) {
				JSONObject result = new JSONObject(msg.obj.toString());
				// Only the type field decides success; any other type shows uecover_error.
				if (result.getString("type").equals("success")) {
					ToastUtil.showToast(activity, R.string.uecover_success);
					Intent intent = new Intent();
					intent.setClass(activity, ChooseDevice.class);
					activity.startActivity(intent);
					activity.finish();
				} else
					ToastUtil.showToast(activity, R.string.uecover_error);
			} else if(msg.what == 158){
				JSONObject userResult = new JSONObject(msg.obj.toString());
				if (userResult.getString("type").equals("success")) {
					String result = userResult.getString("data");
					// Clearing first keeps a single user card. Inflating with childContainer as
					// root attaches the layout and returns the container, so the lookups below
					// search inside it.
					activity.childContainer.removeAllViews();
					activity.inflater = LayoutInflater.from(activity);
					View newUser = activity.inflater.inflate(
							R.layout.add_new_user, activity.childContainer);
					RelativeLayout rltLayout = (RelativeLayout) newUser
							.findViewById(R.id.add_NewUser_rlt);
					RelativeLayout infoLayout = (RelativeLayout) newUser
							.findViewById(R.id.add_NewUser_Info);
					// The info block replaces the rlt block, so the found user is shown in place
					// of the input area.
					infoLayout.setVisibility(View.VISIBLE);
					rltLayout.setVisibility(View.GONE);
					ImageView userPhoto = (ImageView) newUser
							.findViewById(R.id.add_NewUser_photo);
					TextView tvName = (TextView) newUser
							.findViewById(R.id.add_NewUser_name);
					TextView tvLoginName = (TextView) newUser
							.findViewById(R.id.add_NewUser_loginname);
					activity.newUserButton = (Button) newUser
							.findViewById(R.id.add_NewUser_btn);
					activity.newUserButton.setText(R.string.confirm);
					
					RelativeLayout addNewUser = (RelativeLayout) newUser
							.findViewById(R.id.add_new_user_rl);
					// Each view is skinned by a named key through the activity's skinUtil.
					activity.skinUtil.applyDrawable(addNewUser, "background_content");
					activity.skinUtil.applyColor(infoLayout, "activity_translucent");
					activity.skinUtil.applyDrawable(activity.newUserButton,
							"button_selector_blue");
					activity.skinUtil.applyColor(tvName, "text_deep");
					activity.skinUtil.applyColor(tvLoginName, "text_light");
					activity.skinUtil.applyDrawable(rltLayout, "input_selected");

					// The data field is itself a JSON string and is parsed a second time. A
					// missing userPhoto, userName, loginName or id makes getString throw, which
					// lands in the catch below.
					JSONObject user = new JSONObject(result);
					String url = user.getString("userPhoto");
					String name = user.getString("userName");
					String loginName = user.getString("loginName");
					// This id becomes the transfer target and is later compared with
					// HideService.userId in TransferConfirmDialogListener.
					final String keyOfLock = user.getString("id");
					activity.newUserButton
							.setOnClickListener(new TransferConfirmClickListener(this, name, keyOfLock));
					tvName.setText(name);
					tvLoginName.setText(loginName);
					if (mQueue == null)
						mQueue = Volley.newRequestQueue(activity);
					// Max width and height of 0 tell Volley not to scale, and RGB_565 decodes at 2
					// bytes per pixel.
					ImageRequest imageRequest = new ImageRequest(url,
							new ImageLoadListener(this, userPhoto),
							0, 0, Bitmap.Config.RGB_565, new ImageErrorListener(this, userPhoto));
					mQueue.add(imageRequest);
				} else if (userResult.getString("message").equals("用户已注销"))
					ToastUtil.showAccountCancelled(activity);
				else if (userResult.getString("message").equals("用户不存在")) {
					// Shown when the message equals the user-does-not-exist text: an add_box_user
					// dialog whose buttons are handled by DismissDialogListener3.
					MyDialog confirm = new MyDialog(activity,R.style.MyDialog, activity.getResources()
							.getString(R.string.add_box_user), "", activity
							.getResources().getString(R.string.confirm),
							new DismissDialogListener3(this));
					confirm.show();
				} else
					ToastUtil.showToast(activity, R.string.cxsb);
			} else if(msg.what == 157){
				// On failure, two exact server messages map to the yhmmcw and glqwfzrgzyh toasts;
				// any other message gets transfer_error.
				JSONObject result = new JSONObject(msg.obj.toString());
				if (result.getString("type").equals("success")) {
					ToastUtil.showToast(activity, R.string.transfer_success);
					Intent intent = new Intent();
					intent.setClass(activity, ChooseDevice.class);
					activity.startActivity(intent);
					activity.finish();
				} else if (result.getString("message").equals("登陆密码错误"))
					ToastUtil.showToast(activity, R.string.yhmmcw);
				else if (result.getString("message").equals("该柜子控制权不能转让给柜子子用户"))
					ToastUtil.showToast(activity, R.string.glqwfzrgzyh);
				else
					ToastUtil.showToast(activity, R.string.transfer_error);
			} 
		} catch (Exception e) {
			// No toast here, so a malformed reply leaves the screen unchanged apart from the
			// stopped waitbar.
			e.printStackTrace();
		}
	}
}
