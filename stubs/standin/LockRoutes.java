package standin;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in server's lock paths (they serve the other boxes too): a box's ads, remote opening,
 * its users and cards, use and alarm records, name, control password, initialise and unbind. Each
 * box in State.boxes keeps its own lists: "members" (user ids besides the owner "userId"), "ads",
 * "cards", "useNotes", "alerts"; its control password "controlPwd" is the md5 hex the app sends
 * when it sets it.
 */
class LockRoutes {
	static void register(StandInServer server) {
		final State state = server.state;

		server.route("boxAdImgProperty/get_ad_img_url_ByBoxPropertyId.do", body -> {
			JSONObject box = box(state, "boxNum", body.optString("boxNum"));
			return State.reply(true, "", box == null ? new JSONArray() : list(box, "ads"));
		});

		// 远程开门：控制密码正确才开，并记一条使用记录
		server.route("boxStatus/box_control_phone.do", body -> {
			JSONObject box = box(state, "boxNum", body.optString("boxNum"));
			JSONObject refused = refuse(state, body, box, "controlPwd", "控制密码错误");
			if (refused != null) {
				return refused;
			}
			box.put("doorStatus", "1");
			JSONObject user = AccountRoutes.userById(state, body.getString("userId"));
			list(box, "useNotes").put(new JSONObject().put("useType", "远程开门").put("userName", user.optString("userName"))
					.put("openDoorTime", String.valueOf(System.currentTimeMillis())).put("closeDoorTime", "null")
					.put("timeExtent", "").put("userPhoto", user.optString("userPhoto")).put("userImg", ""));
			return State.reply(true, "", "");
		});

		// 箱子的用户：主人在前，然后是添加的用户
		server.route("customerBox/findBoxUsersList.do", body -> {
			JSONObject box = box(state, "boxNum", body.optString("boxNum"));
			if (AccountRoutes.userById(state, body.optString("userId")) == null || box == null) {
				return State.reply(false, "用户已注销", "");
			}
			JSONArray data = new JSONArray().put(card(AccountRoutes.userById(state, box.optString("userId"))));
			JSONArray members = list(box, "members");
			for (int i = 0; i < members.length(); i++) {
				data.put(card(AccountRoutes.userById(state, members.getString(i))));
			}
			return State.reply(true, "", data);
		});
		server.route("customerBox/userToDevice.do", body -> {
			JSONObject box = box(state, "boxNum", body.optString("boxNum"));
			JSONObject refused = refuse(state, body, box, "controlPwd", "控制密码错误");
			if (refused != null) {
				return refused;
			}
			String addUserId = body.optString("addUserId");
			if (addUserId.equals(box.optString("userId")) || indexOf(list(box, "members"), addUserId) >= 0) {
				return State.reply(false, "不可重复添加", "");
			}
			list(box, "members").put(addUserId);
			return State.reply(true, "", "");
		});
		server.route("customerBox/removeUserToDevice.do", body -> {
			JSONObject box = box(state, "boxNum", body.optString("boxNum"));
			JSONObject refused = refuse(state, body, box, "controlPwd", "控制密码错误");
			if (refused != null) {
				return refused;
			}
			int i = indexOf(list(box, "members"), body.optString("removeUserId"));
			if (i < 0) {
				return State.reply(false, "用户不存在", "");
			}
			list(box, "members").remove(i);
			return State.reply(true, "", "");
		});

		// 门锁的卡和它的备注
		server.route("equipmentInfo/searchCard.do", body -> {
			JSONObject box = box(state, "boxId", body.optString("boxId"));
			return State.reply(true, "", box == null ? new JSONArray() : list(box, "cards"));
		});
		server.route("equipmentInfo/editCardBelonger.do", body -> {
			for (JSONObject box : state.boxes) {
				JSONArray cards = list(box, "cards");
				for (int i = 0; i < cards.length(); i++) {
					if (cards.getJSONObject(i).optString("id").equals(body.optString("id"))) {
						cards.getJSONObject(i).put("belonger", body.optString("belonger"));
						return State.reply(true, "", "");
					}
				}
			}
			return State.reply(false, "卡不存在", "");
		});

		// 使用记录和报警记录：startTime 到 stopTime（毫秒）之间的
		server.route("usenotes_phone/use_info_url_phone.do", body -> {
			JSONArray notes = records(state, body, "useNotes", "openDoorTime");
			if (notes == null) {
				return State.reply(false, "用户已注销", "");
			}
			return notes.length() == 0 ? State.reply(false, "没有使用记录", "") : State.reply(true, "", notes);
		});
		server.route("alertmanager/alert_info_url_phone.do", body -> {
			JSONArray alerts = records(state, body, "alerts", "alertTime");
			if (alerts == null) {
				return State.reply(false, "用户已注销", "");
			}
			return State.reply(true, "", alerts.length() == 0 ? "null" : alerts);
		});
		// 最近的记录（报警弹窗的照片）：从新到旧第 limitStart 条起 limitCount 条，报警按原因
		server.route("usenotes_phone/select_use_limit_phone.do", body -> latest(state, body, "useNotes", null));
		server.route("alertmanager/select_alert_limit_phone.do", body -> latest(state, body, "alerts", body.optString("alertReason")));

		server.route("boxStatus/update_box_name_phone.do", body -> {
			JSONObject box = box(state, "boxNum", body.optString("boxNum"));
			if (AccountRoutes.userById(state, body.optString("userId")) == null || box == null) {
				return State.reply(false, "用户已注销", "");
			}
			box.put("boxName", body.optString("boxName"));
			return State.reply(true, "", "");
		});
		// 改控制密码：带旧密码时先核对；找回密码时不带旧密码（已用验证码核对过）
		server.route("customerBox/update_box_control_pwd.do", body -> {
			JSONObject box = box(state, "boxNum", body.optString("boxNum"));
			JSONObject refused = body.has("oldControlPwd") ? refuse(state, body, box, "oldControlPwd", "控制密码错误")
					: AccountRoutes.userById(state, body.optString("userId")) == null || box == null ? State.reply(false, "用户已注销", "") : null;
			if (refused != null) {
				return refused;
			}
			box.put("controlPwd", body.optString("newControlPwd"));
			return State.reply(true, "", "");
		});
		// 初始化：门锁回到出厂状态，没有主人和用户
		server.route("boxStatus/userToCleanBox.do", body -> {
			JSONObject box = box(state, "boxNum", body.optString("boxNum"));
			JSONObject refused = refuse(state, body, box, "controlPwd", "用户不存在或者密码错误");
			if (refused != null) {
				return refused;
			}
			box.put("userId", "").put("adminUserId", "").put("members", new JSONArray()).put("cards", new JSONArray());
			return State.reply(true, "", "");
		});
		// 解绑：用户从门锁的用户中去掉
		server.route("customerBox/user_remove_box.do", body -> {
			JSONObject box = box(state, "boxNum", body.optString("removeBoxNum"));
			JSONObject refused = refuse(state, body, box, "controlPwd", "控制密码错误");
			if (refused != null) {
				return refused;
			}
			int i = indexOf(list(box, "members"), body.optString("userId"));
			if (i >= 0) {
				list(box, "members").remove(i);
			}
			return State.reply(true, "", "");
		});
	}

