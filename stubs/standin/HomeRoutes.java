package standin;

import org.json.JSONObject;

/**
 * The stand-in server's paths for the home screens: the box list (server time, the user and his
 * boxes). Boxes live in State.boxes (see State.addBox).
 */
class HomeRoutes {
	static void register(StandInServer server) {
		final State state = server.state;

		// 服务器时间：回复只是毫秒数（DeviceListHandler 按数字读）
		server.route("nowTime/get_current_time.do", body -> System.currentTimeMillis());

		// 用户资料和他的箱子，形状同登录的回复；未登录或不存在的用户回复 logout
		server.route("customer/get_user_phone.do", body -> {
			JSONObject user = AccountRoutes.userById(state, body.optString("userId"));
			return user == null || !user.optBoolean("loggedIn") ? State.reply(false, "logout", "") : AccountRoutes.loginReply(state, user);
		});
	}
}
