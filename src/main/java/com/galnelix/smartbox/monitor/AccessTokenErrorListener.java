/*
 * Volley error callback tied to a ChooseDevice. onErrorResponse ignores the error, so a failed
 * token request changes no state.
 */
package com.galnelix.smartbox.monitor;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AccessTokenErrorListener implements Response.ErrorListener {

	
	AccessTokenErrorListener(ChooseDevice cd){
		this.device = cd;
	}
	
	final ChooseDevice device;
	
	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
