package standin;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The stand-in server's memory, shared by all areas' routes. */
public class State {
	/** Users by login name (phone or e-mail); each holds at least userId, loginName, loginPwd. */
	public final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	/** All boxes; each holds at least boxId, boxNum, boxName and the owner's userId. */
	public final List<JSONObject> boxes = new ArrayList<JSONObject>();
	/** The last verification code sent to each phone number or e-mail (register, forgotten password, binding). */
	public final Map<String, String> codes = new LinkedHashMap<String, String>();
	/** The start-up ad: image address and the page a tap opens; no image means the ad is off. */
	public String adImgUrl = "";
	public String adHrefUrl = "";
	/** Cameras bound to boxes: id, name, boxId, deviceSerial, verifyCode, cameraNo. */
	public final List<JSONObject> equipment = new ArrayList<JSONObject>();
	/** Push messages sent to users, oldest first: userId, sendDate (ms), contents. */
	public final List<JSONObject> messages = new ArrayList<JSONObject>();
	/** The newest app version (versionCode) the server offers for download; 0: none. */
	public int appVersionCode;
	/** Lease orders (order/submit_order.do): orderId, orderNo, customerId, orderStatus, items, ... */
	public final List<JSONObject> orders = new ArrayList<JSONObject>();
	/** Delivery addresses: addressId, customerId, consignee, phone, districtId, address, isDefault. */
	public final List<JSONObject> addresses = new ArrayList<JSONObject>();
	/** Device reservations (reserve/createOrder.do): orderNum, userId, userName, userPhone, userArea, counts. */
	public final List<JSONObject> reservations = new ArrayList<JSONObject>();
	private int nextId = 1;

	public String newId() {
		return String.valueOf(nextId++);
	}

	/** Adds a registered user (login name = phone, or e-mail if it holds "@") with an md5 password; returns the user id. */
	public String addUser(String loginName, String md5Pwd) throws Exception {
		boolean mail = loginName.contains("@");
		JSONObject user = AccountRoutes.newUser(this, loginName, mail ? "" : loginName, mail ? loginName : "", loginName, "")
				.put("loginPwd", md5Pwd).put("firstLogin", "0");
		users.put(loginName, user);
		return user.getString("userId");
	}

	/** The common reply that the app's handlers read: {"type": "success"|"error", "message": ..., "data": ...}. */
	public static JSONObject reply(boolean ok, String message, Object data) throws Exception {
		return new JSONObject().put("type", ok ? "success" : "error").put("message", message).put("data", data);
	}

	/**
	 * Adds a box to a user's list with every field the app's box handlers read; the number decides the
	 * kind: "LK..." a lock (battery, Bluetooth), "WF..." a Wi-Fi box, others a plain box. Returns the box.
	 */
	public JSONObject addBox(String userId, String boxNum, String boxName) throws Exception {
		boolean lock = boxNum.startsWith("LK");
		JSONObject box = new JSONObject().put("userId", userId).put("adminUserId", userId).put("boxId", newId())
				.put("boxNum", boxNum).put("boxName", boxName).put("doorStatus", "0").put("shakeInfo", "0")
				.put("networkStatus", "0").put("powerStatus", lock ? "1@80" : "220").put("boxIp", "127.0.0.1")
				.put("netWorkName", boxNum.startsWith("WF") ? "home-wifi" : "").put("endTime", "0").put("checkVersion", "0")
				.put("boxVersion", "9").put("hasSpeical", "").put("bluetoothMac", lock ? "00:11:22:33:44:55" : "")
				.put("isPwdDefault", "0").put("deviceSerial", "").put("verifyCode", "").put("cameraNo", "")
				.put("finger1", "").put("finger2", "").put("finger3", "");
		boxes.add(box);
		return box;
	}
}
