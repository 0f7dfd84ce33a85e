/*
 * Volley success callback that reads an access token from the reply and hands it to the
 * ChooseDevice's openSdk.
 */
package com.galnelix.smartbox.monitor;

import com.android.volley.Response;

import org.json.JSONObject;

class AccessTokenResponseListener implements Response.Listener {
	
	
	AccessTokenResponseListener(ChooseDevice cd)
	{
	   this.device = cd;
	}

	final ChooseDevice device;

	@Override
	public void onResponse(Object response) {
		parseAccessToken((String)response);
	}
	
	public void parseAccessToken(String json){
		// Expects a body shaped {"data":{"accessToken":...}}. Bad JSON or a missing key is caught
		// below and printed, and the SDK token then stays as it was.
		try {
			JSONObject contact = new JSONObject(json);
			JSONObject jsonObj = contact.getJSONObject("data");
			String accessToken = jsonObj.getString("accessToken");
			device.openSdk.setAccessToken(accessToken);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
