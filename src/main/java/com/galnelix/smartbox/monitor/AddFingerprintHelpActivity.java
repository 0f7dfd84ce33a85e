/*
 * Shows the fingerprint help page and passes clicks on its back image to a
 * FinishActivityClickListener bound to this activity.
 */
package com.galnelix.smartbox.monitor;

import android.os.Bundle;
import android.widget.ImageView;

public class AddFingerprintHelpActivity extends HissFatherActivity {
	private ImageView returnimg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_fingerprint_help);
		returnimg = (ImageView) findViewById(R.id.add_help_back);
		returnimg.setOnClickListener(new FinishActivityClickListener(this));
	}
}
