/*
 * Shows a web page whose address arrives in the "URL" extra, in a WebView with JavaScript enabled
 * and an AdvertisingWebViewClient handling navigation. When the "SOURCE" extra equals
 * "MainActivity", the back key opens ChooseDevice before the page closes, so that path lands on
 * the device chooser.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.galnelix.smartbox.service.HideService;

public class AdvertisingActivity extends HissFatherActivity {
	private WebView content;
	/**
	 * onCreate overwrites this with the extra, which is null when the extra is missing; onKeyDown
	 * checks for null before comparing.
	 */
	String source = "";
	private String url;
	private ImageView backImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advertising);
		HideService.getInstance().addActivity(this);
		url = getIntent().getStringExtra("URL");
		source = getIntent().getStringExtra("SOURCE");
		Log.i("++++++++++++通知栏传过来的值++++++++++++++", "" + url);
		initViews();
	}

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.advertising_back);
		content = (WebView) findViewById(R.id.advertising_web);
		content.getSettings().setJavaScriptEnabled(true);
		content.setWebViewClient(new AdvertisingWebViewClient(this));
		content.loadUrl(url);
		backImage.setOnClickListener(new AdvertisingClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A zero repeat count means that holding the back key acts only once.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (source != null && source.equals("MainActivity")) {
				Intent intent = new Intent(this, ChooseDevice.class);
				startActivity(intent);
			}
			finish();
		}
		// The event still reaches super after finish, for every key including back.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance().removeActivity(this);
	}
}
