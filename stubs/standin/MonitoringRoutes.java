package standin;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in server's paths for the box screen that the lock routes (which serve every box:
 * remote open, records, users, name, control password, initialise, unbind) do not: box info,
 * the box's place, handing the box to another user and the do-not-disturb schedule. A box in
 * State.boxes also holds what it reports: "model", "size", "color", "versionName", "longitude",
 * "latitude", "apiType"; and "disturb", each user's schedule by user id.
 */
class MonitoringRoutes {
	static void register(StandInServer server) {
		final State state = server.state;

		// 柜子信息：型号、尺寸、颜色、版本
		server.route("equipment/getUsedEquipment.do", body -> {
			JSONObject box = LockRoutes.box(state, "boxId", body.optString("boxId"));
			if (box == null) {
				return State.reply(false, "没有此柜子", "");
			}
			JSONObject info = new JSONObject();
			for (String key : new String[] { "model", "size", "color", "versionName" }) {
				info.put(key, box.optString(key));
			}
			return State.reply(true, "", new JSONArray().put(info));
		});

		// 柜子的位置
		server.route("boxStatus/select_coordinate.do", body -> {
			JSONObject box = LockRoutes.box(state, "boxNum", body.optString("boxNum"));
			if (box == null || !box.has("longitude")) {
				return State.reply(false, "没有位置信息", "");
			}
			return State.reply(true, "", new JSONObject().put("longitude", box.getString("longitude"))
					.put("latitude", box.getString("latitude")).put("apiType", box.optString("apiType")));
		});

		// 转让使用权：管理员凭控制密码把柜子交给另一个用户，自己不再使用它
		server.route("transfer/transferBox.do", body -> {
			JSONObject box = LockRoutes.box(state, "boxNum", body.optString("boxNum"));
			JSONObject source = AccountRoutes.userById(state, body.optString("sourceCustomerId"));
			JSONObject target = AccountRoutes.userById(state, body.optString("targetCustomerId"));
			if (box == null || source == null || target == null || !source.getString("userId").equals(box.optString("userId"))) {
				return State.reply(false, "转让失败", "");
			}
			if (!body.optString("controlPwd").startsWith(AccountRoutes.signedPrefix(source, box.optString("controlPwd")))) {
				return State.reply(false, "控制密码错误", "");
			}
			JSONArray members = LockRoutes.list(box, "members");
			for (int i = members.length() - 1; i >= 0; i--) {
				if (members.getString(i).equals(target.getString("userId"))) {
					members.remove(i);
				}
			}
			box.put("userId", target.getString("userId")).put("adminUserId", target.getString("userId"));
			return State.reply(true, "转让成功", "");
		});

		// 免打扰：每个用户对每个柜子一条设置
		server.route("disturb/disturb_search.do", body -> {
			JSONObject box = LockRoutes.box(state, "boxNum", body.optString("boxNo"));
			JSONObject schedule = box == null ? null : disturb(box).optJSONObject(body.optString("customerId"));
			return State.reply(true, "", schedule == null ? new JSONArray() : new JSONArray().put(schedule));
		});
		server.route("disturb/disturb_set.do", body -> {
			JSONObject box = LockRoutes.box(state, "boxNum", body.optString("boxNo"));
			if (box == null || AccountRoutes.userById(state, body.optString("customerId")) == null) {
				return State.reply(false, "设置失败", "");
			}
			disturb(box).put(body.optString("customerId"), new JSONObject().put("distrubModel", body.optString("distrubModel"))
					.put("startTime", body.optString("startTime")).put("endTime", body.optString("endTime"))
					.put("weekDays", body.optString("weekDays")));
			return State.reply(true, "设置成功", "");
		});
	}

	private static JSONObject disturb(JSONObject box) throws Exception {
		if (!box.has("disturb")) {
			box.put("disturb", new JSONObject());
		}
		return box.getJSONObject("disturb");
	}
}
