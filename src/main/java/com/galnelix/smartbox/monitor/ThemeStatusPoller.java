/*
 * Polls every 500 ms, on the thread that runs it, the download state of the skin with id skinId2
 * in the last map of HideService.skinDownloadStates. State 0 sends what 1 to handler56 and stops
 * polling. State 1 with networkType 3 stops polling, deletes the file named skinZipName under
 * currentSkin and finishes the activity. State 1 otherwise sends what 0 as a progress tick. An
 * empty list, a missing entry or any other value keeps polling.
 */
package com.galnelix.smartbox.monitor;

import android.os.Message;

import com.galnelix.smartbox.service.HideService;

import java.io.File;

class ThemeStatusPoller implements Runnable {

    final ThemeDetailsActivity activity;
    private boolean running;

    ThemeStatusPoller(ThemeDetailsActivity activity) {
        this.activity = activity;
        running = true;
    }

    /**
     * This stores the negation of its argument. The loop passes the current value true, which sets
     * running to false and ends the loop after the current pass.
     */
    public void setRunning(boolean running) {
        this.running = !running;
    }

    @Override
    public void run() {

        while (running) {
            try {
                Thread.sleep(500L);
                if (HideService.skinDownloadStates.size() != 0 &&
                        HideService.skinDownloadStates.get(HideService.skinDownloadStates.size() - 1).get(activity.skinId2) != null &&
                        HideService.skinDownloadStates.get(HideService.skinDownloadStates.size() - 1).get(activity.skinId2) == 0) {
                    Message message = activity.handler56.obtainMessage();
                    message.what = 1;
                    message.sendToTarget();
                    setRunning(running);
                } else if (HideService.skinDownloadStates.size() != 0 &&
                        HideService.skinDownloadStates.get(HideService.skinDownloadStates.size() - 1).get(activity.skinId2) != null &&
                        HideService.skinDownloadStates.get(HideService.skinDownloadStates.size() - 1).get(activity.skinId2) == 1) {
                    if (HideService.networkType == 3) {
                        setRunning(running);
                        File file = new File(activity.currentSkin + "/" + HideService.skinZipName);
                        if (file.isFile()) {
                            file.delete();
                        }
                        activity.finish();
                    } else {
                        Message message = activity.handler56.obtainMessage();
                        message.what = 0;
                        message.sendToTarget();
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt is only printed and the loop continues, so the poller ends only
                // when running becomes false.
                e.printStackTrace();
            }
        }
    }
}
