/*
 * Builds the renewable-box list for SelectReletActivity from a code 171 reply. The data object
 * holds two arrays, leaseBox and transBox, stored as thirdResponse and secondResponse and merged
 * into firstResponse. Qualifying records are grouped by agentName into SelectableGroup objects,
 * each holding one BoxInfo per record. The groups are shown in an expandable list with every group
 * expanded. A record qualifies when userKey equals HideService.boxAdminIds for its boxNum, or when
 * it has a sickName field.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galnelix.smartbox.album.adapter.BoxExpandableAdapter;
import com.galnelix.smartbox.db.BoxInfo;
import com.galnelix.smartbox.db.SelectableGroup;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.DateUtils2;
import com.galnelix.smartbox.util.StringUtils;
import com.galnelix.smartbox.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReletListHandler extends Handler {
    final SelectReletActivity activity;
    /**
     * Compared against the admin id mapped to each box number to decide which records qualify.
     */
    private final String userKey;
    ReletListHandler(SelectReletActivity activity, String userKey) {
        this.activity = activity;
        this.userKey = userKey;
    }
    public void handleMessage(Message msg) {
        if (activity.waitBar != null) {
            activity.waitBar.stopAnimation();
        }
        switch (msg.what) {
            case 171:
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    JSONObject json2 = new JSONObject();
                    JSONObject json3 = new JSONObject();
                    if (json.getString("type").equals("success")) {
                        String data = json.getString("data");
                        // Exactly "[]" is the empty case; any other data text must parse as a JSON
                        // object with both leaseBox and transBox keys, or the catch logs and
                        // nothing is shown.
                        if (!data.equals("[]")) {
                            JSONObject qualifyBoxesObj = new JSONObject(data);
                            String leaseBoxes = qualifyBoxesObj.getString("leaseBox");
                            String transferBoxes = qualifyBoxesObj.getString("transBox");
                            activity.thirdResponse = new JSONArray(leaseBoxes);
                            activity.secondResponse = new JSONArray(transferBoxes);
                            String jsonArray3 = StringUtils.mergeJsonArrays(activity.thirdResponse, activity.secondResponse);
                            activity.firstResponse = new JSONArray(jsonArray3);

                            // groupNames is recreated for each reply, while activity.groups is
                            // appended to and not cleared here.
                            activity.groupNames = new ArrayList<String>();
                            for (int a = 0; a < activity.firstResponse.length(); a++) {
                                JSONObject record = (JSONObject) activity.firstResponse.get(a);
                                String agentName = record.get("agentName").toString();
                                // A box number missing from boxAdminIds gives null, which never
                                // equals userKey, so such a record qualifies only through
                                // sickName.
                                if (userKey.equals(HideService.boxAdminIds.get(record.get("boxNum").toString()))
                                        || record.has("sickName")) {

                                    // noneImage is hidden only once some record qualifies; with
                                    // none it keeps its current visibility and the list gets no
                                    // groups.
                                    activity.noneImage.setVisibility(View.GONE);

                                    // A group object is made for every qualifying record, but only
                                    // the first for each agentName is filled and added; later ones
                                    // are dropped.
                                    SelectableGroup onesGrade = new SelectableGroup(agentName);

                                    // Example: qualifying records with agents A, B, A. The first A
                                    // scans all records and puts both A boxes in group A, B builds
                                    // group B, and the third record finds A already listed and is
                                    // skipped. Groups follow first-appearance order.
                                    if (!activity.groupNames.contains(agentName)) {
                                        activity.groupNames.add(agentName);
                                        for (int b = 0; b < activity.firstResponse.length(); b++) {
                                            JSONObject record2 = (JSONObject) activity.firstResponse.get(b);
                                            String agentName2 = record2.get("agentName").toString();
                                            // The inner scan repeats the qualification test, so a
                                            // group holds only qualifying records of its agent.
                                            if (agentName.equals(agentName2) && (userKey.equals(HideService.boxAdminIds.get(record2.getString("boxNum")))
                                                    || record2.has("sickName"))) {

                                                String daysPrice = record2.getString("daysPrice");//价钱
                                                String startTime = record2.getString("startTime");//开始时间
                                                String endTime = record2.getString("endTime");//结束时间
                                                // Start and end times are shown formatted through
                                                // DateUtils2, while the last BoxInfo argument passes
                                                // the raw endTime string unchanged.
                                                startTime = DateUtils2.formatDateTimeFromMillis(startTime);
                                                endTime = DateUtils2.formatDateTimeFromMillis(endTime);
                                                // Every key is read with getString, so a record
                                                // missing any key throws JSONException. The catch
                                                // then logs it before the adapter is set, leaving
                                                // any groups already added in activity.groups.
                                                BoxInfo boxInfo = new BoxInfo(record2.getString("boxName"), record2.getString("boxNum"),
                                                        record2.getString("pictureUrl"), agentName2,
                                                        record2.getString("lease"), startTime, endTime,
                                                        record2.getString("model"), record2.getString("size"), record2.getString("color"),
                                                        record2.getString("floor"), record2.getString("status"),
                                                        record2.getString("days"), record2.getString("amount"), record2.getString("type"), 
                                                        daysPrice, record2.getString("branchId"), record2.getString("agentAreaId"), record2.getString("weight"), 
                                                        record2.getString("propertyId"), record2.getString("endTime"));
                                                onesGrade.addChild(boxInfo);
                                            }
                                        }
                                        activity.groups.add(onesGrade);
                                    }
                                }
                            }

                            activity.adapter = new BoxExpandableAdapter(activity, activity.groups);
                            activity.listView.setAdapter(activity.adapter);
                            activity.listView.setOnChildClickListener(activity.adapter);
                            // Groups are expanded after setAdapter, because the loop bound comes
                            // from the adapter's group count.
                            for (int z = 0; z < activity.adapter.getGroupCount(); z++) {
                                activity.listView.expandGroup(z);
                            }
                        } else {
                            ToastUtil.showToast(activity, R.string.data_null);
                            activity.noneImage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any non-success type toasts hqsjsb and leaves the list untouched.
                        ToastUtil.showToast(activity, R.string.hqsjsb);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
