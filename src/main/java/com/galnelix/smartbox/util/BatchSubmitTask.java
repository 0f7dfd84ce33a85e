/*
 * Posts the whole JSON array as the request body through HttpUtil.httpPost. The handler then gets
 * a message whose what is flag and whose obj is the parsed reply value.
 */
package com.galnelix.smartbox.util;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONTokener;

/**
 * 批量提交：把整个数组作为请求体 POST 到 url，解析后的回复以 flag 为 what 交给 handler
 */
class BatchSubmitTask implements Runnable {
	private final JSONArray codes;
	private final String url;
	private final int flag;
	private final Handler handler;

	BatchSubmitTask(JSONArray codes, String url, int flag, Handler handler) {
		this.codes = codes;
		this.url = url;
		this.flag = flag;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			String result = HttpUtil.httpPost(url, codes.toString());
			Message msg = new Message();
			msg.what = flag;
			// Any exception while posting or parsing still sends a message with the same what but
			// a null obj, so the handler can tell a failure from a reply.
			msg.obj = new JSONTokener(result).nextValue();
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = flag;
			msg.obj = null;
			handler.sendMessage(msg);
		}
	}
}
