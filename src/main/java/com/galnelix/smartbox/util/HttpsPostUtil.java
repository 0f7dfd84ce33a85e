/*
 * Sends a form-encoded POST over HTTPS with a client certificate and returns the response body as
 * one string. Each call builds an SSL context whose key manager holds a BKS keystore loaded from a
 * raw resource and whose trust managers are the platform defaults. It installs that context as the
 * default socket factory, then opens the connection, writes, reads and disconnects. Any exception
 * is printed and turned into a fixed failure message rather than thrown.
 */
package com.galnelix.smartbox.util;

import android.content.Context;

import com.galnelix.smartbox.monitor.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class HttpsPostUtil {

	private final static String logTag = "GetPostUtil------->";
	public static HttpsURLConnection connection;

	public static String postRequest(String url, String paraString,Context context) {

		System.out.println("postRequest开始，时间为：" + DateUtils2.getCurrentDateTime());
		System.out.println("URL为： " + url + "<========>paraString:" + paraString);
		HttpsURLConnection connection = null;
		BufferedReader in = null;
		try {
			SSLContext sslContext = SSLContext.getInstance("SSL");

			// 证书管理器
			KeyManagerFactory kmf = KeyManagerFactory.getInstance("X509");

			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null keystore makes the trust factory use the system's default trusted
			// certificates.
			tmf.init((KeyStore) null);

			KeyStore ks = KeyStore.getInstance("BKS");

			// 从raw资源加载客户端证书
			InputStream clientStream = context.getResources().openRawResource(R.raw.smartsafe_android_client);
			try {
				ks.load(clientStream, "<keystore-password>".toCharArray());
			} finally {
				clientStream.close();
			}

			kmf.init(ks, "<keystore-password>".toCharArray());

			sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

			// This replaces the process-wide default, so later HttpsURLConnections elsewhere in
			// the app also present this client certificate.
			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());

			URL u = new URL(url);
			// This local variable, declared above, hides the static field, which this method never assigns.
			connection = (HttpsURLConnection) u.openConnection();
			connection.setConnectTimeout(30000);
			connection.setRequestProperty("connection", "Keep-Alive");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setDoInput(true);

			// 设置输出参数
			OutputStream os = connection.getOutputStream();
			os.write(paraString.getBytes());
			os.close();

			// 获取连接
			in = new BufferedReader(new InputStreamReader(connection.getInputStream()));

			// 连接返回状态
			if (connection.getResponseCode() < 300) {
				// 连接正常
				String stateMessage = connection.getResponseMessage();
				System.out.println("response :" + stateMessage);
			} else {
				System.out.println("rc >= 300。返回码不正确。");
			}
			// Lines are joined without separators. For status codes of 400 and above,
			// getInputStream has already thrown, so those requests end in the catch and return the
			// failure message.
			StringBuffer stb = new StringBuffer();
			String str;
			while ((str = in.readLine()) != null) {
				stb.append(str);
			}
			System.out.println("请求返回的信息stb=" + stb.toString());
			return new String(stb);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
			System.out.println(logTag + "结束getRequest()");
		}
		// Reached only after an exception, since the successful path returns from inside the try.
		return "获取数据失败！";
	}

}
