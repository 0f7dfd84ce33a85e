package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The stand-in server's fingerprint and theme paths: a box's fingerprints (the user's own on Wi-Fi
 * boxes, the box's slots finger1..3 on networked boxes), enrolment tasks sent to a box, cloud
 * fingerprint sync, and the theme (skin) catalogue with its zip packages.
 */
class FingerprintRoutes {
	/** What a networked box reports for an enrolment task, one step per status poll: first press, second press, enrolled. */
	private static final String[] ENROL_STEPS = { "10001", "20001", "30001" };

	static void register(final StandInServer server) throws Exception {
		final State state = server.state;
		final Map<String, JSONObject> tasks = new LinkedHashMap<String, JSONObject>();
		final List<JSONObject> skins = new ArrayList<JSONObject>();

		// 181：箱子是否在线（networkStatus "0" 为在线）
		server.route("boxStatus/find_leaseInfo_byno.do", body -> {
			JSONObject box = box(state, body.optString("boxNum"));
			return box == null ? State.reply(false, "箱子不存在", "")
					: State.reply(true, "", new JSONObject().put("networkStatus", box.optString("networkStatus"))
							.put("boxVersion", box.optString("boxVersion")));
		});

		// 135：让Wi-Fi箱子准备录入指纹；155：把云端的指纹同步到箱子
		server.route("boxStatus/transmit.do", body -> markBox(state, body, "transmitted"));
		server.route("boxStatus/transmitFinger.do", body -> markBox(state, body, "fingerSynced"));

		// 185：给联网箱子下发录入任务，data 为任务号
		server.route("boxStatus/transmit_addtask.do", body -> {
			if (box(state, body.optString("boxNum")) == null) {
				return State.reply(false, "箱子不存在", "");
			}
			String taskId = state.newId();
			tasks.put(taskId, new JSONObject().put("boxNum", body.optString("boxNum")).put("seq", body.optString("seq"))
					.put("step", 0));
			return State.reply(true, "", taskId);
		});

		// 186：录入任务的进度；录好时箱子记下这个指纹
		server.route("boxStatus/get_print_status.do", body -> {
			JSONObject task = tasks.get(body.optString("taskId"));
			if (task == null) {
				return State.reply(false, "任务不存在", "");
			}
			int step = Math.min(task.getInt("step"), ENROL_STEPS.length - 1);
			task.put("step", step + 1);
			if (step == ENROL_STEPS.length - 1) {
				box(state, task.getString("boxNum")).put("finger" + task.getString("seq"), "1");
			}
			return State.reply(true, "", ENROL_STEPS[step]);
		});

		// 138：删除用户的指纹（Wi-Fi箱子）或联网箱子的某个指纹
		server.route("customer/delete_user_fingers.do", body -> {
			JSONObject user = AccountRoutes.userById(state, body.optString("userId"));
			if (user == null) {
				return State.reply(false, "用户已注销", "");
			}
			user.put("userFinger" + body.optString("index"), "");
			return State.reply(true, "删除成功", "");
		});
		server.route("customer/delete_user_fingers_lock.do", body -> {
			JSONObject box = box(state, body.optString("boxNum"));
			if (AccountRoutes.userById(state, body.optString("userId")) == null) {
				return State.reply(false, "用户已注销", "");
			}
			if (box == null) {
				return State.reply(false, "箱子不存在", "");
			}
			box.put("finger" + body.optString("index"), "0");
			return State.reply(true, "删除成功", "");
		});

		// 123：主题列表；皮肤包按 skinUrl 下载
		server.route("skin/skin_list.do", body -> {
			if (skins.isEmpty()) {
				return State.reply(true, "无可用皮肤", "");
			}
			JSONArray list = new JSONArray();
			for (JSONObject skin : skins) {
				list.put(new JSONObject(skin.toString()).put("skinUrl", server.baseUrl() + skin.getString("skinUrl")));
			}
			return State.reply(true, "", list);
		});
		addSkin(server, skins, "默认主题@Default theme", "默认@The app's own colours", null);
		addSkin(server, skins, "绿色@Green", "绿色标题栏@A green title bar", "main_color=text_green\n");
	}

	/** Adds a theme to the catalogue; its package is a zip holding skin.properties (none for the default theme). */
	private static void addSkin(StandInServer server, List<JSONObject> skins, String name, String info, String properties)
			throws Exception {
		String id = String.valueOf(skins.size() + 1);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		if (properties != null) {
			zip.putNextEntry(new ZipEntry("skin.properties"));
			zip.write(properties.getBytes("ISO-8859-1"));
			zip.closeEntry();
		}
		zip.close();
		final byte[] file = bytes.toByteArray();
		String path = "skin/files/skin" + id + ".zip";
		server.route(path, body -> file);
		// 大小（MB）向下取整，这样下载好的文件不会比列表里写的小
		String size = String.format(Locale.US, "%.4fMB", Math.floor(file.length / 1048576.0 * 10000) / 10000);
		skins.add(new JSONObject().put("id", id).put("skinName", name).put("skinInfo", info).put("skinType", "1")
				.put("skinPhoto", "").put("skinUrl", path).put("skinSize", size));
	}

	private static JSONObject markBox(State state, JSONObject body, String key) throws Exception {
		JSONObject box = box(state, body.optString("boxNum"));
		if (box == null) {
			return State.reply(false, "箱子不存在", "");
		}
		box.put(key, true);
		return State.reply(true, "", "");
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
