package com.galnelix.smartbox.util;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

/**
 * A few helpers used by the lease, device type and password screens. Each one does the same
 * job as the ToastUtil member of the same purpose.
 */
public class CommonUtil {

	/**
	 * Shows a short toast with the given string resource.
	 */
	public static void showMessage(Context context, int resId) {
		ToastUtil.showToast(context, resId);
	}

	/**
	 * Login password: 6 to 20 letters or digits.
	 */
	public static boolean isValidPassword(String password) {
		return ToastUtil.isValidPassword(password);
	}

	public static void hideSoftInput(Activity activity) {
		ToastUtil.hideSoftInput(activity);
	}

	public static void moveCursorToEnd(EditText editText) {
		ToastUtil.moveCursorToEnd(editText);
	}

	/**
	 * Run before the camera or the album picker opens: hides the keyboard so it does not come
	 * back over the host screen with the result.
	 */
	public static void prepareForPhoto(Activity activity) {
		ToastUtil.hideKeyboard(activity);
	}

}
