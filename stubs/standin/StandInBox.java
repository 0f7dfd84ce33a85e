package standin;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for a Wi-Fi box on the local network (a device, not to be had here): the app's
 * fingerprint enrolment (service/SocketClientThread) talks to it over TCP port 9000, one JSON line
 * each way. It listens on 127.0.0.1; point the app at it through the box's address (boxIp /
 * HideService.currentBoxIp). "initBox" (first press) and "testFinger" (second press) are answered
 * when a finger is laid on the reader, i.e. when {@link #press()} is called; the other commands
 * at once.
 */
public class StandInBox {
	/** The box's port, fixed in the app's code. */
	public static final int PORT = 9000;

	private final ServerSocket socket;
	private final Semaphore presses = new Semaphore(0);
	/** Enrolled fingerprints: slot ("1".."3") to the template id the box gave out. */
	public final Map<String, String> fingers = new LinkedHashMap<String, String>();
	private int nextTemplate = 1;
	/** The commands the box was sent, in order. */
	public final List<String> commands = new CopyOnWriteArrayList<String>();

	private StandInBox() throws Exception {
		socket = new ServerSocket(PORT, 5, InetAddress.getLoopbackAddress());
	}

	public static StandInBox start() throws Exception {
		final StandInBox box = new StandInBox();
		Thread accept = new Thread(() -> {
			while (!box.socket.isClosed()) {
				try {
					final Socket client = box.socket.accept();
					new Thread(() -> box.serve(client)).start();
				} catch (Exception e) {
					// closed
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
		return box;
	}

	/** A finger laid on the box's reader: the waiting enrolment command is answered. */
	public void press() {
		presses.release();
	}

	public void stop() throws Exception {
		socket.close();
	}

	private void serve(Socket client) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
			PrintWriter out = new PrintWriter(client.getOutputStream(), true);
			String line = in.readLine();
			if (line != null) {
				JSONObject command = new JSONObject(line);
				String cmd = command.optString("cmd");
				commands.add(cmd);
				JSONObject reply = new JSONObject().put("type", "success").put("data", "");
				if (cmd.equals("initBox") || cmd.equals("testFinger")) {
					if (!presses.tryAcquire(20, TimeUnit.SECONDS)) {
						client.close();
						return;
					}
					synchronized (this) {
						if (cmd.equals("initBox")) {
							String template = "FP" + nextTemplate++;
							fingers.put(command.optString("data"), template);
							reply.put("data", template);
						}
					}
				}
				out.println(reply);
			}
			client.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
