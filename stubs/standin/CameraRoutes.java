package standin;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in server's camera and message paths: cameras bound to boxes (State.equipment) and the
 * push message history of each user (State.messages), newest first, a page at a time.
 */
class CameraRoutes {
	static void register(StandInServer server) {
		final State state = server.state;

		// 摄像头绑定到柜子：柜子要存在，同一柜子不可重复绑定同一摄像头
		server.route("equipmentInfo/addEquipmentInfo.do", body -> {
			String boxId = body.optString("boxId");
			if (box(state, boxId) == null) {
				return State.reply(false, "设备不存在", "");
			}
			for (JSONObject camera : state.equipment) {
				if (camera.getString("boxId").equals(boxId) && camera.getString("deviceSerial").equals(body.optString("deviceSerial"))) {
					return State.reply(false, "不可重复添加", "");
				}
			}
			state.equipment.add(new JSONObject().put("id", state.newId()).put("name", body.optString("name")).put("boxId", boxId)
					.put("deviceSerial", body.optString("deviceSerial")).put("verifyCode", body.optString("verifyCode"))
					.put("cameraNo", body.optString("cameraNo")).put("uuid", state.newId()));
			return State.reply(true, "", "");
		});

		server.route("equipmentInfo/searchEquipmentInfo.do", body -> {
			JSONArray data = new JSONArray();
			for (JSONObject camera : state.equipment) {
				if (camera.getString("boxId").equals(body.optString("boxId"))) {
					data.put(camera);
				}
			}
			return State.reply(true, "", data);
		});

		server.route("equipmentInfo/delEquipmentInfo.do", body -> {
			for (JSONObject camera : state.equipment) {
				if (camera.getString("id").equals(body.optString("id"))) {
					state.equipment.remove(camera);
					return State.reply(true, "", "");
				}
			}
			return State.reply(false, "删除失败", "");
		});

		// 消息中心：第 page 页（从 1 开始），每页 pageSize 条，新的在前
		server.route("message/listByPhoneuuid.do", body -> {
			String userId = body.optString("userId");
			if (!userExists(state, userId)) {
				return State.reply(false, "用户已注销", "");
			}
			int page = Integer.parseInt(body.optString("page", "1"));
			int pageSize = Integer.parseInt(body.optString("pageSize", "10"));
			JSONArray data = new JSONArray();
			int skip = (page - 1) * pageSize;
			for (int i = state.messages.size() - 1; i >= 0 && data.length() < pageSize; i--) {
				JSONObject message = state.messages.get(i);
				if (message.getString("userId").equals(userId) && skip-- <= 0) {
					data.put(new JSONObject().put("sendDate", message.getLong("sendDate")).put("contents", message.getString("contents")));
				}
			}
			return State.reply(true, "", data);
		});
	}

	private static JSONObject box(State state, String boxId) throws Exception {
		for (JSONObject box : state.boxes) {
			if (box.getString("boxId").equals(boxId)) {
				return box;
			}
		}
		return null;
	}

	private static boolean userExists(State state, String userId) throws Exception {
		for (JSONObject user : state.users.values()) {
			if (user.getString("userId").equals(userId)) {
				return true;
			}
		}
		return false;
	}
}
