/*
 * Handles login, logout and the network state, sharing results through static fields of
 * HideService. postAsync stores the userId that logout later sends to the server.
 * refreshNetworkState writes networkType for other code to read. Server replies reach the caller's
 * handler as messages.
 */
package com.galnelix.smartbox.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.igexin.sdk.PushManager;
import com.galnelix.smartbox.monitor.ChooseDevice;
import com.galnelix.smartbox.monitor.LoginActivity;
import com.galnelix.smartbox.service.HideService;

import org.json.JSONObject;

/**
 * 登录、注销和网络状态
 */
public class NetworkUtil {

	/**
	 * Password login off the main thread: pwd_encoder gives "userId@randomNumber", then the md5
	 * password signed with that number goes to check_user_phone, whose reply comes back as 105.
	 * A wrong login name, or no answer from pwd_encoder, comes back as what 99 with a plain text.
	 */
	public static void postAsync(final Context context, final String loginName, final String md5Pwd, final Handler handler) {
		new Thread() {
			@Override
			public void run() {
				// Starts as what 99 with the timestamp-failure text. Only a success reply returns
				// early without sending it, because checkUserPhone then delivers its own reply.
				Message msg = new Message();
				msg.what = 99;
				msg.obj = "获取时间戳失败";
				try {
					JSONObject json = new JSONObject(ServerApi.requestPwdEncoder(loginName, context));
					if (json.getString("type").equals("success")) {
						// Example: data "42@123456" gives userId "42" and the number "123456" that
						// signs the md5 password.
						String[] data = json.getString("data").split("@");
						HideService.userId = data[0];
						ServerApi.checkUserPhone(HideService.userId, HideService.clientId,
								TimeTokenUtil.buildToken(md5Pwd, data[1]), handler);
						return;
					} else if (json.getString("message").equals("登录名称错误")) {
						msg.obj = "登录名称错误";
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	/** 刷新网络状态：1 WiFi，2 移动网络，3 无网络 */
	public static void refreshNetworkState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network counts as 3. Any type other than Wi-Fi or mobile leaves networkType
		// unchanged.
		if (info == null) {
			HideService.networkType = 3;
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			HideService.networkType = 1;
		} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			HideService.networkType = 2;
		}
	}

	/**
	 * 注销当前用户后回到登录页：通知服务器 (112)，停止推送，清除登录状态和 Facebook 信息
	 */
	public static void logout(Context context, Handler handler) {
		// Sent while HideService.userId still names the user who is logging out.
		ServerApi.logoutUser(HideService.userId, handler);
		PushManager.getInstance().stopService(context);
		SharedPreferences preferences = context.getSharedPreferences(Constants.sharedPreferencesName, Context.MODE_PRIVATE);
		// commit writes synchronously, so the login screen started below already reads loginStatus
		// as "false".
		preferences.edit().putString("loginStatus", "false").putString("fb_id", "")
				.putString("fb_name", "").putString("fb_image", "")
				.putString("type", "").commit();
		if (AccessToken.getCurrentAccessToken() != null) {
			LoginManager.getInstance().logOut();
		}
		HideService.finishAllActivities();
		if (ChooseDevice.activity != null) {
			ChooseDevice.activity.finish();
		}
		Intent intent = new Intent(context, LoginActivity.class);
		// NEW_TASK lets this start from a context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
