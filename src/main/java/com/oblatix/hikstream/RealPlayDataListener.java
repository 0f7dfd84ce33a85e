/*
 * Forwards live preview data from the SDK to the owning client's callback. Only types 1, 2 and 3
 * pass, with values unchanged; other types, and all data while no callback is set, are dropped.
 */
package com.oblatix.hikstream;

import com.hikvision.netsdk.RealPlayCallBack;

class RealPlayDataListener implements RealPlayCallBack
{
    HCNetStreamClient client = null;

    RealPlayDataListener(HCNetStreamClient client)
    {
        this.client = client;
    }

    @Override
    public void a(int arg0, int iDataType, byte[] pDataBuffer, int size)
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
                client.callback.onDataCallBack(type, pDataBuffer, size);
            }
        }
    }
}
