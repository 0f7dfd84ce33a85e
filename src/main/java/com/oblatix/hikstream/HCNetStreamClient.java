/*
 * Implements the generic stream-client interface on the native SDK for one logged-in user: live
 * preview, two-way voice and time-based playback. Each mode delivers data through a listener
 * object that forwards it to the EZStreamCallback set by setCallback. All three modes share
 * playHandle, so one client holds one open session at a time, and the matching stop method should
 * run before another start. Preview and playback register in clientRegistry so that
 * ExceptionHandler can route errors, and playback also starts PlaybackPosPoller, which reads
 * playHandle and playbackRunning from its own thread.
 */
package com.oblatix.hikstream;

import com.oblatix.stream.DownloadCloudParam;
import com.oblatix.stream.EZStreamCallback;
import com.oblatix.stream.IClient;
import com.oblatix.stream.InitParam;
import com.hik.CASClient.ST_DEV_INFO;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CLIENTINFO;
import com.hikvision.netsdk.NET_DVR_TIME;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

public class HCNetStreamClient implements IClient
{
    /**
     * Null until setCallback is called. Every listener checks it before forwarding, so data that
     * arrives earlier is dropped.
     */
    EZStreamCallback callback = null;
    HCNetStreamParam param = null;
    HCNetSDKManager manager;
    HCNetSDK sdk;
    /**
     * -1 means no session is open; the stop methods test it and return 3 when nothing is open.
     */
    int playHandle = -1;
    /**
     * Tells release that the open handle belongs to playback, and keeps PlaybackPosPoller's loop
     * running.
     */
    boolean playbackRunning = false;

    /**
     * The manager is obtained, which reinitialises the SDK, before param is checked, so a null
     * param still triggers that initialisation before the exception is thrown.
     */
    public HCNetStreamClient(HCNetStreamParam param)
    {
        this.manager = HCNetSDKManager.getInstance();
        this.sdk = this.manager.getSdk();
        this.param = param;
        if(this.param == null)
        {
            throw new RuntimeException("EZHCNetStreamParam cannot be null");
        }
    }

    @Override
    public int startPreview()
    {
        int errCode = 0;
        RealPlayDataListener dataListener = new RealPlayDataListener(this);
        NET_DVR_CLIENTINFO playinfo = new NET_DVR_CLIENTINFO();
        playinfo.lChannel = param.channel;
        if(param.linkMode == 1)
        {
            playinfo.lLinkMode = 0;
        }
        else
        {
            playinfo.lLinkMode = 0x80000000;
        }
        playHandle = sdk.NET_DVR_RealPlay_V30(param.userId, playinfo, dataListener, true);
        if(playHandle == -1)
        {
            errCode = manager.toSdkError(sdk.NET_DVR_GetLastError());
        }
        else
        {
            // Registration waits for a valid handle because the key includes it. For example, user
            // 3 with handle 5 is stored as "3-5", the same key ExceptionHandler builds from its
            // arguments.
            sdk.NET_DVR_SetExceptionCallBack(ExceptionHandler.getInstance());
            HCNetStreamClient.clientRegistry.put(this.param.userId+"-"+this.playHandle,this);
        }
        return errCode;
    }

    @Override
    public int stopPreview()
    {
        int errCode = 3;
        if(playHandle != -1)
        {
            if(sdk.NET_DVR_StopRealPlay(playHandle))
            {
                errCode = 0;
            }
            else
            {
                errCode = manager.toSdkError(sdk.NET_DVR_GetLastError());
            }
            // The entry is removed and the handle cleared whether or not the SDK stop succeeded,
            // so a failed stop cannot be retried on the same handle.
            HCNetStreamClient.clientRegistry.remove(param.userId+"-"+playHandle);
            playHandle = -1;
        }
        return errCode;
    }

    @Override
    public void setPlayPort(int port)
    {
    }

    @Override
    public int setCallback(EZStreamCallback cb)
    {
        this.callback = cb;
        return 0;
    }

    @Override
    public int setPlaybackRate(int rate)
    {
        return 0;
    }

    @Override
    public ST_DEV_INFO getDevInfo(boolean isDetail)
    {
        return null;
    }

    /**
     * Voice talk is not added to clientRegistry, so SDK exceptions on this handle are not
     * forwarded to the callback.
     */
    @Override
    public int startVoiceTalk()
    {
        VoiceDataListener dataListener = new VoiceDataListener(this);
        playHandle = sdk.NET_DVR_StartVoiceCom_MR_V30(param.userId, param.voiceChannel, dataListener);
        return (playHandle==-1)?(manager.toSdkError(sdk.NET_DVR_GetLastError())):0;
    }

