package com.galnelix.smartbox.util;

import android.os.Handler;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * JSON POST over http or https, used by ServerApi.
 */
public class HttpUtil {
	private static final String TAG = "HttpUtil";
	private static final int CONNECT_TIMEOUT = 30000;
	private static final int READ_TIMEOUT = 30000;

	private static SSLSocketFactory sslFactory;

	/**
	 * Posts jsonBody (UTF-8, application/json) to url and returns the raw response body. Returns
	 * null on any failure or a status outside 2xx: RequestTask then posts no message, and the
	 * requestPwdEncoder callers fail inside their own try block.
	 */
	public static String httpPost(String url, String jsonBody) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn instanceof HttpsURLConnection) {
				HttpsURLConnection https = (HttpsURLConnection) conn;
				https.setSSLSocketFactory(getSslFactory());
				https.setHostnameVerifier(new AllHostsVerifier());
			}
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setUseCaches(false);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");

			// A null body (ServerApi failed to build it) is sent as an empty body.
			byte[] body = jsonBody == null ? new byte[0] : jsonBody.getBytes(StandardCharsets.UTF_8);
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream os = conn.getOutputStream();
			try {
				os.write(body);
				os.flush();
			} finally {
				os.close();
			}

			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				Log.e(TAG, "HTTP " + code + " : " + url);
				return null;
			}
			InputStream is = conn.getInputStream();
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int len;
				while ((len = is.read(buf)) != -1) {
					bos.write(buf, 0, len);
				}
				return new String(bos.toByteArray(), StandardCharsets.UTF_8);
			} finally {
				is.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "请求失败: " + url + " " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 租借列表，同 ServerApi.getEquipment（回复 what 171）
	 */
	public static void getLeaseList(String customerId, String boxId, String leaseFlag, String boxStatus, Handler handler) {
		ServerApi.getEquipment(customerId, boxId, leaseFlag, boxStatus, handler);
	}

	/**
	 * 收货地址列表，同 ServerApi.getDeliveryAddresses（回复 what 160）
	 */
	public static void getAddressList(String customerId, Handler handler) {
		ServerApi.getDeliveryAddresses(customerId, handler);
	}

	// TLS context built once, with the project's TrustAllManager (it defers to the platform trust store)
	private static synchronized SSLSocketFactory getSslFactory() throws Exception {
		if (sslFactory == null) {
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, new TrustManager[] { new TrustAllManager() }, new SecureRandom());
			sslFactory = context.getSocketFactory();
		}
		return sslFactory;
	}
}
