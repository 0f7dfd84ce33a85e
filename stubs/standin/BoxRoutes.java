package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * The stand-in server's paths for adding boxes (naming a box and setting its control password),
 * rented boxes that were transferred (list, recover, transfer to another user) and the box
 * firmware update. Boxes live in State.boxes; a rented box also holds renterId (the user
 * who rents it) and the rental fields, while userId is the user who holds its control now.
 */
class BoxRoutes {
	/** The newest box firmware the stand-in offers: its name, its code and what it changes. */
	static final String FIRMWARE_NAME = "4.1.0", FIRMWARE_CODE = "410", FIRMWARE_REMARK = "Faster door response";
	/** The fields of a rental entry that the box list reads (DeviceListHandler 156). */
	private static final String[] RENTAL_KEYS = { "type", "model", "size", "floor", "weight", "color", "boxNum", "agentName",
			"lease", "startTime", "endTime", "status", "days", "amount", "networkStatus", "boxVersion", "propertyId",
			"pictureUrl", "branchId", "agentAreaId", "boxName", "daysPrice", "sickName" };

	static void register(StandInServer server) {
		addBox(server);
		transfer(server);
		firmware(server);
	}

	private static void addBox(final StandInServer server) {
		final State state = server.state;

		// 添加箱子：命名并设控制密码（md5），箱子归该用户；已被别人添加的箱子不能再添加
		server.route("customerBox/initialize_non_box_phone.do", body -> {
			JSONObject user = AccountRoutes.userById(state, body.optString("userId"));
			if (user == null) {
				return State.reply(false, "用户已注销", "");
			}
			String userId = user.getString("userId");
			JSONObject box = box(state, body.optString("boxNum"));
			if (box != null && !box.optString("userId").isEmpty()) {
				return State.reply(false, "柜子已被添加", "");
			}
			if (box == null) {
				box = state.addBox(userId, body.optString("boxNum"), body.optString("boxName"));
			}
			box.put("userId", userId).put("adminUserId", userId).put("boxName", body.optString("boxName"))
					.put("controlPwd", body.optString("controlPwd"));
			if (body.has("networkName")) {
				box.put("netWorkName", body.getString("networkName")).put("boxIp", body.optString("ip"));
			}
			return State.reply(true, "初始化成功", "");
		});
	}

	private static void transfer(final StandInServer server) {
		final State state = server.state;

		// 用户租用的柜子（boxStatus 列出要的状态），含转让给别人的
		server.route("equipment/getTransferBoxs.do", body -> {
			List<String> statuses = Arrays.asList(body.optString("boxStatus").split(","));
			JSONArray data = new JSONArray();
			for (JSONObject box : state.boxes) {
				if (box.optString("renterId").equals(body.optString("customerId")) && statuses.contains(box.optString("status"))) {
					JSONObject entry = new JSONObject();
					for (String key : RENTAL_KEYS) {
						entry.put(key, box.optString(key));
					}
					JSONObject holder = AccountRoutes.userById(state, box.optString("userId"));
					entry.put("networkName", box.optString("netWorkName")).put("loginName", holder == null ? "" : holder.getString("loginName"));
					data.put(entry);
				}
			}
			return State.reply(true, "", data);
		});

		// 按登录名找用户
		server.route("customerBox/findBoxUsers.do", body -> {
			if (AccountRoutes.userById(state, body.optString("userId")) == null) {
				return State.reply(false, "用户已注销", "");
			}
			JSONObject user = state.users.get(body.optString("findLoginName"));
			if (user == null) {
				return State.reply(false, "用户不存在", "");
			}
			return State.reply(true, "", new JSONObject().put("id", user.getString("userId")).put("userName", user.optString("userName"))
					.put("loginName", user.getString("loginName")).put("userPhoto", user.optString("userPhoto")));
		});

		// 收回：租用人凭登录密码把柜子的控制权收回
		server.route("transfer/rightBack.do", body -> {
			JSONObject box = box(state, body.optString("boxNum"));
			JSONObject renter = box == null ? null : AccountRoutes.userById(state, box.optString("renterId"));
			if (renter == null || !body.optString("loginPwd").startsWith(AccountRoutes.signedPrefix(renter))) {
				return State.reply(false, "登陆密码错误", "");
			}
			box.put("userId", renter.getString("userId")).put("adminUserId", renter.getString("userId")).put("hasSpeical", "");
			return State.reply(true, "收回成功", "");
		});

		// 转让：租用人凭登录密码把控制权交给另一个用户
		server.route("transfer/specialTransfer.do", body -> {
			JSONObject box = box(state, body.optString("boxNum"));
			JSONObject renter = box == null ? null : AccountRoutes.userById(state, box.optString("renterId"));
			if (renter == null || !body.optString("loginPwd").startsWith(AccountRoutes.signedPrefix(renter))) {
				return State.reply(false, "登陆密码错误", "");
			}
			JSONObject target = AccountRoutes.userById(state, body.optString("targetCustomerId"));
			if (target == null) {
				return State.reply(false, "用户不存在", "");
			}
			// the renter stays the box's special user (hasSpeical), who may take it back
			box.put("userId", target.getString("userId")).put("adminUserId", target.getString("userId")).put("hasSpeical", renter.getString("userId"));
			return State.reply(true, "转让成功", "");
		});
	}

