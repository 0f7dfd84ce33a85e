/*
 * Turns a server reply to a box-list refresh into local state. Only message code 105 is handled,
 * and any other code is ignored. On a "success" reply it reconciles the local box table with the
 * server's box_list: boxes it already has are updated, new boxes are inserted, and local boxes
 * missing from the list are deleted. It also fills the shared lookup maps in HideService. It then
 * closes the activities HideService tracks and opens ChooseDevice. The wait bar is stopped on
 * every path that reaches the end or the catch block.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.db.BoxDao;
import com.galnelix.smartbox.db.BoxEntity;
import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class BoxUpdateHandler extends Handler {

    /**
     * Host activity; the handler uses it for toasts, its wait bar, and as the context for starting
     * ChooseDevice.
     */
    final LeaseSuccessActivity activity;

    BoxUpdateHandler(LeaseSuccessActivity leaseSuccessActivity) {
        super();
        activity = leaseSuccessActivity;
    }

    @Override
    public void handleMessage(Message message) {
    	int nWhat = message.what;
        try {
            // Messages with any other code fall through untouched, so the wait bar is left running
            // for them.
            if (nWhat == 105) {
            	
                // The DAO is opened with the running HideService instance as its context rather
                // than the activity.
                BoxDao boxDao = new BoxDao(HideService.getInstance());
                String response = message.obj.toString();
                JSONObject jsonObject = new JSONObject(response);
                String type = jsonObject.getString("type");
                if (type.equals("success")) {
                    // The "data" value is itself a JSON string, so it is parsed a second time
                    // before box_list can be read.
                    jsonObject = new JSONObject(jsonObject.getString("data"));
                    JSONArray boxArray = jsonObject.getJSONArray("box_list");
                    // The local rows are captured before any writes, so the delete pass below
                    // compares the server list against the table as it was before this refresh.
                    List<BoxEntity> entities = boxDao.queryAllBoxes();
                    List<String> list = new ArrayList<String>();
                    List<String> serverNums = new ArrayList<String>();
                    for (int i = 0; i < entities.size(); i++) {
                        list.add(((BoxEntity) entities.get(i)).getBoxNum());
                    }
                    if (boxArray.length() > 0) {
                        for (int j = 0; j < boxArray.length(); j++) {
                        	JSONObject boxObject = (JSONObject) boxArray.get(j);
                        	BoxEntity entity1 = new BoxEntity();
                        	// Records each box's position in the server list by its box number,
                        	// overwriting the index a previous refresh stored.
                        	HideService.boxIndexByNum.put(boxObject.getString("boxNum"), j);
                        	String boxId = boxObject.getString("boxId");
                        	String boxNum = boxObject.getString("boxNum");
                        	serverNums.add(boxNum);
                            String adminUserId = boxObject.getString("adminUserId");
                            String boxName = boxObject.getString("boxName");
                            String doorStatus = boxObject.getString("doorStatus");
                            String shakeInfo = boxObject.getString("shakeInfo");
                            String networkStatus = boxObject.getString("networkStatus");
                            String powerStatus = boxObject.getString("powerStatus");
                            String boxIp = boxObject.getString("boxIp");
                            String netWorkName = boxObject.getString("netWorkName");
                            HideService.boxAdminIds.put(boxNum, adminUserId);
                        	// A power status containing "@" is rewritten as "1" plus the part
                        	// after the first "@"; for example "0@60" becomes "160".
                        	if (powerStatus.contains("@")) {
                                powerStatus = "1" + powerStatus.split("@")[1];
                            }
                            entity1.setBoxId(boxId);
                            entity1.setBoxNum(boxNum);
                            entity1.setBoxName(boxName);
                            entity1.setBoxState(shakeInfo);
                            entity1.setDoorState(doorStatus);
                            entity1.setNetworkState(networkStatus);
                            entity1.setPowerState(powerStatus);
                            entity1.setBoxIp(boxIp);
                            entity1.setNetWorkName(netWorkName);
                            StringBuffer buffer = new StringBuffer();
                            // The status string joins the network, door, shake and converted power
                            // values in that order; for example "1", "0", "0" and "160" give
                            // "100160".
                            buffer.append(networkStatus).append(doorStatus).append(shakeInfo).append(powerStatus);
                            entity1.setStatusNum(buffer.toString());
                            // A match is made on box number alone. Only newly inserted rows get
                            // their four unread counters explicitly set to 0, and only new boxes
                            // are added to boxNamesById here.
                            if (list.contains(boxNum)) {
                                boxDao.updateBoxByNum(boxNum, entity1);                                
                            } else {
                            	HideService.boxNamesById.put(boxId, boxName);
                            	entity1.setBoxNoRead(0);
                                entity1.setDoorNoRead(0);
                                entity1.setNetworkNoRead(0);
                                entity1.setPowerNoRead(0);
                                boxDao.insertBox(entity1);
                            }
                        }                        
                    }
                    String boxListText = boxArray.toString();
                    // Any local box whose number the server did not return is deleted. When
                    // box_list is empty, serverNums stays empty, so every local box is removed.
                    for (int k = 0; k < entities.size(); k++) {
                        BoxEntity entity = (BoxEntity) entities.get(k);
                        String num = entity.getBoxNum();
                        if (!serverNums.contains(num)) {
                            boxDao.deleteBoxByNum(num);
                        }
                    }
                    // Both branches finish the tracked activities and open ChooseDevice. The "WF"
                    // branch differs only in that it can add the fingerDialog extra.
                    if (HideService.newBoxNum.contains("WF")) {
                        Intent intent = new Intent(activity, ChooseDevice.class);
                        String finger1 = UserDao.getInstance(activity).queryLatestUser().getUserFinger1();
                        String finger2 = UserDao.getInstance(activity).queryLatestUser().getUserFinger2();
                        String finger3 = UserDao.getInstance(activity).queryLatestUser().getUserFinger3(); 
                        // The extra is set to "yes" only when all three fingerprint fields of the
                        // latest stored user are empty.
                        if (finger1.isEmpty() && finger2.isEmpty() && finger3.isEmpty()) {
                            intent.putExtra("fingerDialog", "yes");
                        }
                        // The tracked activities are finished first and ChooseDevice is started
                        // afterwards, using this activity as the context.
                        HideService.finishAllActivities();
                        activity.startActivity(intent);
                    } else {
                    	HideService.finishAllActivities();
                    	Intent intent1 = new Intent(activity, ChooseDevice.class);
                    	activity.startActivity(intent1);
                    }
                } else {
                	ToastUtil.show(activity, R.string.updateBox_error);
                }
                // The wait bar is checked for null because the activity may not have created one.
                if (activity.waitBar != null) {
                	activity.waitBar.stopAnimation();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            if (activity.waitBar != null) {
                activity.waitBar.stopAnimation();
            }
            ToastUtil.show(activity, R.string.updateBox_error);
        }
    }
}
