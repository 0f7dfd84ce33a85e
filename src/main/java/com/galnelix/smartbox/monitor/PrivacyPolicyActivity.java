/*
 * Shows the privacy policy page inside a WebView, with JavaScript turned on and page navigation
 * handled by an AdvertisingWebViewClient built with this activity. A back image routes its clicks
 * to onClick, which closes the screen.
 */
package com.galnelix.smartbox.monitor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

public class PrivacyPolicyActivity extends HissFatherActivity{


    private ImageView backImage;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        initViews();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        backImage = (ImageView) findViewById(R.id.fastlease_back);
        // Clicks go to this class's onClick override, which first passes the view to the parent
        // handler.
        backImage.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.wv_privacy_policy);
        webView.loadUrl("http://policy.example/privacy");
        //设置WebView属性，能够执行Javascript脚本
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new AdvertisingWebViewClient(this));
    }



    @Override
    public void onClick(View view) {
        // The parent handler runs before the back check, so any shared click handling in
        // HissFatherActivity still happens when the screen closes.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.fastlease_back:
                finish();
                break;

            default:
                break;
        }
    }
}