	private static void firmware(final StandInServer server) {
		final State state = server.state;

		// 是否有新固件：checkVersion 不为 "0" 即有
		server.route("version/check_box_needUpdate.do", body -> {
			JSONObject box = box(state, body.optString("boxNum"));
			if (box == null) {
				return State.reply(false, "没有此柜子", "");
			}
			String needUpdate = box.optString("checkVersion", "0");
			progress(box);
			return State.reply(true, "", new JSONObject().put("needUpdate", needUpdate));
		});

		// 固件版本说明：箱子现在的版本（没有记录时为 null）和新版本
		server.route("version/getVersionMessage.do", body -> {
			JSONObject box = box(state, body.optString("boxNum"));
			if (box == null) {
				return State.reply(false, "没有此柜子", "");
			}
			return State.reply(true, "", new JSONObject().put("currentVersionName", box.opt("versionName") == null ? JSONObject.NULL
					: box.get("versionName")).put("versionName", FIRMWARE_NAME).put("remark", FIRMWARE_REMARK)
					.put("newVersion", FIRMWARE_CODE));
		});

		// 开始升级：只有箱子的管理员可以；箱子开始下载新固件
		server.route("version/update_wifiBox", body -> {
			JSONObject box = box(state, body.optString("boxNum"));
			if (box == null || !box.optString("adminUserId").equals(body.optString("userId"))) {
				return State.reply(false, "没有权限", "");
			}
			box.put("updateStatus", "DOWNLOADING").put("updateVersion", body.optString("newVersion"));
			return State.reply(true, "", "");
		});

		// 升级状态：下载中的箱子在下一次查询时已装好
		server.route("version/search_boxVersion_status.do", body -> {
			JSONObject box = box(state, body.optString("boxNum"));
			if (box == null) {
				return State.reply(false, "没有此柜子", "");
			}
			String status = box.optString("updateStatus");
			progress(box);
			return State.reply(true, "", status);
		});
	}

	/** A box that is downloading the new firmware has installed it by the next query. */
	private static void progress(JSONObject box) throws Exception {
		if (box.optString("updateStatus").equals("DOWNLOADING")) {
			box.put("updateStatus", box.optString("updateVersion").equals(FIRMWARE_CODE) ? "UPDATE_SUCCESS" : "UPDATE_FAIL");
			if (box.getString("updateStatus").equals("UPDATE_SUCCESS")) {
				box.put("versionName", FIRMWARE_NAME).put("checkVersion", "0");
			}
		}
	}

	static JSONObject box(State state, String boxNum) {
		for (JSONObject box : state.boxes) {
			if (box.optString("boxNum").equals(boxNum)) {
				return box;
			}
		}
		return null;
	}
}
