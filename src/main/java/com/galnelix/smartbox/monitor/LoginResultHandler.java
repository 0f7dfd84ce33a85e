/*
 * Handles LoginActivity's login replies. Before anything else it stops the wait bar and re-enables
 * the buttons. Code 99 maps two specific error texts to toasts. Code 105 parses the JSON reply. A
 * first login sends the user to SetPasswordActivity with the third-party identity. Any other
 * successful login caches the user, preferences and box table, starts HideService if it is not
 * running, opens ChooseDevice, reports the network IP and finishes the activity. A failed reply
 * shows a toast and logs out of Facebook if a token exists.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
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

class LoginResultHandler extends Handler {
    final LoginActivity activity;

    @Override
    public void handleMessage(Message msg) {
        JSONObject jsonObject = null;
        String data;
        String type;
        // Stopping the spinner and re-enabling the buttons come first, so every outcome below
        // leaves the screen usable again.
        if (activity.waitBar != null) {
            activity.waitBar.stopAnimation();
        }
        activity.enableButtons();
        data = msg.obj.toString();
        // An empty reply text skips both code branches and shows login_failed.
        if (data != null && !data.isEmpty()) {
            if (msg.what == 99) {
                // Only these two exact server texts produce a toast; any other code-99 text is
                // silently ignored.
                if (data.equals("登录名称错误")) {
                    ToastUtil.show(activity,	R.string.login_name_error);
                } else if (data.equals("获取时间戳失败")) {
                    ToastUtil.show(activity,	R.string.login_failed);
                }
                activity.enableButtons();
            } else if (msg.what == 105) {
                try {
                	jsonObject = new JSONObject(data);
                	type = jsonObject.getString("type");
                	if (type.equals("success")) {
                        // Both "data" and "user" are JSON strings nested inside the reply, so each
                        // is parsed separately.
                        JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
                        JSONObject userObject = new JSONObject(dataObject.getString("user"));
                        //json解析
                        UserInfo usrinfo = new UserInfo();
                        String id        = userObject.getString("id");
                        String loginName = userObject.getString("loginName");
                        String userName  = userObject.getString("userName");
                        String loginPwd  = userObject.getString("loginPwd");
                        String userFinger1  = userObject.getString("userFinger1");
                        String userFinger2  = userObject.getString("userFinger2");
                        String userFinger3  = userObject.getString("userFinger3");
                        String userPhone = userObject.getString("userPhone");
                        String userPhoto = userObject.getString("userPhoto");
                        String userListenDate = userObject.getString("userListenDate");
                        String userMail = userObject.getString("userMail");
                        String hasDisturb = userObject.getString("hasDistrub");

                        // The user id is stored before the first-login check, so
                        // HideService.userId is set on both paths.
                        HideService.userId = id;
                        String lanPush = userObject.getString("lanPush");
                        String firstLogin = userObject.getString("firstLogin");
                        // A firstLogin value of "1" skips all caching and box syncing. The
                        // Facebook id, name, picture URL and login type are passed to
                        // SetPasswordActivity.
                        if (firstLogin.equals("1")) {
                            Intent intent = new Intent();
                            intent.putExtra("fb_id", activity.openId);
                            intent.putExtra("fb_name", activity.nickname);
                            intent.putExtra("fb_image", activity.avatarUrl);
                            intent.putExtra("type", activity.loginType);
                            intent.setClass(activity, SetPasswordActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        } else {
                        	// An empty lanPush keeps whatever push state HideService already
                        	// holds.
                        	if(!lanPush.equals("")){
                        		HideService.lanPushState = lanPush;
                        	}
                        	
                            //缓存用户信息
                            usrinfo.setUserId(id);
                            usrinfo.setLoginName(loginName);
                            usrinfo.setUserName(userName);
                            // The login password value from the server is kept in the user
                            // record's extra field.
                            usrinfo.setExtra(loginPwd);
                            usrinfo.setUserFinger1(userFinger1);
                            usrinfo.setUserFinger2(userFinger2);
                            usrinfo.setUserFinger3(userFinger3);
                            usrinfo.setUserPhone(userPhone);
                            usrinfo.setUserPhoto(userPhoto);
                            usrinfo.setUserListenDate(userListenDate);
                            usrinfo.setUserMail(userMail);
                            usrinfo.setHasDisturb(hasDisturb);
                                      
                            UserDao.getInstance(activity).insertUser(usrinfo);

                            // The login name saved here comes from the static
                            // LoginActivity.userName, not from the loginName in the reply.
                            activity.preferences.edit().putString("loginStatus", "true").putString("loginName", LoginActivity.userName)
                            							.putString("userId", HideService.userId).putString("MD5加密的密码", loginPwd).commit();
                            // Third-party identity preferences are written only when both the open
                            // id and the nickname are non-empty, so a password login leaves
                            // earlier values in place.
                            if (activity.openId != null && !activity.openId.equals("")
                            		&& activity.nickname != null && !activity.nickname.equals("")) {
                                activity.preferences.edit().putString("fb_id", activity.openId).putString("fb_name", activity.nickname)
                                					.putString("fb_image", activity.avatarUrl).putString("type", activity.loginType).commit();
                            }

	                        //缓存设备信息
	                        JSONArray boxArray = dataObject.getJSONArray("box_list");
	                        // JSON errors in the box section are caught here, so a malformed box
	                        // still lets the service start, the navigation and the toast below
	                        // run. Boxes already written before the error stay in the table.
	                        try {
	                            // An empty box_list changes nothing: records is not cleared and no
	                            // local box is deleted.
	                            if (boxArray.length() > 0) {
	                                BoxDao boxDao = new BoxDao(activity);
	                                List<BoxEntity> entities = boxDao.queryAllBoxes();
	                                BoxEntity entity = null;
	                                List<String> list = new ArrayList<String>();
	                                
	                                for (int i = 0; i < entities.size(); i++) {
	                                	list.add(entities.get(i).getBoxNum());
	                                }
	                                // Records is emptied before refilling, so afterwards it holds
	                                // the server's boxes in list order.
	                                HideService.records.clear();
	                                
	                                for (int i = 0; i < boxArray.length(); i++) {
	                                    // Each box number is mapped to its position in box_list,
	                                    // and the same number seen again overwrites the earlier
	                                    // index.
	                                    HideService.boxIndexByNum.put(((JSONObject)boxArray.get(i)).getString("boxNum"), i);
	                                    JSONObject boxObject = (JSONObject)boxArray.get(i);
	                                    String boxId = boxObject.getString("boxId");
	                                    String boxNum = boxObject.getString("boxNum");
	                                    String boxName = boxObject.getString("boxName");
	                                    String adminUserId = boxObject.getString("adminUserId");
	                                    String doorStatus = boxObject.getString("doorStatus");
	                                    String shakeInfo = boxObject.getString("shakeInfo");
	                                    String networkStatus = boxObject.getString("networkStatus");
	                                    String powerStatus = boxObject.getString("powerStatus");
	                                    String boxIp = boxObject.getString("boxIp");
	                                    String netWorkName = boxObject.getString("netWorkName");
	                                    String endTime = boxObject.getString("endTime");
	                                    String checkVersion = boxObject.getString("checkVersion");
	                                    String boxVersion = boxObject.getString("boxVersion");
	                                    String hasSpeical = boxObject.getString("hasSpeical");
	                                    String bluetoothMac = boxObject.getString("bluetoothMac");
	                                    String isPwdDefault = boxObject.getString("isPwdDefault");

	                                    // These three camera fields use optString, so when they
	                                    // are missing they become "" instead of throwing as the
	                                    // getString fields do.
	                                    String deviceSerial = boxObject.optString("deviceSerial");
	                                    String verifyCode = boxObject.optString("verifyCode");
	                                    String cameraNo = boxObject.optString("cameraNo");

	                                    String finger1 = boxObject.getString("finger1");
	                                    String finger2 = boxObject.getString("finger2");
	                                    String finger3 = boxObject.getString("finger3");

	                                    HideService.boxAdminIds.put(boxNum, adminUserId);
	                                    HideService.boxNamesById.put(boxId, boxName);
	                                    // The power status is rewritten like this: "0@60" becomes
	                                    // "160".
	                                    if (powerStatus.contains("@")) {
	                                        powerStatus = "1" + powerStatus.split("@")[1];
	                                    }
	                                    
	                                    // The status string uses the raw network, door and shake
	                                    // values and the converted power value; for example "1",
	                                    // "0", "0" and "160" give "100160".
	                                    StringBuffer buffer = new StringBuffer();
	                                    buffer.append(boxObject.getString("networkStatus"))
	                                    .append(boxObject.getString("doorStatus"))
	                                    .append(boxObject.getString("shakeInfo"))
	                                    .append(powerStatus);

	                                    BoxEntity entity1 = new BoxEntity();
	                                    entity1.setBoxId(boxId);
	                                    entity1.setBoxNum(boxNum);
	                                    entity1.setBoxName(boxName);
	                                    entity1.setDoorState(doorStatus);
	                                    entity1.setBoxState(shakeInfo);
	                                    entity1.setNetworkState(networkStatus);
	                                    entity1.setPowerState(powerStatus);
	                                    entity1.setStatusNum(buffer.toString());
	                                    entity1.setBoxIp(boxIp);
	                                    entity1.setNetWorkName(netWorkName);
	                                    entity1.setHasSpeical(hasSpeical);
	                                    entity1.setIsPwdDefault(isPwdDefault);
	                                    entity1.setCheckVersion(checkVersion);
	                                    entity1.setBoxVersion(boxVersion);
	                                    entity1.setBleMac(bluetoothMac);

	                                    entity1.setDeviceSerial(deviceSerial);
	                                    entity1.setVerifyCode(verifyCode);
	                                    entity1.setCameraNo(cameraNo);

	                                    entity1.setFinger1(finger1);
	                                    entity1.setFinger2(finger2);
	                                    entity1.setFinger3(finger3);
	                                    
	                                    // A real end time sets sortNum to 1 and keeps the time.
	                                    // Both "0" and "" give sortNum 0 and an end time of "0".
	                                    if (!endTime.equals("0") && !endTime.equals("")) {
	                                        entity1.setSortNum(Integer.valueOf(1));
	                                        entity1.setEndTime(endTime);
										} else {
											entity1.setSortNum(Integer.valueOf(0));
											entity1.setEndTime("0");
										}
	                                    // Rows are matched by box number. Only inserted rows get
	                                    // their unread counters explicitly set to 0.
	                                    if (list.contains(boxNum)) {
	                                        boxDao.updateBoxByNum(boxNum, entity1);
	                                    } else {	                                    	
	                                        entity1.setBoxNoRead(0);
	                                        entity1.setDoorNoRead(0);
	                                        entity1.setNetworkNoRead(0);
	                                        entity1.setPowerNoRead(0);
	                                        boxDao.insertBox(entity1);
	                                    }
	                                    // The entity is added to records whether it was inserted
	                                    // or updated.
	                                    HideService.records.add(entity1);
	                                }
	                                
	                                List<String> serverBoxNums = new ArrayList<String>();
	                                // The server's box numbers are collected so that local rows
	                                // missing from them can be deleted.
	                                for (int i = 0; i < boxArray.length(); i++) {
	                                	serverBoxNums.add(boxArray.getJSONObject(i).getString("boxNum"));
	                                }
	                                for (int i = 0; i < entities.size(); i++) {
	                                	entity = entities.get(i);
	                                    String num =  entity.getBoxNum();
	                                    if (!serverBoxNums.contains(num)) {
	                                        boxDao.deleteBoxByNum(num);
	                                    }
	                                }
	                            }
	                        } catch (JSONException jsonException) {
	                            jsonException.printStackTrace();
	                        }
	                        
	                        //开启服务
	                        if (!HideService.isServiceRunning(activity, "com.galnelix.smartbox.service.HideService")) {
	                            (new Thread(new StartServiceRunnable(this))).start();
	                        }
	                        
	                        //跳转到选择设备界面
	                        Intent intent = new Intent(activity, ChooseDevice.class);
	                        activity.startActivity(intent);
	                        //更新服务器ip
	                        ServerApi.updateNetworkIp(HideService.userId, HideService.networkAddress, LoginActivity.handler);
	                        //提示用户登录成功
	                        ToastUtil.show(activity,	R.string.dlcg);
	                        
	                        // The activity is finished last, after ChooseDevice has been started
	                        // and the toast queued.
	                        activity.finish();
                        }
                    } else {
                        // One specific server message means a wrong password and also clears the
                        // password field; every other failure message shows login_failed.
                        if(jsonObject.getString("message").equals("用户密码错误")) {
                        	ToastUtil.show(activity,	R.string.yhmmcw);
                            activity.passwordEdit.setText("");
                        } else {
                        	ToastUtil.show(activity,	R.string.login_failed);
                        }
                        //如果之前登录过FB，则注销
                        if(AccessToken.getCurrentAccessToken() != null){
                        	LoginManager.getInstance().logOut();
                        }                        
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    ToastUtil.show(activity, R.string.login_failed);
                }
            }
        } else {
        	ToastUtil.show(activity, R.string.login_failed);
        }
    }

    LoginResultHandler(LoginActivity loginActivity) {
        super();
        activity = loginActivity;
    }
}
