/*
 * When a looping banner page is tapped, opens that banner's link in AdvertisingActivity. If
 * HideService.networkType is 3, it only shows the shcs toast instead.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;

import com.galnelix.smartbox.album.adapter.MyLoopViewPagerAdapter;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ToastUtil;

class AdvertisementClickListener implements MyLoopViewPagerAdapter.ItemClickListener {

    final BoxMonitoring monitoring;

    AdvertisementClickListener(BoxMonitoring monitoring) {
        this.monitoring = monitoring;
    }

    @Override
    public void onPageClick(int position) {
        if (HideService.networkType == 3) {
            ToastUtil.showToast(monitoring, R.string.shcs);
        } else {
            // Items whose link text is empty or the string "null" do nothing on tap. The position
            // comes straight from the adapter and must be a valid index into bannerItems.
            if (!monitoring.bannerItems.get(position).getImgHrefUrl().equals("null") && !monitoring.bannerItems.get(position).getImgHrefUrl().equals("")) {
                monitoring.helpUrl = monitoring.bannerItems.get(position).getImgHrefUrl();
                if (monitoring.helpUrl.contains("http")) {

                } else {
                    monitoring.helpUrl = "http://" + monitoring.bannerItems.get(position).getImgHrefUrl();
                }
                Intent intent = new Intent(monitoring, AdvertisingActivity.class);
                intent.putExtra("URL", monitoring.helpUrl);
                monitoring.startActivity(intent);
            }
        }

    }

}
