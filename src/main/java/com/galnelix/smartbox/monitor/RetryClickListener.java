/*
 * One button both closes and retries: its label is compared to R.string.over, so whatever text the
 * activity last set decides which happens. A retry resets secondsLeft to 30, hides the tips, the
 * button and the help image, and calls findLeaseInfo again with replies going to handler15.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

import com.galnelix.smartbox.util.ServerApi;

/**
 * 录入成功后按钮为"完成", 关闭页面; 否则重新录入: 重新计时并再次查询柜子状态
 */
class RetryClickListener implements View.OnClickListener {
    final AddFingerprintNetActivity activity;

    RetryClickListener(AddFingerprintNetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.overButton.getText().toString().equals(activity.getResources().getString(R.string.over))) {
            activity.finish();
            return;
        }
        activity.secondsLeft = 30;
        activity.tipView1.setVisibility(View.GONE);
        activity.tipView2.setVisibility(View.GONE);
        activity.tipView3.setVisibility(View.GONE);
        activity.overButton.setVisibility(View.GONE);
        activity.helpImage.setVisibility(View.GONE);
        ServerApi.findLeaseInfo(activity.boxNumber, activity.handler15);
    }
}
