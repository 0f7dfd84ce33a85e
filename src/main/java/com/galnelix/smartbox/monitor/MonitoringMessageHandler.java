/*
 * Turns messages posted to a Handler into updates of the BoxMonitoring activity: most messages
 * carry a server JSON reply in msg.obj, a few carry a status string or nothing. handleMessage
 * picks a branch by msg.what, parses the reply, and writes results straight into the activity's
 * fields and views or into static state on BoxMonitoring and HideService. Several branches depend
 * on state left by earlier ones. The pie-chart label branch reads the counts built by the
 * usage-records branch, and the update-page branch uses the inflater set when a user card is
 * shown. Click and image listeners are handed this handler so they can reach the activity through
 * its monitoring field.
 */
package com.galnelix.smartbox.monitor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.galnelix.smartbox.album.adapter.InfiniteLoopViewPagerAdapter;
import com.galnelix.smartbox.album.adapter.MyLoopViewPagerAdapter;
import com.galnelix.smartbox.album.adapter.UserHistoryAdapter;
import com.galnelix.smartbox.album.adapter.UserManagerAdapter;
import com.galnelix.smartbox.chart.ChartData;
import com.galnelix.smartbox.db.BoxDao;
import com.galnelix.smartbox.db.BoxEntity;
import com.galnelix.smartbox.db.NamedFlag;
import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.lock.BluetoothOpenDoorActivity;
import com.galnelix.smartbox.model.BoxPropertyModel;
import com.galnelix.smartbox.myViews.MessagePopup;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.BitmapUtil;
import com.galnelix.smartbox.util.DateUtils2;
import com.galnelix.smartbox.util.DoorRecordParser;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server and status messages of {@link BoxMonitoring}.
 */
class MonitoringMessageHandler extends Handler {
	/**
	 * Activity whose fields and views every branch reads and writes; it is also the Context used
	 * for dialogs, toasts, intents and the Volley queue.
	 */
	final BoxMonitoring monitoring;
	MonitoringMessageHandler(BoxMonitoring monitoring) {
		this.monitoring = monitoring;
	}

	/** Volley queue shared by every avatar request of this handler. */
	private RequestQueue avatarQueue;

	/**
	 * Creates the queue on the first avatar request, with the activity as its context. Later
	 * replies reuse it, so both user-card branches feed one queue.
	 */
	private RequestQueue getAvatarQueue() {
		if (avatarQueue == null) {
			avatarQueue = Volley.newRequestQueue(monitoring);
		}
		return avatarQueue;
	}

