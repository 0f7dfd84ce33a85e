/*
 * Polls the playback position once a second on its own thread, reporting completion as data type
 * 100 with a null buffer when the position reaches 100. The loop also ends on interrupt, or once
 * stopPlayback clears the handle or the running flag.
 */
package com.oblatix.hikstream;

class PlaybackPosPoller implements Runnable
{
    HCNetStreamClient client;

    PlaybackPosPoller(HCNetStreamClient client)
    {
        this.client = client;
    }

    @Override
    public void run()
    {
        while(this.client.playHandle > -1 && this.client.playbackRunning)
        {
            int pos = client.sdk.NET_DVR_GetPlayBackPos(this.client.playHandle);
            if(pos == 100 && this.client.callback != null)
            {
                this.client.callback.onDataCallBack(100, null, 0);
                break;
            }
            try
            {
                Thread.sleep(1000);
            }
            catch(InterruptedException e)
            {
                break;
            }
        }
    }
}
