/*
 * Drives sign-up and the following login for RegisterByPhoneActivity from server replies on the
 * main thread. Each payload is first parsed into activity.responseJson. Code 100 checks the name
 * and then requests an SMS or email code. Codes 101 and 102 store the code and start the
 * HideService countdown. Codes 103 and 104 report the registration result. Code 105 saves the
 * logged-in user and boxes to the local databases and to HideService statics. Follow-up requests
 * reply to activity.resultHandler.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.galnelix.smartbox.db.BoxDao;
import com.galnelix.smartbox.db.BoxEntity;
import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.db.UserInfo;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RegisterPhoneHandler extends Handler {
    final RegisterByPhoneActivity activity;

    @Override
	public void handleMessage(Message msg) {
		// The wait bar is dismissed for every message before parsing, so the dismiss calls inside
		// 101 and 102 only repeat it.
		if (activity.waitBar != null) {
			activity.waitBar.dismiss();
		}
		String json = msg.obj.toString();
		// An empty payload falls through to a generic login-failed toast.
		if (json != null && !json.isEmpty()) {
			try {
				activity.responseJson = new JSONObject(json);
				switch (msg.what) {
				case 100:
					// Both the type and the exact message must match; a success with any other
					// message goes to the error toasts.
					if (activity.responseJson.getString("type").equals("success")
							&& activity.responseJson.getString("message").equals(
									"登录名称可以使用")) {
						// Only a phone-number-shaped account gets an SMS; every other account is
						// sent an email code.
						if (ToastUtil.isPhoneNumber(activity.accountName)) {
							ServerApi.sendPhoneSms(activity.accountName, activity.resultHandler);
						} else {
							ServerApi
									.sendEmailVerify(activity.accountName, activity.resultHandler);
						}
					} else {
						if (activity.responseJson.getString("message").equals("登录名重复")) {
							ToastUtil.showToast(activity, R.string.hasbeen_registered);
						} else{
							ToastUtil.showToast(activity,
									R.string.account_verification_error);
						}
					}
					break;
				case 101:
					if (activity.waitBar != null) {
						activity.waitBar.dismiss();
					}
					if (activity.responseJson.getString("type").equals("success")) {
						// Keeps the server-issued code on the activity; CountdownReceiver sets it
						// back to null when the tick text reaches "1s".
						activity.verificationCode = activity.responseJson.getString("data");
						// restart the countdown unless one is already running for this account
						if(!HideService.countdownState.equals("完成")&& HideService.countdownAccount.equals(activity.accountName))
						{
							
						}else{
							if(HideService.countDownTimer!=null){
								HideService.countDownTimer.cancel();
							}
							// This handler only sends the action that starts a countdown; it never
							// creates the timer itself.
							Intent intent1 = new Intent("开始");
							activity.sendBroadcast(intent1);
						}	
						// Recording the account lets a later request for the same account keep the
						// countdown that is already running.
						HideService.countdownAccount = activity.accountName;
						IntentFilter filter = new IntentFilter();
						filter.addAction(HideService.countdownTickAction);
						activity.registerReceiver(activity.resultReceiver, filter);		
					} else {
						ToastUtil.showToast(activity, R.string.getRegister_error);
					}
					break;
				case 102:
					if (activity.waitBar != null) {
						activity.waitBar.dismiss();
					}
					if (activity.responseJson.getString("type").equals("success")) {
						activity.verificationCode = activity.responseJson.getString("data");
						// Same flow as the 101 branch.
						if(!HideService.countdownState.equals("完成")&& HideService.countdownAccount.equals(activity.accountName))
						{
							
						}else{
							if(HideService.countDownTimer!=null){
								HideService.countDownTimer.cancel();
							}
							Intent intent = new Intent("开始");
							activity.sendBroadcast(intent);
						}						
						HideService.countdownAccount = activity.accountName;
						
						IntentFilter filter = new IntentFilter();
						filter.addAction(HideService.countdownTickAction);
						activity.registerReceiver(activity.resultReceiver, filter);		
					} else {
						ToastUtil.showToast(activity, R.string.getRegister_error);
					}
					break;
				case 103:
					if (activity.responseJson.getString("type").equals("success")
							&& activity.responseJson.getString("message").equals("注册成功")) {
						ToastUtil.showToast(activity, R.string.register_ok);
						// registerAccount runs only on this exact success message.
						activity.registerAccount();
					}else if(activity.responseJson.getString("message").equals("手机号码已注册")){
						ToastUtil.showToast(activity, R.string.sjhmqzc);
					}
					else {
						ToastUtil.showToast(activity, R.string.register_fail);
					}
					break;
				case 104:
					if (activity.responseJson.getString("type").equals("success")
							&& activity.responseJson.getString("message").equals("注册成功")) {
						ToastUtil.showToast(activity, R.string.register_ok);
						activity.registerAccount();
					}else if(activity.responseJson.getString("message").equals("邮箱已注册")){
						ToastUtil.showToast(activity, R.string.sjhmqzc);
					}
					else {
						ToastUtil.showToast(activity, R.string.register_fail);
					}
					break;
				case 105:
					if (activity.responseJson.getString("type").equals("success")) {
						// "data" and then "user" are each read as strings and parsed again; any
						// missing key throws to the outer catch.
						JSONObject response = new JSONObject(activity.responseJson
								.getString("data"));
						JSONObject object = new JSONObject(response
								.getString("user"));

						UserInfo person = new UserInfo();
						String userId = object.getString("id");
						String loginName = object.getString("loginName");
						String user_name = object.getString("userName");
						String ps = object.getString("loginPwd");
						String user_finger1 = object.getString("userFinger1");
						String user_finger2 = object.getString("userFinger2");
						String user_finger3 = object.getString("userFinger3");
						String user_phone = object.getString("userPhone");
						String user_photo = object.getString("userPhoto");
						String user_listen_date=object.getString("userListenDate");
						String user_mail = object.getString("userMail");
						String user_disturb=object.getString("hasDistrub");
						// userId is set before the preferences write below, which stores
						// HideService.userId.
						HideService.userId=userId;
						String lanPush=object.getString("lanPush");
						// An empty lanPush keeps the earlier HideService.lanPushState.
						if(!lanPush.equals(""))
						{
							HideService.lanPushState=lanPush;
						}	
						person.setUserId(userId);
						person.setLoginName(loginName);
						person.setUserName(user_name);
						person.setExtra(ps);
						person.setUserFinger1(user_finger1);
						person.setUserFinger2(user_finger2);
						person.setUserFinger3(user_finger3);
						person.setUserPhone(user_phone);
						person.setUserPhoto(user_photo);
						person.setUserListenDate(user_listen_date);
						person.setUserMail(user_mail);
						person.setHasDisturb(user_disturb);
						UserDao.getInstance(activity).insertUser(person);
						// commit writes synchronously, so the login flags are saved before
						// ChooseDevice starts.
						activity.preferences.edit()
								.putString("loginStatus", "true")
								.putString("loginName", activity.inputAccount)
								.putString("userId", HideService.userId)
								.putString("MD5加密的密码", ps).commit();

						// This read is outside the inner try, so a missing box_list goes to the
						// outer catch and stops the login steps.
						JSONArray fridges = response.getJSONArray("box_list");
						try {
							// With an empty list nothing is synced: no local box is updated or
							// deleted.
							if (fridges.length() > 0) {
								BoxDao dao = new BoxDao(activity);
								ArrayList<BoxEntity> allBoxes = dao
										.queryAllBoxes();
								List<String> fridgeNums = new ArrayList<String>();
								for (int i = 0; i < allBoxes.size(); i++) {
									String fridgeNum = allBoxes.get(i)
											.getBoxNum();
									fridgeNums.add(fridgeNum);
								}
								// records is rebuilt in server order, and boxIndexByNum maps each
								// boxNum to its position i.
								HideService.records.clear();
								for (int i = 0; i < fridges.length(); i++) {
									HideService.boxIndexByNum.put(((JSONObject) fridges.get(i)).getString("boxNum"),i);								
									JSONObject fridge = (JSONObject) fridges.get(i);
					                String boxId = fridge.getString("boxId");
					                String boxNum = fridge.getString("boxNum");
					                String boxName = fridge.getString("boxName");
					                String master = fridge.getString("adminUserId");
					                String doorStatus = fridge.getString("doorStatus");
					                String shake1 = fridge.getString("shakeInfo");
					                String netStatus = fridge.getString("networkStatus");
					                String powerStatus = fridge.getString("powerStatus");
					                String boxIp = fridge.getString("boxIp");
					                String netWorkName = fridge.getString("netWorkName");
					                String expiredTime = fridge.getString("endTime");
					                String checkVersion=fridge.getString("checkVersion");
					                String boxVersion=fridge.getString("boxVersion");
					                String hasSpeical=fridge.getString("hasSpeical");
					                String bleMac = fridge.getString("bluetoothMac");
					                String isPwdDefault=fridge.getString("isPwdDefault");
					                // The camera fields use optString and may be missing, giving
					                // empty strings; the other fields use getString and throw when
					                // absent.
					                String deviceSerial=fridge.optString("deviceSerial");
					                String verifyCode=fridge.optString("verifyCode");
					                String cameraNo=fridge.optString("cameraNo");
					                String finger1=fridge.getString("finger1");
					                String finger2=fridge.getString("finger2");
					                String finger3=fridge.getString("finger3");
									HideService.boxAdminIds.put(boxNum,master);
									HideService.boxNamesById.put(boxId, boxName);
									// The part before "@" becomes 1: "0@75" splits to "75" and
									// becomes "175".
									if (powerStatus.contains("@")) {
										powerStatus = "1"+ powerStatus.split("@")[1];
									}
									StringBuffer statusNum = new StringBuffer();
									// Joins the raw network, door and shake fields with the
									// rewritten power value: "1","0","0","175" give "100175".
									statusNum.append(fridge.getString("networkStatus"))
											.append(fridge.getString("doorStatus"))
											.append(fridge.getString("shakeInfo"))
											.append(powerStatus);
									BoxEntity boxInfo = new BoxEntity();
									boxInfo.setBoxId(boxId);
									boxInfo.setBoxNum(boxNum);
									boxInfo.setBoxName(boxName);
									boxInfo.setDoorState(doorStatus);
									boxInfo.setBoxState(shake1);
									boxInfo.setNetworkState(netStatus);
									boxInfo.setPowerState(powerStatus);
									boxInfo.setStatusNum(statusNum
											.toString());
									boxInfo.setBoxIp(boxIp);
									boxInfo.setNetWorkName(netWorkName);
									boxInfo.setHasSpeical(hasSpeical);
									boxInfo.setIsPwdDefault(isPwdDefault);
									boxInfo.setCheckVersion(checkVersion);
									boxInfo.setBoxVersion(boxVersion);
									boxInfo.setBleMac(bleMac);							
								    boxInfo.setDeviceSerial(deviceSerial);
								    boxInfo.setVerifyCode(verifyCode);
								    boxInfo.setCameraNo(cameraNo);
								    boxInfo.setFinger1(finger1);
								    boxInfo.setFinger2(finger2);
								    boxInfo.setFinger3(finger3);
									// An expiry of "0" or empty gets sort 0 and end time "0"; any
									// other value gets sort 1 and is kept.
									if (expiredTime.equals("0")||expiredTime.equals("")) {
										boxInfo.setSortNum(0);
										boxInfo.setEndTime("0");
									} else {
										boxInfo.setSortNum(1);
										boxInfo.setEndTime(expiredTime);
									}
									// Boxes already stored locally are updated by number; only new
									// boxes get the four unread counters set to 0 before insert.
									if (fridgeNums.contains(boxNum)) {
										dao.updateBoxByNum(boxNum, boxInfo);
									} else {
										boxInfo.setBoxNoRead(0);
										boxInfo.setDoorNoRead(0);
										boxInfo.setNetworkNoRead(0);
										boxInfo.setPowerNoRead(0);
										dao.insertBox(boxInfo);
									}
									HideService.records.add(boxInfo);
								}
								
								// drop local boxes the server no longer lists
								List<String> boxes = new ArrayList<String>();
								for (int i = 0; i < fridges.length(); i++) {
									boxes.add(fridges.getJSONObject(i).getString("boxNum"));
								}
								// allBoxes is the snapshot taken before the inserts, so boxes
								// added in this pass are never deleted.
								for (int i = 0; i < allBoxes.size(); i++) {
									String num = allBoxes.get(i).getBoxNum();
									if (!boxes.contains(num)) {
										dao.deleteBoxByNum(num);
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}	
						// The service is checked by class name and started from a separate thread
						// only when it is not running.
						if(!HideService.isServiceRunning(activity, "com.galnelix.smartbox.service.HideService")){
							new Thread(new StartHideServiceRunnable(this)).start();
						}                   
						// Navigation and the network-IP update still happen if the inner catch
						// swallowed a box parsing error.
						Intent intent = new Intent(activity, ChooseDevice.class);
						activity.startActivity(intent);
						ServerApi.updateNetworkIp(HideService.userId,HideService.networkAddress,
								activity.resultHandler);
						ToastUtil.showToast(activity, R.string.dlcg);
											
					} else {
						if (activity.responseJson.getString("message").equals("用户密码错误")) {
							ToastUtil.showToast(activity, R.string.yhmmcw);
						} else{
							ToastUtil.showToast(activity, R.string.login_failed);
						}
						// After any failed login, an existing Facebook access token is ended
						// through LoginManager.logOut.
						AccessToken accessToken = AccessToken.getCurrentAccessToken();
						if (accessToken != null) {
							LoginManager.getInstance().logOut();
						}
					}
					break;
				case 99:
					// Code 99 payloads are compared as raw text, not as JSON.
					if (json.equals("登录名称错误")) {
						ToastUtil.showToast(activity, R.string.login_name_error);
					} else if(json.equals("获取时间戳失败")) {
						ToastUtil.showToast(activity, R.string.login_failed);
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A plain-text payload, such as one sent with code 99, fails the JSON parse above
				// and ends here; the name-error text gets its own toast and everything else shows
				// login_failed.
				ToastUtil.showToast(activity, json.equals("登录名称错误") ? R.string.login_name_error : R.string.login_failed);
			}
		} else {
			ToastUtil.showToast(activity, R.string.login_failed);
		}
	}

	RegisterPhoneHandler(final RegisterByPhoneActivity activity) {
		super();
        this.activity = activity;
    }
}
