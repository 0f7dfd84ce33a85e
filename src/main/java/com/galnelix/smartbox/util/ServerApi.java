/*
 * Wraps the app's server calls as static methods. Most of them clear the shared parameter map,
 * fill it with their arguments, and start a RequestTask on a new thread, giving it a request code
 * and the endpoint path appended to Constants.currentBaseUrl as read at call time. The task copies
 * the map, posts it as a JSON body through HttpUtil.httpPost, parses the reply and sends it to the
 * caller's Handler as a Message whose what is the request code and whose obj is the parsed value.
 * Results therefore reach callers only through their Handler, keyed by code, and several endpoints
 * share a code. requestPwdEncoder instead returns its reply on the calling thread, submitBatch and
 * submitOrder start separate task classes, and createSslSocketFactory builds a
 * client-authenticated TLS socket factory.
 */
package com.galnelix.smartbox.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.service.GalnelixApplication;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ServerApi {
	/**
	 * Scratch map for building request parameters. Every RequestTask-based method clears it,
	 * refills it and hands it to a new RequestTask within the same call. The task copies it in its
	 * constructor, so once that constructor returns the next call may clear the map again. Keys
	 * from an earlier request never carry over, because each of these methods begins with clear().
	 */
	private static Map<String, String> sharedParams = new HashMap<String, String>();
	/**
	 * Private and never reassigned anywhere in this class, so every request that includes a
	 * loginType key sends the value "app".
	 */
	private static String loginType = "app";
	/**
	 * A failed request in the server's reply form. A thread that fails before the reply (the
	 * password exchange, the order submit) posts it to the reply's handler, so the screen shows
	 * the request as failed.
	 */
	public static final String FAILED_REPLY = "{\"type\":\"error\",\"message\":\"\"}";

	// 仅用作 RequestTask 等待时的锁对象
	static class Signal {
		int value = 0;
	}

	/**
	 * Maps the device's default locale to one of two codes sent as the language parameter. Any
	 * language code containing "zh" gives "CN", and everything else gives "EN". For example, a
	 * zh_TW locale gives "CN" and fr_FR gives "EN". The locale is read anew on each call, so a
	 * locale change applies from the next request on.
	 */
	public static String getLanguage2() {
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		if (language.contains("zh")) {
			return "CN";
		}
		return "EN";
	}

	/**
	 * 按登录名请求密码加密
	 * */
	public static String requestPwdEncoder(String loginName, Context context) {
		// Unlike the Handler-based methods, this one posts on the calling thread and returns
		// HttpUtil.httpPost's reply string unchanged, so the caller waits for the round trip. If
		// building the JSON fails, jsonParams stays null and that null is what gets posted.
		String jsonParams = null;
		try {
			sharedParams.clear();
			sharedParams.put("loginName", loginName);
			jsonParams = new JSONObject(sharedParams).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return HttpUtil.httpPost(Constants.currentBaseUrl + "pwdEncoderStam/pwd_encoder_loginName.do", jsonParams);
	}

	/**
	 * Sends only the login name. The reply arrives at mHandler with what 100.
	 */
	public static void checkLoginName(String loginName, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("loginName", loginName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The task copies sharedParams in its constructor before the thread starts. The method
		// therefore returns right after start(), before any network work, and the map is free for
		// the next call.
		RequestTask task = new RequestTask(100, Constants.currentBaseUrl + "customer/check_login_name_phone.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends the phone number alone; the reply reaches the handler as what 101.
	 */
	public static void sendPhoneSms(String userPhone, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userPhone", userPhone);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(101, Constants.currentBaseUrl + "phoneSms/user_sms_phone.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Email counterpart of sendPhoneSms; the reply arrives as what 102.
	 */
	public static void sendEmailVerify(String userEmail, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userEmail", userEmail);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(102, Constants.currentBaseUrl + "emailVerify/user_verify_email.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Uses the same key set as registerEmail, except that the contact field is userPhone;
	 * loginType is added. The reply arrives as what 103, against 104 for the email form, so the
	 * handler can tell which registration answered.
	 */
	public static void registerPhone(String userPhone, String userPwd, String phoneUuid, String userName, String userPhoto, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userPhone", userPhone);
			sharedParams.put("userPwd", userPwd);
			sharedParams.put("phoneUuid", phoneUuid);
			sharedParams.put("loginType", loginType);
			sharedParams.put("userName", userName);
			sharedParams.put("userPhoto", userPhoto);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(103, Constants.currentBaseUrl + "customer/user_register_phone.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Email registration with the same password, device id, name and photo keys as registerPhone;
	 * the reply arrives as what 104.
	 */
	public static void registerEmail(String userEmail, String userPwd, String phoneUuid, String userName, String userPhoto, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userEmail", userEmail);
			sharedParams.put("userPwd", userPwd);
			sharedParams.put("phoneUuid", phoneUuid);
			sharedParams.put("loginType", loginType);
			sharedParams.put("userName", userName);
			sharedParams.put("userPhoto", userPhoto);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(104, Constants.currentBaseUrl + "customer/user_register_email.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Adds the locale code from getLanguage2 alongside the credentials. Its code 105 is the one
	 * RequestTask holds back for up to 1500 ms after the reply before posting it. thirdPartyLogin
	 * shares both the code and that delay.
	 */
	public static void checkUserPhone(String userId, String phoneUuid, String loginPwd, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("phoneUuid", phoneUuid);
			sharedParams.put("loginType", loginType);
			sharedParams.put("loginPwd", loginPwd);
			sharedParams.put("language", getLanguage2());
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(105, Constants.currentBaseUrl + "customer/check_user_phone.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends the user id, locale code, device id and loginType; the reply arrives as what 154.
	 */
	public static void getUserPhone(String userId, String phoneUuid, Handler mHandler, Context context) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("language", getLanguage2());
			sharedParams.put("phoneUuid", phoneUuid);
			sharedParams.put("loginType", loginType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(154, Constants.currentBaseUrl + "customer/get_user_phone.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends only the box number and login password, with no userId or loginType, unlike most box
	 * calls; the reply arrives as what 159.
	 */
	public static void rightBack(String boxNum, String loginPwd, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("boxNum", boxNum);
			sharedParams.put("loginPwd", loginPwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(159, Constants.currentBaseUrl + "transfer/rightBack.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends the same four filter keys as getUsedEquipment and getEquipment. Only the endpoint and
	 * the code, 156 here, differ, and the code is how a handler tells these replies apart.
	 */
	public static void getTransferBoxs(String customerId, String boxId, String leaseFlag, String boxStatus, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("customerId", customerId);
			sharedParams.put("boxId", boxId);
			sharedParams.put("leaseFlag", leaseFlag);
			sharedParams.put("boxStatus", boxStatus);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(156, Constants.currentBaseUrl + "equipment/getTransferBoxs.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends the user id with loginType; the reply arrives as what 112.
	 */
	public static void logoutUser(String userId, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("loginType", loginType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(112, Constants.currentBaseUrl + "customer/logout_user_phone.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends the caller's appFolderName and versionCode strings unchanged, together with the
	 * identity keys; the reply arrives as what 106.
	 */
	public static void checkVersion(String userId, String phoneUuid, String appFolderName, String versionCode, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("phoneUuid", phoneUuid);
			sharedParams.put("loginType", loginType);
			sharedParams.put("appFolderName", appFolderName);
			sharedParams.put("versionCode", versionCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(106, Constants.currentBaseUrl + "version/update_check_version_phone.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * One of several profile updates posted to the same update_user_verify_phone endpoint. They
	 * differ only in which field is present. The handler tells them apart by code: 107 password,
	 * 108 name, 109 phone or email, 111 photo, 139 fingerprint, 169 lanPush.
	 */
	public static void updateUserPhoto(String userId, String userPhoto, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("userPhoto", userPhoto);
			sharedParams.put("loginType", loginType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(111, Constants.currentBaseUrl + "customer/update_user_verify_phone.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Profile update carrying userName; the reply arrives as what 108.
	 */
	public static void updateUserName(String userId, String userName, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("userName", userName);
			sharedParams.put("loginType", loginType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(108, Constants.currentBaseUrl + "customer/update_user_verify_phone.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * The index picks the field name: "1", "2" or "3" give userFinger1, userFinger2 or
	 * userFinger3. Any other index sends the request with no fingerprint field at all. A null
	 * index throws inside the try after userId and loginType were added, so the request still goes
	 * out with only those two keys. The reply arrives as what 139.
	 */
	public static void updateFingerprint(String userId, String index, String fingerData, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("loginType", loginType);
			if (index.equals("1")) {
				sharedParams.put("userFinger1", fingerData);
			} else if (index.equals("2")) {
				sharedParams.put("userFinger2", fingerData);
			} else if (index.equals("3")) {
				sharedParams.put("userFinger3", fingerData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(139, Constants.currentBaseUrl + "customer/update_user_verify_phone.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends the index as a plain value instead of mapping it to a field name as updateFingerprint
	 * does. deleteFingerLock reuses code 138, so a handler waiting on both sees the same what.
	 */
	public static void deleteFinger(String userId, String index, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("index", index);
			sharedParams.put("loginType", loginType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(138, Constants.currentBaseUrl + "customer/delete_user_fingers.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Same keys as deleteFinger plus boxNum, sent to the lock endpoint; the reply arrives as what
	 * 138 as well.
	 */
	public static void deleteFingerLock(String userId, String boxNum, String index, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("index", index);
			sharedParams.put("boxNum", boxNum);
			sharedParams.put("loginType", loginType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(138, Constants.currentBaseUrl + "customer/delete_user_fingers_lock.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Profile update carrying the login password as given; the reply arrives as what 107.
	 */
	public static void updateLoginPwd(String userId, String loginPwd, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("loginPwd", loginPwd);
			sharedParams.put("loginType", loginType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(107, Constants.currentBaseUrl + "customer/update_user_verify_phone.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * updateUserEmail posts to the same endpoint with the same code 109. A handler receiving 109
	 * can tell the two apart only from its own state or from the reply body.
	 */
	public static void updateUserPhone(String userId, String userPhone, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("userPhone", userPhone);
			sharedParams.put("loginType", loginType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(109, Constants.currentBaseUrl + "customer/update_user_verify_phone.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Counterpart of updateUserPhone carrying userEmail; the reply arrives as what 109.
	 */
	public static void updateUserEmail(String userId, String userEmail, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("userEmail", userEmail);
			sharedParams.put("loginType", loginType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(109, Constants.currentBaseUrl + "customer/update_user_verify_phone.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends the caller-formatted adviseTime string unchanged and adds no loginType; the reply
	 * arrives as what 113.
	 */
	public static void submitFeedback(String userId, String phoneUuid, String boxNum, String deviceVersion, String adviseTime, String adviseMessage, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("phoneUuid", phoneUuid);
			sharedParams.put("boxNum", boxNum);
			sharedParams.put("deviceVersion", deviceVersion);
			sharedParams.put("adviseTime", adviseTime);
			sharedParams.put("adviseMessage", adviseMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(113, Constants.currentBaseUrl + "feedBack/advise_message_phone.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * An empty old password is left out, so setting a first password sends only newControlPwd. A
	 * null old password throws inside the try before newControlPwd is added. The request still
	 * goes out, carrying only userId, phoneUuid, loginType and boxNum. The reply arrives as what
	 * 114.
	 */
	public static void updateBoxControlPwd(String userId, String phoneUuid, String boxNum, String oldControlPwd, String newControlPwd, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("phoneUuid", phoneUuid);
			sharedParams.put("loginType", loginType);
			sharedParams.put("boxNum", boxNum);
			if (!oldControlPwd.isEmpty()) {
				sharedParams.put("oldControlPwd", oldControlPwd);
			}
			sharedParams.put("newControlPwd", newControlPwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(114, Constants.currentBaseUrl + "customerBox/update_box_control_pwd.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends the new box name with the identity keys; the reply arrives as what 115.
	 */
	public static void updateBoxName(String userId, String phoneUuid, String boxNum, String boxName, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("phoneUuid", phoneUuid);
			sharedParams.put("loginType", loginType);
			sharedParams.put("boxNum", boxNum);
			sharedParams.put("boxName", boxName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(115, Constants.currentBaseUrl + "boxStatus/update_box_name_phone.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Takes userId, phoneUuid and boxNum from the HideService fields userId, clientId and
	 * newBoxNum, not from arguments, so those fields must be set before the call. The four
	 * trailing values are sent only when not null; for example, a null ip and cameraNo give a
	 * request without those two keys. The reply arrives as what 118.
	 */
	public static void initNonBox(String controlPwd, String boxName, String networkName, String ip, String verifyCode, String cameraNo, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", HideService.userId);
			sharedParams.put("phoneUuid", HideService.clientId);
			sharedParams.put("boxNum", HideService.newBoxNum);
			sharedParams.put("controlPwd", controlPwd);
			sharedParams.put("boxName", boxName);
			sharedParams.put("loginType", loginType);
			if (networkName != null) {
				sharedParams.put("networkName", networkName);
			}
			if (ip != null) {
				sharedParams.put("ip", ip);
			}
			if (verifyCode != null) {
				sharedParams.put("verifyCode", verifyCode);
			}
			if (cameraNo != null) {
				sharedParams.put("cameraNo", cameraNo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(118, Constants.currentBaseUrl + "customerBox/initialize_non_box_phone.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends the box number with its control password; the reply arrives as what 116.
	 */
	public static void userToCleanBox(String userId, String phoneUuid, String boxNum, String controlPwd, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("phoneUuid", phoneUuid);
			sharedParams.put("loginType", loginType);
			sharedParams.put("boxNum", boxNum);
			sharedParams.put("controlPwd", controlPwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(116, Constants.currentBaseUrl + "boxStatus/userToCleanBox.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Passes the command string as given, together with the control password; the reply arrives as
	 * what 117.
	 */
	public static void boxControl(String userId, String phoneUuid, String boxNum, String controlPwd, String controlCommand, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("phoneUuid", phoneUuid);
			sharedParams.put("loginType", loginType);
			sharedParams.put("boxNum", boxNum);
			sharedParams.put("controlPwd", controlPwd);
			sharedParams.put("controlCommand", controlCommand);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(117, Constants.currentBaseUrl + "boxStatus/box_control_phone.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Lists the users attached to a box; the reply arrives as what 119.
	 */
	public static void findBoxUsers(String userId, String phoneUuid, String boxNum, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("phoneUuid", phoneUuid);
			sharedParams.put("loginType", loginType);
			sharedParams.put("boxNum", boxNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(119, Constants.currentBaseUrl + "customerBox/findBoxUsersList.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends the id of the user to add together with the box's control password; the reply arrives
	 * as what 120.
	 */
	public static void userToDevice(String userId, String phoneUuid, String boxNum, String addUserId, String controlPwd, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("phoneUuid", phoneUuid);
			sharedParams.put("loginType", loginType);
			sharedParams.put("boxNum", boxNum);
			sharedParams.put("addUserId", addUserId);
			sharedParams.put("controlPwd", controlPwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(120, Constants.currentBaseUrl + "customerBox/userToDevice.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends the source and target customer ids with the control password. specialTransfer posts to
	 * a different endpoint but reuses code 157.
	 */
	public static void transferBox(String boxNum, String sourceCustomerId, String targetCustomerId, String controlPwd, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("boxNum", boxNum);
			sharedParams.put("sourceCustomerId", sourceCustomerId);
			sharedParams.put("targetCustomerId", targetCustomerId);
			sharedParams.put("controlPwd", controlPwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(157, Constants.currentBaseUrl + "transfer/transferBox.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends the login password instead of a control password, and no source customer id; the reply
	 * arrives as what 157.
	 */
	public static void specialTransfer(String boxNum, String targetCustomerId, String loginPwd, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("boxNum", boxNum);
			sharedParams.put("targetCustomerId", targetCustomerId);
			sharedParams.put("loginPwd", loginPwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(157, Constants.currentBaseUrl + "transfer/specialTransfer.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Mirror of userToDevice using removeUserId; the reply arrives as what 121.
	 */
	public static void removeUserFromDevice(String userId, String phoneUuid, String boxNum, String removeUserId, String controlPwd, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("phoneUuid", phoneUuid);
			sharedParams.put("loginType", loginType);
			sharedParams.put("boxNum", boxNum);
			sharedParams.put("removeUserId", removeUserId);
			sharedParams.put("controlPwd", controlPwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(121, Constants.currentBaseUrl + "customerBox/removeUserToDevice.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * The only method whose request code comes from the caller, so different screens can use this
	 * endpoint and still see distinct what values. A code that RequestTask has no branch for, such
	 * as 110, leaves what at 0.
	 */
	public static void findBoxUsersByLogin(String userId, String phoneUuid, String findLoginName, Handler mHandler, int requestCode) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("phoneUuid", phoneUuid);
			sharedParams.put("loginType", loginType);
			sharedParams.put("findLoginName", findLoginName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(requestCode, Constants.currentBaseUrl + "customerBox/findBoxUsers.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Adds the fixed appType value "AND" to the identity keys; the reply arrives as what 123.
	 */
	public static void getSkinList(String userId, String phoneUuid, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("phoneUuid", phoneUuid);
			sharedParams.put("loginType", loginType);
			sharedParams.put("appType", "AND");
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(123, Constants.currentBaseUrl + "skin/skin_list.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Posts to the same endpoint as getUseInfoUrl with the same keys. Only the code differs, 129
	 * here and 124 there, which lets one handler route the replies separately.
	 */
	public static void getUseNotes(String userId, String phoneUuid, String boxNum, String startTime, String stopTime, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("phoneUuid", phoneUuid);
			sharedParams.put("loginType", loginType);
			sharedParams.put("boxNum", boxNum);
			sharedParams.put("startTime", startTime);
			sharedParams.put("stopTime", stopTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(129, Constants.currentBaseUrl + "usenotes_phone/use_info_url_phone.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * The code-124 twin of getUseNotes, sent with identical parameters.
	 */
	public static void getUseInfoUrl(String userId, String phoneUuid, String boxNum, String startTime, String stopTime, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("loginType", loginType);
			sharedParams.put("userId", userId);
			sharedParams.put("phoneUuid", phoneUuid);
			sharedParams.put("boxNum", boxNum);
			sharedParams.put("startTime", startTime);
			sharedParams.put("stopTime", stopTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(124, Constants.currentBaseUrl + "usenotes_phone/use_info_url_phone.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Pages usage notes by limitStart and limitCount, both passed as strings. Code 133 is also
	 * used by getAgentList.
	 */
	public static void selectUseLimit(String userId, String phoneUuid, String boxNum, String limitStart, String limitCount, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("phoneUuid", phoneUuid);
			sharedParams.put("loginType", loginType);
			sharedParams.put("boxNum", boxNum);
			sharedParams.put("limitStart", limitStart);
			sharedParams.put("limitCount", limitCount);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(133, Constants.currentBaseUrl + "usenotes_phone/select_use_limit_phone.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Paged alert query, filtered by the alertReason string; the reply arrives as what 127.
	 */
	public static void searchDisturbLimit(String userId, String phoneUuid, String boxNum, String limitStart, String limitCount, String alertReason, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("phoneUuid", phoneUuid);
			sharedParams.put("loginType", loginType);
			sharedParams.put("boxNum", boxNum);
			sharedParams.put("limitStart", limitStart);
			sharedParams.put("limitCount", limitCount);
			sharedParams.put("alertReason", alertReason);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(127, Constants.currentBaseUrl + "alertmanager/select_alert_limit_phone.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends an alert time range given as caller-formatted strings; the reply arrives as what 128.
	 */
	public static void getAlertInfoUrl(String userId, String phoneUuid, String boxNum, String startTime, String stopTime, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("phoneUuid", phoneUuid);
			sharedParams.put("loginType", loginType);
			sharedParams.put("boxNum", boxNum);
			sharedParams.put("startTime", startTime);
			sharedParams.put("stopTime", stopTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(128, Constants.currentBaseUrl + "alertmanager/alert_info_url_phone.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends only the box number; the reply arrives as what 135.
	 */
	public static void transmitBox(String boxNum, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("boxNum", boxNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(135, Constants.currentBaseUrl + "boxStatus/transmit.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends the box number, user id and the caller's seq string; the reply arrives as what 185.
	 */
	public static void transmitAddTask(String boxNum, String userId, String seq, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("boxNum", boxNum);
			sharedParams.put("userId", userId);
			sharedParams.put("seq", seq);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(185, Constants.currentBaseUrl + "boxStatus/transmit_addtask.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends the user id and task id; the reply arrives as what 186.
	 */
	public static void getPrintStatus(String userId, String taskId, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("taskId", taskId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(186, Constants.currentBaseUrl + "boxStatus/get_print_status.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * The map is left empty, so the body posted is {}. The reply arrives as what 133, the same
	 * code selectUseLimit uses.
	 */
	public static void getAgentList(Handler mHandler) {
		try {
			sharedParams.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(133, Constants.currentBaseUrl + "agent/agent_list.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends the agent and city ids; the reply arrives as what 134.
	 */
	public static void getAreaByAgent(String agentId, String cityId, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("agentId", agentId);
			sharedParams.put("cityId", cityId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(134, Constants.currentBaseUrl + "agent/get_area_by_agent.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends the agent and branch ids; the reply arrives as what 136.
	 */
	public static void getEquipmentList(String agentId, String branchId, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("agentId", agentId);
			sharedParams.put("branchId", branchId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(136, Constants.currentBaseUrl + "equipment/equipmentList.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends the area, branch and type strings; the reply arrives as what 137.
	 */
	public static void getEquipmentDetail(String agentAreaId, String branchId, String type, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("agentAreaId", agentAreaId);
			sharedParams.put("branchId", branchId);
			sharedParams.put("type", type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(137, Constants.currentBaseUrl + "equipment/equipmentDetail.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * page and pageSize are strings passed through unchanged; the reply arrives as what 140.
	 */
	public static void getMessageList(String userId, String page, String pageSize, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("page", page);
			sharedParams.put("pageSize", pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(140, Constants.currentBaseUrl + "message/listByPhoneuuid.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Filters the customer's orders by the orderStatus string; the reply arrives as what 141.
	 */
	public static void listOrders(String customerId, String orderStatus, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("customerId", customerId);
			sharedParams.put("orderStatus", orderStatus);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(141, Constants.currentBaseUrl + "order/list_order.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends the order id and new status; the reply arrives as what 142.
	 */
	public static void updateOrderStatus(String orderId, String orderStatus, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("orderId", orderId);
			sharedParams.put("orderStatus", orderStatus);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(142, Constants.currentBaseUrl + "order/order_status_update.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Same filter keys as getTransferBoxs and getEquipment; the reply arrives as what 144.
	 */
	public static void getUsedEquipment(String customerId, String boxId, String leaseFlag, String boxStatus, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("customerId", customerId);
			sharedParams.put("boxId", boxId);
			sharedParams.put("leaseFlag", leaseFlag);
			sharedParams.put("boxStatus", boxStatus);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(144, Constants.currentBaseUrl + "equipment/getUsedEquipment.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Same filter keys as getUsedEquipment on another endpoint; the reply arrives as what 171.
	 */
	public static void getEquipment(String customerId, String boxId, String leaseFlag, String boxStatus, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("customerId", customerId);
			sharedParams.put("boxId", boxId);
			sharedParams.put("leaseFlag", leaseFlag);
			sharedParams.put("boxStatus", boxStatus);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(171, Constants.currentBaseUrl + "equipment/getEquipment.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * checkBoxNeedUpdate uses the same code 149 on a different endpoint, so the handler cannot
	 * tell them apart by what alone.
	 */
	public static void searchBoxVersionStatus(String boxNum, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("boxNum", boxNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(149, Constants.currentBaseUrl + "version/search_boxVersion_status.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	public static void checkBoxNeedUpdate(String boxNum, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("boxNum", boxNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(149, Constants.currentBaseUrl + "version/check_box_needUpdate.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends only the box number; the reply arrives as what 150.
	 */
	public static void getVersionMessage(String boxNum, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("boxNum", boxNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(150, Constants.currentBaseUrl + "version/getVersionMessage.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends the box number, target version, user id and loginType; the reply arrives as what 151.
	 */
	public static void updateWifiBox(String boxNum, String newVersion, String userId, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("boxNum", boxNum);
			sharedParams.put("newVersion", newVersion);
			sharedParams.put("loginType", loginType);
			sharedParams.put("userId", userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(151, Constants.currentBaseUrl + "version/update_wifiBox", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Builds a client-authenticated TLS socket factory. The given certificate streams become the
	 * trust anchors, and the bundled client key store supplies the client key. Any failure along
	 * the way is printed and the method returns null, so callers must handle a null factory.
	 */
	public static SSLSocketFactory createSslSocketFactory(InputStream... certificates) {
		SSLSocketFactory factory = null;
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// load(null) creates an empty in-memory store that the loop can add entries to without
			// a backing file.
			keyStore.load(null);
			int index = 0;
			// Each certificate is stored under its position as alias, so two streams give the
			// aliases "0" and "1". Each stream is closed here once it has been parsed.
			for (InputStream certificate : certificates) {
				keyStore.setCertificateEntry(Integer.toString(index++), cf.generateCertificate(certificate));
				if (certificate != null) {
					try {
						certificate.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			SSLContext sslContext = SSLContext.getInstance("TLS");
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// The resulting trust managers accept server chains that lead to the certificates just
			// loaded.
			trustManagerFactory.init(keyStore);
			// The asset is opened through the application context, so GalnelixApplication must
			// already have a context when this runs.
			KeyStore clientKeyStore = KeyStore.getInstance("BKS");
			// BKS格式的密钥仓库
			InputStream clientStream = GalnelixApplication.getAppContext().getAssets().open("client1.bks");
			// The finally closes the asset stream even when loading the key store throws.
			try {
				clientKeyStore.load(clientStream, "<keystore-password>".toCharArray());
			} finally {
				clientStream.close();
			}
			KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			// The same password is used to unlock the key entries, so they must be protected with
			// the store's password.
			keyManagerFactory.init(clientKeyStore, "<keystore-password>".toCharArray());
			// Combines the client key managers with the certificate-based trust managers and a
			// fresh SecureRandom.
			sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), new SecureRandom());
			factory = sslContext.getSocketFactory();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return factory;
	}

	/**
	 * Runnable that carries out one request on its own thread and reports back through the
	 * caller's Handler; each instance serves one request.
	 */
	static class RequestTask implements Runnable {
		private int requestCode;
		private String url;
		private Map<String, String> params;
		private Handler handler;
		/**
		 * Private to the task and not notified by any code in this class, so waiting on it acts as
		 * a bounded pause.
		 */
		private Signal lock = new Signal();

		public RequestTask(int requestCode, String url, Map<String, String> params, Handler handler) {
			this.requestCode = requestCode;
			this.url = url;
			// 复制一份，避免共享参数表在请求发出前被下一次调用清空
			this.params = new HashMap<String, String>(params);
			this.handler = handler;
		}

		/**
		 * Posts the copied parameters as a JSON body and parses the reply. It then sends the reply
		 * to the handler as a Message, with what set to the request code and obj set to the parsed
		 * value. Any exception, whether from the network call, parsing or sending, is printed and
		 * ends the task without a message, so the handler hears nothing on failure.
		 */
		@Override
		public void run() {
			try {
				Object json = null;
				JSONObject jsonParams = new JSONObject(params);
				Message msg = new Message();
				String result;
				Log.i("____*****************HTTP发送的URL", url);
				result = HttpUtil.httpPost(url, jsonParams.toString());
				// nextValue reads the first JSON value in the reply. A body of {"a":1} gives a
				// JSONObject and [1,2] gives a JSONArray. Malformed or empty text throws, which
				// skips the message entirely.
				json = new JSONTokener(result).nextValue();
				if (json != null) {
					msg.obj = json;
				}

				// Each branch copies the request code into what unchanged. A code with no branch,
				// for example 110 or 130, leaves what at its default 0, so a new request code
				// needs a branch here as well.
				if (requestCode == 105) {
					msg.what = 105;
					// Replies with code 105, from checkUserPhone and thirdPartyLogin, wait up to
					// 1500 ms before posting. An interrupt cuts the wait short, and the message is
					// still sent.
					synchronized (lock) {
						try {
							lock.wait(1500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} else if (requestCode == 101) {
					msg.what = 101;
				} else if (requestCode == 102) {
					msg.what = 102;
				} else if (requestCode == 103) {
					msg.what = 103;
				} else if (requestCode == 104) {
					msg.what = 104;
				} else if (requestCode == 100) {
					msg.what = 100;
				} else if (requestCode == 107) {
					msg.what = 107;
				} else if (requestCode == 106) {
					msg.what = 106;
				} else if (requestCode == 111) {
					msg.what = 111;
				} else if (requestCode == 108) {
					msg.what = 108;
				} else if (requestCode == 109) {
					msg.what = 109;
				} else if (requestCode == 112) {
					msg.what = 112;
				} else if (requestCode == 113) {
					msg.what = 113;
				} else if (requestCode == 114) {
					msg.what = 114;
				} else if (requestCode == 115) {
					msg.what = 115;
				} else if (requestCode == 116) {
					msg.what = 116;
				} else if (requestCode == 117) {
					msg.what = 117;
				} else if (requestCode == 118) {
					msg.what = 118;
				} else if (requestCode == 119) {
					msg.what = 119;
				} else if (requestCode == 120) {
					msg.what = 120;
				} else if (requestCode == 121) {
					msg.what = 121;
				} else if (requestCode == 122) {
					msg.what = 122;
				} else if (requestCode == 123) {
					msg.what = 123;
				} else if (requestCode == 124) {
					msg.what = 124;
				} else if (requestCode == 125) {
					msg.what = 125;
				} else if (requestCode == 126) {
					msg.what = 126;
				} else if (requestCode == 127) {
					msg.what = 127;
				} else if (requestCode == 133) {
					msg.what = 133;
				} else if (requestCode == 128) {
					msg.what = 128;
				} else if (requestCode == 129) {
					msg.what = 129;
				} else if (requestCode == 133) {
					msg.what = 133;
				} else if (requestCode == 134) {
					msg.what = 134;
				} else if (requestCode == 135) {
					msg.what = 135;
				} else if (requestCode == 136) {
					msg.what = 136;
				} else if (requestCode == 137) {
					msg.what = 137;
				} else if (requestCode == 138) {
					msg.what = 138;
				} else if (requestCode == 187) {
					msg.what = 187;
				} else if (requestCode == 139) {
					msg.what = 139;
				} else if (requestCode == 140) {
					msg.what = 140;
				} else if (requestCode == 141) {
					msg.what = 141;
				} else if (requestCode == 142) {
					msg.what = 142;
				} else if (requestCode == 144) {
					msg.what = 144;
				} else if (requestCode == 145) {
					msg.what = 145;
				} else if (requestCode == 143) {
					msg.what = 143;
				} else if (requestCode == 147) {
					msg.what = 147;
				} else if (requestCode == 148) {
					msg.what = 148;
				} else if (requestCode == 149) {
					msg.what = 149;
				} else if (requestCode == 150) {
					msg.what = 150;
				} else if (requestCode == 151) {
					msg.what = 151;
				} else if (requestCode == 152) {
					msg.what = 152;
				} else if (requestCode == 153) {
					msg.what = 153;
				} else if (requestCode == 154) {
					msg.what = 154;
				} else if (requestCode == 155) {
					msg.what = 155;
				} else if (requestCode == 156) {
					msg.what = 156;
				} else if (requestCode == 157) {
					msg.what = 157;
				} else if (requestCode == 158) {
					msg.what = 158;
				} else if (requestCode == 159) {
					msg.what = 159;
				} else if (requestCode == 160) {
					msg.what = 160;
				} else if (requestCode == 161) {
					msg.what = 161;
				} else if (requestCode == 162) {
					msg.what = 162;
				} else if (requestCode == 163) {
					msg.what = 163;
				} else if (requestCode == 164) {
					msg.what = 164;
				} else if (requestCode == 165) {
					msg.what = 165;
				} else if (requestCode == 166) {
					msg.what = 166;
				} else if (requestCode == 167) {
					msg.what = 167;
				} else if (requestCode == 169) {
					msg.what = 169;
				} else if (requestCode == 170) {
					msg.what = 170;
				} else if (requestCode == 171) {
					msg.what = 171;
				} else if (requestCode == 176) {
					msg.what = 176;
				} else if (requestCode == 178) {
					msg.what = 178;
				} else if (requestCode == 179) {
					msg.what = 179;
				} else if (requestCode == 180) {
					msg.what = 180;
				} else if (requestCode == 181) {
					msg.what = 181;
				} else if (requestCode == 182) {
					msg.what = 182;
				} else if (requestCode == 183) {
					msg.what = 183;
				} else if (requestCode == 184) {
					msg.what = 184;
				} else if (requestCode == 185) {
					msg.what = 185;
				} else if (requestCode == 186) {
					msg.what = 186;
				} else if (requestCode == 189) {
					msg.what = 189;
				} else if (requestCode == 190) {
					msg.what = 190;
				} else if (requestCode == 187) {
					msg.what = 187;
				}
				// Reaching this point means the post and the parse succeeded. sendMessage queues
				// the message for the handler's own thread, where the caller reads what and obj.
				if (msg != null) {
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends an empty JSON object; the reply arrives as what 176.
	 */
	public static void getAdImgUrl(Handler mHandler) {
		sharedParams.clear();
		RequestTask task = new RequestTask(176, Constants.currentBaseUrl + "adImg/get_ad_img_url.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends the name, box id, device serial, verification code and camera number as given; the
	 * reply arrives as what 178.
	 */
	public static void addEquipmentInfo(String name, String boxId, String deviceSerial, String verifyCode, String cameraNo, Handler mHandler) {
		sharedParams.clear();
		sharedParams.put("name", name);
		sharedParams.put("boxId", boxId);
		sharedParams.put("deviceSerial", deviceSerial);
		sharedParams.put("verifyCode", verifyCode);
		sharedParams.put("cameraNo", cameraNo);
		RequestTask task = new RequestTask(178, Constants.currentBaseUrl + "equipmentInfo/addEquipmentInfo.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * searchEquipmentInfo shares code 179, so the handler cannot separate the two replies by what
	 * alone.
	 */
	public static void searchEquipment(String deviceSerial, Handler mHandler) {
		sharedParams.clear();
		sharedParams.put("deviceSerial", deviceSerial);
		RequestTask task = new RequestTask(179, Constants.currentBaseUrl + "equipmentInfo/searchEquipment.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Looks up by box id instead of device serial; the reply arrives as what 179.
	 */
	public static void searchEquipmentInfo(String boxId, Handler mHandler) {
		sharedParams.clear();
		sharedParams.put("boxId", boxId);
		RequestTask task = new RequestTask(179, Constants.currentBaseUrl + "equipmentInfo/searchEquipmentInfo.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Deletes by record id; the reply arrives as what 180.
	 */
	public static void deleteEquipmentInfo(String id, Handler mHandler) {
		sharedParams.clear();
		sharedParams.put("id", id);
		RequestTask task = new RequestTask(180, Constants.currentBaseUrl + "equipmentInfo/delEquipmentInfo.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends only the box number; the reply arrives as what 181.
	 */
	public static void findLeaseInfo(String boxNum, Handler mHandler) {
		sharedParams.clear();
		sharedParams.put("boxNum", boxNum);
		RequestTask task = new RequestTask(181, Constants.currentBaseUrl + "boxStatus/find_leaseInfo_byno.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends only the box number; the reply arrives as what 182.
	 */
	public static void getBoxAdImgUrl(String boxNum, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("boxNum", boxNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(182, Constants.currentBaseUrl + "boxAdImgProperty/get_ad_img_url_ByBoxPropertyId.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends the box id; the reply arrives as what 183.
	 */
	public static void searchCard(String boxId, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("boxId", boxId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(183, Constants.currentBaseUrl + "equipmentInfo/searchCard.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends the record id and the new belonger value; the reply arrives as what 184.
	 */
	public static void editCardBelonger(String id, String belonger, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("id", id);
			sharedParams.put("belonger", belonger);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(184, Constants.currentBaseUrl + "equipmentInfo/editCardBelonger.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	// 发起租借创建此订单
	public static void createReserveOrder(String userId, String userName, String userPhone, String userArea, String lk, String os, String chu, String xin, Handler mHandler) {
		// The lk, os, chu and xin arguments go out under those same key names, next to the contact
		// fields; the reply arrives as what 189.
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("userName", userName);
			sharedParams.put("userPhone", userPhone);
			sharedParams.put("userArea", userArea);
			sharedParams.put("lk", lk);
			sharedParams.put("os", os);
			sharedParams.put("xin", xin);
			sharedParams.put("chu", chu);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(189, Constants.currentBaseUrl + "reserve/createOrder.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	// 用户查询自已创建的订单
	public static void getUserReserveOrders(String userId, Handler mHandler) {
		// Sends only the user id; the reply arrives as what 190.
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(190, Constants.currentBaseUrl + "reserve/userGetReserveOrder.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * 批量提交。经异步方式执行的封装
	 * */
	public static void submitBatch(final String url, JSONArray codes, Handler handler, int flag) {
		// Hands the url exactly as given, not joined to Constants.currentBaseUrl, to a
		// BatchSubmitTask on a new thread, without using sharedParams. The task's constructor
		// takes codes, url, flag, handler in that order.
		BatchSubmitTask task = new BatchSubmitTask(codes, url, flag, handler);
		new Thread(task).start();
	}

	/**
	 * 提交订单
	 * */
	public static void submitOrder(final String customerId, final String boxNum,
			final String amount, final String areaId, final String paymentMethod, JSONArray products, String needInvoice,
			String invoiceType, String invoiceTitle, String invoiceCustomer, String invoiceCustomerName, String
			businessLicense, String bankName, String bankAccount, String addressId, String returnAddressId, String
			                               financeAccount, String invoiceRemark, final Handler handler, final int
			requestCode) {
		// Starts an OrderSubmitTask on a new thread without using sharedParams. The task's
		// constructor takes areaId and paymentMethod before amount, unlike this method's parameter
		// order, so keep both orders in step when changing either.
		OrderSubmitTask task = new OrderSubmitTask(customerId, boxNum, areaId,
				paymentMethod, amount, products, needInvoice, invoiceType, invoiceTitle,
				invoiceCustomer, businessLicense, bankName, bankAccount, addressId,
				returnAddressId, financeAccount, invoiceRemark, requestCode, handler);
		new Thread(task).start();
	}

	/**
	 * Sends only the box number; the reply arrives as what 148.
	 */
	public static void scanEquipment(String boxNum, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("boxNum", boxNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(148, Constants.currentBaseUrl + "equipment/scanEquipment.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends the payment method, amount and serial number as strings; the reply arrives as what
	 * 147.
	 */
	public static void updateOrder(String orderId, String paymentMethod, String paymentAmount, String serialNumber, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("orderId", orderId);
			sharedParams.put("paymentMethod", paymentMethod);
			sharedParams.put("paymentAmount", paymentAmount);
			sharedParams.put("serialNumber", serialNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(147, Constants.currentBaseUrl + "order/order_update.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * The box goes under the key boxNo, not boxNum; the reply arrives as what 152.
	 */
	public static void searchDisturb(String customerId, String boxNo, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("customerId", customerId);
			sharedParams.put("boxNo", boxNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(152, Constants.currentBaseUrl + "disturb/disturb_search.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends the mode, start and end times, and weekDays as caller-formatted strings, with the box
	 * keyed as boxNo; the reply arrives as what 153.
	 */
	public static void setDisturb(String customerId, String boxNo, String distrubModel, String startTime, String endTime, String weekDays, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("customerId", customerId);
			sharedParams.put("boxNo", boxNo);
			sharedParams.put("distrubModel", distrubModel);
			sharedParams.put("startTime", startTime);
			sharedParams.put("endTime", endTime);
			sharedParams.put("weekDays", weekDays);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(153, Constants.currentBaseUrl + "disturb/disturb_set.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends only the box number; the reply arrives as what 155.
	 */
	public static void transmitFinger(String boxNum, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("boxNum", boxNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(155, Constants.currentBaseUrl + "boxStatus/transmitFinger.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Lists the customer's addresses; the reply arrives as what 160.
	 */
	public static void getDeliveryAddresses(String customerId, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("customerId", customerId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(160, Constants.currentBaseUrl + "customer/delivery_address_list.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends the consignee, phone, district, address and the isDefault string; the reply arrives as
	 * what 161.
	 */
	public static void addDeliveryAddress(String customerId, String consignee, String phone, String districtId, String address, String isDefault, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("customerId", customerId);
			sharedParams.put("consignee", consignee);
			sharedParams.put("phone", phone);
			sharedParams.put("districtId", districtId);
			sharedParams.put("address", address);
			sharedParams.put("isDefault", isDefault);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(161, Constants.currentBaseUrl + "customer/add_delivery_address.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Same fields as addDeliveryAddress plus addressId to select the record. The reply arrives as
	 * what 163, while deleteDeliveryAddress uses 162.
	 */
	public static void editDeliveryAddress(String customerId, String addressId, String consignee, String phone, String districtId, String address, String isDefault, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("customerId", customerId);
			sharedParams.put("addressId", addressId);
			sharedParams.put("consignee", consignee);
			sharedParams.put("phone", phone);
			sharedParams.put("districtId", districtId);
			sharedParams.put("address", address);
			sharedParams.put("isDefault", isDefault);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(163, Constants.currentBaseUrl + "customer/edit_delivery_address.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends the customer and address ids; the reply arrives as what 162.
	 */
	public static void deleteDeliveryAddress(String customerId, String addressId, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("customerId", customerId);
			sharedParams.put("addressId", addressId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(162, Constants.currentBaseUrl + "customer/delete_delivery_address.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends only the customer id; the reply arrives as what 164.
	 */
	public static void getInvoice(String customerId, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("customerId", customerId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(164, Constants.currentBaseUrl + "order/invoice_get.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends only the user id; the reply arrives as what 165.
	 */
	public static void getCurrentTime(String userId, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(165, Constants.currentBaseUrl + "nowTime/get_current_time.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends only the box number; the reply arrives as what 166.
	 */
	public static void getCoordinate(String boxNum, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("boxNum", boxNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(166, Constants.currentBaseUrl + "boxStatus/select_coordinate.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Sends the customer id and network IP string; the reply arrives as what 167.
	 */
	public static void updateNetworkIp(String customerId, String networkIp, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("customerId", customerId);
			sharedParams.put("networkIp", networkIp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(167, Constants.currentBaseUrl + "customer/update_networkIp.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Profile update carrying lanPush on the shared profile endpoint; the reply arrives as what
	 * 169.
	 */
	public static void updateLanPush(String userId, String lanPush, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("lanPush", lanPush);
			sharedParams.put("loginType", loginType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(169, Constants.currentBaseUrl + "customer/update_user_verify_phone.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * The box goes under the key removeBoxNum, not boxNum, with the control password; the reply
	 * arrives as what 170.
	 */
	public static void removeBox(String userId, String phoneUuid, String removeBoxNum, String controlPwd, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("userId", userId);
			sharedParams.put("phoneUuid", phoneUuid);
			sharedParams.put("loginType", loginType);
			sharedParams.put("removeBoxNum", removeBoxNum);
			sharedParams.put("controlPwd", controlPwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(170, Constants.currentBaseUrl + "customerBox/user_remove_box.do", sharedParams, mHandler);
		new Thread(task).start();
	}

	/**
	 * Shares checkUserPhone's code 105, so its reply gets the same hold in RequestTask and reaches
	 * the handler under the same what as a password login. It also adds the locale code from
	 * getLanguage2.
	 */
	public static void thirdPartyLogin(String thirdType, String identifier, String phoneUuid, String phone, String userName, String imgUrl, Handler mHandler) {
		try {
			sharedParams.clear();
			sharedParams.put("thirdType", thirdType);
			sharedParams.put("identifier", identifier);
			sharedParams.put("loginType", loginType);
			sharedParams.put("phoneUuid", phoneUuid);
			sharedParams.put("language", getLanguage2());
			sharedParams.put("phone", phone);
			sharedParams.put("userName", userName);
			sharedParams.put("imgUrl", imgUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask task = new RequestTask(105, Constants.currentBaseUrl + "customer/thirdPartyLogin.do", sharedParams, mHandler);
		new Thread(task).start();
	}
}
