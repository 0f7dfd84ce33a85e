/*
 * Forwards voice data received during a voice talk session to the client's callback, always as
 * data type 3 whatever flag the SDK passes. Nothing is forwarded while no callback is set.
 */
package com.oblatix.hikstream;

import com.hikvision.netsdk.VoiceDataCallBack;

class VoiceDataListener implements VoiceDataCallBack
{
    HCNetStreamClient client;

    VoiceDataListener(HCNetStreamClient client)
    {
        this.client = client;
    }

    @Override
    public void a(int arg0, byte[] pDataBuffer, int size, int flag)
    {
        if(this.client.callback != null)
        {
            this.client.callback.onDataCallBack(3, pDataBuffer, size);
        }
    }
}
