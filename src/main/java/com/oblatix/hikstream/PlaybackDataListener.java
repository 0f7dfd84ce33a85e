/*
 * Receives playback data from the SDK for one client and forwards it to that client's callback.
 * Types 1, 2 and 3 pass through unchanged; any other type is dropped, as is all data while no
 * callback is set.
 */
package com.oblatix.hikstream;

import com.hikvision.netsdk.PlaybackCallBack;

class PlaybackDataListener implements PlaybackCallBack
{
    HCNetStreamClient client = null;

    PlaybackDataListener(HCNetStreamClient client)
    {
        this.client = client;
    }

    @Override
    public void a(int iPlaybackHandle, int iDataType, byte[] pDataBuffer, int iDataSize)
    {
        int type = -1;
        if(this.client.callback != null)
        {
            if(iDataType == 1)
            {
                type = 1;
            }
            else if(iDataType == 2)
            {
                type = 2;
            }
            else if(iDataType == 3)
            {
                type = 3;
            }
            if(type != -1)
            {
                client.callback.onDataCallBack(type, pDataBuffer, iDataSize);
            }
        }
    }
}