    @Override
    public String startVoiceTalkV2()
    {
        return null;
    }

    @Override
    public int stopVoiceTalk()
    {
        int errCode = 3;
        if(playHandle != -1)
        {
            errCode = 0;
            if(!sdk.NET_DVR_StopVoiceCom(playHandle))
            {
                errCode = manager.toSdkError(sdk.NET_DVR_GetLastError());
            }
            playHandle = -1;
        }
        return errCode;
    }

    @Override
    public int inputVoiceTalkData(byte[] data, int dataSize, int mode)
    {
        int errCode = 3;
        if(playHandle != -1)
        {
            errCode = 0;
            if(!sdk.NET_DVR_VoiceComSendData(playHandle, data, dataSize))
            {
                errCode = manager.toSdkError(sdk.NET_DVR_GetLastError());
            }
        }
        return errCode;
    }

    @Override
    public int startDownloadFromCloud(DownloadCloudParam param)
    {
        return 3;
    }

    @Override
    public int stopDownloadFromCloud()
    {
        return 3;
    }

    /**
     * Both times must be at least 14 characters long and pass parseTime, otherwise 2 is returned
     * without calling the SDK. Setup has three steps: open by time, attach the data listener, then
     * send control command 1. Each failure undoes the earlier steps and resets playHandle, so a
     * failed start leaves no handle open.
     */
    @Override
    public int startPlayback(String strat, String stop, String mode)
    {
        int errCode = 2;
        if(strat != null && strat.length() >= 14 && stop != null && stop.length() >= 14)
        {
            PlaybackDataListener dataListener = new PlaybackDataListener(this);
            NET_DVR_TIME sTime = new NET_DVR_TIME();
            NET_DVR_TIME eTime = new NET_DVR_TIME();
            if(HCNetSDKManager.getInstance().parseTime(strat, sTime))
            {
                if(HCNetSDKManager.getInstance().parseTime(stop, eTime))
                {
                    playHandle = sdk.NET_DVR_PlayBackByTime(param.userId, param.channel, sTime, eTime);
                    if(playHandle == -1)
                    {
                        errCode = manager.toSdkError(sdk.NET_DVR_GetLastError());
                    }
                    else if(!sdk.NET_DVR_SetPlayDataCallBack(playHandle, dataListener))
                    {
                        errCode = manager.toSdkError(sdk.NET_DVR_GetLastError());
                        sdk.NET_DVR_StopPlayBack(playHandle);
                        playHandle = -1;
                    }
                    else if(!sdk.NET_DVR_PlayBackControl_V40(playHandle, 1, null, 0, null))
                    {
                        errCode = manager.toSdkError(sdk.NET_DVR_GetLastError());
                        sdk.NET_DVR_SetPlayDataCallBack(playHandle, null);
                        sdk.NET_DVR_StopPlayBack(playHandle);
                        playHandle = -1;
                    }
                    else
                    {
                        sdk.NET_DVR_SetExceptionCallBack(ExceptionHandler.getInstance());
                        HCNetStreamClient.clientRegistry.put(this.param.userId+"-"+this.playHandle,this);
                        errCode = 0;
                        playbackRunning = true;
                        // A poller still alive from an earlier playback is kept instead of
                        // starting a second one; it reads the client's current handle and flag on
                        // each pass.
                        if(polthread == null || !polthread.isAlive()) {
                            polthread = new Thread(new PlaybackPosPoller(this));
                            polthread.start();
                        }
                    }
                }
            }
        }
        return errCode;
    }

    private Thread polthread = null;

    @Override
    public int stopPlayback()
    {
        int errCode = 0;
        if(playHandle == -1)
        {
            errCode = 3;
        }
        else
        {
            // Cleared before the stop call, so the poller thread leaves its loop at its next check
            // instead of polling a closed handle.
            playbackRunning = false;
            if(!sdk.NET_DVR_StopPlayBack(playHandle))
            {
                errCode = manager.toSdkError(sdk.NET_DVR_GetLastError());
            }
            HCNetStreamClient.clientRegistry.remove(param.userId+"-"+playHandle);
            playHandle = -1;
        }
        return errCode;
    }

    @Override
    public void release()
    {
        // Playback is checked first because every mode shares playHandle; any other open handle is
        // closed through stopPreview.
        if(playbackRunning)
        {
            stopPlayback();
        }
        else if(playHandle != -1)
        {
            stopPreview();
        }
    }

    @Override
    public int updateParam(InitParam param)
    {
        return 3;
    }

    @Override
    public int getClientType()
    {
        return -1;
    }

    // keyed by "userId-handle", used to route SDK exceptions back to the client
    static Map<String, HCNetStreamClient> clientRegistry = new ConcurrentHashMap<>();
}
