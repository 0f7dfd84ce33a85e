/*
 * Shows the app's about screen. onCreate registers the activity with HideService, applies skin
 * colours and backgrounds to its views by key, wires the back button and fills in the installed
 * version name. onDestroy removes the registration that onCreate added, so the two calls must stay
 * paired. The only click handled beyond the parent's is back, which finishes the screen.
 */
package com.galnelix.smartbox.monitor;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.SkinChangeUtil;

public class AboutOurActivity extends HissFatherActivity {
	private ImageView backButton;
	private TextView versionText;

	private SkinChangeUtil skinChanger;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_abou_our);
		HideService.getInstance().addActivity(this);	
		skinChanger=new SkinChangeUtil(this);
		versionText= (TextView) findViewById(R.id.version_num_tv);
        backButton= (ImageView) findViewById(R.id.about_our_back);
		RelativeLayout mainxml=(RelativeLayout)findViewById(R.id.aboutOur_rl);
		RelativeLayout titleLayout= (RelativeLayout) findViewById(R.id.about_our_title);
		RelativeLayout aboutourLayout= (RelativeLayout) findViewById(R.id.about_our_rl);
		TextView versTextView= (TextView) findViewById(R.id.verification_tv);
		TextView aboutourTextView7= (TextView) findViewById(R.id.aboutour_tv7);
		TextView aboutourTextView8= (TextView) findViewById(R.id.aboutour_tv8);
		skinChanger.setTextViewColor(aboutourTextView7, "text_light");
		skinChanger.setTextViewColor(aboutourTextView8, "text_light");
		skinChanger.setViewBackground(mainxml,"background_content");
		skinChanger.setViewColor(titleLayout, "main_color");
		skinChanger.setViewBackground(aboutourLayout, "about_all");
		skinChanger.setTextViewColor(versTextView, "text_deep");
		skinChanger.setTextViewColor(versionText, "text_deep");

		// The activity itself is the listener, and onClick below routes clicks by view id.
		backButton.setOnClickListener(this);
		loadVersionName();
        
	}

	/**
	 * Looks up this app's own package with flags 0 and copies its versionName into versionText. A
	 * null name leaves the layout's text unchanged, and a missing package is only logged. It must
	 * run after versionText has been found in onCreate.
	 */
	public void loadVersionName() {
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packInfo=null;
			packInfo = packageManager.getPackageInfo(getPackageName(),0);
			String version = packInfo.versionName;
			if (version != null) {
				versionText.setText(version);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance(). removeActivity(this);
	}
	@Override
	public void onClick(View v) {
		// The parent handler runs first for every click; after that, only the back id finishes the
		// screen.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.about_our_back:
			finish();
			break;
		default:
			break;
		}
	}
}
