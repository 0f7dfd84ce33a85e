/*
 * Sends the nickname update for HideService.userId off the UI thread, with the activity's
 * handler29 given to ServerApi as the reply target.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;

class ChangeNickNameThread extends Thread {
    private final ChangeNickNameActivity activity;

    ChangeNickNameThread(ChangeNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ServerApi.updateUserName(HideService.userId, activity.nickName, activity.handler29);
    }
}
