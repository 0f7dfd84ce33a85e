/*
 * Handler for WiFiBoxNotExistActivity with an empty handleMessage, so any message posted to it has
 * no effect.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;

/**
 * WiFiBoxNotExistActivity的消息处理器（不处理任何消息）
 */
class NotExistActivityHandler extends Handler {
	final WiFiBoxNotExistActivity activity;

	NotExistActivityHandler(WiFiBoxNotExistActivity activity) {
        this.activity=activity;
    }

	@Override
    public void handleMessage(Message msg) {

    }
}
