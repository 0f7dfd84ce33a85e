/*
 * Drives the monitoring screen for the box named by HideService.currentBoxNum. A fixed status
 * strip shows shake, door, network and power state, read from the local BoxDao row, with
 * unread-count badges on each. Below it, childContainer is emptied and refilled with one page at a
 * time: the main grid, box info, logs, the do-not-disturb schedule, settings, rename, control
 * password, add user, user management, map and help. Server data is requested through ServerApi,
 * and every request here names the static serviceHandler as the receiver. The show methods set the
 * static flags isMainPage and isSubPage, and onKeyDown reads them to pick where the back key goes.
 * onDestroy clears the HideService box fields that every page reads.
 */
package com.galnelix.smartbox.monitor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.igexin.sdk.PushManager;
import com.galnelix.smartbox.album.adapter.InfiniteLoopViewPagerAdapter;
import com.galnelix.smartbox.album.adapter.MyLoopViewPagerAdapter;
import com.galnelix.smartbox.album.adapter.SelectableGridAdapter;
import com.galnelix.smartbox.album.adapter.UserHistoryAdapter;
import com.galnelix.smartbox.album.adapter.UserManagerAdapter;
import com.galnelix.smartbox.album.util.CoordinateConverter2;
import com.galnelix.smartbox.chart.ChartData;
import com.galnelix.smartbox.chart.PieView;
import com.galnelix.smartbox.db.BoxDao;
import com.galnelix.smartbox.db.BoxEntity;
import com.galnelix.smartbox.db.NamedFlag;
import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.model.BoxPropertyModel;
import com.galnelix.smartbox.myViews.BadgeView;
import com.galnelix.smartbox.myViews.DatePopupWindow;
import com.galnelix.smartbox.myViews.InfiniteLoopViewPager;
import com.galnelix.smartbox.myViews.MyLinearLayout;
import com.galnelix.smartbox.myViews.OptionsPopupWindow;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.AsyncImageLoader;
import com.galnelix.smartbox.util.DateUtil;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.PhotoDialog;
import com.galnelix.smartbox.util.RefreshListView;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.StringUtils;
import com.galnelix.smartbox.util.TimeChangeListener;
import com.galnelix.smartbox.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BoxMonitoring extends HissFatherActivity implements
		View.OnClickListener, AMap.OnInfoWindowClickListener,
		AMap.OnMapLoadedListener, AMap.OnMarkerClickListener,
		GeocodeSearch.OnGeocodeSearchListener,
		UserHistoryAdapter.PhotoClickCallback,
		RefreshListView.OnRefreshListener {
	public static String queryParam;
	public static DatePopupWindow startDatePicker;
	public static DatePopupWindow endDatePicker;
	public static OptionsPopupWindow filterPopup;
	private static final String logTag = "BoxMonitoring类。。。。。。";
	/**
	 * Receiver for every ServerApi request made in this class. It is built only when the network
	 * type is not 3; being static, it otherwise keeps whatever an earlier instance stored.
	 */
	public static Handler serviceHandler;
	public static String verificationCode;
	/**
	 * Denominator for the pie chart: updatePieChart divides each user's count by this array's
	 * length. While it is null, every slice gets a share of 0.
	 */
	public static JSONArray usageRecords;
	/**
	 * Per-user record counts for the pie chart. Its size sets the slice count, and its values are
	 * looked up by the names held in userNames.
	 */
	public static HashMap<String, Integer> userCounts = new HashMap<String, Integer>();
	/**
	 * Points at the most recently created instance, assigned in onCreate.
	 */
	public static BoxMonitoring instance2 = null;
	/**
	 * Together with isMainPage this encodes the back-key state: main page (true/false),
	 * first-level page (false/false) and settings sub-page (false/true).
	 */
	static boolean isSubPage = false;
	static Boolean showsUseLog = true;
	public static String userAccount = "";
	public static DisplayMetrics displayMetrics = new DisplayMetrics();
	int width;
	public static boolean isMainPage = true;
	/**
	 * When set, the next back press clears it and rebuilds the control password page instead of
	 * leaving it.
	 */
	public static boolean inChangePwdPage = false;
	/**
	 * Replaced with a fresh MyWaitbar by each page that starts a server request (box info, user
	 * management, mode).
	 */
	public static MyWaitbar waitBar = null;
	/**
	 * Reset to the "all types" label each time the use-log page is built.
	 */
	public static String selectedType = "";
	public static boolean isUserManagePage = false;
	/**
	 * Lets one swipe start at most one AutoHideThread. onTouchEvent clears it when a swipe fires
	 * and sets it again on ACTION_UP.
	 */
	public static boolean canSwipeGesture = true;
	BoxDao boxDao;
	TextView boxNameValue;
	TextView boxNumValue;
	TextView modelValue;
	TextView sizeValue;
	TextView colorValue;
	TextView wifiValue;
	TextView versionValue;
	Button updateButton;
	String timestamp;
	ListView recordListView;
	LinearLayout noRecordLayout;
	List<Map<String, Object>> recordItems;
	private Button submitNameButton;
	EditText boxNameEdit;
	String newBoxName;
	TextView statTitle;
	PieView pieChart;
	TextView pieCenterText;
	TextView chartUseNum;
	EditText newControlPwdEdit;
	EditText oldControlPwdEdit;
	RelativeLayout oldPwdLayout;
	RelativeLayout newPwdLayout;
	private BadgeView vibBadge;
	private BadgeView openBadge;
	private BadgeView netBadge;
	private BadgeView batteryBadge;
	TextView typeTextView;
	RefreshListView userListView;
	String newUserName;
	private RelativeLayout rootLayout;
	private WebView helpWebView;
	private LinearLayout vibButton;
	private LinearLayout openButton;
	private LinearLayout netButton;
	private LinearLayout batteryButton;
	private LinearLayout ongoingOpenItem;
	LinearLayout useLogItem;
	LinearLayout alertLogItem;
	LinearLayout boxInfoItem;
	LinearLayout settingsItem;
	LinearLayout notFazeItem;
	LinearLayout statisticsItem;
	LinearLayout userManageItem;
	LinearLayout helpItem;
	/**
	 * Reset to empty arrays every time the use-log page is rebuilt.
	 */
	JSONArray useLogs;
	JSONArray alertLogs;
	private String startDate;
	/**
	 * Today's date as formatted by DateUtil.getCurrentDate, set in bindViews. It is the default
	 * end date on the use-log page.
	 */
	String todayDate;
	TextView startDateText;
	TextView stopDateText;
	String startDateTime;
	/**
	 * Kept from onCreate because the map is created lazily: showMapPage passes this bundle to
	 * MapView.onCreate long after onCreate has returned.
	 */
	private Bundle savedInstanceState;
	ImageView newUserPhoto;
	TextView newUserNameText;
	TextView newUserLoginText;
	ArrayList<JSONObject> recordObjects;
	private MapView mapView;
	private AMap aMap;
	/**
	 * Single point the map marker is placed on and the camera is fitted to in onMapLoaded.
	 */
	LatLng markerLatLng;
	/**
	 * Point the camera animates to after a successful reverse geocode.
	 */
	LatLonPoint lastLatLonPoint;
	private GeocodeSearch geocodeSearch;
	/**
	 * Formatted address plus the "nearby" suffix, written by onRegeocodeSearched and read when the
	 * marker title is built.
	 */
	private String currentAddress;
	SkinChangeUtil skinUtil;
	String newBoxVersion;
	/**
	 * Decides whether the settings page shows its update hint. onActivityResult clears it after a
	 * reported successful update.
	 */
	boolean hasUpdate;
	/**
	 * List scanned by isExistingUser.
	 */
	ArrayList<String> existingUsers;
	private TextView updateTipText;
	TextView userManageTitle;
	AsyncImageLoader imageLoader;
	ArrayList<BoxPropertyModel> bannerItems;
	String helpUrl;
	InfiniteLoopViewPager bannerPager;
	/**
	 * Its length is the number of banner dots, and updateBannerDots reduces the pager position
	 * modulo that length.
	 */
	ImageView[] dotViews;
	InfiniteLoopViewPagerAdapter bannerAdapter;
	Handler bannerScrollHandler;
	private LinearLayout dotContainer;
	MyDialog myDialog;
	EditText newUserEdit;
	Button addUserButton;
	String controlPassword;
	DeleteUserPopup deleteUserPopup;
	private SyncTask syncTask;
	JSONArray userArray;
	UserManagerAdapter adapter;
	TextView versionTitleText;
	TextView newVersionText;
	TextView currentVersionText;
	TimePicker startTimePicker;
	TimePicker endTimePicker;
	TextView startHourText;
	TextView startMinText;
	TextView endHourText;
	TextView endMinText;
	TextView submitText;
	private GridView modeGrid;
	SelectableGridAdapter weekdayAdapter;
	List<NamedFlag> weekdays;
	ToggleButton modeToggle;
	RelativeLayout updateBoxLayout;
	private TextView updateHintText;
	private ImageView dotImage;
	MyLoopViewPagerAdapter loopAdapter;
	MyLoopViewPagerAdapter.ItemClickListener pageChangeListener;
	ListView listView;
	Button button;
	public RelativeLayout childContainer;
	public ImageView statusImage;
	public ImageView openImage;
	public ImageView batteryImage;
	public ImageView netImage;
	public ImageView backImage;
	public ImageView msgPushImage;
	public TextView netText;
	public TextView openText;
	public TextView batteryText;
	public TextView statusText;
	public TextView titleText;
	public SharedPreferences prefs;
	/**
	 * userNames records keys in the order they were first counted, so index i in updatePieChart
	 * pairs a name with its count.
	 */
	HashMap<String, Integer> userCountMap = new HashMap<String, Integer>();
	ArrayList<String> userNames = new ArrayList<String>();
	/**
	 * Ten fixed slice colours; updatePieChart gives slice i the colour at index i.
	 */
	private int[] chartColors = { Color.parseColor("#B6A2DE"),
			Color.parseColor("#5AB1EF"), Color.parseColor("#45D2C3"),
			Color.parseColor("#D87A89"), Color.parseColor("#F5986A"),
			Color.parseColor("#94D361"), Color.parseColor("#F578AD"),
			Color.parseColor("#7FABE6"), Color.parseColor("#788FF2"),
			Color.parseColor("#ECCD7B") };
	public LayoutInflater inflater = null;
	boolean isControlPwdShown = false;
	/**
	 * Rebuilt from scratch on every use-log page build. Clearing first keeps entries from piling
	 * up when the page is reopened.
	 */
	ArrayList<String> openTypeNames = new ArrayList<String>();
	ArrayList<String> alertTypeNames = new ArrayList<String>();
	String openDoorCommand = "open_door";
	/**
	 * Milliseconds before the first bannerScrollHandler message after each resume.
	 */
	int refreshDelayMs = 3000;
	/**
	 * True only between onResume and onPause.
	 */
	public boolean isResumed = false;
	public boolean isBusy = false;
	int currentDotIndex = 0;

	/**
	 * Static bridge that reaches the private inflateHelpView through an explicit instance.
	 */
	static View inflateHelpViewStatic(BoxMonitoring bm, LayoutInflater inflater) {
		return bm.inflateHelpView(inflater);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private View inflateHelpView(LayoutInflater inflater) {
		// With a non-null root, LayoutInflater.inflate attaches the layout and returns the root.
		// helpView is therefore childContainer itself, and the lookup below searches the whole
		// container.
		View helpView = inflater.inflate(R.layout.activity_help, childContainer);
		helpWebView = (WebView) helpView.findViewById(R.id.help);
		skinUtil.applySkin(helpWebView, "activity_translucent_pressed");
		// Loads whatever helpUrl holds at the moment the help page is built.
		helpWebView.loadUrl(helpUrl);
		helpWebView.getSettings().setJavaScriptEnabled(true);
		ToastUtil.showToast(this, R.string.ksjz);
		// AdvertisingWebViewClient receives this activity, so link handling inside the help page
		// runs through it.
		helpWebView.setWebViewClient(new AdvertisingWebViewClient(this));
		ToastUtil.showToast(this, R.string.jzwc);
		return helpView;
	}

	/**
	 * Builds the box information page. It binds seven title/value TextView pairs, skins them, and
	 * asks for the box's equipment info with the arguments "0" and "1", reply to serviceHandler.
	 * The value views are stored in fields because this method writes no text into them; their
	 * content must be set later from the server reply.
	 */
	final void showBoxInfoPage() {
		childContainer.removeAllViews();
		inflater = LayoutInflater.from(this);
		View boxInfoView = inflater.inflate(R.layout.boxmonitoring_boxinfo,
				childContainer);
		TextView nameTitle = (TextView) boxInfoView
				.findViewById(R.id.boxmonitoring_boxinfo_name);
		TextView numTitle = (TextView) boxInfoView
				.findViewById(R.id.boxmonitoring_boxinfo_num);
		TextView modelTitle = (TextView) boxInfoView
				.findViewById(R.id.boxmonitoring_boxinfo_model);
		TextView sizeTitle = (TextView) boxInfoView
				.findViewById(R.id.boxmonitoring_boxinfo_size);
		TextView colorTitle = (TextView) boxInfoView
				.findViewById(R.id.boxmonitoring_boxinfo_color);
		TextView wifiTitle = (TextView) boxInfoView
				.findViewById(R.id.boxmonitoring_boxinfo_wifi);
		TextView versionTitle = (TextView) boxInfoView
				.findViewById(R.id.boxmonitoring_boxinfo_version);
		boxNameValue = (TextView) boxInfoView
				.findViewById(R.id.boxmonitoring_boxinfo_name2);
		boxNumValue = (TextView) boxInfoView
				.findViewById(R.id.boxmonitoring_boxinfo_num2);
		modelValue = (TextView) boxInfoView
				.findViewById(R.id.boxmonitoring_boxinfo_model2);
		sizeValue = (TextView) boxInfoView
				.findViewById(R.id.boxmonitoring_boxinfo_size2);
		colorValue = (TextView) boxInfoView
				.findViewById(R.id.boxmonitoring_boxinfo_color2);
		wifiValue = (TextView) boxInfoView
				.findViewById(R.id.boxmonitoring_boxinfo_wifi2);
		versionValue = (TextView) boxInfoView
				.findViewById(R.id.boxmonitoring_boxinfo_version2);
		skinUtil.applySkin(nameTitle, "text_deep");
		skinUtil.applySkin(numTitle, "text_deep");
		skinUtil.applySkin(modelTitle, "text_deep");
		skinUtil.applySkin(sizeTitle, "text_deep");
		skinUtil.applySkin(colorTitle, "text_deep");
		skinUtil.applySkin(wifiTitle, "text_deep");
		skinUtil.applySkin(versionTitle, "text_deep");

		skinUtil.applySkin(boxNameValue, "text_deep");
		skinUtil.applySkin(boxNumValue, "text_deep");
		skinUtil.applySkin(modelValue, "text_deep");
		skinUtil.applySkin(sizeValue, "text_deep");
		skinUtil.applySkin(colorValue, "text_deep");
		skinUtil.applySkin(wifiValue, "text_deep");
		skinUtil.applySkin(versionValue, "text_deep");

		RelativeLayout rlt1 = (RelativeLayout) boxInfoView
				.findViewById(R.id.boxmonitoring_boxinfo_rlt1);
		RelativeLayout rlt2 = (RelativeLayout) boxInfoView
				.findViewById(R.id.boxmonitoring_boxinfo_rlt2);
		RelativeLayout rlt3 = (RelativeLayout) boxInfoView
				.findViewById(R.id.boxmonitoring_boxinfo_rlt3);
		RelativeLayout rlt4 = (RelativeLayout) boxInfoView
				.findViewById(R.id.boxmonitoring_boxinfo_rlt4);
		RelativeLayout rlt5 = (RelativeLayout) boxInfoView
				.findViewById(R.id.boxmonitoring_boxinfo_rlt5);
		RelativeLayout rlt6 = (RelativeLayout) boxInfoView
				.findViewById(R.id.boxmonitoring_boxinfo_rlt6);
		RelativeLayout rlt7 = (RelativeLayout) boxInfoView
				.findViewById(R.id.boxmonitoring_boxinfo_rlt7);
		LinearLayout hostllt = (LinearLayout) boxInfoView
				.findViewById(R.id.boxInfo_llt);
		// The page background and the seven row backgrounds are set separately, so a skin change
		// needs both the content and the list-item selector names.
		skinUtil.applyBackground(hostllt, "background_content");
		skinUtil.applyBackground(rlt1, "listitem_selector_w");
		skinUtil.applyBackground(rlt2, "listitem_selector_w");
		skinUtil.applyBackground(rlt3, "listitem_selector_w");
		skinUtil.applyBackground(rlt4, "listitem_selector_w");
		skinUtil.applyBackground(rlt5, "listitem_selector_w");
		skinUtil.applyBackground(rlt6, "listitem_selector_w");
		skinUtil.applyBackground(rlt7, "listitem_selector_w");
		waitBar = new MyWaitbar(this, 60);
		ServerApi.getUsedEquipment(HideService.userId,
				HideService.currentBoxId, "0", "1", serviceHandler);
	}

	/**
	 * Background reload of the box's user list for pull-to-refresh. The reply goes to
	 * serviceHandler on its own, and the task's only job is to end the refresh indicator
	 * afterwards.
	 */
	class SyncTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				ServerApi.findBoxUsers(HideService.userId,
						HideService.clientId, HideService.currentBoxNum,
						BoxMonitoring.serviceHandler);
				// Object.wait must be called while holding the object's monitor, or it throws
				// IllegalMonitorStateException. Nothing notifies this task, so the call simply
				// pauses about 1200 ms. That keeps the refresh indicator visible for a minimum
				// time.
				synchronized (this) {
					wait(1200);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after doInBackground, which is why the list view may be
			// touched here.
			userListView.onRefreshComplete();
		}
	}

	/**
	 * Builds the user management page and requests the user list. Only the box administrator,
	 * whose id matches boxAdminIds for the current box number, gets the top-right image shown as
	 * an add-user control. The click listener is attached either way, but a GONE view receives no
	 * taps.
	 */
	final void showUserManagePage() {
		childContainer.removeAllViews();
		inflater = LayoutInflater.from(this);
		View userManagerView = inflater.inflate(R.layout.usermanager,
				childContainer);
		userManageTitle = (TextView) userManagerView
				.findViewById(R.id.usermanager_tv);
		RelativeLayout userManageLayout = (RelativeLayout) userManagerView
				.findViewById(R.id.userManager_rl);
		skinUtil.applyBackground(userManageLayout, "alarm_big_bg");
		if (HideService.userId.equals(HideService.boxAdminIds
				.get(HideService.currentBoxNum))) {
			msgPushImage.setVisibility(View.VISIBLE);
			msgPushImage.setImageResource(R.drawable.add_device_right);
		} else {
			msgPushImage.setVisibility(View.GONE);
		}
		userListView = (RefreshListView) userManagerView
				.findViewById(R.id.usermanager_listview);
		userListView.setOnRefreshListener(this);
		waitBar = new MyWaitbar(this, 60);
		ServerApi.findBoxUsers(HideService.userId,
				HideService.clientId, HideService.currentBoxNum, serviceHandler);
		// Set only after the request is sent; nothing in this class clears it.
		isUserManagePage = true;
		msgPushImage.setOnClickListener(new AddUserClickListener(this));
	}

	static boolean isExistingUserStatic(BoxMonitoring bm, String nu) {
		return bm.isExistingUser(nu);
	}

	/**
	 * Linear, case-sensitive scan that stops at the first match. For example, with existingUsers
	 * ["u1", "u2"], "u2" returns true and "U2" returns false; an empty list returns false.
	 */
	private boolean isExistingUser(String nu) {
		boolean result = false;
		for (String userName : existingUsers) {
			if (userName.equals(nu)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Builds the log page with a default range running from 30 days ago to today. It wires the
	 * type filter and the two date pickers; the actual query starts when the refresh text is
	 * tapped. This method does not touch isSubPage, so the back key takes this page to the main
	 * page only if isSubPage was already false.
	 */
	final void showUseLogPage() {
		isMainPage = false;
		selectedType = getResources().getString(R.string.all_type);
		startDatePicker = new DatePopupWindow(this,
				DatePopupWindow.DateType.YEAR_MONTH_DAY);
		endDatePicker = new DatePopupWindow(this,
				DatePopupWindow.DateType.YEAR_MONTH_DAY);
		filterPopup = new OptionsPopupWindow(this);
		childContainer.removeAllViews();
		// Uses the shared inflater field as left by an earlier page or by onCreate; unlike some
		// other pages, this one does not create a new inflater.
		View moreLogView = inflater.inflate(R.layout.more_log, childContainer);
		// The label and the millisecond value for the range start are both taken 30 days back, so
		// the text shown and the value used for querying describe the same day.
		startDate = DateUtil.getStartDateAfterDays(-30);
		useLogs = new JSONArray();
		alertLogs = new JSONArray();
		typeTextView = (TextView) moreLogView.findViewById(R.id.type_tv);
		startDateText = (TextView) moreLogView
				.findViewById(R.id.start_editText);
		stopDateText = (TextView) moreLogView.findViewById(R.id.stop_editText);
		recordListView = (ListView) moreLogView
				.findViewById(R.id.record_listView);
		noRecordLayout = (LinearLayout) moreLogView
				.findViewById(R.id.none_img);
		TextView tempRefreshView = (TextView) moreLogView
				.findViewById(R.id.more_log_refresh_et);
		TextView tempSameView1 = (TextView) moreLogView
				.findViewById(R.id.invisible_tv1);
		TextView tempSameView2 = (TextView) moreLogView
				.findViewById(R.id.invisible_tv2);
		skinUtil.applySkin(tempSameView1, "text_deep");
		skinUtil.applySkin(tempSameView2, "text_deep");
		skinUtil.applySkin(tempRefreshView, "text_color_bg");
		skinUtil.applySkin(typeTextView, "text_deep");
		skinUtil.applySkin(startDateText, "text_deep");
		skinUtil.applySkin(stopDateText, "text_deep");

		startDateTime = DateUtil.getDateMillisAfterDays(-30);
		// Records the time the page opened, as a millisecond string.
		timestamp = Long.toString(System.currentTimeMillis());
		startDateText.setText(startDate);
		stopDateText.setText(todayDate);
		openTypeNames.clear();
		openTypeNames.add(getResources().getString(R.string.all_type));
		openTypeNames.add(getResources().getString(R.string.remote_openning));
		openTypeNames.add(getResources().getString(R.string.finger_openning));
		alertTypeNames.clear();
		alertTypeNames.add(getResources().getString(R.string.all_type));
		alertTypeNames.add(getResources().getString(R.string.alert_vib));
		alertTypeNames.add(getResources().getString(R.string.alert_door));
		alertTypeNames.add(getResources().getString(R.string.alert_delay));
		alertTypeNames.add(getResources().getString(R.string.alert_net));
		alertTypeNames.add(getResources().getString(R.string.alert_pwr));
		// Box numbers containing "TZ" or "TQ" get an extra password-authentication alert type. The
		// alert list therefore holds 7 entries normally and 8 for those boxes, and the fingerprint
		// entry always comes last.
		if (HideService.currentBoxNum.contains("TZ")
				|| HideService.currentBoxNum.contains("TQ")) {
			alertTypeNames.add(getResources().getString(
					R.string.pwd_authentication));
		}
		alertTypeNames.add(getResources().getString(
				R.string.fingerprint_authentication));

		// The filter popup starts with the three opening types; a listener is expected to switch
		// it to alertTypeNames when alerts are wanted.
		filterPopup.setItems(openTypeNames);
		filterPopup.setCurrentItem(1, 0, 0);

		filterPopup.setOnSelectListener(new FilterListener(this));
		typeTextView.setOnClickListener(new ShowOptionsClickListener(this));
		startDatePicker.setOnDateSelectListener(new StartDateSelectListener(this));
		endDatePicker.setOnDateSelectListener(new StopDateSelectListener(this));
		startDateText.setOnClickListener(new DatePickerClickListener(this));
		stopDateText.setOnClickListener(new DefaultDatePickerClickListener(
				this));
		tempRefreshView.setOnClickListener(new QueryClickListener(this));
	}

	/**
	 * Looks the chart views up across the whole activity, so the statistics layout must already be
	 * inflated into the view tree before this runs.
	 */
	final void initPieChart() {
		pieChart = (PieView) findViewById(R.id.lotteryView);
		pieCenterText = (TextView) findViewById(R.id.MyTV);
		chartUseNum = (TextView) findViewById(R.id.chart_use_num);
		pieChart.initChart();
		pieChart.setChartPropChangeListener(new ChartPropChangeListener(this));
	}

	/**
	 * Turns the counts into fractions of all records. Example: with usageRecords holding 10
	 * entries, userNames ["u1","u2"] and userCounts {u1:6, u2:4}, the slices get 0.6 and 0.4.
	 * rawRecordsNum is a float, so the division is not truncated to 0.
	 */
	public void updatePieChart() {
		int numberOfUsers = userCounts.size();
		float[] chartProps = new float[numberOfUsers];
		String[] chartNames = new String[numberOfUsers];
		if (null != usageRecords) {
			float rawRecordsNum = usageRecords.length();
			for (int i = 0; i < numberOfUsers; i++) {
				// Names are taken by index from userNames, so userNames must list exactly the keys
				// of userCounts. countUser keeps that pairing when it is handed userCounts.
				chartNames[i] = userNames.get(i);
				int userRecords = userCounts.get(userNames.get(i));
				float chartProp = userRecords / rawRecordsNum;
				chartProps[i] = chartProp;
			}
		}
		ArrayList<ChartData> list = pieChart.createChartData(numberOfUsers);
		// Iterates over the list that createChartData returned and indexes chartColors, chartProps
		// and chartNames by the same position.
		for (int i = 0; i < list.size(); i++) {
			ChartData data = list.get(i);
			data.setColor(chartColors[i]);
			data.setPercent(chartProps[i]);
			data.setName(chartNames[i]);
		}
		pieChart.refresh();
	}

	/**
	 * Builds the do-not-disturb page: two 24-hour time pickers, seven weekday toggles and an
	 * on/off switch. It then asks the server for the stored schedule. Both flags are set false, so
	 * the back key returns to the main page.
	 */
	final void showModePage() {
		waitBar = new MyWaitbar(this, 60);
		isMainPage = false;
		isSubPage = false;
		childContainer.removeAllViews();
		View aaronliPage = inflater.inflate(R.layout.aaronli_mode,
				childContainer);
		// These lookups use the activity's findViewById, which works because the page was just
		// attached to childContainer.
		startHourText = (TextView) findViewById(R.id.start_m_tv);
		startMinText = (TextView) findViewById(R.id.start_s_tv);
		endHourText = (TextView) findViewById(R.id.end_m_tv);
		endMinText = (TextView) findViewById(R.id.end_s_tv);
		modeGrid = (GridView) findViewById(R.id.mode_grid);
		modeToggle = (ToggleButton) findViewById(R.id.toggle_btn);
		startTimePicker = (TimePicker) aaronliPage
				.findViewById(R.id.datePickerStart);
		endTimePicker = (TimePicker) aaronliPage
				.findViewById(R.id.datePickerEnd);
		LinearLayout modeLayout2 = (LinearLayout) findViewById(R.id.aaronli_mode_llt2);
		LinearLayout modeLayout3 = (LinearLayout) findViewById(R.id.aaronli_mode_llt3);
		LinearLayout modeLayout = (LinearLayout) findViewById(R.id.aaeonli_mode_llt);
		LinearLayout timeLayout = (LinearLayout) findViewById(R.id.ll_2);
		RelativeLayout modeSetLayout = (RelativeLayout) findViewById(R.id.aaeonli_mode_rlt);
		TextView modeTip1 = (TextView) findViewById(R.id.aaeonli_mode_tv1);
		TextView modeTip2 = (TextView) findViewById(R.id.aaeonli_mode_tv2);
		TextView modeTip3 = (TextView) findViewById(R.id.aaeonli_mode_tv3);
		TextView modeTip4 = (TextView) findViewById(R.id.aaeonli_mode_tv4);
		TextView modeTip5 = (TextView) findViewById(R.id.aaeonli_mode_tv5);
		TextView modeTip6 = (TextView) findViewById(R.id.aaeonli_mode_tv6);
		TextView modeTip7 = (TextView) findViewById(R.id.aaeonli_mode_tv7);
		TextView modeTip8 = (TextView) findViewById(R.id.aaeonli_mode_tv8);
		TextView modeTitle = (TextView) findViewById(R.id.aaeonli_mode_tv);

		skinUtil.applyBackground(modeSetLayout, "background_content");
		skinUtil.applySkin(timeLayout, "activity_translucent");
		skinUtil.applySkin(startHourText, "text_color_bg");
		skinUtil.applySkin(startMinText, "text_color_bg");
		skinUtil.applySkin(endHourText, "text_color_bg");
		skinUtil.applySkin(endMinText, "text_color_bg");
		skinUtil.applySkin(modeTitle, "text_deep");
		skinUtil.applySkin(modeTip1, "text_deep");
		skinUtil.applySkin(modeTip2, "text_light");
		skinUtil.applySkin(modeTip3, "text_deep");
		skinUtil.applySkin(modeTip4, "text_color_bg");
		skinUtil.applySkin(modeTip5, "text_color_bg");
		skinUtil.applySkin(modeTip6, "text_color_bg");
		skinUtil.applySkin(modeTip7, "text_deep");
		skinUtil.applySkin(modeTip8, "text_deep");
		skinUtil.applySkin(modeLayout2, "activity_translucent");
		skinUtil.applySkin(modeLayout3, "activity_translucent");
		skinUtil.applySkin(modeLayout, "activity_translucent");
		startTimePicker.setIs24HourView(true);
		endTimePicker.setIs24HourView(true);
		TimeChangeListener startTimeWatcher = new TimeChangeListener(
				startHourText, startMinText);
		TimeChangeListener endTimeWatcher = new TimeChangeListener(endHourText,
				endMinText);
		startTimePicker.setOnTimeChangedListener(startTimeWatcher);
		endTimePicker.setOnTimeChangedListener(endTimeWatcher);

		// A transparent colour as the selector removes the grid's default press highlight, leaving
		// the adapter to show which days are chosen.
		modeGrid.setSelector(new ColorDrawable(0));
		weekdays = new ArrayList<NamedFlag>();
		ArrayList<String> weekdayNames = new ArrayList<String>();
		weekdayNames.add(getResources().getString(R.string.Monday));
		weekdayNames.add(getResources().getString(R.string.Tuesday));
		weekdayNames.add(getResources().getString(R.string.Wed));
		weekdayNames.add(getResources().getString(R.string.Thursday));
		weekdayNames.add(getResources().getString(R.string.Friday));
		weekdayNames.add(getResources().getString(R.string.Saturday));
		weekdayNames.add(getResources().getString(R.string.Sunday));
		// Seven flags, Monday first, all unselected. They stay unselected until the schedule reply
		// or the user changes them.
		for (int i = 0; i < weekdayNames.size(); i++) {
			NamedFlag nf = new NamedFlag(weekdayNames.get(i), false);
			weekdays.add(nf);
		}
		weekdayAdapter = new SelectableGridAdapter(weekdays, this);
		modeGrid.setAdapter(weekdayAdapter);

		ServerApi.searchDisturb(HideService.userId,
				HideService.currentBoxNum, serviceHandler);
		modeGrid.setOnItemClickListener(new ListItemClickListener(this));
		// The submit text lives in the fixed title area, not in the inflated page, and this
		// attaches the listener that saves the schedule.
		submitText.setOnClickListener(new SaveScheduleClickListener(this));
	}

	/**
	 * Builds the settings page, choosing which rows appear from the box number and the user's
	 * role. Both flags are set false, so the back key from here goes to the main page. Pages
	 * opened from these rows count as sub-pages for onKeyDown.
	 */
	final void showSystemSettingsPage() {
		isMainPage = false;
		isSubPage = false;
		childContainer.removeAllViews();
		View systemView = inflater.inflate(R.layout.system_settings,
				childContainer);
		RelativeLayout boxNameLayout = (RelativeLayout) systemView
				.findViewById(R.id.box_name_rlt);
		TextView boxNameText = (TextView) systemView
				.findViewById(R.id.box_name_tv);
		ImageView boxNameImgMore = (ImageView) systemView
				.findViewById(R.id.box_name_img_more);
		boxNameText.setText(HideService.boxNamesById
				.get(HideService.currentBoxId));
		RelativeLayout controlLayout = (RelativeLayout) systemView
				.findViewById(R.id.box_control_rlt);
		RelativeLayout initializeLayout = (RelativeLayout) systemView
				.findViewById(R.id.box_initialize_rlt);
		RelativeLayout unwrapLayout = (RelativeLayout) systemView
				.findViewById(R.id.box_unwrap_rlt);
		RelativeLayout fingerLayout = (RelativeLayout) systemView
				.findViewById(R.id.box_finger_rlt);
		updateBoxLayout = (RelativeLayout) systemView
				.findViewById(R.id.update_box_rlt);
		// The update row appears only when the box number contains "WF" or "LK". For example,
		// "WF01" shows it and "TZ09" hides it.
		if (!HideService.currentBoxNum.contains("WF")
				&& !HideService.currentBoxNum.contains("LK")) {
			updateBoxLayout.setVisibility(View.GONE);
		} else {
			updateBoxLayout.setVisibility(View.VISIBLE);
		}
		updateHintText = (TextView) systemView
				.findViewById(R.id.update_box_hint_img);
		// INVISIBLE rather than GONE keeps the row layout unchanged whether or not the hint shows.
		if (hasUpdate) {
			updateHintText.setVisibility(View.VISIBLE);
		} else {
			updateHintText.setVisibility(View.INVISIBLE);
		}

		RelativeLayout wifiRelativeLayout = (RelativeLayout) systemView
				.findViewById(R.id.box_wifi_rlt);
		RelativeLayout rl_setting = (RelativeLayout) systemView
				.findViewById(R.id.system_setting_rl);
		RelativeLayout findDeviceRelativeLayout = (RelativeLayout) systemView
				.findViewById(R.id.find_mydevice_rlt);
		RelativeLayout transferRightRelativeLayout = (RelativeLayout) systemView
				.findViewById(R.id.use_transfer_rlt);
		// The transfer row is only ever switched to visible here. When the conditions fail, it
		// keeps the visibility declared in the layout.
		if (HideService.userId.equals(HideService.boxAdminIds
				.get(HideService.currentBoxNum))
				&& HideService.isBoxTransferable
				&& HideService.specialUserId.equals("")) {
			transferRightRelativeLayout.setVisibility(View.VISIBLE);
		}

		// Boxes with "WF" in their number get the Wi-Fi row instead of the find-device row, never
		// both.
		if (HideService.currentBoxNum.contains("WF")) {
			wifiRelativeLayout.setVisibility(View.VISIBLE);
			findDeviceRelativeLayout.setVisibility(View.GONE);
		} else {
			wifiRelativeLayout.setVisibility(View.GONE);
			findDeviceRelativeLayout.setVisibility(View.VISIBLE);
		}
		ImageView boxNameImage = (ImageView) systemView
				.findViewById(R.id.box_name_img);
		ImageView controlImage = (ImageView) systemView
				.findViewById(R.id.box_control_img);
		ImageView initializeImage = (ImageView) systemView
				.findViewById(R.id.box_initialize_img);
		ImageView wifiImage = (ImageView) systemView
				.findViewById(R.id.box_wifi_img);
		ImageView findDeviceImage = (ImageView) systemView
				.findViewById(R.id.find_mydevice_img);
		ImageView updateImage = (ImageView) systemView
				.findViewById(R.id.update_box_img);
		ImageView transferImage = (ImageView) systemView
				.findViewById(R.id.use_transfer_img);
		skinUtil.applySkin(boxNameImage, "box_name");
		skinUtil.applySkin(controlImage, "box_control_pwd");
		skinUtil.applySkin(initializeImage, "box_initialize");
		skinUtil.applySkin(wifiImage, "box_initialize");
		skinUtil.applySkin(findDeviceImage, "box_finddevice");
		skinUtil.applySkin(updateImage, "box_update");
		skinUtil.applySkin(transferImage, "box_transfer");
		TextView boxNameTitle = (TextView) systemView
				.findViewById(R.id.box_name_tv2);
		TextView controlTitle = (TextView) systemView
				.findViewById(R.id.box_control_tv2);
		TextView controlText = (TextView) systemView
				.findViewById(R.id.box_control_tv);
		TextView initializeText = (TextView) systemView
				.findViewById(R.id.box_initialize_tv);
		TextView wifiText = (TextView) systemView
				.findViewById(R.id.box_wifi_tv);
		TextView wifiTitle = (TextView) systemView
				.findViewById(R.id.box_wifi_tv2);
		TextView findDeviceText = (TextView) systemView
				.findViewById(R.id.find_mydevice_tv);
		TextView updateText = (TextView) systemView
				.findViewById(R.id.update_box_tv);
		TextView transferText = (TextView) systemView
				.findViewById(R.id.use_transfer_tv);
		// Requires a BoxDao row for the current box number, because getNetWorkName is called on
		// the query result directly.
		wifiText.setText(boxDao.queryBoxByNum(HideService.currentBoxNum).getNetWorkName());
		skinUtil.applySkin(boxNameTitle, "text_deep");
		skinUtil.applySkin(controlTitle, "text_deep");
		skinUtil.applySkin(initializeText, "text_deep");
		skinUtil.applySkin(boxNameText, "text_color_bg");
		skinUtil.applySkin(controlText, "text_color_bg");
		skinUtil.applySkin(wifiText, "text_color_bg");
		skinUtil.applySkin(wifiTitle, "text_deep");
		skinUtil.applySkin(findDeviceText, "text_deep");
		skinUtil.applySkin(updateText, "text_deep");
		skinUtil.applySkin(transferText, "text_deep");
		skinUtil.applyBackground(rl_setting, "background_content");
		skinUtil.applyBackground(boxNameLayout, "listitem_selector_w");
		skinUtil.applyBackground(controlLayout, "listitem_selector_w");
		skinUtil.applyBackground(unwrapLayout, "listitem_selector_w");
		skinUtil.applyBackground(initializeLayout, "listitem_selector_w");
		skinUtil.applyBackground(updateBoxLayout, "listitem_selector_w");
		skinUtil.applyBackground(wifiRelativeLayout, "listitem_selector_w");
		skinUtil.applyBackground(findDeviceRelativeLayout, "listitem_selector_w");
		skinUtil.applyBackground(transferRightRelativeLayout, "listitem_selector_w");
		// Ownership here is checked against the latest stored user, not HideService.userId. Only
		// the owner can rename or initialize, and everyone else sees unbind instead.
		if (UserDao.getInstance(this).queryLatestUser().getUserId()
				.equals(HideService.boxAdminIds.get(HideService.currentBoxNum))
				&& HideService.specialUserId.equals("")) {
			initializeLayout.setVisibility(View.VISIBLE);
			boxNameLayout.setEnabled(true);
			boxNameImgMore.setVisibility(View.VISIBLE);
			unwrapLayout.setVisibility(View.GONE);
		} else {
			boxNameLayout.setEnabled(false);
			initializeLayout.setVisibility(View.GONE);
			boxNameImgMore.setVisibility(View.INVISIBLE);
			unwrapLayout.setVisibility(View.VISIBLE);
		}
		// Listeners are attached to every row, including hidden ones. The name row gets one even
		// when it is disabled, but a disabled view ignores taps.
		boxNameLayout.setOnClickListener(
				new ShowBoxClickListener(this, boxNameLayout));
		controlLayout.setOnClickListener(
				new MonitoringFirstClickListener(this, controlLayout));
		findDeviceRelativeLayout.setOnClickListener(
				new MonitoringSecondClickListener(this, findDeviceRelativeLayout));
		transferRightRelativeLayout.setOnClickListener(
				new MonitoringThirdClickListener(this, transferRightRelativeLayout));
		wifiRelativeLayout.setOnClickListener(
				new WifiConnectionClickListener(this));
		updateBoxLayout.setOnClickListener(
				new RequestClickListener(this));
		fingerLayout.setOnClickListener(
				new FingerPrintClickListener(this));
		initializeLayout.setOnClickListener(
				new ConnectionCheckClickListener(this));
		unwrapLayout.setOnClickListener(new UnwrapClickListener(this));
	}

	/**
	 * Replaces the page with a single text field pre-filled with the current box name, and opens
	 * the soft keyboard on it. The name is looked up by currentBoxId, not by box number.
	 */
	public void showChangeBoxNamePage() {
		childContainer.removeAllViews();
		View changeNameView = inflater.inflate(
				R.layout.system_change_box_name, childContainer);
		submitNameButton = (Button) changeNameView
				.findViewById(R.id.box_name_submit);
		boxNameEdit = (EditText) changeNameView
				.findViewById(R.id.change_box_name_et);
		boxNameEdit.setText(HideService.boxNamesById
				.get(HideService.currentBoxId));
		ToastUtil.showKeyboard(this, boxNameEdit);
		RelativeLayout hostRelativeLayout = (RelativeLayout) changeNameView
				.findViewById(R.id.system_change_boxName);
		RelativeLayout mailHostRelativeLayout = (RelativeLayout) changeNameView
				.findViewById(R.id.register_getverification_rlt);
		TextView phoneTextView = (TextView) changeNameView
				.findViewById(R.id.phoneORemail_num);
		skinUtil.applySkin(phoneTextView, "edittext_light");
		skinUtil.applyBackground(mailHostRelativeLayout, "input_selected");
		skinUtil.applyBackground(hostRelativeLayout, "alarm_big_bg");
		skinUtil.applyBackground(submitNameButton, "button_selector_blue");
		skinUtil.applySkin(submitNameButton, "text_white");
		skinUtil.applySkin(boxNameEdit, "edittext_deep");
		submitNameButton.setOnClickListener(new PasswordSubmitListener(this));
	}

	/**
	 * Builds the add-user form. When the network type is 3 it only shows a toast and returns
	 * before clearing the container, so the current page stays on screen.
	 */
	final void showAddUserPage() {
		if (HideService.networkType == 3) {
			ToastUtil.showToast(this,
					R.string.network_disconnect);
			return;
		}
		childContainer.removeAllViews();
		inflater = LayoutInflater.from(this);
		View addUserView = inflater.inflate(R.layout.add_new_user,
				childContainer);
		RelativeLayout view = (RelativeLayout) addUserView
				.findViewById(R.id.add_NewUser_rlt);
		RelativeLayout view2 = (RelativeLayout) addUserView
				.findViewById(R.id.add_NewUser_Info);
		// The layout holds both the input form and a result panel; the form starts visible and the
		// panel hidden.
		view2.setVisibility(View.GONE);
		view.setVisibility(View.VISIBLE);
		newUserEdit = (EditText) addUserView.findViewById(R.id.add_NewUser_et);
		addUserButton = (Button) addUserView.findViewById(R.id.add_NewUser_btn);
		RelativeLayout addRelativeLayout = (RelativeLayout) addUserView
				.findViewById(R.id.add_new_user_rl);
		TextView hintTextView = (TextView) addUserView
				.findViewById(R.id.add_NewUser_hint_tv);
		skinUtil.applyBackground(addRelativeLayout, "background_content");
		skinUtil.applyBackground(view, "input_selected");
		skinUtil.applyBackground(addUserButton, "button_selector_blue");
		skinUtil.applySkin(hintTextView, "edittext_light");
		skinUtil.applySkin(newUserEdit, "edittext_deep");

		addUserButton.setOnClickListener(new UsernameSubmitListener(this));
	}

	/**
	 * Creates the map page. MapView needs onCreate with the saved bundle before use. After this,
	 * mapView is non-null, so the lifecycle methods below start forwarding resume, pause, save and
	 * destroy to it.
	 */
	final void showMapPage() {
		childContainer.removeAllViews();
		mapView = (MapView) inflater.inflate(R.layout.map, childContainer)
				.findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		initGeocoder();
	}

	/**
	 * Prepares the map and geocoder, then asks the server for the box's coordinates. The
	 * reverse-geocode result comes back to onRegeocodeSearched, which is where markers get added.
	 */
	private void initGeocoder() {
		aMap = mapView.getMap();
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
		ServerApi.getCoordinate(HideService.currentBoxNum, serviceHandler);
	}

	/**
	 * Runs after each reverse-geocode result, whether it succeeded or not, so each result adds one
	 * more marker.
	 */
	private void setMapListeners() {
		aMap.setOnMapLoadedListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		addLocationMarker();
	}

	private void addLocationMarker() {
		try {
			String locationStr = getResources().getString(R.string.location)
					+ currentAddress;
			// Wraps the title at 20 bytes per line so the info window stays narrow.
			locationStr = StringUtils.wrapByBytes(20, locationStr);
			aMap.addMarker(
					new MarkerOptions()
							.position(markerLatLng)
							.title(locationStr)
							.icon(BitmapDescriptorFactory
									.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
							.draggable(true)).showInfoWindow();
		} catch (Exception e) {
			// Any exception while building or adding the marker is only printed, and no marker
			// appears.
			e.printStackTrace();
		}
	}

	/**
	 * Builds the control-password page with an old and a new password field. The old field starts
	 * with the selected input background and the new one with the default background. The back key
	 * returns here while inChangePwdPage is set.
	 */
	public void showChangeControlPwdPage() {
		childContainer.removeAllViews();
		View view = inflater.inflate(R.layout.system_change_box_ctrl_psw,
				childContainer);
		oldControlPwdEdit = (EditText) view
				.findViewById(R.id.original_controlpwd_num_et);
		newControlPwdEdit = (EditText) view
				.findViewById(R.id.new_controlpwd_num_et);
		oldPwdLayout = (RelativeLayout) view
				.findViewById(R.id.original_controlpwd_rlt);
		newPwdLayout = (RelativeLayout) view
				.findViewById(R.id.change_Newcontrolpwd_rlt);
		ImageView showPwdImage = (ImageView) view
				.findViewById(R.id.new_controlpwd_showPWD);
		TextView otherChangePwdTextView = (TextView) view
				.findViewById(R.id.other_changecontrolPwd);
		Button submitPasswordButton = (Button) view
				.findViewById(R.id.changecontrolpwd_submit);

		RelativeLayout view_hostLayout = (RelativeLayout) view
				.findViewById(R.id.system_change_ctrl_pwd);
		TextView originalPwdTextView = (TextView) view
				.findViewById(R.id.original_pwd_tv);
		TextView newPwdTextView = (TextView) view
				.findViewById(R.id.new_pwd_tv);
		TextView hintTextView = (TextView) view
				.findViewById(R.id.changePwd_hint);

		skinUtil.applySkin(showPwdImage, "word_hide_gray");
		skinUtil.applySkin(hintTextView, "text_light");
		skinUtil.applySkin(originalPwdTextView, "edittext_light");
		skinUtil.applySkin(newPwdTextView, "edittext_light");

		skinUtil.applyBackground(view_hostLayout, "alarm_big_bg");
		skinUtil.applyBackground(oldPwdLayout, "input_selected");
		skinUtil.applyBackground(newPwdLayout, "input_default");
		skinUtil.applyBackground(submitPasswordButton, "button_selector_blue");
		skinUtil.applySkin(submitPasswordButton, "text_white");

		skinUtil.applySkin(otherChangePwdTextView, "text_color_bg");
		skinUtil.applySkin(oldControlPwdEdit, "edittext_deep");
		skinUtil.applySkin(newControlPwdEdit, "edittext_deep");

		oldControlPwdEdit
				.setOnFocusChangeListener(new OldPasswordFocusListener(this));

		newControlPwdEdit
				.setOnFocusChangeListener(new NewPasswordFocusListener(this));

		// The listener is handed the eye image so it can change the icon when visibility toggles.
		showPwdImage.setOnClickListener(new PasswordVisibilityListener(this,
				showPwdImage));

		otherChangePwdTextView.setOnClickListener(new ShowDeviceDialogListener(
				this));

		submitPasswordButton.setOnClickListener(new ChangePasswordClickListener(
				this));
	}

	/**
	 * Rebuilds the main grid page and asks the server for banner images. Because this runs before
	 * isMainPage is set to true, setTitleName sees the previous page's flags. rootLayout's id
	 * matches no explicit case, so the title only changes when the previous state was a settings
	 * sub-page (to the settings label).
	 */
	public void showMonitoringPage() {
		childContainer.removeAllViews();
		setTitleName(rootLayout);
		submitText.setVisibility(View.GONE);
		// Inflated with the application context rather than the activity, and attached directly
		// into childContainer.
		LayoutInflater
				.from(getApplicationContext())
				.inflate(R.layout.activity_box_monitoring_child, childContainer);
		bannerPager = (InfiniteLoopViewPager) findViewById(R.id.viewpager);
		dotContainer = (LinearLayout) findViewById(R.id.layout_bottom);
		ServerApi
				.getBoxAdImgUrl(HideService.currentBoxNum, serviceHandler);

		ongoingOpenItem = (LinearLayout) findViewById(R.id.boxmonitor_llt1);
		useLogItem = (LinearLayout) findViewById(R.id.boxmonitor_llt2);
		alertLogItem = (LinearLayout) findViewById(R.id.boxmonitor_llt3);
		boxInfoItem = (LinearLayout) findViewById(R.id.boxmonitor_llt4);
		settingsItem = (LinearLayout) findViewById(R.id.boxmonitor_llt5);
		notFazeItem = (LinearLayout) findViewById(R.id.boxmonitor_llt6);
		statisticsItem = (LinearLayout) findViewById(R.id.boxmonitor_llt7);
		userManageItem = (LinearLayout) findViewById(R.id.boxmonitor_llt8);
		helpItem = (LinearLayout) findViewById(R.id.boxmonitor_llt9);

		RelativeLayout statusRelativeLayout = (RelativeLayout) findViewById(R.id.child_view_main);
		skinUtil.applyBackground(statusRelativeLayout, "alarm_big_bg");
		LinearLayout nineLinearLayout = (LinearLayout) findViewById(R.id.nine_bt);
		skinUtil.applySkin(nineLinearLayout, "activity_translucent");
		updateTipText = (TextView) findViewById(R.id.boxmonitor_update_tv);
		// The update tip shows only when the current record's version-check value is "1".
		// onActivityResult sets it to "0" after a successful update.
		if (HideService.currentRecord.getCheckVersion()
				.equals("1")) {
			updateTipText.setVisibility(View.VISIBLE);
		} else {
			updateTipText.setVisibility(View.INVISIBLE);
		}
		ImageView img1 = (ImageView) findViewById(R.id.boxmonitor_img1);
		ImageView img2 = (ImageView) findViewById(R.id.boxmonitor_img2);
		ImageView img3 = (ImageView) findViewById(R.id.boxmonitor_img3);
		ImageView img4 = (ImageView) findViewById(R.id.boxmonitor_img4);
		ImageView img5 = (ImageView) findViewById(R.id.boxmonitor_img5);
		ImageView img6 = (ImageView) findViewById(R.id.boxmonitor_img6);
		ImageView img7 = (ImageView) findViewById(R.id.boxmonitor_img7);
		ImageView img8 = (ImageView) findViewById(R.id.boxmonitor_img8);
		ImageView img9 = (ImageView) findViewById(R.id.boxmonitor_img9);
		skinUtil.applySkin(img1, "item1_open");
		skinUtil.applySkin(img2, "item2_used");
		skinUtil.applySkin(img3, "item3_alarm");
		skinUtil.applySkin(img4, "item4_iformation");
		skinUtil.applySkin(img5, "item5_boxset");
		skinUtil.applySkin(img6, "item6_model");
		skinUtil.applySkin(img7, "item7_date");
		skinUtil.applySkin(img8, "item8_userset");
		skinUtil.applySkin(img9, "item9_help");
		TextView textView1 = (TextView) findViewById(R.id.boxmonitor_tv1);
		TextView textView2 = (TextView) findViewById(R.id.boxmonitor_tv2);
		TextView textView3 = (TextView) findViewById(R.id.boxmonitor_tv3);
		TextView textView4 = (TextView) findViewById(R.id.boxmonitor_tv4);
		TextView textView5 = (TextView) findViewById(R.id.boxmonitor_tv5);
		TextView textView6 = (TextView) findViewById(R.id.boxmonitor_tv6);
		TextView textView7 = (TextView) findViewById(R.id.boxmonitor_tv7);
		TextView textView8 = (TextView) findViewById(R.id.boxmonitor_tv8);
		TextView textView9 = (TextView) findViewById(R.id.boxmonitor_tv9);
		skinUtil.applySkin(textView1, "text_deep");
		skinUtil.applySkin(textView2, "text_deep");
		skinUtil.applySkin(textView3, "text_deep");
		skinUtil.applySkin(textView4, "text_deep");
		skinUtil.applySkin(textView5, "text_deep");
		skinUtil.applySkin(textView6, "text_deep");
		skinUtil.applySkin(textView7, "text_deep");
		skinUtil.applySkin(textView8, "text_deep");
		skinUtil.applySkin(textView9, "text_deep");

		// Listeners must be bound after all the lookups above, since they attach to the fields
		// just assigned.
		bindListeners();
		// Only isMainPage is set; isSubPage keeps its value, so a back press here reaches
		// ChooseDevice only if isSubPage is already false.
		isMainPage = true;
	}

	/**
	 * Gives the banner pager and each of the nine grid items its own listener object holding this
	 * activity.
	 */
	private void bindListeners() {
		bannerPager.setOnPageChangeListener(new PageChangeListener(this));
		// Stored for use by the banner adapter; it is not attached to any view here.
		pageChangeListener = new AdvertisementClickListener(this);
		ongoingOpenItem.setOnClickListener(new OpenDoorDialogListener(this));
		useLogItem.setOnClickListener(new EnableModeClickListener(this));
		alertLogItem.setOnClickListener(new DisableModeClickListener(this));
		boxInfoItem.setOnClickListener(new ResetModeClickListener(this));
		settingsItem.setOnClickListener(new ShowWaitbarClickListener(this));
		notFazeItem.setOnClickListener(new ShowMainClickListener(this));
		statisticsItem.setOnClickListener(new PieChartClickListener(this));
		userManageItem.setOnClickListener(new StatusClickListener(this));
		helpItem.setOnClickListener(new WebViewClickListener(this));
		// This replaces the activity itself, set in bindViews, as the back image's click listener.
		// A View keeps only one OnClickListener, so onClick never sees this image.
		backImage.setOnClickListener(new RefreshClickListener(this));
	}

	/**
	 * Shows or hides the four unread-count badges from the current box's BoxDao row. A zero count
	 * hides an existing badge. A non-zero count creates the badge on its status button the first
	 * time and shows the number, for example 3 shows "3". A null DAO does nothing, and any
	 * exception, such as a missing row, is only printed.
	 */
	public void updateBadges(BoxDao dao) {
		try {
			if (dao != null) {
				int boxNoRead = dao.queryBoxByNum(
						HideService.currentBoxNum).getBoxNoRead();
				int doorNoRead = dao.queryBoxByNum(
						HideService.currentBoxNum).getDoorNoRead();
				int networkNoRead = dao.queryBoxByNum(
						HideService.currentBoxNum).getNetworkNoRead();
				int powerNoRead = dao.queryBoxByNum(
						HideService.currentBoxNum).getPowerNoRead();
				if (boxNoRead == 0) {
					if (vibBadge != null) {
						vibBadge.hide();
					}
				} else {
					if (vibBadge == null) {
						vibBadge = new BadgeView(this, vibButton);
					}
					// For the shake badge the text is written only for positive counts; the other
					// three badges always write theirs.
					if (boxNoRead > 0)
						vibBadge.setText(boxNoRead + "");
					vibBadge.setTextColor(Color.WHITE);
					vibBadge.setBadgeBackgroundColor(Color.RED);
					vibBadge.setTextSize(12);
					vibBadge.show(true);
				}
				if (doorNoRead == 0) {
					if (openBadge != null) {
						openBadge.hide();
					}
				} else {
					if (openBadge == null) {
						openBadge = new BadgeView(this, openButton);
					}
					openBadge.setText(doorNoRead + "");
					openBadge.setTextColor(Color.WHITE);
					openBadge.setBadgeBackgroundColor(Color.RED);
					openBadge.setTextSize(12);
					openBadge.show(true);
				}
				if (networkNoRead == 0) {
					if (netBadge != null) {
						netBadge.hide();
					}
				} else {
					if (netBadge == null) {
						netBadge = new BadgeView(this, netButton);
					}
					netBadge.setText(networkNoRead + "");
					netBadge.setTextColor(Color.WHITE);
					netBadge.setBadgeBackgroundColor(Color.RED);
					netBadge.setTextSize(12);
					netBadge.show(true);
				}
				if (powerNoRead == 0) {
					if (batteryBadge != null) {
						batteryBadge.hide();
					}
				} else {
					if (batteryBadge == null) {
						batteryBadge = new BadgeView(this, batteryButton);
					}
					batteryBadge.setText(powerNoRead + "");
					batteryBadge.setTextColor(Color.WHITE);
					batteryBadge.setBadgeBackgroundColor(Color.RED);
					batteryBadge.setTextSize(12);
					batteryBadge.show(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Network type 3 is treated as offline. In that case no handler is built and a toast is shown
	 * instead.
	 */
	private void initServiceHandler() {
		if (HideService.networkType != 3) {
			serviceHandler = new MonitoringMessageHandler(this);
		} else {
			ToastUtil.showToast(this, R.string.shcs);
		}
	}

	/**
	 * Looks up the platform's status_bar_height dimension by name. If the identifier is missing,
	 * getIdentifier returns 0, and getDimensionPixelSize then throws Resources.NotFoundException.
	 */
	public static int getStatusBarHeight() {
		return Resources.getSystem().getDimensionPixelSize(
				Resources.getSystem().getIdentifier("status_bar_height",
						"dimen", "android"));
	}

	public static DisplayMetrics getDisplayMetrics() {
		return displayMetrics;
	}

	/**
	 * A new thread is started per call. canSwipeGesture in onTouchEvent keeps this to one per
	 * gesture.
	 */
	public void startSwipeThread() {
		AutoHideThread swipeThread = new AutoHideThread(BoxMonitoring.this);
		swipeThread.start();
	}

	/**
	 * Detects a fast rightward swipe. The press position is recorded on DOWN, and on each MOVE the
	 * distance and tracked velocity are compared with the thresholds. Example: a down at x=100 and
	 * a move to x=400 give distance 300, which fires when 300 exceeds the distance threshold and
	 * the velocity exceeds its threshold. Every event is consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		trackVelocity(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			downX = event.getRawX();
			break;
		}
		case MotionEvent.ACTION_UP: {
			// Re-arms the gesture and releases the velocity tracker at the end of each touch.
			canSwipeGesture = true;
			releaseVelocityTracker();
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			moveX = event.getRawX();
			int distance = (int) (moveX - downX);
			int xV = getSwipeVelocity();
			// a fast enough swipe to the right leaves the page
			if (moveX > downX && distance > SWIPE_DISTANCE_THRESHOLD
					&& xV > SWIPE_VELOCITY_THRESHOLD && canSwipeGesture) {
				canSwipeGesture = false;
				startSwipeThread();
				submitText.setVisibility(View.GONE);
			}
			break;
		}
		default:
			break;
		}
		// Any touch reaching the activity while a view has focus also hides the soft keyboard.
		if (getCurrentFocus() != null) {
			ToastUtil.hideKeyboard(this);
		}
		return true;
	}

	/**
	 * Static bridge to the private countUser, returning a raw HashMap.
	 */
	static HashMap countUserStatic(BoxMonitoring bm, String user,
			HashMap<String, Integer> aMap) {
		return bm.countUser(user, aMap);
	}

	/**
	 * Adds one to the given user's count and returns the same map. A name seen for the first time
	 * also goes to the end of userNames. Example: counting "a", "", "a" into an empty map gives
	 * {a:2, zps_default_user:1}, with userNames ["a", "zps_default_user"].
	 */
	private HashMap<String, Integer> countUser(String user,
			HashMap<String, Integer> aMap) {
		String actualUser = "";
		// An empty name is counted under the fixed key zps_default_user, so blank entries share
		// one slice.
		if (user.equals("")) {
			actualUser = "zps_default_user";
		} else {
			actualUser = user;
		}
		if (aMap.containsKey(actualUser)) {
			aMap.put(actualUser, aMap.get(actualUser) + 1);
		} else {
			aMap.put(actualUser, 1);
			userNames.add(actualUser);
		}
		return aMap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels;
		// The push SDK is initialised and its intent service registered only when push is not
		// already on.
		if (!PushManager.getInstance().isPushTurnedOn(this)) {
			PushManager.getInstance().initialize(this, null);
			PushManager.getInstance().registerPushIntentService(getApplicationContext(), PushTestReceiver.class);
		}
		// requestWindowFeature must come before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_box_monitoring);
		// Created before onResume, which schedules its first message.
		bannerScrollHandler = new AutoScrollHandler(BoxMonitoring.this);

		imageLoader = new AsyncImageLoader(this);
		this.savedInstanceState = savedInstanceState;
		HideService.getInstance().addActivity(this);
		bannerItems = null;
		// skinUtil, boxDao and inflater must exist before bindViews, which skins views and builds
		// the first page. A failure anywhere inside is only printed, leaving the activity partly
		// bound.
		try {
			skinUtil = new SkinChangeUtil(this);
			instance2 = this;
			inflater = LayoutInflater.from(this);
			boxDao = new BoxDao(this);
			prefs = getSharedPreferences("sharedpreferences", 0);
			bindViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i(logTag, "已创建======>");
	}

	/**
	 * Binds the fixed header views, fills the status strip from the database, builds the service
	 * handler and then shows the main page. The order matters. refreshBoxStatus writes into the
	 * views bound above it. The handler must exist before showMonitoringPage sends its banner
	 * request. childContainer and submitText must be bound before that page uses them.
	 */
	public void bindViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.boxmonitoring_rl);
		msgPushImage = (ImageView) findViewById(R.id.msg_push);
		backImage = (ImageView) findViewById(R.id.back_btn_img);
		backImage.setOnClickListener(this);
		statusImage = (ImageView) findViewById(R.id.status_iv);
		openImage = (ImageView) findViewById(R.id.open_iv);
		batteryImage = (ImageView) findViewById(R.id.battry_iv);
		netImage = (ImageView) findViewById(R.id.net_iv);
		netText = (TextView) findViewById(R.id.netText);
		openText = (TextView) findViewById(R.id.openText);
		batteryText = (TextView) findViewById(R.id.battryText);
		statusText = (TextView) findViewById(R.id.statusText);
		submitText = (TextView) findViewById(R.id.submit_textview);
		submitText.setVisibility(View.GONE);

		vibButton = (LinearLayout) findViewById(R.id.vib_btn);
		vibButton.setOnClickListener(this);
		openButton = (LinearLayout) findViewById(R.id.open_btn);
		openButton.setOnClickListener(this);
		netButton = (LinearLayout) findViewById(R.id.net_btn);
		netButton.setOnClickListener(this);
		batteryButton = (LinearLayout) findViewById(R.id.battery_btn);
		batteryButton.setOnClickListener(this);
		MyLinearLayout statusLayout = (MyLinearLayout) findViewById(R.id.monitoring_view);
		skinUtil.applySkin(statusLayout, "status_bg");
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main_rl);
		skinUtil.applySkin(mainLayout, "main_color");

		refreshBoxStatus();

		titleText = (TextView) findViewById(R.id.main_tv);
		titleText.setText(HideService.currentBoxName);
		childContainer = (RelativeLayout) findViewById(R.id.child_view);
		todayDate = DateUtil.getCurrentDate();
		titleText.setVisibility(View.VISIBLE);
		initServiceHandler();

		showMonitoringPage();
		// Badges are drawn after the main page exists, using the same DAO that refreshBoxStatus
		// just created.
		updateBadges(boxDao);
	}

	/**
	 * Handles taps on the four status buttons when online. Each one hides its badge and opens
	 * PickRecord with a "count" extra: 0 for shake, 1 for door, 2 for network, 3 for power.
	 * Offline, only a toast is shown.
	 */
	@Override
	public void onClick(View v) {
		if (HideService.networkType == 3)
			ToastUtil.showToast(this, R.string.shcs);
		else {
			Intent toPickRecordIntent = new Intent(BoxMonitoring.this,
					PickRecord.class);
			switch (v.getId()) {
			case R.id.vib_btn:
				if (vibBadge != null) {
					clearBadge(vibBadge);
				}
				toPickRecordIntent.putExtra("count", 0);
				BoxMonitoring.this.startActivity(toPickRecordIntent);
				break;
			case R.id.open_btn:
				if (openBadge != null) {
					clearBadge(openBadge);
				}
				toPickRecordIntent.putExtra("count", 1);
				BoxMonitoring.this.startActivity(toPickRecordIntent);
				break;
			case R.id.net_btn:
				if (netBadge != null) {
					clearBadge(netBadge);
				}
				toPickRecordIntent.putExtra("count", 2);
				BoxMonitoring.this.startActivity(toPickRecordIntent);
				break;
			case R.id.battery_btn:
				if (batteryBadge != null) {
					clearBadge(batteryBadge);
				}
				toPickRecordIntent.putExtra("count", 3);
				BoxMonitoring.this.startActivity(toPickRecordIntent);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Only hides the view. The stored unread counts are not changed here, so a later updateBadges
	 * call shows the badge again if its count is still non-zero.
	 */
	private void clearBadge(BadgeView badgeView) {
		badgeView.hide();
	}

	/**
	 * Reads the stored state of the current box. A database row for HideService.currentBoxNum must exist,
	 * or getBoxState throws on null. State values not listed below leave the previous image and
	 * text unchanged.
	 */
	final void refreshBoxStatus() {
		// Replaces the boxDao field with a new instance each time the status is refreshed.
		boxDao = new BoxDao(BoxMonitoring.this);
		BoxEntity box = boxDao.queryBoxByNum(HideService.currentBoxNum);
		// Any shake state other than "0" shows the shake warning.
		if (box.getBoxState().equals("0")) {
			skinUtil.applySkin(statusImage, "box_status_default");
			statusText.setText(getResources().getString(
					R.string.box_normal));
		} else {
			skinUtil.applySkin(statusImage, "box_status_shake");
			statusText.setText(getResources().getString(
					R.string.yczd));
		}

		String doorState = box.getDoorState();
		if (doorState.equals("0")) {
			skinUtil.applySkin(openImage, "box_status_close");
			openText.setText(getResources().getString(
					R.string.gmgb));
		} else if (doorState.equals("1") || doorState.equals("4")) {
			openText.setText(getResources().getString(
					R.string.zckq));
			skinUtil.applySkin(openImage, "box_status_open");
		} else if (doorState.equals("2")) {
			skinUtil.applySkin(openImage, "box_status_noway");
			openText.setText(getResources().getString(
					R.string.noway));
		} else if (doorState.equals("3")) {
			skinUtil.applySkin(openImage, "box_status_overtime");
			openText.setText(getResources().getString(
					R.string.gmcs));
		}
		skinUtil.applySkin(statusText, "text_deep");
		skinUtil.applySkin(openText, "text_deep");
		skinUtil.applySkin(netText, "text_deep");
		skinUtil.applySkin(batteryText, "text_deep");

		String networkState = box.getNetworkState();
		Log.i("******************网络状态***************", networkState + "");
		if (networkState.equals("0")) {
			skinUtil.applySkin(netImage, "network_monitoring_wifi");
			netText.setText(getResources().getString(
					R.string.wifi));
		} else if (networkState.equals("1")) {
			skinUtil.applySkin(netImage, "network_monitoring_3g");
			netText.setText(getResources().getString(
					R.string.g));
		} else if (networkState.equals("2")) {
			skinUtil.applySkin(netImage, "network_error");
			netText.setText(getResources().getString(
					R.string.wl));
		}

		String powerState = box.getPowerState();
		// Power state "0" means mains power. Anything else must have at least one character,
		// because it is cut after the first one.
		if (powerState.equals("0")) {
			skinUtil.applySkin(batteryImage, "battery_monitoring_power");
			batteryText.setText(getResources().getString(
					R.string.sdgd));
		} else {
			// the first character is a prefix, the rest is the charge level
			String powerStateNum = powerState.substring(1);

			// Example: "160" becomes "60" and shows battery_60. A level outside 20, 40, 60, 80 and
			// 100 keeps the previous image, but the battery text is still set.
			if (powerStateNum.equals("20")) {
				skinUtil.applySkin(batteryImage, "battery_20");
			} else if (powerStateNum.equals("40")) {
				skinUtil.applySkin(batteryImage, "battery_40");
			} else if (powerStateNum.equals("60")) {
				skinUtil.applySkin(batteryImage, "battery_60");
			} else if (powerStateNum.equals("80")) {
				skinUtil.applySkin(batteryImage, "battery_80");
			} else if (powerStateNum.equals("100")) {
				skinUtil.applySkin(batteryImage, "battery_100");
			}
			batteryText.setText(getResources().getString(
					R.string.dcgd));
		}
	}

	/**
	 * Handles the back key on key-down. It first drops the static popup references and dismisses
	 * any open date or filter popup. It then navigates by flags: change-password state goes to the
	 * password page, a settings sub-page goes to settings, a first-level page goes to the main
	 * grid, and the main page opens ChooseDevice and finishes. With both flags true, nothing
	 * matches, and the key falls through to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			showsUseLog = false;
			// The top-right image is hidden on every back press, so the user-management add
			// control disappears when leaving that page.
			msgPushImage.setVisibility(View.GONE);
			if (DatePopupWindow.instance != null) {
				DatePopupWindow.instance = null;
			}
			if (OptionsPopupWindow.instance != null) {
				OptionsPopupWindow.instance = null;
			}
			if (startDatePicker != null && startDatePicker.isShowing()) {
				startDatePicker.dismiss();
			}
			if (endDatePicker != null && endDatePicker.isShowing()) {
				endDatePicker.dismiss();
			}
			if (filterPopup != null && filterPopup.isShowing()) {
				filterPopup.dismiss();
			}

			if (inChangePwdPage) {
				inChangePwdPage = false;
				showChangeControlPwdPage();
				return true;
			}

			if (!isMainPage && isSubPage) {
				showSystemSettingsPage();
				titleText.setText(getResources().getString(
						R.string.setting));
				return true;
			} else if (!isMainPage && !isSubPage) {
				titleText.setVisibility(View.VISIBLE);
				titleText.setText(HideService.currentBoxName);
				// Clears the pie data when leaving any first-level page, so the next statistics
				// visit starts empty.
				if (pieChart != null) {
					pieChart.clearData();
				}
				showMonitoringPage();
				// A non-empty newBoxName wins over the box title after returning to the main
				// page. onResume re-applies it the same way.
				if (newBoxName != null && !newBoxName.isEmpty()) {
					titleText.setText(newBoxName);
					return true;
				}
				titleText.setText(HideService.currentBoxName);
				return true;
			} else if (isMainPage && !isSubPage) {
				Intent intent = new Intent();
				intent.setClass(this, ChooseDevice.class);
				startActivity(intent);
				// Finishing here triggers onDestroy, which clears the current box fields that
				// ChooseDevice will set again.
				finish();
				return true;
			}
			Log.i(logTag,
					"isMainPage:" + isMainPage + "...................."
							+ "isGrandChild:" + isSubPage);
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Tears down the map if one was created and clears HideService's current box number, id and
	 * record. Any code that reads them after this gets null. The static popup references are
	 * dropped too.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mapView != null) {
			mapView.onDestroy();
		}
		HideService.currentBoxNum = null;
		HideService.currentBoxId = null;
		HideService.currentRecord = null;
		HideService.locked = false;
		HideService.getInstance().removeActivity(this);
		startDatePicker = null;
		endDatePicker = null;
		filterPopup = null;
	}

	/**
	 * Sets the header title from the clicked view's id and the current navigation flags. A null
	 * view resets it to the box name. In the sub-page state, for example, box_name_rlt gives the
	 * rename title, and any unlisted id gives the settings title. In the first-level state, each
	 * of the nine grid ids gives its page title. On the main page only the back image has an
	 * effect.
	 */
	public void setTitleName(View v) {
		if (v == null && titleText != null) {
			titleText.setText(HideService.currentBoxName);
		} else if (!isMainPage && isSubPage && titleText != null) {
			switch (v.getId()) {
			case R.id.back_btn_img:
				titleText.setText(getResources().getString(
						R.string.setting));
				break;
			case R.id.box_name_rlt:
				titleText.setText(getResources().getString(
						R.string.xggmc));
				break;
			case R.id.box_control_rlt:
				titleText.setText(getResources().getString(
						R.string.xgkzmm));
				break;
			case R.id.box_wifi_rlt:
				titleText.setText(getResources().getString(R.string.box_wifi));
				break;
			case R.id.find_mydevice_rlt:
				titleText.setText(getResources().getString(
						R.string.find_mydevice));
				break;
			case R.id.update_box_rlt:
				titleText.setText(getResources().getString(
						R.string.update_mybox));
				break;
			case R.id.use_transfer_rlt:
				titleText.setText(getResources().getString(R.string.right));
				break;
			default:
				titleText.setText(getResources().getString(
						R.string.setting));
			}

		} else if (!isMainPage && !isSubPage && titleText != null) {
			switch (v.getId()) {
			default:
				break;
			case R.id.back_btn_img:
				if (HideService.currentBoxName != null && titleText != null) {
					titleText.setText(HideService.currentBoxName);
				}
				break;
			case R.id.boxmonitor_llt1:
				titleText
						.setText(getResources().getString(R.string.ong_open));
				break;
			case R.id.boxmonitor_llt2:
				titleText.setText(getResources().getString(R.string.use_log));
				break;
			case R.id.boxmonitor_llt3:
				titleText
						.setText(getResources().getString(R.string.alert_log));
				break;
			case R.id.boxmonitor_llt4:
				titleText.setText(getResources().getString(R.string.boxinfo));
				break;
			case R.id.boxmonitor_llt5:
				titleText.setText(getResources().getString(R.string.setting));
				break;
			case R.id.boxmonitor_llt6:
				titleText.setText(getResources().getString(R.string.not_faze));
				break;
			case R.id.boxmonitor_llt7:
				titleText.setText(getResources().getString(R.string.Statistics));
				break;
			case R.id.boxmonitor_llt8:
				// Opening user management hides the top-right image first; showUserManagePage
				// shows it again for the administrator.
				msgPushImage.setVisibility(View.GONE);
				titleText
						.setText(getResources().getString(R.string.user_manage));
				break;
			case R.id.boxmonitor_llt9:
				titleText.setText(getResources().getString(R.string.help));
				break;
			}
		} else if (isMainPage && !isSubPage) {
			switch (v.getId()) {
			default:
				break;
			case R.id.back_btn_img:
				if (HideService.currentBoxName != null && titleText != null) {
					titleText.setText(HideService.currentBoxName);
				}
				break;
			}
		}
	}

	/**
	 * Every resume re-requests the equipment info. It also schedules message 0 on bannerScrollHandler
	 * after refreshDelayMs (3000 ms). onPause removes all pending messages, so none fire while
	 * paused.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ServerApi.searchEquipmentInfo(HideService.currentBoxId, serviceHandler);
		isResumed = true;
		bannerScrollHandler.sendEmptyMessageDelayed(0, refreshDelayMs);
		if (mapView != null) {
			mapView.onResume();
		}
		// Re-applies a renamed box title after every resume, since the title text may have been
		// reset while paused.
		if (newBoxName != null && !newBoxName.isEmpty())
			titleText.setText(newBoxName);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isResumed = false;
		// Passing null removes every pending message and callback, so the banner does not advance
		// while the activity is paused.
		bannerScrollHandler.removeCallbacksAndMessages(null);
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mapView != null) {
			mapView.onSaveInstanceState(outState);
		}
	}

	/**
	 * Pull-to-refresh callback. A new task is created each time because an AsyncTask can be
	 * executed only once.
	 */
	@Override
	public void onRefresh() {
		syncTask = new SyncTask();
		syncTask.execute();
	}

	/**
	 * Only an "update_ok" result marks the box as current. Setting checkVersion to "0" hides the
	 * main-page update tip, and hasUpdate false hides the settings hint. A result without data or
	 * without the "update" extra changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && "update_ok".equals(data.getStringExtra("update"))) {
			// The update button and the version texts exist only if the page that binds them has
			// been shown, so each is checked for null.
			if (null != updateButton) {
				updateButton.setClickable(false);
				updateButton.setText(R.string.already_new);
				updateButton
						.setBackgroundResource(R.drawable.button_disabledd);
			}
			if (null != currentVersionText && null != newVersionText) {
				// Copies the new version label into the current-version label rather than asking
				// the server again.
				String newVersion = newVersionText.getText().toString();
				currentVersionText.setText(newVersion);
			}
			HideService.currentRecord.setCheckVersion("0");
			hasUpdate = false;
		}
	}

	/**
	 * Fits the camera to a bounds holding only the marker point, with 10 pixels of padding.
	 */
	@Override
	public void onMapLoaded() {
		LatLngBounds bounds = new LatLngBounds.Builder().include(markerLatLng)
				.build();
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
	}

	/**
	 * Returning false lets the map's default marker handling run.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	/**
	 * Starts an asynchronous reverse geocode within radius 200 of the point, using AMap
	 * coordinates; the answer arrives in onRegeocodeSearched.
	 */
	public void reverseGeocode(LatLonPoint latLonPoint) {
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				GeocodeSearch.AMAP);
		geocodeSearch.getFromLocationAsyn(query);
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}

	/**
	 * Code 1000 is the success code. On success with an address, it stores the address with a
	 * "nearby" suffix and animates to lastLatLonPoint at zoom 15. Otherwise it shows a toast,
	 * including the numeric code for failures. In every case the listeners and a marker are added
	 * afterwards.
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		if (rCode == 1000) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				currentAddress = result.getRegeocodeAddress().getFormatAddress()
						+ getResources().getString(R.string.nearby);
				// lastLatLonPoint is converted to a map LatLng for the camera, so it must have
				// been set before the result arrives.
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
						CoordinateConverter2.toLatLng(lastLatLonPoint), 15));
			} else {
				ToastUtil.showToast(BoxMonitoring.this, R.string.dbqmyssdxgsj);
			}
		} else {
			Toast.makeText(
					BoxMonitoring.this,
					getResources().getString(R.string.hqsbcwbm) + rCode,
					Toast.LENGTH_LONG).show();
		}

		setMapListeners();
	}

	/**
	 * Opens a dialog showing the tapped history photo full size. The image view's tag must be the
	 * user's name as a String and its drawable a BitmapDrawable, or the casts throw
	 * ClassCastException.
	 */
	@Override
	public void photoClick(View view) {
		ImageView photoView = (ImageView) view
				.findViewById(R.id.user_history_item_photo);
		String userName = (String) photoView.getTag();
		Bitmap bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
		new PhotoDialog(BoxMonitoring.this, R.style.MyDialog, bitmap, userName)
				.show();
	}

	/**
	 * Redraws every banner dot for the given pager position. The loop pager reports positions
	 * beyond the dot count, so the index is reduced modulo the number of dots: position 7 with 3
	 * dots highlights dot 1. Each dot starts with the selected drawable and switches to the plain
	 * one unless it is the current index.
	 */
	public void updateBannerDots(int position) {
		dotContainer.removeAllViews();
		int currentPageIndex = position % dotViews.length;
		for (int i = 0; i < dotViews.length; i++) {
			// The dotImage field ends up holding the last dot created.
			dotImage = new ImageView(this);
			dotImage.setBackgroundResource(R.drawable.banner_dian_xuanzhong);

			if (currentPageIndex != i)
				dotImage
						.setBackgroundResource(R.drawable.banner_dian_qita);
			dotContainer.addView(dotImage);
		}
	}
}
