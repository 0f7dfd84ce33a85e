package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's back end (the server that commands the boxes, which is not to be had
 * here). A small HTTP server on 127.0.0.1 that answers each "&lt;path&gt;.do" the app posts JSON to,
 * from state it keeps in memory. Each area's paths are registered by its Routes class.
 * Point the app at it with {@code Constants.currentBaseUrl = server.baseUrl()}.
 */
public class StandInServer {
	/** One path's answer: the request's JSON body in, the reply (JSONObject, JSONArray or String; byte[] as raw bytes) out. */
	public interface Route {
		Object handle(JSONObject body) throws Exception;
	}

	private final Map<String, Route> routes = new HashMap<String, Route>();
	private HttpServer server;
	/** The state every area shares: users by login name, boxes, and so on. */
	public final State state = new State();

	public void route(String path, Route route) {
		routes.put(path, route);
	}

	public StandInServer start() throws Exception {
		AccountRoutes.register(this);
		BoxRoutes.register(this);
		MonitoringRoutes.register(this);
		LockRoutes.register(this);
		LeaseRoutes.register(this);
		CameraRoutes.register(this);
		HomeRoutes.register(this);
		FingerprintRoutes.register(this);
		// the outside IP-lookup page the app asks for its address (util/IpFetcher), reached through the proxy setting
		route("cityjson", body -> "var returnCitySN = {\"cip\": \"127.0.0.1\"};");
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::answer);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return this;
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/zplatform-webservice/rest/";
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			int rest = path.indexOf("/rest/");
			path = rest >= 0 ? path.substring(rest + 6) : path.substring(1);
			String text = new String(readAll(exchange.getRequestBody()), "UTF-8");
			JSONObject body = text.trim().isEmpty() ? new JSONObject() : (JSONObject) new JSONTokener(text).nextValue();
			Route route = routes.get(path);
			Object reply;
			int status = 200;
			if (route == null) {
				status = 404;
				reply = State.reply(false, "no such path: " + path, "");
			} else {
				synchronized (state) {
					reply = route.handle(body);
				}
			}
			byte[] out = reply instanceof byte[] ? (byte[]) reply : String.valueOf(reply).getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			exchange.sendResponseHeaders(status, out.length);
			OutputStream os = exchange.getResponseBody();
			os.write(out);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
			exchange.close();
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}

	/** Runs the server alone until stopped. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer().start();
		System.out.println(server.baseUrl());
	}
}
