/*
 * Handler for ChooseDevice that updates the shared box list HideService.records and the static
 * ChooseDevice.boxAdapter from server replies, chosen by msg.what. Code 165 stores the server
 * time, builds the adapter and pull-to-refresh, then asks for the user's phone. 154 saves the
 * user, merges the server box list into the local box table and rebuilds records sorted by
 * sortNum. 156 appends rental entries and re-sorts. 172 and 175 refresh adapters, 106 handles a
 * version check, and 181 picks a screen from boxVersion. Because 154 clears records and 156 only
 * appends, rental entries last until the next 154.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.galnelix.smartbox.album.adapter.ChooseDeviceAdapter;
import com.galnelix.smartbox.db.BoxEntity;
import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.db.UserInfo;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.DateUtils2;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class DeviceListHandler extends Handler {
	
	DeviceListHandler(ChooseDevice cd)
	{
	  this.device = cd;	                                
	}
	
	final ChooseDevice device;
    
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			// Every message stops the current wait bar first, whatever its what value.
			if (device.waitBar != null) 
			{
				device.waitBar.stopAnimation();
			}
			if (msg.what == 165) 
			{
				try {
					
					// serverTimeMillis holds the string form of msg.obj. The adapter shows it as a date-time
					// formatted from milliseconds.
					device.serverTimeMillis = msg.obj.toString();
					if (device.serverTimeMillis != null) 
					{
						// The adapter gets the formatted server time and the shared records list
						// itself, so later changes to records show after notifyDataSetChanged.
						// Assigning it here replaces any earlier adapter.
						ChooseDevice.boxAdapter = new ChooseDeviceAdapter(device, DateUtils2.formatDateTimeFromMillis(device.serverTimeMillis), HideService.records);
						device.boxList.setAdapter(ChooseDevice.boxAdapter);
						device.boxList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						device.boxList.setOnRefreshListener(new DeviceRefreshListener(this));
						// A fresh wait bar covers the follow-up getUserPhone request. That request
						// uses HideService.userId, which the 154 branch also sets, and replies to
						// handler32.
						device.waitBar = new MyWaitbar(device, 60);
						ServerApi.getUserPhone(HideService.userId, HideService.clientId, ChooseDevice.handler32, device);
					}
				} catch (Exception e) 
				{
					e.printStackTrace();
			    }
				
			} else if (msg.what == 154) 
			{
				final int count;
				final JSONArray bl;
				JSONObject jObject = new JSONObject(msg.obj
						.toString());
				String type = jObject.getString("type");
				if (type.equals("success")) 
				{
					HideService.networkType = 1;
					// Both data and user arrive as JSON text inside strings, so each is parsed a
					// second time.
					JSONObject dataObject = new JSONObject(
							jObject.getString("data"));
					bl = dataObject.getJSONArray("box_list");
					JSONObject user = new JSONObject(
							dataObject.getString("user"));
					Log.i("*****************user***************", user.toString());
					
					// hasDisturb takes the user's "hasDistrub" value. Its "1" or "0" value below
					// decides whether extra entries are requested and whether the empty view is
					// shown.
					HideService.hasDisturb = user.getString("hasDistrub");
					String userId = user.getString("id");
					String loginName = user.getString("loginName");
					String userName = user.getString("userName");
					String lfinger1 = user.getString("userFinger1");
					String lfinger2 = user.getString("userFinger2");
					String lfinger3 = user.getString("userFinger3");
					String userPhone = user.getString("userPhone");
					String userPhoto = user.getString("userPhoto");
					String listenDate = user.getString("userListenDate");
					String userMail = user.getString("userMail");
					String hasDistrub = user.getString("hasDistrub");
					HideService.userId = userId;
					String lanPush = user.getString("lanPush");
					// An empty lanPush leaves the previous lanPushState in place.
					if(!lanPush.equals("")){
						HideService.lanPushState=lanPush;
					}
					// The user record is rebuilt from the reply and stored by updateUser under
					// loginName. Its hasDisturb comes from the same value as
					// HideService.hasDisturb.
					UserInfo mUser=new UserInfo();
					mUser.setUserId(userId);
					mUser.setLoginName(loginName);
					mUser.setUserName(userName);
					mUser.setUserFinger1(lfinger1);
					mUser.setUserFinger2(lfinger2);
					mUser.setUserFinger3(lfinger3);
					mUser.setUserPhone(userPhone);
					mUser.setUserPhoto(userPhoto);
					mUser.setUserListenDate(listenDate);
					mUser.setUserMail(userMail);
					mUser.setHasDisturb(hasDistrub);
					
					UserDao.getInstance(device).updateUser(loginName, mUser);
					
					if (HideService.hasDisturb.equals("1")) 
					{
						// When hasDisturb is "1", a further request goes out with the same handler
						// before the local merge.
						ServerApi.getTransferBoxs(userId, "", "0", "1,2,7", ChooseDevice.handler32);
					}
					// The local table is read before any change. boxList and boxNums therefore
					// show the state before this reply, and the update, insert and delete
					// decisions below rely on that.
					List<BoxEntity> boxList = device.boxDao.queryAllBoxes();
					List<String> boxNums=new ArrayList<String>();
					List<String> serverNums=new ArrayList<String>();
						
					for(int i=0;i<boxList.size();i++){
						
						boxNums.add(boxList.get(i).getBoxNum());
					}
					
					// records is emptied before the rebuild, which drops any rental entries a
					// previous 156 message appended.
					HideService.records.clear();
					count = bl.length();
					if (count > 0) {
						for (int i = 0; i < bl.length(); i++) 
						{
							JSONObject jBox = (JSONObject) bl.get(i);
							// boxIndexByNum maps each boxNum to its index in the server list.
							HideService.boxIndexByNum.put(jBox.getString("boxNum"), i);
							
							BoxEntity  box=new BoxEntity();
							
							String boxId = jBox.getString("boxId");
							String boxNum = jBox.getString("boxNum");
							serverNums.add(boxNum);
							String adminUserId = jBox.getString("adminUserId");
							String boxName = jBox.getString("boxName");
							String doorStatus = jBox.getString("doorStatus");
							String shakeInfo = jBox.getString("shakeInfo");
							String netWorkStatus = jBox.getString("networkStatus");
							String powerStatus = jBox.getString("powerStatus");
							String boxIp = jBox.getString("boxIp");
							String netWorkName = jBox.getString("netWorkName");
							String endTime = jBox.getString("endTime");
							String checkVersion = jBox.getString("checkVersion");
							String boxVersion = jBox.getString("boxVersion");
							String hasSpeical = jBox.getString("hasSpeical");
							String bluetoothMac = jBox.getString("bluetoothMac");
							String isPwdDefault = jBox.getString("isPwdDefault");
							String finger1 = jBox.getString("finger1");
							String finger2 = jBox.getString("finger2");
							String finger3 = jBox.getString("finger3");
							
							// The test is a substring search over the whole box JSON text, so the
							// camera fields are read whenever that word appears anywhere in it.
							// getString then needs all three keys.
							if(jBox.toString().contains("deviceSerial")){
								String deviceSerial = jBox.getString("deviceSerial");
								String verifyCode = jBox.getString("verifyCode");
								String cameraNo = jBox.getString("cameraNo");
								box.setDeviceSerial(deviceSerial);
								box.setVerifyCode(verifyCode);
								box.setCameraNo(cameraNo);								
							}
						
							// boxAdminIds maps each boxNum to its adminUserId.
							HideService.boxAdminIds.put(boxNum, adminUserId);
							
							// keep only the part after '@', prefixed with "1"
							if(powerStatus.contains("@")){
								String[] pwStatus = powerStatus.split("@");
								powerStatus = "1"+pwStatus[1];
							}
							
							// combined status: network, door, shake, power
							StringBuffer sb = new StringBuffer();
							sb.append(netWorkStatus).append(doorStatus)
									.append(shakeInfo).append(powerStatus);
							box.setBoxId(boxId);
							box.setBoxNum(boxNum);
							box.setBoxName(boxName);
							box.setDoorState(doorStatus);
							box.setBoxState(shakeInfo);;
							box.setNetworkState(netWorkStatus);
							box.setPowerState(powerStatus);
							box.setStatusNum(sb.toString());
							box.setBoxIp(boxIp);
							box.setNetWorkName(netWorkName);
							box.setHasSpeical(hasSpeical);
							box.setIsPwdDefault(isPwdDefault);
							box.setCheckVersion(checkVersion);
							box.setBoxVersion(boxVersion);
							box.setBleMac(bluetoothMac);
							box.setFinger1(finger1);
							box.setFinger2(finger2);
							box.setFinger3(finger3);
							// sortNum sets the order of records. Boxes with no end time ("0" or
							// empty, stored as "0") get 0 and sort before boxes with an end time,
							// which get 1.
							if (endTime.equals("0") || endTime.equals("")) 
							{
								box.setSortNum(0);
								box.setEndTime("0");
								
							} else 
							{
								box.setSortNum(1);
								box.setEndTime(endTime);		
							}
							
							// Boxes already stored locally are updated. New boxes are inserted
							// with all unread counters at 0, and their name is recorded in
							// boxNamesById by boxId.
							if(boxNums.contains(boxNum)){
								device.boxDao.updateBoxByNum(boxNum, box);
								
							}else{
								HideService.boxNamesById.put(boxId, boxName);
								box.setBoxNoRead(0);
								box.setDoorNoRead(0);
								box.setNetworkNoRead(0);
								box.setPowerNoRead(0);
								device.boxDao.insertBox(box);
							}
							// records receives boxes in server order, and the sort below regroups
							// them.
							HideService.records.add(box);
						}
						
					    // currentRecord is taken only for a valid index. It is read before the
					    // sort, so selectedPosition counts against server order.
					    if (device.selectedPosition == -1 || device.selectedPosition >= HideService.records.size()) 
					    {
					    } else {
						    HideService.currentRecord = HideService.records.get(device.selectedPosition);
					     }
						
						String blist = bl.toString();
						
						// remove locally stored boxes no longer returned by the server
						for(int i=0;i<boxList.size();i++){
							String num = boxList.get(i).getBoxNum();
							
							// A local box is deleted when its number is not one of the box
							// numbers in the server list.
							if(!serverNums.contains(num)){
								device.boxDao.deleteBoxByNum(num);
							}
							
						}
						
						// Collections.sort is stable, so boxes with the same sortNum keep their
						// server order.
						Collections.sort(HideService.records, new BoxNameComparator(this)); 
						device.boxList.setVisibility(View.VISIBLE);
						device.emptyLayout.setVisibility(View.GONE);			    
					 
					} else 
					{	
						// The empty view is shown only when hasDisturb is "0". For "1", the extra
						// request above may still fill the list.
						if (HideService.hasDisturb.equals("0")) 
						{
							device.boxList.setVisibility(View.GONE);
							device.emptyLayout.setVisibility(View.VISIBLE);
						}
						
						// Setting hasFingerPrompt here lets a later 156 reply with empty data show
						// the empty view.
						device.hasFingerPrompt = true;
						// deleteAllBoxes runs once for each box stored before. The local table
						// ends up empty if it held any rows, and no call is made if it held none.
						for(int i=0;i<boxList.size();i++){
							
							device.boxDao.deleteAllBoxes();
							
						}
				}
					// The existing adapter is reused when there is one; otherwise one is created
					// from the current serverTimeMillis and records.
					if (ChooseDevice.boxAdapter!=null){
						 ChooseDevice.boxAdapter.notifyDataSetChanged();
					}else{
						ChooseDevice.boxAdapter = new ChooseDeviceAdapter(device, DateUtils2.formatDateTimeFromMillis(device.serverTimeMillis), HideService.records);
						device.boxList.setAdapter(ChooseDevice.boxAdapter);	
					}
					// This count and visibility step runs after both branches and overrides the
					// settings above, using only records.size(). For example, with no boxes the
					// empty layout shows even when hasDisturb is "1".
					int boxCount = HideService.records.size();
						if (boxCount > 0) {
							int cN = boxCount;
							String chonCount = String.valueOf(cN);
							device.deviceNumView.setText(chonCount);
							device.emptyLayout.setVisibility(View.GONE);
							device.boxList.setVisibility(View.VISIBLE);
							device.addDeviceButton.setVisibility(View.VISIBLE);
					} else {
							device.deviceNumView.setText("0");
							
							device.emptyLayout.setVisibility(View.VISIBLE);
							device.boxList.setVisibility(View.GONE);
							device.addDeviceButton.setVisibility(View.GONE);
					}
				} else if (jObject.getString("message").equals("logout")) {
					// Reached when type is not "success". Only a "logout" message forces logout,
					// and any other failure leaves the list unchanged. A missing message key
					// throws into the outer catch.
					ToastUtil.forceLogout(device);
				}
			} else if (msg.what == 106) {
				// A success whose data contains the marker text opens the update prompt, and the
				// logout message text forces logout. Every other reply, including a success
				// without the marker, gets the already-latest dialog. If such a reply lacks a
				// message key, the lookup throws and no dialog appears.
				JSONObject jsonObj = new JSONObject(msg.obj.toString());
				String data = jsonObj.getString("data");
				if (jsonObj.getString("type").equals("success")
						&& data.contains("有更新")) {
					// The first four characters of data are dropped, and the rest is kept as
					// updateNotes and shown.
					HideService.updateNotes = data.substring(4,data.length());
					device.listController.promptUpdate(HideService.updateNotes);
				} else if(jsonObj.getString("message").equals("用户已注销")){
					ToastUtil.forceLogout(device);
				}else {
					new MyDialog(
							device,
							R.style.MyDialog,
							device.getResources().getString(R.string.already_new_version),
							"", 
							device.getResources().getString(R.string.confirm),
							new DismissDialogListener2(this)).show();

				}
			} else if (msg.what == 156) {
				JSONObject jObject = new JSONObject(msg.obj
						.toString());
				String type = jObject.getString("type");
				String data = jObject.getString("data");
				if (type.equals("success")) {
					// Empty data ends handling only after a 154 message with an empty box list has
					// set hasFingerPrompt. Otherwise an empty array falls through, shows the list
					// and sets the count.
					if (data.equals("[]")&&device.hasFingerPrompt) {
						ToastUtil.showToast(device,R.string.data_null);
						device.emptyLayout.setVisibility(View.VISIBLE);
						device.boxList.setVisibility(View.GONE);
						return;
					}
					JSONArray ja = new  JSONArray();
					ja = jObject.getJSONArray("data");
					BoxEntity bir;
					for (int i = 0; i < ja.length(); i++) {
						JSONObject gj = (JSONObject)ja.get(i);
						bir = new BoxEntity();
						String type1 = gj.getString("type");
						String model = gj.getString("model");
						String size = gj.getString("size");
						String floor = gj.getString("floor");
						String weight = gj.getString("weight");
						String color = gj.getString("color");
						String boxNum = gj.getString("boxNum"); 
						String agentname = gj.getString("agentName");
						String lease = gj.getString("lease");
						String startT = gj.getString("startTime"); 
						String endTime = gj.getString("endTime"); 
						// Start and end times are stored formatted from milliseconds, while ends
						// keeps the raw endTime for setEndTimestamp.
						startT = DateUtils2.formatDateTimeFromMillis(startT);
						endTime = DateUtils2.formatDateTimeFromMillis(endTime);
						String status = gj.getString("status");
						String days = gj.getString("days");
						String amount = gj.getString("amount");
						String networkStatus = gj.getString("networkStatus"); 
						String boxVersion = gj.getString("boxVersion"); 
						String networkName = gj.getString("networkName"); 
						String propertyId = gj.getString("propertyId"); 
						String pictureUrl = gj.getString("pictureUrl"); 
						String branchId = gj.getString("branchId"); 
						String agentAreaId = gj.getString("agentAreaId"); 
						String boxName = gj.getString("boxName"); 
						String daysPrice = gj.getString("daysPrice"); 
						String ends = gj.getString("endTime"); 
						String sickName = gj.getString("sickName");
						String loginName = gj.getString("loginName");
						bir.setType(type1);
						bir.setModel(model);
						bir.setSize(size);
						bir.setFloor(floor);
						bir.setWeight(weight);
						bir.setColor(color);
						bir.setBoxNum(boxNum);
						bir.setAgentName(agentname);
						bir.setLease(lease);
						bir.setStartTime(startT);
						bir.setEndTime(endTime);
						bir.setStatus(status);
						bir.setDays(days);
						bir.setAmount(amount);
						bir.setNetworkState(networkStatus);
						bir.setBoxVersion(boxVersion);
						bir.setNetWorkName(networkName);
						bir.setPropertyId(propertyId);
						bir.setPictureUrl(pictureUrl);
						bir.setBranchId(branchId);
						bir.setAgentAreaId(agentAreaId);
						bir.setBoxName(boxName);
						bir.setDaysPrice(daysPrice);
						bir.setEndTimestamp(ends);
						bir.setSickName(sickName);
						bir.setLoginName(loginName);
						// sortNum 2 places rental entries after all boxes, which carry 0 or 1.
						bir.setSortNum(2);
						
						// Entries are appended to records without clearing it, so a repeated 156
						// reply before the next 154 adds duplicates.
						HideService.records.add(bir);
					}
					Collections.sort(HideService.records,new RentalOrderComparator(this)); 
					device.boxList.setVisibility(View.VISIBLE);
					 device.emptyLayout.setVisibility(View.GONE);
				if (ChooseDevice.boxAdapter!=null){
						ChooseDevice.boxAdapter.notifyDataSetChanged();
				}else{
						ChooseDevice.boxAdapter = new ChooseDeviceAdapter(device, DateUtils2.formatDateTimeFromMillis(device.serverTimeMillis), HideService.records);
						device.boxList.setAdapter(ChooseDevice.boxAdapter);				    
				}
					// The shown count includes both boxes and rental entries.
					String chonCount = HideService.records.size()+""; 
					device.deviceNumView.setText(chonCount);
			    } else {
					 ToastUtil.showToast(device,R.string.hqsjsb);
			    }
			} else if (msg.what == 172) 
			{
				// 172 and 175 only redraw from data already held. Nothing happens if the adapter
				// has not been built yet.
				if (ChooseDevice.boxAdapter != null) 
				{
					ChooseDevice.boxAdapter.notifyDataSetChanged();
				}
			} else if (msg.what == 175) 
			{
				if (ChooseDevice.menuAdapter != null) 
				{
					ChooseDevice.menuAdapter.notifyDataSetChanged();
				}
			} else if (msg.what == 181) 
			{
				try {
					if(msg.obj!=null){
						String json=msg.obj.toString();
						// A null obj leads to no action. A boxVersion that is not an integer makes
						// Integer.valueOf throw; the exception is caught below and no screen
						// opens.
						JSONObject jsonObject=new JSONObject(json);
						String data=jsonObject.getJSONObject("data").getString("boxVersion");
						// For example, "8" opens WiFiBoxNotExistActivity, and "9" or higher opens
						// AddFingerprintNetActivity.
						int bv = Integer.valueOf(data);
						// Both paths clear fingerDialogFlag and set fingerSlot to "1". They
						// differ only in the screen opened for addNewBoxFlag.
						if(bv < 9){
							device.fingerDialogFlag = "no";
							HideService.fingerSlot = "1";
							Intent intent = new Intent(device, WiFiBoxNotExistActivity.class);
			                intent.putExtra("boxNum", device.addNewBoxFlag);
			                device.startActivity(intent);
						}else
						{
		                	device.fingerDialogFlag = "no";
							HideService.fingerSlot = "1";
							Intent intent = new Intent(device, AddFingerprintNetActivity.class);
			                intent.putExtra("boxNum", device.addNewBoxFlag);
			                device.startActivity(intent);
		                }
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
		} catch (Exception e2) {
			// The outer catch covers every branch. An exception leaves the views as far as they
			// were updated before it.
			e2.printStackTrace();
		}
		
	}
	
	
}