	/**
	 * Dispatches on msg.what. Most JSON branches share one pattern: type "success" runs the main
	 * work, the logged-out message calls ToastUtil.handleLoggedOut, and any other message shows a
	 * failure toast. The outer catch prints any exception and drops the rest of that message,
	 * including JSON parse errors and missing keys. By then the wait bar has already been
	 * dismissed.
	 */
	@SuppressLint("WrongViewCast")
	@Override
	public void handleMessage(Message msg) {
		try {
			// The shared wait bar is closed before any branch runs, so every kind of reply ends
			// the waiting state, even one that later fails to parse.
			if(BoxMonitoring.waitBar!=null) {
				BoxMonitoring.waitBar.dismiss();
			}
			JSONObject json;
			if (msg.what == 182) {
				json = new JSONObject(msg.obj.toString());
				// Only a success reply whose data is not the literal text "[]" rebuilds the
				// banner. Any other reply hides the pager but leaves it in the layout.
				if (json.getString("type").equals("success") && !json.getString("data").equals("[]")) {
					monitoring.bannerItems = new ArrayList<BoxPropertyModel>();
					
					JSONArray data = new JSONArray(
							json.getString("data"));
					
					// One dot view slot is allocated per banner record, and that array is handed
					// to the loop adapter below.
					monitoring.dotViews = new ImageView[data.length()];
					
					for (int i = 0; i < data.length(); i++) {
						JSONObject itemData = (JSONObject) data
								.get(i);
						BoxPropertyModel item = new BoxPropertyModel();
						item.setId(itemData.getString("id"));
						item.setImgUrl(itemData
								.getString("imgUrl"));
						item.setImgHrefUrl(itemData
								.getString("imgHrefUrl"));
						item.setDisabled(itemData
								.getString("disabled"));
						monitoring.bannerItems.add(item);
					}
					// currentDotIndex is set to 1 only when there are two or more banners. With a
					// single banner it keeps whatever value it had before.
					if (monitoring.bannerItems.size() > 1)
						monitoring.currentDotIndex = 1;
					
					// The item adapter is wrapped in the infinite-loop adapter, and the pager is
					// initialised with that wrapper before it is moved to item 0 and the first dot
					// is highlighted.
					monitoring.loopAdapter = new MyLoopViewPagerAdapter(
							monitoring, monitoring.dotViews, monitoring.bannerItems, monitoring.imageLoader);
					monitoring.bannerAdapter = new InfiniteLoopViewPagerAdapter(
							monitoring.loopAdapter);
					
					monitoring.loopAdapter
							.setOnPageChangeListener(monitoring.pageChangeListener);
					
					monitoring.bannerPager.init(
							monitoring, monitoring.bannerScrollHandler,
							monitoring.bannerAdapter, monitoring.currentDotIndex);
					monitoring.bannerPager.setCurrentItem(0, true);
					monitoring.updateBannerDots(0);
					monitoring.bannerPager.setVisibility(View.VISIBLE);
				}else{
					monitoring.bannerPager.setVisibility(View.INVISIBLE);
				}
			} else if (msg.what == 130) {
				// 显示数量
				ChartData chartData=(ChartData) msg.obj;
				String userName = chartData.getLabel() ;
				System.out.println("//////////饼图数据///////////"+BoxMonitoring.usageRecords);
				// Needs usageRecords and userCounts from an earlier usage-records reply (msg.what
				// 129). A label missing from userCounts makes the get(...).intValue() call throw,
				// and the outer catch swallows it.
				if (BoxMonitoring.usageRecords != null) {
					monitoring.pieCenterText.setText(userName);
					Log.i("//////////使用次数///////////", String.valueOf(BoxMonitoring.userCounts.get(chartData.getLabel()))+"********"+chartData.getLabel());
					monitoring.pieCenterText.setTextColor(chartData.getColor());
					// The denominator is the length of the whole record array, video-view rows
					// included. With a count of 3 and 12 records, percent is 25.0 and the "#.00"
					// format prints "25.00".
					float percent = BoxMonitoring.userCounts.get(chartData.getLabel()).intValue() * 100f / BoxMonitoring.usageRecords.length();
					DecimalFormat format = new DecimalFormat("#.00");
					monitoring.chartUseNum.setText(BoxMonitoring.instance2.getResources().getString(R.string.use)
							+ BoxMonitoring.userCounts.get(chartData.getLabel())+ BoxMonitoring.instance2.getResources().getString(R.string.ci)+"(" + format.format(percent) + "%)");
					monitoring.chartUseNum.setTextColor(Color.WHITE);
				} else {
					monitoring.pieCenterText.setText("");
					monitoring.chartUseNum.setText("");
				}
			} else if (msg.what == 129) {
				try {
					
					json = new JSONObject(msg.obj.toString());
					
					if (json.getString("type").equals("success")) {
						if (!json.getString("data").equals("null")) {
							// The per-user map is cleared before recounting, so a second reply
							// does not add onto the first reply's counts.
							if(monitoring.userCountMap.size()!=0){
								monitoring.userCountMap.clear();
							}
							
							// Stored statically, so the pie-chart label branch (msg.what 130) can
							// later compute percentages against this same array.
							BoxMonitoring.usageRecords = new JSONArray(
									json.getString("data"));
							
							System.out.println("useDataArray.length()  "+ BoxMonitoring.usageRecords.length());
							JSONObject itemData;
							String uName = null;
							// Each record is parsed on its own, so a record missing useType or
							// userName is skipped with a printed trace instead of stopping the
							// count.
							for (int i = 0; i < BoxMonitoring.usageRecords.length(); i++) {
								try {
									itemData = (JSONObject) BoxMonitoring.usageRecords.get(i);
									// video views are not counted
									if (!itemData.getString("useType").equals("视频查看")) {
										uName = itemData.getString("userName");
										// userCounts is reassigned on every counted record, so
										// after the loop it holds the return of the last call. If
										// no record is counted, it keeps its earlier value.
										BoxMonitoring.userCounts = BoxMonitoring.countUserStatic(monitoring, uName,monitoring.userCountMap);
									} 
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							
							Log.i("**************", BoxMonitoring.userCounts.size() + "");
							// The chart is cleared, refilled from the new counts by
							// updatePieChart, and then redrawn.
							monitoring.pieChart.clearData(); 
							monitoring.updatePieChart();
							monitoring.pieChart.refresh();
						} else {
							// A data value of the text "null" means no usage for the date. Counts,
							// chart and centre labels are emptied before the toast.
							BoxMonitoring.userCounts.clear();
							monitoring.pieChart.clearData(); 
							monitoring.pieChart.refresh();
							monitoring.updatePieChart();
							
							monitoring.pieCenterText.setText("");
							monitoring.chartUseNum.setText("");
							ToastUtil.show(monitoring, R.string.dqrq);
						}
					} else {
						if (json.getString("message").equals("用户已注销")) {
							ToastUtil.handleLoggedOut(monitoring);
						} else {
							ToastUtil.show(monitoring, R.string.hqsjsb);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// This chain is separate from the one above, but it tests msg.what against different
			// values, so at most one branch of the two chains runs for a message.
			if (msg.what == 127) {
				// The reply is parsed outside the inner try, so a malformed reply is handled by
				// the outer catch instead.
				json = new JSONObject(msg.obj.toString());
				try {		
					if (json.getString("type").equals("success")) {
						// A success reply can still carry the no-records message. In that case
						// only the toast is shown and data is not read.
						if(json.getString("message").equals("没有使用记录")){
							ToastUtil.show(monitoring, R.string.dqrq);
						}else {
						    JSONArray UseLogs = new JSONArray(json.getString("data"));
						    // Each log entry opens its own dialog, so a reply with three entries
						    // stacks three photo dialogs.
						    for (int i = 0; i < UseLogs.length(); i++) {
								try {
								JSONObject videoData = (JSONObject)UseLogs.get(i);	 
								Bitmap mBitmap=BitmapUtil.decodeBase64Bitmap(videoData.get("userPhoto").toString());
								
								AlertDialog aVideoDialog = new AlertDialog.Builder(monitoring).create();
								View aLayout = monitoring.getLayoutInflater().inflate(R.layout.alert, null);
								aVideoDialog.setView(aLayout);
								aVideoDialog.show();

								Window window = aVideoDialog.getWindow();
								// The content view is replaced after show(), and the ImageView is
								// looked up in that window content rather than in aLayout.
								window.setContentView(R.layout.alert);
								ImageView mImageView = (ImageView) window.findViewById(R.id.ia);
								mImageView.setImageBitmap(mBitmap);
								mImageView.setAdjustViewBounds(true);
								mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					 
								} catch (JSONException e) {
								 e.printStackTrace();
								}
						
							}
						}
	
					} else{
						if(json.getString("message").equals("用户已注销")){
							ToastUtil.handleLoggedOut(monitoring);
						}else{
						ToastUtil.show(monitoring, R.string.hqsjsb);	
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}else if (msg.what == 117) {
				//回调远程控门
				json = new JSONObject(msg.obj.toString());
				// On success the progress dialog is closed and DialogActivity is started with the
				// door command the activity stored before sending the request.
				if (json.getString("type").equals("success")) {
					if (monitoring.myDialog != null) {
						monitoring.myDialog.dismiss();// 取消进度框
					}
					Intent intent = new Intent();

					intent.setClass(monitoring, DialogActivity.class);
					intent.putExtra("open_door", monitoring.openDoorCommand);
					monitoring.startActivity(intent);
				} else {
					// On failure, the progress dialog is dismissed only for the logged-out
					// message; the other two messages show toasts.
					if(json.getString("message").equals("用户已注销")){
						if (monitoring.myDialog != null) {
							monitoring.myDialog.dismiss();// 取消进度框
						}
						ToastUtil.handleLoggedOut(monitoring);
					}else if(json.getString("message").equals("控制密码错误")){
						ToastUtil.show(monitoring, R.string.kzmmcw);
					}else{
						ToastUtil.show(monitoring, R.string.gmdksb);
					}
				}
			}else if (msg.what == 124) {
				//使用记录回调
				json = new JSONObject(msg.obj.toString());
				if (json.getString("type").equals("success")) {
					if (!json.getString("data").equals("null")) {
						// The raw log array is kept on the activity. recordItems is then built
						// from it by the parser that matches the type chosen in the filter.
						monitoring.useLogs = new JSONArray(json.getString("data"));
						
						monitoring.noRecordLayout.setVisibility(View.GONE);
						// If selectedType matches none of the four strings, recordItems keeps the
						// list from the previous reply and that list is shown again.
						if (BoxMonitoring.selectedType.equals(monitoring.getResources().getString(R.string.all_type))) {//所有
							 monitoring.recordItems = DoorRecordParser.parseUsedRecords(monitoring,
									monitoring.useLogs);
						} else if (BoxMonitoring.selectedType.equals(monitoring.getResources()
								.getString(R.string.remote_openning))) {//远程开门
							 monitoring.recordItems = DoorRecordParser.parseRemoteUseRecords(monitoring,
									monitoring.useLogs);
						} else if (BoxMonitoring.selectedType.equals(monitoring.getResources()
								.getString(R.string.operation))) {
							 monitoring.recordItems = DoorRecordParser.parseFingerprintUseRecords(monitoring,
									monitoring.useLogs);
						} else if (BoxMonitoring.selectedType.equals(monitoring.getResources()
								.getString(R.string.open_password))) {//密码开门
							 monitoring.recordItems = DoorRecordParser.parsePasswordUseRecords(monitoring,
									monitoring.useLogs);
						}
						// An empty parsed list swaps the list view for the no-record layout. A
						// non-empty one gets a fresh adapter, so earlier scroll state is not kept.
						if (monitoring.recordItems.size() == 0) {
							monitoring.noRecordLayout.setVisibility(View.VISIBLE);
							monitoring.recordListView.setVisibility(View.GONE);
						} else {
							monitoring.noRecordLayout.setVisibility(View.GONE);
							monitoring.recordListView.setVisibility(View.VISIBLE);
							UserHistoryAdapter historyAdapter =new UserHistoryAdapter(
										monitoring, monitoring.recordItems, monitoring.todayDate,monitoring);
						
							monitoring.recordListView.setAdapter(historyAdapter);
							}
						System.out.println("***********选择的数据mData**********"+ String.valueOf(monitoring.recordItems));
						ToastUtil.show(monitoring, R.string.hqcg);
					} else {
						// Here the no-record layout is shown but the list view's visibility is
						// left unchanged.
						monitoring.noRecordLayout.setVisibility(View.VISIBLE);
						ToastUtil.show(monitoring, R.string.dqrq);
					}
				} else {
					if(json.getString("message").equals("用户已注销")){
						ToastUtil.handleLoggedOut(monitoring);
					}else if(json.getString("message").equals("没有使用记录")){
						monitoring.noRecordLayout.setVisibility(View.VISIBLE);
						ToastUtil.show(monitoring, R.string.dqrq);
					}else{
						monitoring.noRecordLayout.setVisibility(View.VISIBLE);
						ToastUtil.show(monitoring, R.string.hqsjsb);
					}
				}
			}else if (msg.what == 128) {
				//告警记录回调
				json = new JSONObject(msg.obj.toString());
				if (json.getString("type").equals("success")) {
					// Follows the same flow as the usage-records branch, but over alertLogs with
					// seven alert-type parsers. Again, an unmatched selectedType leaves the
					// previous recordItems in place.
					if (!json.getString("data").equals("null")) {
						monitoring.noRecordLayout.setVisibility(View.GONE);
						monitoring.alertLogs = new JSONArray(
								json.getString("data"));
						if (BoxMonitoring.selectedType.equals(monitoring.getResources().getString(
								R.string.all_type))) {//所有告警
							 monitoring.recordItems = DoorRecordParser
									.parseAlertRecords(monitoring,monitoring.alertLogs);
						} else if (BoxMonitoring.selectedType.equals(monitoring.getResources()
								.getString(R.string.alert_vib))) {//震动告警
							 monitoring.recordItems = DoorRecordParser
									.parseVibrationAlertRecords(
											monitoring, monitoring.alertLogs);
						} else if (BoxMonitoring.selectedType.equals(monitoring.getResources()
								.getString(R.string.gmcs))) {
							 monitoring.recordItems = DoorRecordParser
									.parseDoorTimeoutAlertRecords(
											monitoring, monitoring.alertLogs);
						} else if (BoxMonitoring.selectedType.equals(monitoring.getResources()
								.getString(R.string.noway))) {
							 monitoring.recordItems = DoorRecordParser
									.parseAbnormalOpenAlertRecords(
											monitoring,monitoring.alertLogs );
						} else if (BoxMonitoring.selectedType.equals(monitoring.getResources()
								.getString(R.string.alert_pwr))) {//电源供电告警
							 monitoring.recordItems = DoorRecordParser
									.parsePowerSupplyAlertRecords(
											monitoring, monitoring.alertLogs);
						} else if (BoxMonitoring.selectedType.equals(monitoring.getResources()
								.getString(R.string.alert_net))) {//网络断开告警
							 monitoring.recordItems = DoorRecordParser
									.parseNetworkAlertRecords(
											monitoring, monitoring.alertLogs);
						} else if (BoxMonitoring.selectedType
								.equals(monitoring.getResources().getString(
										R.string.fingerprint_authentication))) {//指纹多次认证失败
							 monitoring.recordItems = DoorRecordParser
									.parseFingerprintFailureAlertRecords(
											monitoring, monitoring.alertLogs);
						}
						if (monitoring.recordItems.size() == 0) {
							monitoring.noRecordLayout.setVisibility(View.VISIBLE);
							monitoring.recordListView.setVisibility(View.GONE);
						} else {
							monitoring.noRecordLayout.setVisibility(View.GONE);
							monitoring.recordListView.setVisibility(View.VISIBLE);
							UserHistoryAdapter historyAdapter = new UserHistoryAdapter(
									monitoring, monitoring.recordItems, monitoring.todayDate,monitoring);
							monitoring.recordListView.setAdapter(historyAdapter);
						}
						
						ToastUtil.show(monitoring, R.string.bjcg);
					} else {
						monitoring.noRecordLayout.setVisibility(View.VISIBLE);
						ToastUtil.show(monitoring, R.string.dqbj);
					}
				} else {
					if(json.getString("message").equals("用户已注销")){
						ToastUtil.handleLoggedOut(monitoring);
					}else{
						ToastUtil.show(monitoring, R.string.hqsjsb);
					}
				}
			}else if (msg.what == 115) {//修改盒子成功
				json = new JSONObject(msg.obj.toString());
				if (json.getString("type").equals("success")) {
					// A fresh BoxEntity with only the name set is passed to updateBoxByNum for the
					// current box number.
					BoxDao boxdao = new BoxDao(monitoring);
					BoxEntity boxEntity = new BoxEntity();
					
					ToastUtil.cancel(monitoring);

					// The new name goes into the in-memory label map keyed by currentBoxId, and
					// into the database row keyed by currentBoxNum.
					HideService.boxNamesById.put(HideService.currentBoxId, monitoring.newBoxName);
	
					boxEntity.setBoxName(monitoring.newBoxName);
					boxdao.updateBoxByNum(HideService.currentBoxNum, boxEntity);
					// The settings page is rebuilt before the title is set, so it shows the
					// renamed box.
					monitoring.showSystemSettingsPage();
					monitoring.setTitleName(monitoring.settingsItem);
					ToastUtil.show(monitoring, R.string.xgcg);
				} else {
					if(json.getString("message").equals("用户已注销")){
						ToastUtil.handleLoggedOut(monitoring);						
					}else{
						ToastUtil.show(monitoring, R.string.xgsb);
					}
				}
			} else if (msg.what == 101) {
				json = new JSONObject(msg.obj.toString());

				if (json.getString("type").equals("success")) {
					// Keeps the text after the first "@" of data; for "x@123" that is "123". Data
					// without "@" makes the index throw, and the outer catch handles it, so no
					// code is stored.
					BoxMonitoring.verificationCode = json.getString("data").split("@")[1];
				} else {
					ToastUtil.show(monitoring, R.string.getRegister_error);
				}
			} else if(msg.what==102) {
				
				json = new JSONObject(msg.obj.toString());

				if (json.getString("type").equals("success")) {
					BoxMonitoring.verificationCode = json.getString("data").split("@")[1];
				} else {
					ToastUtil.show(monitoring, R.string.getRegister_error);
				}
			} else if (msg.what == 114) {
				json = new JSONObject(msg.obj.toString());
				if (json.getString("type").equals("success")) {
					// Success returns to the settings page. Two different failure messages both
					// map to the same control-password toast.
					monitoring.showSystemSettingsPage();
					monitoring.setTitleName(monitoring.settingsItem);
					ToastUtil.show(monitoring, R.string.change_pwd_ok);
				} else {
					if(json.getString("message").equals("用户已注销")){
						ToastUtil.handleLoggedOut(monitoring);
					}else if(json.getString("message").equals("用户不存在或者密码错误")){
						ToastUtil.show(monitoring, R.string.kzmmcw);
					}else if (json.getString("message").equals("控制密码错误")) {
						ToastUtil.show(monitoring, R.string.kzmmcw);
					} else {
						ToastUtil.show(monitoring, R.string.change_pwd_fail);
					}
				}
			} else if (msg.what == 116) {
				json = new JSONObject(msg.obj.toString());
				if (json.getString("type").equals("success")) {
					ToastUtil.show(monitoring, R.string.box_initialize_ok);
					// The local database row and the in-memory record list for this box are both
					// dropped before this screen finishes and the device chooser takes over.
					monitoring.boxDao.deleteBoxByNum(HideService.currentBoxNum);
					// Static flag set before ChooseDevice starts, so it is already in place when
					// that activity runs.
					HideService.boxJustInitialized = true;

					Intent intent = new Intent();
					intent.setClass(monitoring, ChooseDevice.class);
					monitoring.startActivity(intent);
					for (int i = 0; i < HideService.records.size(); i++) {
						String boxNum = HideService.records.get(i).getBoxNum();
						if (HideService.currentBoxNum.equals(boxNum)) {
							HideService.records.remove(i);
						}

					}
					monitoring.finish();
					return;
				} else {
					if(json.getString("message").equals("用户已注销")){
						ToastUtil.handleLoggedOut(monitoring);
					}else if(json.getString("message").equals("用户不存在或者密码错误")){
						ToastUtil.show(monitoring, R.string.kzmmcw);
					}else{
						ToastUtil.show(monitoring, R.string.initialize_error);
					}
				}
			} else if (msg.what == 119) {
				//获取用户列表
				json = new JSONObject(msg.obj.toString());
				if (json.getString("type").equals("success")) {
					monitoring.userArray = new JSONArray(json.getString("data"));
					int count = monitoring.userArray.length();
					monitoring.existingUsers = new ArrayList<String>();
					// The count shows the number of users returned against a fixed total of 10.
					monitoring.userManageTitle.setText("用户列表(" + count + "/" + "10" + ")");

					monitoring.recordObjects = new ArrayList<JSONObject>();
					
					// currUserId comes from the admin-id map keyed by the current box number, and
					// loginUserId from the latest user stored in the local user table.
					String currUserId = HideService.boxAdminIds.get(HideService.currentBoxNum);
					String loginUserId = UserDao.getInstance(monitoring).queryLatestUser().getUserId();
					// A user whose id is not found keeps the position -1 and is not inserted.
					int currentPosition = -1, loginPosition = -1;

					// the box's current user goes first, the logged-in user second, the others follow
					for (int i = 0; i < count; i++) {
						// Each id falls into exactly one case, and the current-user test wins.
						// When the current and login ids are the same, that user is recorded only
						// as currentPosition.
						String id = ((JSONObject) monitoring.userArray.get(i)).getString("id");
						if (currUserId.equals(id)) {
							currentPosition = i;
						} else if (loginUserId.equals(id)) {
							loginPosition = i;
						}else{
							JSONObject serviceData = monitoring.userArray.optJSONObject(i);
							monitoring.recordObjects.add(serviceData);
						}	
					}
		
					// Example: users [A=login, B, C=current]. The loop adds only B; C is inserted
					// at 0 giving [C, B]; A goes to index 1 giving [C, A, B].
					if (currentPosition >= 0) {
						monitoring.recordObjects.add(
							0,
							monitoring.userArray.optJSONObject(currentPosition));
					}
                    // The next slot gets the login user only when that user is found and differs
                    // from the box's current user.
                    if (!currUserId.equals(loginUserId) && loginPosition >= 0) {
						monitoring.recordObjects.add(
							currentPosition >= 0 ? 1 : 0,
							monitoring.userArray
									.optJSONObject(loginPosition));
                    }
					// 保存用户列表中用户的用户名
	                for (int i = 0; i < monitoring.userArray.length(); i++) { 
						JSONObject jsonObject = (JSONObject) monitoring.userArray.get(i);
						String loginIndex = jsonObject.getString("loginName");
						monitoring.existingUsers.add(loginIndex);
					}

					// The first reply after opening user management creates the adapter and the
					// click listener and clears the flag. Later replies only push new data into
					// that adapter, so it must already exist.
					if (BoxMonitoring.isUserManagePage) {
						BoxMonitoring.isUserManagePage = false;
						monitoring.adapter = new UserManagerAdapter(monitoring, monitoring.recordObjects,monitoring.imageLoader);
						monitoring.userListView.setAdapter(monitoring.adapter);
						monitoring.userListView.setOnItemClickListener(new DeviceItemClickListener(this,loginUserId));
						return;
					}
					monitoring.adapter.setData(monitoring.recordObjects);
					return;

				} else {
					if(json.getString("message").equals("用户已注销")){
						ToastUtil.handleLoggedOut(monitoring);
					}else{
						ToastUtil.show(monitoring, R.string.hqsjsb);
					}
				}

			} else if (msg.what == 122) {
				json = new JSONObject(msg.obj.toString());
				if (json.getString("type").equals("success")) {

					String userInfo = json.getString("data");
				
					final RelativeLayout videomonitor_bg, rlt_bg;
					// The add-user layout is inflated into the cleared container. The search row
					// is hidden and the found user's card is shown.
					monitoring.childContainer.removeAllViews();

					monitoring.inflater = LayoutInflater.from(monitoring);
					View activity_view = monitoring.inflater.inflate(R.layout.add_new_user,monitoring.childContainer);
					videomonitor_bg = (RelativeLayout) activity_view.findViewById(R.id.add_NewUser_rlt);
					rlt_bg = (RelativeLayout) activity_view.findViewById(R.id.add_NewUser_Info);
			
					videomonitor_bg.setVisibility(View.GONE);
					rlt_bg.setVisibility(View.VISIBLE);

					// These views are stored on the activity because the avatar listeners below
					// are given only this handler and reach the photo view through monitoring.
					monitoring.newUserPhoto = (ImageView) activity_view.findViewById(R.id.add_NewUser_photo);
					monitoring.newUserNameText = (TextView) activity_view.findViewById(R.id.add_NewUser_name);
					monitoring.newUserLoginText = (TextView) activity_view.findViewById(R.id.add_NewUser_loginname);
					monitoring.addUserButton = (Button) activity_view.findViewById(R.id.add_NewUser_btn);
					monitoring.addUserButton.setText(R.string.add_newUser_bt);
					// 设置界面颜色
					
					RelativeLayout rl = (RelativeLayout) activity_view.findViewById(R.id.add_new_user_rl);
					monitoring.skinUtil.applyBackground(rl, "alarm_big_bg");
					monitoring.skinUtil.applyColor(rlt_bg, "activity_translucent");
					monitoring.skinUtil.applyBackground(monitoring.addUserButton, "button_selector_blue");
					monitoring.skinUtil.applyColor(monitoring.newUserNameText, "text_deep");
					monitoring.skinUtil.applyColor(monitoring.newUserLoginText, "text_light");
					monitoring.skinUtil.applyBackground(videomonitor_bg, "input_selected");
			
					JSONObject jsonUserinfo = new JSONObject(userInfo);
					String photo = jsonUserinfo.getString("userPhoto");
					String userName = jsonUserinfo.getString("userName");
					String loginName = jsonUserinfo.getString("loginName");
					// The id and name are captured by the add button's listener, so pressing the
					// button acts on the user this reply returned.
					final String addNewId = jsonUserinfo.getString("id");
			
					monitoring.addUserButton.setOnClickListener(new AddUserClickListener2(this,userName,addNewId));
					monitoring.newUserNameText.setText(userName);
					monitoring.newUserLoginText.setText(loginName);
					// One Volley queue is shared by every reply.
					RequestQueue queueA = getAvatarQueue();
					// A full-size RGB_565 bitmap is requested from the photo URL; success and
					// failure go to the two avatar listeners built on this handler.
					ImageRequest imageRequest = new ImageRequest(photo,
							new AvatarUpdateBitmapListener(this),
							// 图片的宽和高，如果为0的话，就是默认大小
							0, 0, Bitmap.Config.RGB_565,
							// 图片的错误的回调
							new AvatarUpdateErrorListener(this));
					queueA.add(imageRequest);

				} else {
					if(json.getString("message").equals("用户已注销")){
						ToastUtil.handleLoggedOut(monitoring);
					}else if(json.getString("message").equals("用户不存在")){

						Resources res = monitoring.getResources();
						// An unknown user gets a confirm dialog. Other failures show only a toast.
						MyDialog dialog = new MyDialog(monitoring, R.style.MyDialog, res.getString(R.string.add_box_user), "", res.getString(R.string.confirm), new ConfirmDismissDialogListener(this));
						dialog.show();
					}else{
						ToastUtil.show(monitoring, R.string.cxsb);
					}
				}
			} else if (msg.what == 120) {
				json = new JSONObject(msg.obj.toString());
				if (json.getString("type").equals("success")) {
					// After a successful add, the user-management page is reloaded before the
					// result dialog opens, so the dialog sits over the refreshed list.
					monitoring.showUserManagePage();
					Resources res = monitoring.getResources();
					MyDialog dialog = new MyDialog(monitoring, R.style.MyDialog, res.getString(R.string.addNewUser_succeed), "", res.getString(R.string.confirm),new CancelDialogListenerA(this));
					dialog.show();
				} else {
					if(json.getString("message").equals("用户已注销")){
						ToastUtil.handleLoggedOut(monitoring);
					}else if(json.getString("message").equals("控制密码错误")){
						ToastUtil.show(monitoring, R.string.kzmmcw);
					}else if(json.getString("message").equals("不可重复添加")){
						ToastUtil.show(monitoring, R.string.bkcftj);
					}else{
						Resources res = monitoring.getResources();
						MyDialog dialog = new MyDialog(monitoring, R.style.MyDialog, res.getString(R.string.addNewUser_error), "", res.getString(R.string.confirm),new CancelDialogListenerB(this));
						dialog.show();
					}
				}
				// 解绑定普通用户
			} else if (msg.what == 121) {
				json = new JSONObject(msg.obj.toString());
				if (json.getString("type").equals("success")) {
					// Same flow as adding a user, but for removal, with its own success and
					// failure dialogs and listeners.
					monitoring.showUserManagePage();
					Resources res = monitoring.getResources();
					MyDialog dialog = new MyDialog(monitoring, R.style.MyDialog, res.getString(R.string.deleteUser_succeed), "", res.getString(R.string.confirm),new CancelDialogListenerC(this));
					dialog.show();
				} else {
					if(json.getString("message").equals("用户已注销")){
						ToastUtil.handleLoggedOut(monitoring);
					}else if(json.getString("message").equals("控制密码错误")){
						ToastUtil.show(monitoring, R.string.kzmmcw);
					}else{
						Resources res = monitoring.getResources();
						MyDialog dialog = new MyDialog(monitoring, R.style.MyDialog, res.getString(R.string.deleteUser_error), "", res.getString(R.string.confirm),new CancelDialogListenerD(this));
						dialog.show();
					}
				}
				//盒子升级
			} else if (msg.what == 149) {
				try {
					String version;
					json = new JSONObject(msg.obj.toString());
					if (json.getString("type").equals("success")) {
						String dataJson = json.get("data").toString();
						JSONObject jsonObjectd = new JSONObject(dataJson);
						// needUpdate "0" clears hasUpdate, and any other value sets it. A failed
						// reply also clears it.
						version = jsonObjectd.getString("needUpdate");
						if (version.equals("0")) {//最新
							monitoring.hasUpdate = false;
						} else {//有新版本
							monitoring.hasUpdate = true;
						}

					} else {
						monitoring.hasUpdate = false;
					}
					// The settings page is rebuilt after hasUpdate is set, whether or not the
					// reply succeeded; a parse error skips the rebuild.
					monitoring.showSystemSettingsPage();
					monitoring.setTitleName(monitoring.settingsItem);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}else if (msg.what==150) {
					json = new JSONObject(msg.obj.toString());
					if (json.getString("type").equals("success")) {
						
						JSONObject dataJson = json.getJSONObject("data");
						
						String currentVersionName = dataJson
								.getString("currentVersionName");
						String versionName = dataJson.getString("versionName");
						String remark = dataJson.getString("remark");
						
						// newBoxVersion is kept on the activity so the update button's listener
						// can use it later.
						monitoring.newBoxVersion = dataJson.getString("newVersion");
						BoxMonitoring.isSubPage=true;
						monitoring.setTitleName(monitoring.updateBoxLayout);	
						monitoring.childContainer.removeAllViews();
						// Uses monitoring.inflater as it stands; this branch does not assign it.
						View virtualView = monitoring.inflater.inflate(R.layout.update_box,	monitoring.childContainer);
						monitoring.currentVersionText = (TextView) virtualView.findViewById(R.id.update_box_original_v);
						
						monitoring.newVersionText = (TextView) virtualView.findViewById(R.id.update_box_ver);
						monitoring.versionTitleText= (TextView) virtualView.findViewById(R.id.update_content_tv2);		
						monitoring.updateButton=(Button) virtualView.findViewById(R.id.update_box_bt);
						
					    // A current version that is missing or the text "null" is shown as the
					    // fixed string "4.0.2".
					    if (currentVersionName!=null&&!currentVersionName.equals("null")) {
					    	monitoring.currentVersionText.setText(currentVersionName);
						} else {
							monitoring.currentVersionText.setText("4.0.2");
						}
						monitoring.newVersionText.setText(versionName);
						monitoring.versionTitleText.setText(remark);
						LinearLayout updateBoxRlt = (LinearLayout) virtualView.findViewById(R.id.update_box_llt);
						RelativeLayout updateBoxVersion = (RelativeLayout) virtualView.findViewById(R.id.update_box_version_rlt);
						RelativeLayout updateBoxContent = (RelativeLayout) virtualView.findViewById(R.id.update_box_content_rlt);

						TextView current_v = (TextView) virtualView.findViewById(R.id.update_box_tv1);
						TextView new_v = (TextView) virtualView.findViewById(R.id.update_box_content_hint);
						TextView contentA = (TextView) virtualView.findViewById(R.id.update_content_tv1);
						
						// 设置界面颜色
						monitoring.skinUtil.applyBackground(updateBoxRlt, "alarm_big_bg");
						monitoring.skinUtil.applyBackground(monitoring.updateButton, "button_selector_blue");
						monitoring.skinUtil.applyColor(monitoring.updateButton, "text_white");
						monitoring.skinUtil.applyColor(updateBoxVersion, "activity_translucent");
						monitoring.skinUtil.applyColor(updateBoxContent, "activity_translucent");

						monitoring.skinUtil.applyColor(current_v, "text_deep");
						monitoring.skinUtil.applyColor(monitoring.currentVersionText, "text_deep");
						monitoring.skinUtil.applyColor(monitoring.newVersionText, "text_deep");
						monitoring.skinUtil.applyColor(new_v, "text_deep");
						monitoring.skinUtil.applyColor(contentA, "text_deep");
						monitoring.skinUtil.applyColor(monitoring.versionTitleText, "text_deep");
						

						monitoring.updateButton
								.setOnClickListener(new HardwareUpdateClickListener(this));
						
					} else {
						ToastUtil.show(monitoring, R.string.hqsjsb);
					}

			} else if (msg.what == 152) {
					
					BoxMonitoring.waitBar.dismiss();	
					
					json = new JSONObject(msg.obj.toString());
					if (json.getString("type").equals("success")) {
						
						String dataJson=json.getString("data");
						if (!dataJson.equals("[]")) {
							
						  JSONArray records=new JSONArray(dataJson);
						  JSONObject itemData=new JSONObject();
						  // Only the first record of the settings array is read.
						  itemData=(JSONObject) records.get(0);
						  String settingList=itemData.getString("distrubModel");
						  if(settingList.equals("1")){//开启
							monitoring.modeToggle.setChecked(true);
						  }else{
							monitoring.modeToggle.setChecked(false); 
						  }
						  // Both times are formatted and split on ":", so the code expects at
						  // least hour and minute parts; for "08:30" the picker gets hour 8 and
						  // minute 30.
						  String timeStart=DateUtils2.formatTimeFromMillis(itemData.getString("startTime"));
						  String timeEnd=DateUtils2.formatTimeFromMillis(itemData.getString("endTime"));
						  String[] timeStartArray=timeStart.split(":");
						  String[] timeEndArray=timeEnd.split(":");
						  
						  monitoring.startTimePicker.setCurrentHour(Integer.valueOf(timeStartArray[0]));
						  monitoring.startTimePicker.setCurrentMinute(Integer.valueOf(timeStartArray[1]));
						  monitoring.endTimePicker.setCurrentHour(Integer.valueOf(timeEndArray[0]));
						  monitoring.endTimePicker.setCurrentMinute(Integer.valueOf(timeEndArray[1]));
						  String weekDaysCount=itemData.getString("weekDays");
						  // An empty weekDays string leaves all day flags as they were. Flags are
						  // only switched on here, never off, so earlier true values remain.
						  if(!weekDaysCount.equals("")){
						  String[] weekCount=weekDaysCount.split(",");	       

							// "0" is Sunday, the last entry of the list
							for(int j=0;j<weekCount.length;j++){
								// Example: "1,3,0" enables list indices 0, 2 and 6.
								if(weekCount[j].equals("0")){
									((NamedFlag) monitoring.weekdays.get(6)).setEnabled(true);	 
								 }else {  
									 ((NamedFlag) monitoring.weekdays.get(Integer.valueOf(weekCount[j]).intValue()-1)).setEnabled(true); 
							  			 }								
							}
						  }
						} else {
						  monitoring.startTimePicker.setCurrentHour(24);
					      monitoring.startTimePicker.setCurrentMinute(0);
					      monitoring.startTimePicker.setCurrentHour(9);
						  monitoring.endTimePicker.setCurrentHour(18);
						  monitoring.endTimePicker.setCurrentMinute(0);
						}
						
						// The adapter is notified once after all flags and times are set, in both
						// the record and no-record paths.
						monitoring.weekdayAdapter.notifyDataSetChanged();	
						
						
					} else {
						ToastUtil.show(monitoring, R.string.hqsjsb);
					}
			
			} else if (msg.what == 153) {
				json = new JSONObject(msg.obj.toString());
				if (json.getString("type").equals("success")) {
					ToastUtil.show(monitoring, R.string.szwrmscg);
					// On success the title is set from HideService.currentBoxName before the
					// monitoring page is shown.
					monitoring.titleText.setText(HideService.currentBoxName);
					monitoring.showMonitoringPage();
				} else {
					ToastUtil.show(monitoring, R.string.xgsb);
				}
			} else if (msg.what == 144) {
				json = new JSONObject(msg.obj.toString());
				if (json.getString("type").equals("success")) {
					String boxJsonData = json.getString("data");

					JSONArray boxJsonArray = new JSONArray(boxJsonData);
					// Only the first array entry is read. Model, size and colour come from the
					// server, while name, number and network come from HideService.currentRecord.
					JSONObject jsonData = (JSONObject) boxJsonArray.get(0);
					
					String boxModel = jsonData.getString("model").toString();
					String boxSize = jsonData.getString("size").toString();
					String boxColor = jsonData.getString("color").toString();
					// optString returns an empty string when versionName is missing, so the
					// version field is blanked instead of throwing.
					String version = jsonData.optString("versionName");
					
					monitoring.modelValue.setText(boxModel);
					monitoring.sizeValue.setText(boxSize);
					monitoring.colorValue.setText(boxColor);
					String boxName = HideService.currentRecord.getBoxName();
					String boxId = HideService.currentRecord.getBoxNum();
					String wifi = HideService.currentRecord.getNetWorkName();

					monitoring.boxNameValue.setText(boxName);
					monitoring.boxNumValue.setText(boxId);
					monitoring.wifiValue.setText(wifi);
				
					//设置盒子版本
					monitoring.versionValue.setText(version);
				} else {
					ToastUtil.show(monitoring, R.string.hqsjsb);
				}
			} else if (msg.what == 157) {
				json = new JSONObject(msg.obj.toString());
				if (json.getString("type").equals("success")) {
					// Success leaves this screen for the device chooser and finishes it, just like
					// the unbind branch (msg.what 170).
					ToastUtil.show(monitoring, R.string.right_success);
					Intent intent = new Intent();
					intent.setClass(monitoring, ChooseDevice.class);
					monitoring.startActivity(intent);
					monitoring.finish();
				} else if (json.getString("message").equals("控制密码错误")) {
					ToastUtil.show(monitoring, R.string.kzmmcw);
				} else {
					ToastUtil.show(monitoring, R.string.right_error);
				}
			} else if (msg.what == 158) {
				json = new JSONObject(msg.obj.toString());
				if (json.getString("type").equals("success")) {

					String userInfo = json.getString("data");
					// Builds the same user card as the add-user reply (msg.what 122), but on a
					// different background key. The button reads confirm, and the photo view is
					// local and passed to both avatar listeners rather than stored on the
					// activity.
					monitoring.childContainer.removeAllViews();

					monitoring.inflater = LayoutInflater.from(monitoring);
					View userView = monitoring.inflater.inflate(R.layout.add_new_user,monitoring.childContainer);
					RelativeLayout searchLayout = (RelativeLayout) userView.findViewById(R.id.add_NewUser_rlt);
					RelativeLayout infoLayout = (RelativeLayout) userView.findViewById(R.id.add_NewUser_Info);

					infoLayout.setVisibility(View.VISIBLE);
					searchLayout.setVisibility(View.GONE);

					ImageView photoView = (ImageView) userView.findViewById(R.id.add_NewUser_photo);
					TextView nameView = (TextView) userView.findViewById(R.id.add_NewUser_name);
					TextView loginNameView = (TextView) userView.findViewById(R.id.add_NewUser_loginname);
					monitoring.addUserButton = (Button) userView.findViewById(R.id.add_NewUser_btn);
					monitoring.addUserButton.setText(R.string.confirm);
					// 设置界面颜色

					RelativeLayout rl = (RelativeLayout) userView.findViewById(R.id.add_new_user_rl);
					monitoring.skinUtil.applyBackground(rl, "background_content");
					monitoring.skinUtil.applyColor(infoLayout, "activity_translucent");
					monitoring.skinUtil.applyBackground(monitoring.addUserButton, "button_selector_blue");
					monitoring.skinUtil.applyColor(nameView, "text_deep");
					monitoring.skinUtil.applyColor(loginNameView, "text_light");
					monitoring.skinUtil.applyBackground(searchLayout, "input_selected");

					JSONObject jsonUserinfo = new JSONObject(userInfo);
					String photo = jsonUserinfo.getString("userPhoto");
					String userName = jsonUserinfo.getString("userName");
					String loginName = jsonUserinfo.getString("loginName");
					String userId = jsonUserinfo.getString("id");

					// The details listener captures this reply's user name and id for the confirm
					// press.
					monitoring.addUserButton.setOnClickListener(new RightDetailsClickListener(this,userName,userId));
					nameView.setText(userName);
					loginNameView.setText(loginName);
					getAvatarQueue().add(new ImageRequest(photo,
							new AvatarBitmapListener(this, photoView),
							0, 0, Bitmap.Config.RGB_565,
							new AvatarErrorListener(this, photoView)));

				} else {
					if(json.getString("message").equals("用户已注销")){
						ToastUtil.handleLoggedOut(monitoring);
					}else if(json.getString("message").equals("用户不存在")){

						Resources res = monitoring.getResources();
						MyDialog dialog = new MyDialog(monitoring, R.style.MyDialog, res.getString(R.string.add_box_user), "", res.getString(R.string.confirm), new CancelDismissDialogListener(this));
						dialog.show();
					}else{
						ToastUtil.show(monitoring, R.string.cxsb);
					}
				}
			} else if (msg.what == 166) {
				json = new JSONObject(msg.obj.toString());
				if (json.getString("type").equals("success")) {
					JSONObject location = new JSONObject(json.getString("data"));
					// Coordinates are parsed as Float, so about seven significant digits survive
					// before they are widened to double for LatLng.
					Float longitude = Float.valueOf(location.getString("longitude"));
					Float latitude = Float.valueOf(location.getString("latitude"));
					monitoring.markerLatLng = new LatLng(latitude.floatValue(), longitude.floatValue());
					// For Baidu data, both markerLatLng and lastLatLonPoint use the converted
					// point. Otherwise both come from the raw values.
					if (location.getString("apiType").equals("baidu")) {
						// Baidu coordinates are converted before use
						CoordinateConverter converter = new CoordinateConverter();
						converter.from(CoordinateConverter.CoordType.BAIDU);
						converter.coord(monitoring.markerLatLng);
						monitoring.markerLatLng = converter.convert();
						monitoring.lastLatLonPoint = new LatLonPoint(monitoring.markerLatLng.latitude, monitoring.markerLatLng.longitude);
					} else {
						monitoring.lastLatLonPoint = new LatLonPoint(latitude.floatValue(), longitude.floatValue());
					}
					// The geocode lookup always uses lastLatLonPoint, so it sees the converted
					// point for Baidu data.
					monitoring.reverseGeocode(monitoring.lastLatLonPoint);
				} else {
					ToastUtil.show(monitoring, R.string.hqdzsb);
				}
			} else if (msg.what == 170) {
				json = new JSONObject(msg.obj.toString());
				if (json.getString("type").equals("success")) {
					ToastUtil.show(monitoring, R.string.unbundling_success);
					Intent intent = new Intent();
					intent.setClass(monitoring, ChooseDevice.class);
					monitoring.startActivity(intent);
					monitoring.finish();

				} else {
					if (json.getString("message").equals("控制密码错误")) {
						ToastUtil.show(monitoring, R.string.kzmmcw);
					} else if(json.getString("message").equals("用户已注销")){
						ToastUtil.handleLoggedOut(monitoring);
					} else {
						// Any other message gets the generic toast.
						ToastUtil.show(monitoring, R.string.unbundling_error);
					}

				}
			}
			else if(msg.what==173){
				// msg.obj here is a plain status string, not JSON. A string that matches no case
				// shows nothing, and a null obj skips the popup entirely.
				if (msg.obj != null) {
				String personName = msg.obj.toString();

					MessagePopup alarmPopup = new MessagePopup(BoxMonitoring.instance2);
					// Each listed alarm text is passed unchanged to the popup. The battery case
					// matches any string containing that text and shows the full string.
					if (personName.equals("网络断开")) {
						alarmPopup.show("网络断开");

					} else if (personName.equals("异常开启")) {
						alarmPopup.show("异常开启");

					} else if (personName.equals("指纹多次认证失败")) {
						alarmPopup.show("指纹多次认证失败");

					} else if (personName.equals("开启")) {
						alarmPopup.show("开启");

					} else if (personName.equals("关门超时")) {
						alarmPopup.show("关门超时");

					} else if (personName.equals("锁已打开")) {
						 
						String doorOpenHint=monitoring.getResources().getString(R.string.ddgmkq); 
						new DialogActivity().startCountdown(doorOpenHint);

					} else if (personName.equals("震动报警")) {
						alarmPopup.show("震动报警");

					} else if (personName.contains("电池供电")) {
						alarmPopup.show(personName);

					}

			}
				
				// Badges and box status are refreshed for every such message, whether or not a
				// popup was shown.
				monitoring.updateBadges(monitoring.boxDao);

				monitoring.refreshBoxStatus();

		}else if (msg.what == 179) {
				try {
					json = new JSONObject(msg.obj.toString());
					if (json.getString("type").equals("success")) {
							
						// HideService.locked becomes true when the data array has any entry and
						// false when it is empty. A failed reply leaves it unchanged.
						JSONArray dataJsonArray = json.getJSONArray("data");
						if (dataJsonArray.length()>0) {
							
							HideService.locked=true;
							
						}else{
							HideService.locked=false;
						}
				
					} else {
						if(json.getString("message").equals("用户已注销")){
							ToastUtil.handleLoggedOut(monitoring);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} 
				
		} else if (msg.what == 181) {
			if (msg.obj != null) {
				json = new JSONObject(msg.obj.toString());
				// Only networkStatus "0" opens the control-password dialog; any other value does
				// nothing.
				if (json.getJSONObject("data").getString("networkStatus").equals("0")) {
						Resources res = monitoring.getResources();
						MyDialog dialog = new MyDialog(monitoring, "YES", R.style.MyDialog, res.getString(R.string.box_initialize), res.getString(R.string.box_initialize_hint), res.getString(R.string.cancel), res.getString(R.string.confirm), res.getString(R.string.control_pwd), new AddPasswordDialogListener(this));
						dialog.show();
				}
		} else {
				// A null msg.obj opens the Bluetooth door screen in restore mode for the current
				// box number.
				Intent loginIntent = new Intent(
						monitoring,
						BluetoothOpenDoorActivity.class);
				loginIntent.putExtra("dialogType", "restore");
				loginIntent.putExtra("boxNum",HideService.currentBoxNum);
				monitoring.startActivity(loginIntent);
				// The delayed refresh is posted only when a BluetoothOpenDoorActivity instance
				// already exists at this point. It runs one second later on
				// BoxMonitoring.serviceHandler.
				if (BluetoothOpenDoorActivity.instance != null) {
				   BoxMonitoring.serviceHandler.postDelayed(new RefreshRunnable(this),
							1000L);
				}

			}

		}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
