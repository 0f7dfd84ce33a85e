/*
 * Runs as an Android service that also holds most of the app's shared state in static fields, read
 * and written by activities, receivers and worker threads. onCreate gets the sensor manager,
 * vibrator and preferences, registers the countdown, connectivity and open-door receivers, and
 * starts the push service. onStartCommand installs the shared handler that AddressFetchThread and
 * ConnectivityReceiver post to. onDestroy unregisters the two receivers this class keeps. Static
 * helpers track open activities, build notifications and check whether a named service is running.
 */
package com.galnelix.smartbox.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

import com.igexin.sdk.GTServiceManager;
import com.galnelix.smartbox.db.BoxEntity;
import com.galnelix.smartbox.util.AppBroadcastReceiver;
import com.galnelix.smartbox.monitor.AdvertisingActivity;
import com.galnelix.smartbox.monitor.MainActivity;
import com.galnelix.smartbox.monitor.R;

import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HideService extends Service
{
	private final String logTag = "HideService类。。。。。。";
	/**
	 * Set in onCreate and used by ShakeSensorListener for its 200 ms buzz. It is null until the
	 * service has started.
	 */
	static Vibrator vibrator;
	private static HideService instance = null;
	/**
	 * UnlockCommandThread writes openDoorCommand and userId through this characteristic; all
	 * three must be set before a shake triggers it.
	 */
	public static BluetoothGattCharacteristic writeCharacteristic;// BLE
	/**
	 * UnlockCommandThread writes through this connection.
	 */
	public static BluetoothGatt bluetoothGatt = null;
	/**
	 * UnlockCommandThread sends this in two halves. For example, "abcde" goes out as "ab" then
	 * "cde"; with an odd length, the extra character goes in the second half.
	 */
	public static String userId = null;
	public static byte[] openDoorCommand;
	/**
	 * Holds the single active SendCountdownTimer. CountdownReceiver cancels and replaces it on
	 * every start broadcast.
	 */
	public static CountDownTimer countDownTimer;
	public static SensorManager sensorManager;
	/**
	 * One listener instance shared by every user of this field. Its shake spacing relies on
	 * lastShakeTime below.
	 */
	public static SensorEventListener shakeListener = new ShakeSensorListener();
	/**
	 * Time in milliseconds of the last accepted shake. Strong shakes within 2000 ms of it are
	 * ignored.
	 */
	static long lastShakeTime = 0L;
	static String socketCommand;
	public static String lanPushState = "0";
	public static String skinKey = "skin";
	public static String cameraNo;
	public static String deviceType;
	public static String skinZipName;
	public static boolean locked;
	public static String statusTextPlaceholder;
	public static String socketReply;
	public static String updateNotes;
	/**
	 * Filled by addActivity so finishAllActivities can close every registered screen together.
	 * Because it is static, all instances share it.
	 */
	private static List<Activity> activities = new LinkedList<Activity>();
	public static String noticeMessage;
	public static boolean isLoggedOff = false;
	public static String ssid;
	public static String wifiPassword;
	/**
	 * One of three conditions for a shake to send the open command. The other two are Bluetooth on
	 * and HissFatherActivity not in the foreground.
	 */
	public static boolean shakeUnlockEnabled = false;
	public static String passwordFlow = "type";
	public static String accountType = "type";
	public static String countdownAccount = "";
	/**
	 * "完成" means no countdown is running. SendCountdownTimer sets "倒计时中" on each tick and "完成"
	 * again when it finishes.
	 */
	public static String countdownState = "完成";
	/**
	 * Countdown label, updated on each tick to the remaining whole seconds, such as "42s". At the
	 * end it becomes the again_send string.
	 */
	public static String countdownText = "59s";
	/**
	 * Duration in milliseconds for the next countdown, read when CountdownReceiver builds the
	 * timer.
	 */
	public static int countdownMillis = 0;
	public static String countdownStartAction = "开始";
	/**
	 * SendCountdownTimer broadcasts with a literal of the same text, so changing this value alone
	 * would no longer match its broadcasts.
	 */
	public static String countdownTickAction = "倒计时";
	public static boolean isSkinDownloading = false;
	public static ArrayList<Object> downloadedSkins = new ArrayList<Object>();
	public static List<Map<String, Integer>> skinDownloadStates = new ArrayList<Map<String, Integer>>();
	public static boolean skinApplied = false;
	public static String boxNetworkName = "";
	public static String firstFingerprintReply = "";
	public static String currentBoxIp = "";
	public static String fingerSlot = "1";
	public static String phoneNumber;
	public static boolean isChangingBoxWifi = false;
	public static String currentMode = "";
	public static String deviceName;
	public static String deviceMac;
	public static String cameraSerial;
	public static String verifyCode;// 当前摄像头的验证码 (CameraActivity)
	static PrintWriter socketWriter;
	public static Socket socket;
	public static Resources resources;
	static boolean isSocketReading = false;
	public static SharedPreferences preferences;
	public static String pendingDevice = "";
	public static String pendingLabel = "";
	public static String pendingNote = "";
	public static boolean isBusy = false;
	public static boolean isRunning = false;
	public static boolean leaseWhileAdding = false;
	// 租箱：所选网点、快速租箱（扫码）、待支付订单（微信）
	public static String areaId, branchId, leaseLocation;
	public static boolean fastLeaseScan = false, isFastLease = false;
	public static String payOrderId, payOrderNo, payTotalAmount;
	public static String addDeviceType = "WiFiBox";
	public static boolean isDoorOpen = false;
	public static boolean isConnecting = false;
	public static boolean isScanning = false;
	public static boolean lockNeedsUpdate = false;
	public static boolean boxJustInitialized = false;
	public static String currentBoxNum = new String();
	public static String currentBoxId = new String();
	public static String specialUserId = new String();
	public static boolean isBoxTransferable = false;
	public static BoxEntity currentRecord = new BoxEntity();
	/**
	 * Latest address from the connectivity path: the looked-up IP on Wi-Fi, "" on mobile data, or
	 * null when the Wi-Fi lookup found none.
	 */
	public static String networkAddress = "";
	public static int leaseRunning = 1;
	public static String hasDisturb="";
	public static String clientId="";
	public static String currentBoxName="";
	public static String newBoxNum="";
	public static String skinDir;// 皮肤目录 (ChangeTheme)
	/**
	 * Set by ConnectivityReceiver and AddressFetchThread: 1 for Wi-Fi, 2 for mobile data, 3 for no
	 * network. It starts at 1 before any broadcast arrives.
	 */
	public static int networkType = 1;
	/**
	 * Installed by onStartCommand. Posts from AddressFetchThread and ConnectivityReceiver depend
	 * on it being set.
	 */
	public static Handler handler;
	public static ArrayList<BoxEntity> records = new ArrayList<BoxEntity>();
	public static HashMap<String, Integer> boxIndexByNum = new HashMap<String, Integer>();
	public static HashMap<String, String> boxAdminIds = new HashMap<String, String>();
	public static HashMap<String, String> boxNamesById = new HashMap<String, String>();
	final IntentFilter closeDialogFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
	final IntentFilter screenOffFilter = new IntentFilter("android.intent.action.SCREEN_OFF");
	private final BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
	/**
	 * Stays null unless registerCountdownReceiver ran, so onDestroy only unregisters it after a
	 * successful registration.
	 */
	private BroadcastReceiver countdownReceiver = null;

	/**
	 * Registers CountdownReceiver for the countdownStartAction action; each such broadcast starts a new
	 * SendCountdownTimer.
	 */
	private void registerCountdownReceiver()
	{
		BroadcastReceiver receiver = null;
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction(countdownStartAction);
		receiver = new CountdownReceiver(this);
		registerReceiver(receiver, intentfilter);
		// Kept so onDestroy can unregister it.
		countdownReceiver = receiver;
	}

	/**
	 * Returns the stored handler when there is one. Otherwise it returns a new
	 * ServiceMessageHandler that is not stored here; onStartCommand is what saves it.
	 */
	public static Handler getHandler()
	{
		if(HideService.handler != null)
		{
			return HideService.handler;
		} else
		{
			return new ServiceMessageHandler();
		}
	}

	public static HideService getInstance()
	{
		if(instance == null)
			instance = new HideService();
		return instance;
	}

	// 添加Activity到容器中
	public void addActivity(Activity activity)
	{
		activities.add(activity);
	}

	// 移除Activity
	public void removeActivity(Activity activity)
	{
		activities.remove(activity);
	}

	/**
	 * Each finish call has its own try, so one failing activity does not stop the others. The list
	 * itself is not cleared here.
	 */
	public static void finishAllActivities()
	{
		try
		{
			for(Activity activity : activities)
			{
				if(null != activity)
					try
					{
						activity.finish();
					} catch(Exception e)
					{
						e.printStackTrace();
					}
			}

		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
		// Passes the low-memory signal to the push service manager before requesting a garbage
		// collection.
		GTServiceManager.getInstance().onLowMemory();
		System.gc();

	}

	@Override
	public void onCreate()
	{

		super.onCreate();
		// All setup shares one try, so a failure at any step skips the registrations after it. For
		// example, the open-door receiver is registered last.
		try
		{
			sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Uses the same file name and mode as getPreferences, so both give the same store.
			preferences = getSharedPreferences("sharedpreferences", MODE_PRIVATE);
			Log.i(logTag, "开启服务");
			registerCountdownReceiver();
			GTServiceManager.getInstance().onCreate(this);// 个推：启动个推服务

			// 网络变化广播
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(connectivityReceiver, filter);

			new AppBroadcastReceiver(this).registerOpenDoorReceiver();// 注册广播接收器
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Opens the store lazily through the application context when this service has not created it.
	 * This requires GalnelixApplication.onCreate to have run.
	 */
	public static SharedPreferences getPreferences()
	{
		if(HideService.preferences != null)
		{
			return HideService.preferences;
		} else
		{
			HideService.preferences = GalnelixApplication.getAppContext().getSharedPreferences("sharedpreferences", MODE_PRIVATE);
			return HideService.preferences;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// The handler is created only on the first start; later start commands reuse it.
		if(HideService.handler == null)
			HideService.handler = getHandler();
		// The restart mode returned to the system comes from the push service manager.
		return GTServiceManager.getInstance().onStartCommand(this, intent, 3, startId);
	}

	@Override
	public IBinder onBind(Intent intent)
	{

		return GTServiceManager.getInstance().onBind(intent);

	}

	/**
	 * For example, size 3 gives [0, 0, 0]; size 0 or a negative size gives an empty list.
	 */
	public static ArrayList<Integer> createZeroList(int size)
	{
		ArrayList<Integer> result = new ArrayList<Integer>();
		for(int i = 0; i < size; i++)
			result.add(0);
		return result;
	}

	@Override
	public void onDestroy()
	{
		// Each unregister has its own try. A receiver that was never registered, for example after
		// onCreate failed part-way, does not stop the rest of the cleanup.
		super.onDestroy();
		if(connectivityReceiver != null)
			try
			{
				unregisterReceiver(connectivityReceiver);
			} catch(Exception e)
			{
				e.printStackTrace();
			}
		if(countdownReceiver != null)
			try
			{
				unregisterReceiver(countdownReceiver);
			} catch(Exception e)
			{
				e.printStackTrace();
			}
		GTServiceManager.getInstance().onDestroy();

		Log.i(logTag, "HideService 已销毁 ");
	}

	/**
	 * Builds and posts a notification whose tap target depends on id. Ids 1000 through 1004 open
	 * MainActivity as a launcher intent, and 1008 opens AdvertisingActivity with a URL extra. Any
	 * exception, including a JSON error, is caught and no notification is shown.
	 */
	public void showNotification(Context context, String tickertext, String contenttitle, String contentContent, int id)
	{
		try
		{
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification n = new Notification();
			n.tickerText = tickertext;
			n.icon = R.drawable.ic_launcher;
			n.when = System.currentTimeMillis();
			n.flags |= Notification.FLAG_AUTO_CANCEL;// 设置为点击后自动消失
			n.flags |= Notification.FLAG_SHOW_LIGHTS; // 设置为闪光
			n.defaults = Notification.DEFAULT_ALL;
			n.ledARGB = Color.BLUE;
			n.ledOnMS = 5000;
			JSONObject json;
			String url = "";
			// Content containing "advertising" must be JSON with "advertising" and "url" keys. For
			// example, {"advertising":"Sale","url":"x"} shows "Sale" and passes "x" on. Plain text
			// containing that word throws here, and the catch below ends the call.
			if(contentContent.contains("advertising"))
			{
				json = new JSONObject(contentContent);
				contentContent = json.getString("advertising");
				url = json.getString("url");

			}
			// Ids other than those listed below leave the intent null.
			Intent intent = null;
			if(id == 1000)
			{
				intent = new Intent(context, MainActivity.class);
				intent.setAction("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.LAUNCHER");
			} else if(id == 1001)
			{
				intent = new Intent(context, MainActivity.class);
				intent.setAction("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.LAUNCHER");

			} else if(id == 1002)
			{
				intent = new Intent(context, MainActivity.class);
				intent.setAction("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.LAUNCHER");

			} else if(id == 1003)
			{
				intent = new Intent(context, MainActivity.class);
				intent.setAction("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.LAUNCHER");
			} else if(id == 1004)
			{
				intent = new Intent(context, MainActivity.class);
				intent.setAction("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.LAUNCHER");
			}
			else if(id == 1008)
			{
				intent = new Intent(context, AdvertisingActivity.class);
				intent.putExtra("URL", url);
				intent.setAction("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.LAUNCHER");

			}
			// Extras play no part in PendingIntent matching, so with request code 0 an existing
			// matching PendingIntent is updated with the current URL extra.
			PendingIntent pt = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			n.setLatestEventInfo(context, contenttitle, contentContent, pt);
			// The id also serves as the notification id, so a later call with the same id replaces
			// the notification on screen.
			nm.notify(id, n);
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Scans at most 30 running services for an exact class-name match. className must therefore be
	 * fully qualified, such as "com.galnelix.smartbox.service.HideService".
	 */
	public static boolean isServiceRunning(Context mContext, String className)
	{
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);
		if(!(serviceList.size() > 0))
		{
			return false;
		}
		for(int i = 0; i < serviceList.size(); i++)
		{
			if(serviceList.get(i).service.getClassName().equals(className) == true)
			{
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}
}
