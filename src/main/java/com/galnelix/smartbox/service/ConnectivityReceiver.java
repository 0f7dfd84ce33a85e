/*
 * Tracks connectivity broadcasts by recording the active network kind in HideService.networkType:
 * 1 for Wi-Fi, 2 for mobile data, 3 for none. Wi-Fi starts AddressFetchThread to look up the
 * address. Mobile data posts an empty address directly under message code 168. No network shows a
 * toast. HideService registers this receiver in onCreate and unregisters it in onDestroy.
 */
package com.galnelix.smartbox.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

import com.galnelix.smartbox.util.ToastUtil;
import com.galnelix.smartbox.monitor.R;

class ConnectivityReceiver extends BroadcastReceiver
{

    ConnectivityReceiver(HideService hideService)
    {
        service = hideService;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {

        try
        {
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. The lookup uses the
            // service's application context rather than the broadcast's context.
            ConnectivityManager manager = (ConnectivityManager) service.getApplicationContext().getSystemService("connectivity");
            NetworkInfo networkinfo = manager.getActiveNetworkInfo();
            if(networkinfo != null)
            {
                // Types 1 and 0 are ConnectivityManager.TYPE_WIFI and TYPE_MOBILE. Any other
                // active type leaves networkType unchanged and posts nothing.
                int type = networkinfo.getType();
                if(type == 1)
                {
                    HideService.networkType = 1;
                    android.util.Log.i("*************监听手机网络*************", "WiFi网络连接成功");
                    (new AddressFetchThread(this)).start();
                } else
                if(type == 0)
                {
                    HideService.networkType = 2;
                    android.util.Log.i("*************监听手机网络*************", "移动网络连接成功");
                    Message message = new Message();
                    // On mobile data the shared address is reset to "" before posting, so a Wi-Fi
                    // address from an earlier connection is not kept.
                    HideService.networkAddress = "";
                    message.obj = HideService.networkAddress;
                    message.what = 168;
                    HideService.handler.sendMessage(message);
                }
            } else
            {
                HideService.networkType = 3;
                android.util.Log.i("*************监听手机网络*************", "没有任何网络！！！");
                // Only this no-network branch informs the user; the other branches only log.
                ToastUtil.showToast(context, R.string.wldk);

            }
        } catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    final HideService service;
}
