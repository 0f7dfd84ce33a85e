/*
 * Forwards asynchronous exception notices from the native SDK to the stream client that owns the
 * failing session. A client registers under a "userId-handle" key when its stream starts, and this
 * single shared handler builds the same key from the notice to find it.
 */
package com.oblatix.hikstream;

import com.oblatix.stream.LogUtil;
import com.hikvision.netsdk.ExceptionCallBack;

public class ExceptionHandler implements ExceptionCallBack
{
    static final String TAG = "EZHCNetExceptionMsg";
    static ExceptionHandler instance = null;

    public static ExceptionHandler getInstance()
    {
        if(instance == null)
        {
            instance = new ExceptionHandler();
        }
        return instance;
    }

    /**
     * Notices whose key matches no client are ignored. For the two listed type codes, the SDK's
     * last error, shifted by toSdkError, goes to the client's callback as message 7. Every other
     * type is only logged.
     */
    @Override
    public void a(int iType, int iUserID, int iHandle)
    {
        HCNetStreamClient link = HCNetStreamClient.clientRegistry.get(iUserID+"-"+iHandle);
        if(link != null) {
            switch(iType)
            {
                case 32771:
                case 32784:
                {
                    int msg = HCNetSDKManager.getInstance().toSdkError(HCNetSDKManager.getInstance().getSdk().NET_DVR_GetLastError());
                    link.callback.onMessageCallBack(7, msg);
                }
                break;
                default:
                    LogUtil.d(TAG, "recv netsdk exception. type result");
            }
        }
    }
}
