/*
 * Sets up the whole process. onCreate stores the application context for static access, then
 * starts the crash-reporting, push and camera SDKs. Any failure is caught so startup goes on.
 * getAppContext hands the stored context to code that has none, such as
 * HideService.getPreferences.
 */
package com.galnelix.smartbox.service;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;

import com.bugtags.library.Bugtags;
import com.igexin.sdk.PushManager;
import com.videogo.openapi.EZOpenSDK;
import com.galnelix.smartbox.monitor.PushTestReceiver;

public class GalnelixApplication extends Application implements Thread.UncaughtExceptionHandler
{
    private static Context appContext;
    PendingIntent pendingIntent;

    public static String oblatixAppKey = "YOUR_OBLATIX_APP_KEY";

    @Override
    public void onCreate()
    {
        try
        {
            // The context is stored before any SDK call, so it is available even if a later
            // initialisation throws.
            appContext = getApplicationContext();
            Bugtags.start("YOUR_BUGTAGS_APP_KEY", this, 2);
            PushManager.getInstance().initialize(getApplicationContext(), null);

            // Push payloads are delivered to PushTestReceiver as the registered push intent
            // service.
            PushManager.getInstance().registerPushIntentService(getApplicationContext(), PushTestReceiver.class);
            EZOpenSDK.initLib(this, oblatixAppKey, "");
            EZOpenSDK.showSDKLog(true);
        } catch(Exception e)
        {
            e.printStackTrace();
        }
        super.onCreate();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext()
    {
        return appContext;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {

    }
}
