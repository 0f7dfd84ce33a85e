/*
 * Looks up the device's public IP address by calling a public web service, cutting the JSON object
 * out of its text reply and reading the cip field. It returns null on a non-200 status or on any
 * failure.
 */
package com.galnelix.smartbox.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class IpFetcher {

	/**
	 * 提供获取IP的方法
	 */
	public static String fetchIp() {
		String result = null;
		URL url;
		HttpURLConnection connection = null;
		BufferedReader in = null;
		try {
			url = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
			connection = (HttpURLConnection) url
					.openConnection();
			connection.setUseCaches(false);// 不使用缓存
			Log.i("************获取的值data*************", connection.getResponseCode() + "**获取到的IP***");
			if (connection.getResponseCode() == 200) {
				InputStream ins = connection.getInputStream();
				in = new BufferedReader(new InputStreamReader(
						ins));
				String line = null;
				StringBuilder builder = new StringBuilder();
				while ((line = in.readLine()) != null) {
					builder.append(line + "");
				}
				String data = builder.toString();
				int indexStart = data.indexOf("{");
				int indexEnd = data.indexOf("}");
				// Takes the span from the first '{' to the first '}'. A reply without a '{' gives
				// index -1 and a substring exception, which is caught and leads to null. A nested
				// object would be cut short.
				data= data.substring(indexStart, indexEnd+1);
				JSONObject jsonObject = new JSONObject(data);
				Log.i("************获取的值data*************", jsonObject + "**获取到的IP***");
				return jsonObject.getString("cip");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ToastUtil.closeQuietly(in);
			if (connection != null) {
				connection.disconnect();
			}
		}
		return result;
	}
}
