package com.mxchip.jmdns;

import android.content.Context;

import org.json.JSONArray;

/**
 * Stand-in for MXChip's mDNS discovery (the SDK jar is not served). The boxes on the local
 * network are those in {@link #boxes} (a test puts them there, as a box would announce itself);
 * while the service runs, the list is checked once a second and reported when it has changed.
 */
public class JmdnsAPI {
	/** Boxes announcing the service: {deviceName, deviceMac, deviceIP, deviceMacbind}. */
	public static final JSONArray boxes = new JSONArray();
	private volatile boolean running;

	public JmdnsAPI(Context context) {
	}

	public void startMdnsService(String serviceType, final JmdnsListener listener) {
		running = true;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String last = "[]";
				while (running) {
					try {
						JSONArray found;
						synchronized (boxes) {
							found = new JSONArray(boxes.toString());
						}
						if (running && !found.toString().equals(last)) {
							last = found.toString();
							listener.onJmdnsFind(found);
						}
						Thread.sleep(1000);
					} catch (Exception e) {
						return;
					}
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	public void stopMdnsService() {
		running = false;
	}
}
