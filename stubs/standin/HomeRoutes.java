package standin;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in server's paths for the home screens: the box list (server time, the user and his
 * boxes; rented boxes are BoxRoutes'), feedback and the app download. Boxes live in State.boxes
 * (see State.addBox).
 */
class HomeRoutes {
	static void register(StandInServer server) {
		final State state = server.state;

		// 服务器时间：回复只是毫秒数（DeviceListHandler 按数字读）
		server.route("nowTime/get_current_time.do", body -> System.currentTimeMillis());

		// 用户资料和他的箱子，形状同登录的回复；未登录、不存在或已在别的手机登录的用户回复 logout
		server.route("customer/get_user_phone.do", body -> {
			JSONObject user = AccountRoutes.userById(state, body.optString("userId"));
			return user == null || !user.optBoolean("loggedIn") || !user.optString("phoneUuid").equals(body.optString("phoneUuid"))
					? State.reply(false, "logout", "") : AccountRoutes.loginReply(state, user);
		});

		// 意见反馈：记在用户名下
		server.route("feedBack/advise_message_phone.do", body -> {
			JSONObject user = AccountRoutes.userById(state, body.optString("userId"));
			if (user == null) {
				return State.reply(false, "用户已注销", "");
			}
			if (!user.has("advice")) {
				user.put("advice", new JSONArray());
			}
			user.getJSONArray("advice").put(body.optString("adviseMessage"));
			return State.reply(true, "", "");
		});

		// 新版本的安装包（版本检查给出的下载地址）
		server.route("app/smartbox_phoneside.apk", body -> "APK " + state.appVersionCode);
	}
}
