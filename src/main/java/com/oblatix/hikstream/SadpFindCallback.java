/*
 * Adapts device-discovery results for HCNetSDKManager.startDeviceFind: each discovered device
 * record becomes a SadpDeviceInfo that is handed to the listener given at start.
 */
package com.oblatix.hikstream;

import com.hikvision.sadp.DeviceFindCallBack;
import com.hikvision.sadp.SADP_DEVICE_INFO;

class SadpFindCallback implements DeviceFindCallBack
{
    final HCNetSDKManager manager;
    final HCNetSDKManager.DeviceFindListener listener;

    SadpFindCallback(HCNetSDKManager manager, HCNetSDKManager.DeviceFindListener listener)
    {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void a(SADP_DEVICE_INFO packet)
    {
        HCNetSDKManager.SadpDeviceInfo sadpDeviceInfo = new HCNetSDKManager.SadpDeviceInfo();
        sadpDeviceInfo.serialNo = this.manager.bytesToString(packet.szSerialNO);
        sadpDeviceInfo.ipv4Address = this.manager.bytesToString(packet.szIPv4Address);
        sadpDeviceInfo.ipv6Address = this.manager.bytesToString(packet.szIPv6Address);
        sadpDeviceInfo.ipv6Address = this.manager.bytesToString(packet.szIPv6Address);
        sadpDeviceInfo.description = this.manager.bytesToString(packet.szDevDesc);
        sadpDeviceInfo.digitalChannelNum = packet.wDigitalChannelNum;
        sadpDeviceInfo.port = packet.dwPort;
        this.listener.onDeviceFound(sadpDeviceInfo);
    }
}
