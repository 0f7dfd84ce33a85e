package com.galnelix.smartbox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelix.smartbox.db.BoxEntity;
import com.galnelix.smartbox.monitor.MainActivity;
import com.galnelix.smartbox.monitor.R;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.Constants;
import com.galnelix.smartbox.util.TimeTokenUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Drives the app as a user would, for the start command and the tests: starts the stand-in
 * server, points the app at it, launches activities from the intents the app starts and reads
 * what each screen shows.
 */
public class AppDriver {
	public static StandInServer server;
	private static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	/** Starts a fresh stand-in server and points the app at it. */
	public static StandInServer startServer() throws Exception {
		if (server != null) {
			server.stop();
		}
		// the screens an earlier test left open close, as when the app was closed (their trackers and receivers go too)
		for (ActivityController<?> controller : opened) {
			try {
				controller.destroy();
			} catch (Throwable ignored) {
			}
		}
		opened.clear();
		server = new StandInServer().start();
		Constants.currentBaseUrl = server.baseUrl();
		// the outside pages the app's code names (IP lookup) are reached through the stand-in, as an HTTP proxy
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(java.net.URI.create(server.baseUrl()).getPort()));
		return server;
	}

	/** Launches the launcher activity as the system would, and creates the service it starts. */
	public static Activity launch() {
		Activity splash = remember(Robolectric.buildActivity(MainActivity.class)).setup().get();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (service != null) {
			Robolectric.buildService(HideService.class, service).create().startCommand(0, 1);
		}
		return splash;
	}

	/** Has the stand-in know a registered user with this login name (phone or e-mail) and password; returns the user id. */
	public static String register(String loginName, String password) throws Exception {
		return server.state.addUser(loginName, TimeTokenUtil.md5Hex(password));
	}

	/** Starts the app as on a later start (guide pages already seen) and returns the login screen it reaches. */
	public static Activity loginScreen() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("sharedpreferences", 0).edit().putBoolean("firstStart", false).commit();
		launch();
		return follow();
	}

	/**
	 * From the start: types the login name and password into the login screen, presses login and
	 * returns the screen reached (the box list), or the login screen itself if none opened.
	 */
	public static Activity login(String loginName, String password) throws Exception {
		return login(loginScreen(), loginName, password);
	}

	/** The same on a login screen that is already open. */
	public static Activity login(Activity login, String loginName, String password) throws Exception {
		((EditText) login.findViewById(R.id.login_name_et)).setText(loginName);
		((EditText) login.findViewById(R.id.login_pwd_et)).setText(password);
		int toasts = ShadowToast.shownToastCount();
		login.findViewById(R.id.login_btn).performClick();
		waitFor(() -> login.isFinishing() || ShadowToast.shownToastCount() > toasts);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next == null ? login : open(next);
	}

	/** Idles the main looper until the condition holds (replies from worker threads arrive), at most 10 s. */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** Waits for the next activity that the app starts, from any screen. */
	public static Intent nextStarted() throws InterruptedException {
		final Intent[] found = new Intent[1];
		waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return found[0];
	}

	/** Creates, starts and resumes the activity that the intent names, as the system would. */
	public static Activity open(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = remember(Robolectric.buildActivity(type, intent)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static <T extends Activity> ActivityController<T> remember(ActivityController<T> controller) {
		opened.add(controller);
		return controller;
	}

	/** Follows the next started activity: waits for it and opens it. */
	public static Activity follow() throws Exception {
		Intent intent = nextStarted();
		return intent == null ? null : open(intent);
	}

	/** From the box list (ChooseDevice): taps the row of the box with this number (once listed) and returns the screen it opens. */
	public static Activity openBox(Activity list, String boxNum) throws Exception {
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.choose_device_list)).getRefreshableView();
		int[] row = { -1 };
		if (!waitFor(() -> (row[0] = rowOf(rows, boxNum)) >= 0)) {
			return null;
		}
		rows.performItemClick(rows.getChildAt(row[0] - rows.getFirstVisiblePosition()), row[0], row[0]);
		return follow();
	}

	private static int rowOf(ListView rows, String boxNum) {
		ListAdapter adapter = rows.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (boxNum.equals(((BoxEntity) adapter.getItem(i)).getBoxNum())) {
				return i;
			}
		}
		return -1;
	}

	/** The texts of the visible TextViews (buttons and fields too) on the screen. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() == 0 && view instanceof EditText) {
				text = ((EditText) view).getHint();
			}
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** A line that says which screen this is and what it shows. */
	public static String describe(Activity activity) {
		return activity.getClass().getSimpleName() + " " + texts(activity);
	}
}
