package com.galnelix.smartbox.util;

import java.io.Closeable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.regex.Pattern;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.galnelix.smartbox.monitor.R;

/**
 * Shared helpers: toasts, the logged-out dialog, keyboard and cursor handling, input checks,
 * money formatting, activity state checks and closing streams at the end of a download.
 */
public class ToastUtil {
	/**
	 * The application context, stored by every method that gets a Context. LogoutDialogListener
	 * uses it to stop push and to open the login screen.
	 */
	public static Context context;

	/** The one toast on screen; a new text replaces it. */
	private static Toast toast;

	/** The logged-out dialog on screen, so repeated replies do not stack dialogs. */
	private static MyDialog logoutDialog;

	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
	private static final Pattern DIGITS = Pattern.compile("^[0-9]+$");
	/** 6 to 20 letters or digits (pwd_limit). */
	private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,20}$");
	/** Letters, digits and underscore only, as LockSettingNameActivity.isValidName (bysrtsfh). */
	private static final Pattern NAME = Pattern.compile("\\w*");
	/** Anything that is not a letter, digit, underscore or Chinese character (not_char). */
	private static final String INVALID_CHARS = "[^A-Za-z0-9_\\u4e00-\\u9fa5]";

	private static void remember(Context c) {
		if (c != null) {
			context = c.getApplicationContext();
		}
	}

	/**
	 * Shows a short toast with the given string resource, replacing the one already shown.
	 */
	public static void showToast(Context c, int resId) {
		remember(c);
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// A toast needs the main thread; some worker threads call this directly.
			new Handler(Looper.getMainLooper()).post(new ToastTask(resId));
			return;
		}
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
		toast.show();
	}

	private static class ToastTask implements Runnable {
		private final int resId;

		ToastTask(int resId) {
			this.resId = resId;
		}

		@Override
		public void run() {
			showToast(context, resId);
		}
	}

	public static void show(Context c, int resId) {
		showToast(c, resId);
	}

	/**
	 * Cancels the toast on screen, if any.
	 */
	public static void cancelToast(Context c) {
		remember(c);
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

	public static void cancel(Context c) {
		cancelToast(c);
	}

	/**
	 * Tells the user the account is logged out (used elsewhere or cancelled). The only button
	 * runs LogoutDialogListener.onCancel, which logs out and opens the login screen.
	 */
	private static void showLogoutDialog(Activity activity) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		remember(activity);
		// One dialog at a time; one left on a screen that is gone no longer shows, and does not hold back the next.
		if (logoutDialog != null && logoutDialog.isShowing() && !((Activity) logoutDialog.context).isDestroyed()) {
			return;
		}
		logoutDialog = new MyDialog(activity, R.style.MyDialog,
				activity.getResources().getString(R.string.Logoff_notification), "",
				activity.getResources().getString(R.string.confirm),
				new LogoutDialogListener(activity.getSharedPreferences(
						Constants.sharedPreferencesName, Context.MODE_PRIVATE)));
		logoutDialog.show();
	}

	public static void handleLoggedOut(Activity activity) {
		showLogoutDialog(activity);
	}

	public static void handleUserLoggedOut(Activity activity) {
		showLogoutDialog(activity);
	}

	public static void handleAccountCancelled(Activity activity) {
		showLogoutDialog(activity);
	}

	public static void showAccountCancelled(Activity activity) {
		showLogoutDialog(activity);
	}

	public static void showUserCancelled(Activity activity) {
		showLogoutDialog(activity);
	}

	public static void showUserLoggedOut(Activity activity) {
		showLogoutDialog(activity);
	}

	public static void showLogoutToast(Activity activity) {
		showLogoutDialog(activity);
	}

	public static void showLoggedOutDialog(Activity activity) {
		showLogoutDialog(activity);
	}

	public static void onUserLoggedOff(Activity activity) {
		showLogoutDialog(activity);
	}

	public static void forceLogout(Activity activity) {
		showLogoutDialog(activity);
	}

	/**
	 * Hides the soft keyboard of the activity's window.
	 */
	public static void hideKeyboard(Activity activity) {
		if (activity == null) {
			return;
		}
		remember(activity);
		View view = activity.getCurrentFocus();
		if (view == null) {
			view = activity.getWindow().getDecorView();
		}
		hideKeyboard(view);
	}

	/**
	 * Hides the soft keyboard shown for the given field.
	 */
	public static void hideKeyboard(EditText editText) {
		if (editText != null) {
			hideKeyboard((View) editText);
		}
	}

	private static void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void hideSoftInput(Activity activity) {
		hideKeyboard(activity);
	}

	public static void hideSoftKeyboard(Activity activity) {
		hideKeyboard(activity);
	}

	/**
	 * Called when a code or control password is submitted; hides the keyboard.
	 */
	public static void hideLoading(Activity activity) {
		hideKeyboard(activity);
	}

	public static void dismissLoading(Activity activity) {
		hideKeyboard(activity);
	}

	/**
	 * Called first when a fingerprint popup menu item is clicked; hides the keyboard before the
	 * next screen or dialog opens.
	 */
	public static void handleMenuClick(Activity activity) {
		hideKeyboard(activity);
	}

	/**
	 * Focuses the field, puts the cursor at the end and shows the soft keyboard.
	 */
	public static void showKeyboard(Context c, EditText editText) {
		remember(c);
		if (editText == null) {
			return;
		}
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		moveCursorToEnd(editText);
		if (c instanceof Activity) {
			// The field may not be attached yet, so the window is asked to show the keyboard too.
			((Activity) c).getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
		InputMethodManager imm = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * Puts the cursor after the last character, e.g. after the input type changed.
	 */
	public static void moveCursorToEnd(EditText editText) {
		if (editText != null) {
			editText.setSelection(editText.getText().length());
		}
	}

	public static void setCursorToEnd(EditText editText) {
		moveCursorToEnd(editText);
	}

	/**
	 * Gets a field ready for typing: focus, cursor at the end, keyboard shown.
	 */
	public static void initEditText(Context c, EditText editText) {
		showKeyboard(c, editText);
	}

	/**
	 * Puts the cursor at the end of the text already set.
	 */
	public static void initEditText(EditText editText) {
		moveCursorToEnd(editText);
	}

	/**
	 * Takes the focus away from the focused view of the activity.
	 */
	public static void clearFocus(Activity activity) {
		if (activity == null) {
			return;
		}
		remember(activity);
		View view = activity.getCurrentFocus();
		if (view != null) {
			view.clearFocus();
		}
	}

	private static boolean matches(Pattern pattern, String str) {
		return str != null && pattern.matcher(str).matches();
	}

	/**
	 * Mainland mobile number: 11 digits starting with 13 to 19.
	 */
	public static boolean isPhoneNumber(String str) {
		return matches(PHONE, str);
	}

	public static boolean isPhoneValid(String str) {
		return isPhoneNumber(str);
	}

	public static boolean isValidPhone(String str) {
		return isPhoneNumber(str);
	}

	public static boolean isEmail(String str) {
		return matches(EMAIL, str);
	}

	public static boolean isEmailAddress(String str) {
		return isEmail(str);
	}

	public static boolean isEmailValid(String str) {
		return isEmail(str);
	}

	/**
	 * True for one or more digits 0-9 only.
	 */
	public static boolean isDigits(String str) {
		return matches(DIGITS, str);
	}

	public static boolean isNumeric(String str) {
		return isDigits(str);
	}

	/**
	 * Login password: 6 to 20 letters or digits.
	 */
	public static boolean isValidPassword(String str) {
		return matches(PASSWORD, str);
	}

	/**
	 * Box name: letters, digits and underscore only. An empty name passes, so callers can show
	 * their own "empty" message.
	 */
	public static boolean isValidName(String str) {
		return matches(NAME, str);
	}

	/**
	 * Removes every character other than letters, digits, underscore and Chinese characters.
	 */
	public static String filterInvalidChars(String str) {
		if (str == null) {
			return "";
		}
		return str.replaceAll(INVALID_CHARS, "");
	}

	/**
	 * count × value with two decimals, rounded half up, e.g. (3, 12.5) gives "37.50".
	 */
	private static String multiply(int count, double value) {
		return BigDecimal.valueOf(value).multiply(BigDecimal.valueOf(count))
				.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	public static String formatMoney(int count, double value) {
		return multiply(count, value);
	}

	public static String formatDecimal(int count, double value) {
		return multiply(count, value);
	}

	public static String formatPrice(int count, double value) {
		return multiply(count, value);
	}

	public static String formatNumber(int count, double value) {
		return multiply(count, value);
	}

	public static String formatAmount(int count, double value) {
		return multiply(count, value);
	}

	public static String round(int count, double value) {
		return multiply(count, value);
	}

	public static int dip2px(Context c, float dp) {
		remember(c);
		float density = c.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	public static int dpToPx(Context c, float dp) {
		return dip2px(c, dp);
	}

	/**
	 * Compares by simple class name, because callers pass names such as
	 * "com.galnelix.smartbox.v2.ChooseDevice" while the class lives in another package.
	 */
	private static boolean sameClass(ComponentName component, String className) {
		if (component == null || className == null) {
			return false;
		}
		String name = component.getClassName();
		String simple = className.substring(className.lastIndexOf('.') + 1);
		return name.equals(className) || name.endsWith("." + simple);
	}

	private static List<ActivityManager.RunningTaskInfo> runningTasks(Context c) {
		if (c == null) {
			c = context;
		}
		if (c == null) {
			return null;
		}
		remember(c);
		ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
		try {
			// From Android 5.0 this lists only this app's own tasks, which is all that is needed.
			return am.getRunningTasks(10);
		} catch (SecurityException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * True when the top activity of this app's front task is the named class.
	 */
	public static boolean isActivityOnTop(Context c, String className) {
		List<ActivityManager.RunningTaskInfo> tasks = runningTasks(c);
		return tasks != null && !tasks.isEmpty() && sameClass(tasks.get(0).topActivity, className);
	}

	public static boolean isTopActivity(Context c, String className) {
		return isActivityOnTop(c, className);
	}

	public static boolean isActivityShowing(Context c, String className) {
		return isActivityOnTop(c, className);
	}

	/**
	 * True when the named class is the top or the root activity of one of this app's tasks.
	 */
	public static boolean isActivityRunning(Context c, String className) {
		List<ActivityManager.RunningTaskInfo> tasks = runningTasks(c);
		if (tasks == null) {
			return false;
		}
		for (ActivityManager.RunningTaskInfo task : tasks) {
			if (sameClass(task.topActivity, className) || sameClass(task.baseActivity, className)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when this app's process is in the foreground.
	 */
	public static boolean isAppOnForeground(Context c) {
		if (c == null) {
			c = context;
		}
		if (c == null) {
			return false;
		}
		remember(c);
		ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = c.getPackageName();
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// getRunningAppProcesses may return null, which counts as not in the foreground.
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.processName.equals(packageName)
					&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when the app is not in the foreground. A null context (no activity created yet)
	 * counts as background.
	 */
	public static boolean isRunningInBackground(Context c) {
		if (c == null && context == null) {
			return true;
		}
		return !isAppOnForeground(c);
	}

	/**
	 * True when the activity exists, is not finishing and the app is in the foreground.
	 */
	public static boolean isActivityForeground(Activity activity) {
		return activity != null && !activity.isFinishing() && isAppOnForeground(activity);
	}

	/** Closes a stream or reader that may be null; a failure to close is only logged. */
	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
