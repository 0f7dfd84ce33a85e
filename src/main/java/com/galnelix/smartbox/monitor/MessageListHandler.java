/*
 * Fills the message-push list from a what-140 server reply. On success with non-empty data, each
 * entry's sendDate and contents become a MessageInfo appended to messageList, a new
 * MessagePushAdapter is set over the list, and the view jumps to the row ListScrollListener saved
 * in totalCount; an empty or failed reply only shows a toast.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.galnelix.smartbox.album.adapter.MessagePushAdapter;
import com.galnelix.smartbox.db.MessageInfo;
import com.galnelix.smartbox.util.DateUtils2;
import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessageListHandler extends Handler {
	final MsgPushActivity activity;

	MessageListHandler(MsgPushActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		JSONObject json;
		if (msg.what == 140) {
			try {
				json = new JSONObject(msg.obj.toString());
				new JSONObject();
				if (json.getString("type").equals("success")) {
					if (!json.getString("data").equals("[]")) {
						this.activity.messages = new JSONArray(
								json.getString("data"));
						// Entries are appended, so earlier rows stay and new ones follow them, and
						// the adapter is rebuilt over the whole list.
						for (int i = 0; i < this.activity.messages.length(); i++) {
							JSONObject temp = (JSONObject) this.activity.messages
									.get(i);
							Object retTime = temp.get("sendDate");

							MessageInfo message = new MessageInfo(
									DateUtils2.formatDateFromMillis(retTime
											.toString()),
									temp.get("contents").toString(), retTime
											.toString());
							this.activity.messageList.add(message);
						}
						this.activity.adapter = new MessagePushAdapter(
								this.activity, this.activity.messageList);
						this.activity.listView.setAdapter(this.activity.adapter);
						((ListView) this.activity.listView.getRefreshableView())
								.setSelection(this.activity.totalCount);
					} else {
						ToastUtil.show(this.activity, R.string.data_null);
					}
				} else {
					ToastUtil.show(this.activity, R.string.hqsjsb);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The wait bar is dismissed for every message, whatever its what value and even after a
		// parse error.
		if (this.activity.waitBar != null) {
			this.activity.waitBar.dismiss();
		}
	}
}
