/*
 * Builds a POST whose query carries the app key and secret, and adds it to a single lazily created
 * static Volley queue. Success and error go to listeners bound to the ChooseDevice taken from the
 * click listener.
 */
package com.galnelix.smartbox.monitor;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.galnelix.smartbox.service.GalnelixApplication;

/**
 * 获取萤石云的accessToken，结果交给AccessTokenResponseListener设置到openSdk
 */
class RequestAccessTokenThread extends Thread {
	private static final String tokenUrl = "https://open.ys7.com/api/lapp/token/get";
	private static final String appSecret = "YOUR_APP_SECRET";
	private static RequestQueue requestQueue;

	/**
	 * synchronized so two threads cannot both create the queue; the application context keeps the
	 * queue from holding an activity.
	 */
	private static synchronized RequestQueue getRequestQueue(Context context) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return requestQueue;
	}

	final ChooseDeviceClickListener listener;

	RequestAccessTokenThread(ChooseDeviceClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		ChooseDevice device = listener.device;
		StringRequest request = new StringRequest(Request.Method.POST,
				tokenUrl + "?appKey=" + GalnelixApplication.oblatixAppKey + "&appSecret=" + appSecret,
				new AccessTokenResponseListener(device), new AccessTokenErrorListener(device));
		getRequestQueue(device).add(request);
	}
}
