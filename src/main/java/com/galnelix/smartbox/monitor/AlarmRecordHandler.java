/*
 * Shows alarm records on a PickRecord screen from a server reply that arrives on the main thread.
 * Only message code 127 is handled: the wait bar is dismissed, msg.obj is parsed as JSON, and a
 * success either shows the empty-state image or stores the "data" array in pickRecord.recordArray.
 * That array is converted with DoorRecordParser and shown through a UserHistoryAdapter on
 * recordList. A failure shows a logged-out dialog or an error toast.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galnelix.smartbox.album.adapter.UserHistoryAdapter;
import com.galnelix.smartbox.util.DoorRecordParser;
import com.galnelix.smartbox.util.ToastUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class AlarmRecordHandler extends Handler {
    final PickRecord pickRecord;

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored, so the wait bar stays visible for them.
        if (msg.what == 127) {
            if (pickRecord.waitBar != null) {
                pickRecord.waitBar.dismiss();
            }

            try {
                // A reply that is not JSON or lacks "type" or "message" throws into the catch
                // below, which only prints the trace and leaves the screen unchanged.
                JSONObject json = new JSONObject(msg.obj.toString());
                if (json.getString("type").equals("success")) {
                    if (json.getString("message").equals("没有警报记录")) {
                        ToastUtil.showToast(pickRecord, R.string.dqbj);
                        pickRecord.recordImage.setVisibility(View.VISIBLE);
                    } else {
                        JSONArray alarmRecords = new JSONArray(json.getString("data"));
                        pickRecord.recordArray = alarmRecords;
                        // An empty array is still a success reply, but it shows the empty image
                        // instead of installing an adapter.
                        if (pickRecord.recordArray.length() > 0) {
                            pickRecord.recordImage.setVisibility(View.GONE);
                            List<Map<String, Object>> alarmList = DoorRecordParser.parseAlertRecords(pickRecord, pickRecord.recordArray);
                            UserHistoryAdapter adapter = new UserHistoryAdapter(pickRecord, alarmList, pickRecord.deviceId, pickRecord);
                            pickRecord.recordList.setAdapter(adapter);
                        } else {
                            pickRecord.recordImage.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (json.getString("message").equals("用户已注销")) {
                    ToastUtil.showLoggedOutDialog(pickRecord);
                } else {
                    ToastUtil.showToast(pickRecord, R.string.hqsjsb);
                    pickRecord.recordImage.setVisibility(View.VISIBLE);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

	AlarmRecordHandler(final PickRecord pickRecord) {
		super();
        this.pickRecord = pickRecord;
    }
}