	static JSONObject box(State state, String key, String value) {
		for (JSONObject box : state.boxes) {
			if (box.optString(key).equals(value)) {
				return box;
			}
		}
		return null;
	}

	/** The box's list under this key, made empty on first use. */
	static JSONArray list(JSONObject box, String key) throws Exception {
		if (!box.has(key)) {
			box.put(key, new JSONArray());
		}
		return box.getJSONArray(key);
	}

	private static int indexOf(JSONArray ids, String id) throws Exception {
		for (int i = 0; i < ids.length(); i++) {
			if (ids.getString(i).equals(id)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The refusal for a command, or null when it may go on: the user must exist and be the box's
	 * owner or one of its users, and the token in pwdKey must be the box's control password signed
	 * with the number the user was last given (pwd_encoder_loginName).
	 */
	private static JSONObject refuse(State state, JSONObject body, JSONObject box, String pwdKey, String wrongPwd) throws Exception {
		JSONObject user = AccountRoutes.userById(state, body.optString("userId"));
		if (user == null || box == null) {
			return State.reply(false, "用户已注销", "");
		}
		String userId = user.getString("userId");
		if (!userId.equals(box.optString("userId")) && indexOf(list(box, "members"), userId) < 0) {
			return State.reply(false, "用户不存在或者密码错误", "");
		}
		if (!body.optString(pwdKey).startsWith(AccountRoutes.signedPrefix(user, box.optString("controlPwd")))) {
			return State.reply(false, wrongPwd, "");
		}
		return null;
	}

	private static JSONObject card(JSONObject user) throws Exception {
		return new JSONObject().put("id", user.getString("userId")).put("userName", user.optString("userName"))
				.put("loginName", user.optString("loginName")).put("userPhoto", user.optString("userPhoto"));
	}

	/** The box's records whose time lies in startTime..the end of stopTime's day; null for an unknown user or box. */
	private static JSONArray records(State state, JSONObject body, String key, String timeKey) throws Exception {
		JSONObject box = box(state, "boxNum", body.optString("boxNum"));
		if (AccountRoutes.userById(state, body.optString("userId")) == null || box == null) {
			return null;
		}
		long start = Long.parseLong(body.optString("startTime", "0"));
		long stop = Long.parseLong(body.optString("stopTime", String.valueOf(Long.MAX_VALUE)));
		if (stop != Long.MAX_VALUE) {
			// the stop day counts whole: the date picker hands that day's midnight
			Calendar day = Calendar.getInstance();
			day.setTimeInMillis(stop);
			day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE) + 1, 0, 0, 0);
			day.set(Calendar.MILLISECOND, 0);
			stop = day.getTimeInMillis() - 1;
		}
		JSONArray found = new JSONArray();
		JSONArray all = list(box, key);
		for (int i = 0; i < all.length(); i++) {
			long time = Long.parseLong(all.getJSONObject(i).getString(timeKey));
			if (time >= start && time <= stop) {
				found.put(all.getJSONObject(i));
			}
		}
		return found;
	}

	private static JSONObject latest(State state, JSONObject body, String key, String alertReason) throws Exception {
		JSONObject box = box(state, "boxNum", body.optString("boxNum"));
		if (AccountRoutes.userById(state, body.optString("userId")) == null || box == null) {
			return State.reply(false, "用户已注销", "");
		}
		int skip = Integer.parseInt(body.optString("limitStart", "0"));
		int count = Integer.parseInt(body.optString("limitCount", "1"));
		JSONArray all = list(box, key);
		JSONArray data = new JSONArray();
		for (int i = all.length() - 1; i >= 0 && data.length() < count; i--) {
			JSONObject record = all.getJSONObject(i);
			if ((alertReason == null || alertReason.equals(record.optString("alertReason"))) && skip-- <= 0) {
				data.put(record);
			}
		}
		return State.reply(true, "", data);
	}
}
