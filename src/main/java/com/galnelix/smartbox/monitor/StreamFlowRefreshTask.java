/*
 * Each run shows the player's current stream flow through updateSpeed and reposts refreshRunnable
 * after 2000 ms, so the update repeats.
 */
package com.galnelix.smartbox.monitor;

/**
 * 流量刷新
 */
class StreamFlowRefreshTask implements Runnable {

    final CameraActivity activity;

    StreamFlowRefreshTask(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity. updateSpeed(activity.player.getStreamFlow());

        activity.handler18.postDelayed(activity. refreshRunnable, 2000);
    }

}
