/*
 * Keeps http and https links inside the advertising WebView and hands every other URL scheme to
 * the system as a VIEW intent.
 */
package com.galnelix.smartbox.monitor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdvertisingWebViewClient extends WebViewClient {
	final Activity activity;

	AdvertisingWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true marks the URL as handled here; a null URL, or a startActivity that throws
		// because no app takes the scheme, returns false so the WebView goes on with the load
		// itself.
		try {
			if (url == null)
				return false;
			if (url.startsWith("http:") || url.startsWith("https:")) {
				view.loadUrl(url);
				return true;
			} else {
				Intent intent = new Intent("android.intent.action.VIEW",
						Uri.parse(url));
				activity.startActivity(intent);
				return true;
			}
		} catch (Exception e) {
			return false;
		}
	}
}
