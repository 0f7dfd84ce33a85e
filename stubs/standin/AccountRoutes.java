package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Base64;
import java.util.Random;

/**
 * The stand-in server's account paths: register, password and third-party login, version check,
 * verification codes, profile updates and logout. Users live in State.users (by login name; a
 * third-party user by "type:identifier"), with the keys the app's login handlers read.
 */
class AccountRoutes {
	private static final Random random = new Random();
	/** The keys every box in a login reply must carry (the app reads each with getString). */
	private static final String[] BOX_KEYS = { "boxId", "boxNum", "boxName", "adminUserId", "doorStatus", "shakeInfo",
			"networkStatus", "powerStatus", "boxIp", "netWorkName", "endTime", "checkVersion", "boxVersion", "hasSpeical",
			"bluetoothMac", "isPwdDefault", "deviceSerial", "verifyCode", "cameraNo", "finger1", "finger2", "finger3" };

	static void register(final StandInServer server) {
		final State state = server.state;

		server.route("customer/check_login_name_phone.do", body -> state.users.containsKey(body.optString("loginName"))
				? State.reply(false, "登录名重复", "")
				: State.reply(true, "登录名称可以使用", ""));

		server.route("phoneSms/user_sms_phone.do", body -> sendCode(state, body.optString("userPhone")));
		server.route("emailVerify/user_verify_email.do", body -> sendCode(state, body.optString("userEmail")));

		server.route("customer/user_register_phone.do", body -> registerUser(state, body.optString("userPhone"), "", body, "手机号码已注册"));
		server.route("customer/user_register_email.do", body -> registerUser(state, "", body.optString("userEmail"), body, "邮箱已注册"));

		// 登录第一步：按登录名给出 "userId@随机数"，随机数是签名密码用的时间（毫秒）
		server.route("pwdEncoderStam/pwd_encoder_loginName.do", body -> {
			JSONObject user = state.users.get(body.optString("loginName"));
			if (user == null) {
				return State.reply(false, "登录名称错误", "");
			}
			String number = String.valueOf(System.currentTimeMillis());
			user.put("encoderNumber", number);
			return State.reply(true, "", user.getString("userId") + "@" + number);
		});

		// 登录第二步：loginPwd 是 md5 密码按上一步的随机数签名的结果
		server.route("customer/check_user_phone.do", body -> {
			JSONObject user = userById(state, body.optString("userId"));
			if (user == null || !body.optString("loginPwd").startsWith(signedPrefix(user))) {
				return State.reply(false, "用户密码错误", "");
			}
			user.put("phoneUuid", body.optString("phoneUuid")).put("loggedIn", true);
			return loginReply(state, user);
		});

		// Facebook 等第三方登录：第一次登录时建立用户，设置密码之前 firstLogin 为 "1"
		server.route("customer/thirdPartyLogin.do", body -> {
			String key = body.optString("thirdType") + ":" + body.optString("identifier");
			JSONObject user = state.users.get(key);
			if (user == null) {
				user = newUser(state, "", "", "", body.optString("userName"), body.optString("imgUrl"));
				state.users.put(key, user);
			}
			user.put("phoneUuid", body.optString("phoneUuid")).put("loggedIn", true);
			return loginReply(state, user);
		});

		// 版本检查：服务器有更高的版本时给出下载地址；未知用户为已注销。出错时也带 data
		server.route("version/update_check_version_phone.do", body -> userById(state, body.optString("userId")) == null
				? State.reply(false, "用户已注销", "")
				: body.optInt("versionCode") < state.appVersionCode
						? State.reply(true, "", "有更新:" + server.baseUrl() + "app/smartbox_phoneside.apk")
						: State.reply(true, "", "已是最新版本"));

		// 用户资料更新：登录密码 (107)、昵称 (108)、手机/邮箱 (109)、头像 (111)、局域网推送 (169)
		server.route("customer/update_user_verify_phone.do", body -> {
			JSONObject user = userById(state, body.optString("userId"));
			if (user == null) {
				return State.reply(false, "用户已注销", "");
			}
			if (body.has("loginPwd")) {
				user.put("loginPwd", body.getString("loginPwd")).put("firstLogin", "0");
			}
			if (body.has("userName")) {
				user.put("userName", body.getString("userName"));
			}
			if (body.has("userPhoto")) {
				user.put("userPhoto", body.getString("userPhoto"));
			}
			if (body.has("lanPush")) {
				user.put("lanPush", body.getString("lanPush"));
			}
			if (body.has("userPhone")) {
				rename(state, user, user.optString("userPhone"), body.getString("userPhone"));
				user.put("userPhone", body.getString("userPhone"));
			}
			if (body.has("userEmail")) {
				rename(state, user, user.optString("userMail"), body.getString("userEmail"));
				user.put("userMail", body.getString("userEmail"));
			}
			for (String finger : new String[] { "userFinger1", "userFinger2", "userFinger3" }) {
				if (body.has(finger)) {
					user.put(finger, body.getString(finger));
				}
			}
			return State.reply(true, "修改成功", new JSONObject().put("user_id", user.getString("userId")));
		});

		server.route("customer/logout_user_phone.do", body -> {
			JSONObject user = userById(state, body.optString("userId"));
			if (user != null) {
				user.put("loggedIn", false);
			}
			return State.reply(true, "注销成功", "");
		});

		server.route("customer/update_networkIp.do", body -> {
			JSONObject user = userById(state, body.optString("customerId"));
			if (user != null) {
				user.put("networkIp", body.optString("networkIp"));
			}
			return State.reply(true, "", "");
		});

		// 启动广告：图片地址、点击打开的网页和是否停用都取自 State
		server.route("adImg/get_ad_img_url.do", body -> State.reply(true, "", new JSONObject().put("imgUrl", state.adImgUrl)
				.put("imgHrefUrl", state.adHrefUrl).put("disabled", state.adImgUrl.isEmpty() ? "1" : "0")));
		// 广告图片本身（adImgUrl 可指向这里）：一个 1x1 的 PNG
		server.route("adImg/image.do", body -> Base64.getDecoder()
				.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP438AAAAQBAYDFKhhdAAAAAElFTkSuQmCC"));
	}

	/** 换绑：登录名就是原来绑定的手机号或邮箱时，以后用新的号码登录 */
	private static void rename(State state, JSONObject user, String old, String now) throws Exception {
		if (!old.isEmpty() && user.optString("loginName").equals(old)) {
			state.users.remove(old);
			state.users.put(now, user.put("loginName", now));
		}
	}

	/** 发验证码：已注册的账号回复 "userId@验证码"，未注册的只回复验证码 */
	private static JSONObject sendCode(State state, String account) throws Exception {
		if (account.isEmpty()) {
			return State.reply(false, "发送失败", "");
		}
		String code = String.valueOf(100000 + random.nextInt(900000));
		state.codes.put(account, code);
		JSONObject user = userByAccount(state, account);
		return State.reply(true, "发送成功", user == null ? code : user.getString("userId") + "@" + code);
	}

	private static JSONObject registerUser(State state, String phone, String mail, JSONObject body, String taken) throws Exception {
		String name = phone.isEmpty() ? mail : phone;
		if (state.users.containsKey(name)) {
			return State.reply(false, taken, "");
		}
		JSONObject user = newUser(state, name, phone, mail, body.optString("userName"), body.optString("userPhoto"));
		user.put("loginPwd", body.optString("userPwd")).put("firstLogin", "0");
		state.users.put(name, user);
		return State.reply(true, "注册成功", "");
	}

	static JSONObject newUser(State state, String loginName, String phone, String mail, String userName, String photo)
			throws Exception {
		return new JSONObject().put("userId", state.newId()).put("loginName", loginName).put("loginPwd", "")
				.put("userName", userName).put("userPhone", phone).put("userMail", mail).put("userPhoto", photo)
				.put("userFinger1", "").put("userFinger2", "").put("userFinger3", "").put("userListenDate", "")
				.put("hasDistrub", "0").put("lanPush", "1").put("firstLogin", "1");
	}

	/** The user with this login name, or the one this phone number or e-mail is bound to. */
	static JSONObject userByAccount(State state, String account) {
		for (JSONObject user : state.users.values()) {
			if (user.optString("loginName").equals(account) || user.optString("userPhone").equals(account) || user.optString("userMail").equals(account)) {
				return user;
			}
		}
		return null;
	}

	static JSONObject userById(State state, String userId) {
		for (JSONObject user : state.users.values()) {
			if (user.optString("userId").equals(userId)) {
				return user;
			}
		}
		return null;
	}

	/**
	 * The start of the signed password the app sends (TimeTokenUtil.buildToken): md5 password, then
	 * t*19 and t, where t is the issued number plus six hours; the "@ZE..." part follows.
	 */
	static String signedPrefix(JSONObject user) {
		return signedPrefix(user, user.optString("loginPwd"));
	}

	/** The same for another md5 password of the user's (a box's control password). */
	static String signedPrefix(JSONObject user, String md5Pwd) {
		String number = user.optString("encoderNumber");
		if (number.isEmpty() || md5Pwd.isEmpty()) {
			return "\u0000";
		}
		long t = Long.parseLong(number) + 6 * 3600 * 1000L;
		return md5Pwd + (t * 19) + t + "@";
	}

	/** 105 的回复：用户资料和他的箱子 */
	static JSONObject loginReply(State state, JSONObject user) throws Exception {
		JSONObject u = new JSONObject();
		for (String key : new String[] { "loginName", "userName", "loginPwd", "userFinger1", "userFinger2", "userFinger3",
				"userPhone", "userPhoto", "userListenDate", "userMail", "hasDistrub", "lanPush", "firstLogin" }) {
			u.put(key, user.optString(key));
		}
		u.put("id", user.getString("userId"));
		JSONArray boxList = new JSONArray();
		for (JSONObject box : state.boxes) {
			// 他管理的箱子和他是用户之一的箱子
			if (box.optString("userId").equals(user.getString("userId")) || LockRoutes.list(box, "members").toString().contains("\"" + user.getString("userId") + "\"")) {
				JSONObject b = new JSONObject();
				for (String key : BOX_KEYS) {
					b.put(key, box.optString(key));
				}
				if (b.getString("adminUserId").isEmpty()) {
					b.put("adminUserId", user.getString("userId"));
				}
				boxList.put(b);
			}
		}
		return State.reply(true, "登录成功", new JSONObject().put("user", u).put("box_list", boxList));
	}
}
