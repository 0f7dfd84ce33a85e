/*
 * Drives MainActivity's startup login from server replies, chosen by what code. A what-99 reply
 * either falls back or starts a third-party login from the saved fb_ values. A what-106 reply
 * records update notes and then posts the saved password login. A what-105 reply with a success
 * type stores the user, syncs the local box table with the server's box_list, mirrors it into
 * HideService's shared maps and records, starts HideService, and then either shows the ad or opens
 * ChooseDevice. Failures go to fallbackIntent or LoginActivity and finish MainActivity, and any
 * exception thrown is only printed.
 */
package com.galnelix.smartbox.monitor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galnelix.smartbox.db.BoxDao;
import com.galnelix.smartbox.db.BoxEntity;
import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.db.UserInfo;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.AdImageDownloader;
import com.galnelix.smartbox.util.NetworkUtil;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoginResultHandler2 extends Handler {
	final MainActivity activity;

	LoginResultHandler2(MainActivity mainActivity) {
		super();
		this.activity = mainActivity;
	}

	@Override
	@SuppressLint({ "NewApi" })
	public void handleMessage(Message msg) {
		try {
			// A null msg.obj throws at once and lands in the outer catch, leaving the screen
			// unchanged.
			String result = msg.obj.toString();
			if ((result != null) && (!result.isEmpty())) {
				if (msg.what == 99) {
					// Only this exact server text counts as a bad login name, and any other
					// what-99 result goes on to the third-party login attempt below.
					if (result.equals("登录名称错误")) {
						activity.startActivity(activity.fallbackIntent);
						ToastUtil.show(activity, R.string.login_name_error);
						activity.finish();
					} else {
						String openid = activity.preferences.getString("fb_id", "");
						String fb_name = activity.preferences.getString("fb_name", "");
						String image = activity.preferences.getString("fb_image", "");
						String type = activity.preferences.getString("type", "");
						// fb_image may be empty, but an empty fb_id, fb_name or type leaves
						// nothing to log in with, so the user is sent to fallbackIntent.
						if ((openid.equals("")) || (fb_name.equals(""))
								|| (type.equals(""))) {
							activity.startActivity(activity.fallbackIntent);
							ToastUtil.show(activity, R.string.zddlsb);
							activity.finish();
						} else {
							// The static clientId is filled from preferences only while it is
							// empty, so a value already set in this process wins.
							if (HideService.clientId.length() <= 0) {
								HideService.clientId = activity.preferences.getString(
										"clientId", "");
							}
							ServerApi.thirdPartyLogin(
									type,
									openid,
									HideService.clientId, "",
									fb_name, image, activity.handler);
						}
					}
				} else if (msg.what == 105) {
					// Any missing user field below throws, and the outer catch drops the whole
					// reply before the user row is saved.
					JSONObject jb = new JSONObject(result);
					String type = jb.getString("type");
					if (type.equals("success")) {
						// data and user are read as text and parsed again into objects.
						JSONObject data = new JSONObject(jb.getString("data"));
						JSONObject user = new JSONObject(data.getString("user"));
						UserInfo userinfo = new UserInfo();
						String id = user.getString("id");
						String loginName = user.getString("loginName");
						String userName = user.getString("userName");
						String userFinger1 = user.getString("userFinger1");
						String userFinger2 = user.getString("userFinger2");
						String userFinger3 = user.getString("userFinger3");
						String userPhone = user.getString("userPhone");
						String userPhoto = user.getString("userPhoto");
						String userListenDate = user
								.getString("userListenDate");
						String userMail = user.getString("userMail");
						String hasDistrub = user.getString("hasDistrub");
						// The user id is kept in HideService.userId for later requests.
						HideService.userId = id;
						String lanPush = user.getString("lanPush");
						String cachedState = lanPush;
						// An empty lanPush keeps the previous HideService.lanPushState.
						if (!lanPush.equals("")) {
							HideService.lanPushState = cachedState;
						}
						userinfo.setUserId(id);
						userinfo.setLoginName(loginName);
						userinfo.setUserName(userName);
						userinfo.setUserFinger1(userFinger1);
						userinfo.setUserFinger2(userFinger2);
						userinfo.setUserFinger3(userFinger3);
						userinfo.setUserPhone(userPhone);
						userinfo.setUserPhoto(userPhoto);
						userinfo.setUserListenDate(userListenDate);
						userinfo.setUserMail(userMail);
						userinfo.setHasDisturb(hasDistrub);
						// The user row is written before box_list is read, so it stays saved even
						// if box_list is missing and the outer catch ends the flow.
						UserDao.getInstance(activity).insertUser(userinfo);
						JSONArray boxList = data.getJSONArray("box_list");
						try {
							// An empty box_list skips the whole sync, leaving the stored boxes and
							// HideService.records as they were.
							if (boxList.length() > 0) {
								BoxDao boxDao = new BoxDao(activity);
								// Stored box numbers are captured before any insert, so serBNums
								// tells which server boxes are updates and which are new.
								ArrayList<BoxEntity> entities = boxDao
										.queryAllBoxes();
								List<String> serBNums = new ArrayList<String>();
								for (int k = 0; k < entities.size(); k++) {
									BoxEntity boxEntity = entities.get(k);
									serBNums.add(boxEntity.getBoxNum());
								}
								// Records are rebuilt in server order, and boxIndexByNum maps each
								// boxNum to its index in that order.
								HideService.records.clear();
								for (int i = 0; i < boxList.length(); i++) {
									// Example: a box_list of [A, B] maps A to 0 and B to 1,
									// matching the order in which records is refilled.
									HideService.boxIndexByNum.put(
											((JSONObject) boxList.get(i))
													.getString("boxNum"), i);
									JSONObject obj = (JSONObject) boxList.get(i);
									String boxId = obj.getString("boxId");
									String boxNum = obj.getString("boxNum");
									String boxName = obj.getString("boxName");
									String adminUserId = obj
											.getString("adminUserId");
									String doorStatus = obj
											.getString("doorStatus");
									String shakeInfo = obj
											.getString("shakeInfo");
									String networkStatus = obj
											.getString("networkStatus");
									String powerStatus = obj
											.getString("powerStatus");
									String boxIp = obj.getString("boxIp");
									String netWorkName = obj
											.getString("netWorkName");
									String endTime = obj.getString("endTime");
									String checkVersion = obj
											.getString("checkVersion");
									String boxVersion = obj
											.getString("boxVersion");
									String hasSpeical = obj
											.getString("hasSpeical");
									String bluetoothMac = obj
											.getString("bluetoothMac");
									String isPwdDefault = obj
											.getString("isPwdDefault");
									// Only these three use optString and become empty strings when
									// absent; every other field is required, and a missing one
									// aborts the rest of the sync through the inner catch.
									String deviceSerial = obj
											.optString("deviceSerial");
									String verifyCode = obj
											.optString("verifyCode");
									String cameraNo = obj.optString("cameraNo");
									String finger1 = obj.getString("finger1");
									String finger2 = obj.getString("finger2");
									String finger3 = obj.getString("finger3");
									HideService.boxAdminIds.put(boxNum,
											adminUserId);
									HideService.boxNamesById.put(boxId, boxName);
									String charSequence = powerStatus;
									// A power value containing @ becomes 1 followed by the text
									// after the first @, so 0@85 becomes 185, while 85 stays 85.
									if (powerStatus.contains("@")) {
										charSequence = "1"
												+ powerStatus.split("@")[1];
									}
									// statusNum joins the network, door and shake text and the
									// adjusted power text, so 1, 0, 0 and 185 give 100185.
									StringBuffer boxStatus = new StringBuffer();
									boxStatus
											.append(obj
													.getString("networkStatus"))
											.append(obj.getString("doorStatus"))
											.append(obj.getString("shakeInfo"))
											.append(charSequence);
									BoxEntity boxEntity = new BoxEntity();
									boxEntity.setBoxId(boxId);
									boxEntity.setBoxNum(boxNum);
									boxEntity.setBoxName(boxName);
									boxEntity.setDoorState(doorStatus);
									boxEntity.setBoxState(shakeInfo);
									boxEntity.setNetworkState(networkStatus);
									boxEntity.setPowerState(charSequence);
									boxEntity.setStatusNum(boxStatus.toString());
									boxEntity.setBoxIp(boxIp);
									boxEntity.setNetWorkName(netWorkName);
									boxEntity.setHasSpeical(hasSpeical);
									boxEntity.setIsPwdDefault(isPwdDefault);
									boxEntity.setCheckVersion(checkVersion);
									boxEntity.setBoxVersion(boxVersion);
									boxEntity.setBleMac(bluetoothMac);
									boxEntity.setDeviceSerial(deviceSerial);
									boxEntity.setVerifyCode(verifyCode);
									boxEntity.setCameraNo(cameraNo);
									boxEntity.setFinger1(finger1);
									boxEntity.setFinger2(finger2);
									boxEntity.setFinger3(finger3);
									// An end time of 0 or empty gets sortNum 0 and endTime 0; any
									// other value keeps its text and gets sortNum 1.
									if (endTime.equals("0")
											|| endTime.equals("")) {
										boxEntity.setSortNum(0);
										boxEntity.setEndTime("0");
									} else {
										boxEntity.setSortNum(1);
										boxEntity.setEndTime(endTime);
									}
									// Existing rows are updated by number, and only rows inserted
									// for new boxes get their four unread counters set to 0 here.
									if (serBNums.contains(boxNum)) {
										boxDao.updateBoxByNum(boxNum,
												boxEntity);
									} else {
										boxEntity.setDoorNoRead(0);
										boxEntity.setBoxNoRead(0);
										boxEntity.setNetworkNoRead(0);
										boxEntity.setPowerNoRead(0);
										boxDao.insertBox(boxEntity);
									}
									HideService.records.add(boxEntity);
								}

								// 删除服务器中没有的boxnum来保证保险箱的数量与服务器端一致
								List<String> serverNums = new ArrayList<String>();
								for (int i = 0; i < boxList.length(); i++) {
									serverNums.add(boxList.getJSONObject(i).getString("boxNum"));
								}
								// Only rows read before the sync are checked, so boxes inserted
								// above are never deleted; if a box entry failed to parse, this
								// step is skipped along with the rest of the loop.
								for (int i = 0; i < entities.size(); i++) {
									String serverBoxnum = entities.get(i).getBoxNum();
									if (!serverNums.contains(serverBoxnum)) {
										boxDao.deleteBoxByNum(serverBoxnum);
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (boxList == null) {
							activity.startActivity(activity.fallbackIntent);
						} else {
							try {
								// The service is started only when it is not already running, and
								// a failure here is printed while the flow still goes on to the ad
								// or device screen.
								if (!HideService
										.isServiceRunning(activity,
												"com.galnelix.smartbox.service.HideService")) {
									Intent i = new Intent();
									i.setClass(activity, HideService.class);
									activity.startService(i);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							// 获得当前的语言环境
							String str = activity.getResources()
									.getConfiguration().locale.getLanguage();
							Log.i("++++++++++++++>>>>>>>>>>>>>+++++++++++++",
									"当前语言环境》》》》" + str);

							HideService.getHandler().sendEmptyMessage(177);
							File file = new File(AdImageDownloader.downloadDir
									+ "/adv.tp");
							// The ad appears only when adv.tp exists as a file in
							// AdImageDownloader.downloadDir and the locale's language code ends
							// with zh; otherwise the user goes straight to ChooseDevice.
							if (file.isFile() && str.endsWith("zh")) {
								Bitmap bitmap = BitmapFactory
										.decodeFile(AdImageDownloader.downloadDir
												+ "/adv.tp");
								@SuppressWarnings("deprecation")
								BitmapDrawable bd = new BitmapDrawable(
										bitmap);
								activity.advertisementView.setBackground(bd);
								// 0 is View.VISIBLE.
								activity.skipView.setVisibility(0);
								// The ad timer runs for 3000 ms with 1000 ms ticks, and the ad and
								// choose-device click listeners cancel it when tapped.
								activity.countDownTimer = activity.new AdCountDownTimer(3000,
										1000).start();
								activity.skipView.setEnabled(true);
								activity.advertisementView.setEnabled(true);
							} else {
								Intent intent = new Intent(activity, ChooseDevice.class);
								activity.startActivity(intent);
								activity.finish();
							}
						}
					} else {
						// A failed login shows yhmmcw for one exact server message and
						// login_failed otherwise, and both paths reopen LoginActivity and finish
						// MainActivity.
						if (jb.getString("message").equals("用户密码错误")) {
							ToastUtil.show(activity, R.string.yhmmcw);
							Intent lIntent = new Intent(activity, LoginActivity.class);
							activity.startActivity(lIntent);
						} else {
							ToastUtil.show(activity, R.string.login_failed);
							Intent lIntent = new Intent(activity, LoginActivity.class);
							activity.startActivity(lIntent);
						}
						activity.finish();
					}
				} else if (msg.what == 106) {
					JSONObject jb = new JSONObject(result);
					String type = jb.getString("type");
					String msgs = jb.getString("data");
					if (type.equals("success")) {
						// When data contains the update marker, its first four characters are
						// dropped and the rest kept, so a ten-character data keeps its last six;
						// without the marker, updateNotes is cleared.
						if (msgs.contains("有更新")) {
							HideService.updateNotes = msgs.substring(4,
									msgs.length());
						} else {
							HideService.updateNotes = null;
						}
						String passWord = activity.preferences.getString("MD5加密的密码", "");
						String loginName = activity.preferences.getString(
								"loginName", "");
						// The saved login name and password are posted even if empty, and the
						// reply is delivered to activity.handler.
						NetworkUtil.postAsync(activity, loginName,
								passWord, activity.handler);
					} else {
						HideService.updateNotes = null;
						// This message sets isLoggedOff before returning to the fallback
						// screen.
						if (jb.getString("message").equals("用户已注销")) {
							HideService.isLoggedOff = true;
							activity.startActivity(activity.fallbackIntent);
							activity.finish();
						} else {
							// This one failure message is treated like success and still posts the
							// password login; every other failure goes to fallbackIntent.
							if (jb.getString("message").equals("无版本信息")) {
								String passWord = activity.preferences.getString("MD5加密的密码", "");
								String loginName = activity.preferences.getString("loginName", "");
								NetworkUtil.postAsync(activity, loginName, passWord, activity.handler);
							} else {
								activity.startActivity(activity.fallbackIntent);
								activity.finish();
							}
						}
					}
				}
			} else {
				// An empty result shows zddlsb and falls back, whatever the what code.
				ToastUtil.show(activity, R.string.zddlsb);
				activity.startActivity(activity.fallbackIntent);
				activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
