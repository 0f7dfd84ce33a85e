/*
 * Handler that dispatches on msg.what. Code 105 syncs the local box database and the static
 * HideService caches with a server box list. Code 131 starts a socket thread for a fingerprint
 * command, and 176 downloads or removes the advertisement image. Code 177 requests the ad image
 * URL, and 168 reports the device IP. Replies arrive as JSON text in msg.obj, and state is shared
 * with the socket thread and screens through static HideService fields.
 */
package com.galnelix.smartbox.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.db.BoxDao;
import com.galnelix.smartbox.db.BoxEntity;
import com.galnelix.smartbox.monitor.ChooseDevice;
import com.galnelix.smartbox.monitor.R;
import com.galnelix.smartbox.util.AdImageDownloader;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ServiceMessageHandler extends Handler {
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		
		// 根据返回的 box_list 同步本地数据库中的柜子信息
		case 105:
			try {
		        String resultcode;
				
				BoxDao boxdao = new BoxDao(GalnelixApplication.getAppContext());
				
		        // msg.obj must be a JSON object string with a "type" key. Any parse error, missing
		        // key or other failure lands in the catch below and is only printed, and database
		        // writes already made stay in place.
		        JSONObject version_info = new JSONObject(msg.obj.toString());
		        resultcode = version_info.getString("type");
		        
		        if(resultcode.equals("success")){
		        	
		        	// Set on every successful reply, even when box_list is empty.
		        	HideService.networkType = 1;
		        	// JSON  哈希表结构
		 	        JSONObject jobj = new JSONObject(version_info.getString("data")); // 哈希表结构
		 	        JSONArray boxArray = jobj.getJSONArray("box_list"); // 数组结构
			        // Snapshot taken before any write, so the update-or-insert choice and the
			        // deletion pass both compare against the state before this sync.
			        List<BoxEntity> old_box_list = boxdao.queryAllBoxes();
			        // A fresh entity is filled and written for every entry.
			        BoxEntity box;
			        String boxid;
			        String boxnum;
			        String adminuserid;
			        String boxname;
			        String doorStatus;
			        String powerStatus;
			        String boxState; // 微动状态
			        String networkStatus;
			        String boxIp;
			        String netWorkName;
			        String endTime;
			        String checkVersion;
			        String boxVersion;
			        
			      //设备序列号
		 	        String deviceSerial;
		 	        //设备验证码
		 	        String verifyCode;
		 	        //通道编号
		 	        String cameraNo;
			        
			        List<String> old_num_list = new ArrayList<String>(); // 数据库中所有的柜子编号
			        List<String> new_num_list = new ArrayList<String>();
			        
			        for (int i = 0; i < old_box_list.size(); i++) {
			        
			        	old_num_list.add(old_box_list.get(i).getBoxNum());
			        }
			        // With an empty array, records, the database and boxIndexByNum are left
			        // untouched, so no stored box is deleted.
			        if(boxArray.length()>0){
			        	
			        	// records is rebuilt in server order, so each box's position matches the
			        	// index stored in boxIndexByNum.
			        	HideService.records.clear(); // 先清空
			        	for (int i = 0; i < boxArray.length(); i++) {
			        		
			        		JSONObject oj =  (JSONObject) boxArray.get(i);
			        		box = new BoxEntity();
			        		
			        		// Entries are only added or overwritten, so numbers of boxes no longer
			        		// returned keep their old index.
			        		HideService.boxIndexByNum.put(oj.getString("boxNum"), i);
			        		
			        		// getString throws on a missing key, which aborts the whole sync. Only
			        		// deviceSerial, verifyCode and cameraNo use optString and fall back to
			        		// an empty string.
			        		boxid = oj.getString("boxId");
			        		boxnum = oj.getString("boxNum");
			        		adminuserid = oj.getString("adminUserId");
			        		boxname = oj.getString("boxName");
			        		doorStatus = oj.getString("doorStatus");
			        		boxState = oj.getString("shakeInfo");
			        		networkStatus = oj.getString("networkStatus");
			        		powerStatus = oj.getString("powerStatus");
			        		boxIp = oj.getString("boxIp");
			        		netWorkName = oj.getString("netWorkName");
			        		endTime = oj.getString("endTime");
			        		checkVersion = oj.getString("checkVersion");
		 	     	        boxVersion = oj.getString("boxVersion");
		 	     	        
		 	     	        //设备序列号
				 	        deviceSerial = oj.optString("deviceSerial");
				 	        //设备验证码
				 	        verifyCode = oj.optString("verifyCode");
				 	        //通道编号
				 	        cameraNo = oj.optString("cameraNo");
				 	        
				 	        //三个指纹
				 	        String finger1 = oj.getString("finger1");
				 	        String finger2 = oj.getString("finger2");
				 	        String finger3 = oj.getString("finger3");
			 	     	   HideService.boxAdminIds.put(boxnum, adminuserid); // 得到相对应的管理员用户账号ID
			        		
							// A value containing "@" becomes "1" plus the text after the first
							// "@", e.g. "0@85" becomes "185". A value ending in "@" has no second
							// piece, so the index throws and the sync is aborted.
							if(powerStatus.contains("@")) // 供电信息
							{
								powerStatus = "1"+powerStatus.split("@")[1];
							}
			        		
			        		StringBuffer stringBuffer = new StringBuffer();
			        		
			        		// statusNum joins the network, door, shake and power states in that
			        		// order, e.g. "1", "0", "1", "185" gives "101185".
			        		stringBuffer.append(networkStatus).append(doorStatus).append(boxState).append(powerStatus);
			        		
			        		box.setBoxId(boxid);
			        		box.setBoxNum(boxnum);
			        		box.setBoxName(boxname);
			        		box.setDoorState(doorStatus);
			        		box.setBoxState(boxState);
			        		box.setNetworkState(networkStatus);
			        		box.setPowerState(powerStatus);
			        		box.setStatusNum(stringBuffer.toString());
			        		box.setBoxIp(boxIp);
			        		box.setNetWorkName(netWorkName);
			        		box.setEndTime(endTime);
			        		box.setCheckVersion(checkVersion);
			        		box.setBoxVersion(boxVersion);
			        		
			        		//设备序列号
			        		box.setDeviceSerial(deviceSerial);
			        		//设备验证码
			        		box.setVerifyCode(verifyCode);
			        		//通道编号
			        		box.setCameraNo(cameraNo);
			        		
			        		//指纹1 2 3
			        		box.setFinger1(finger1);
			        		box.setFinger2(finger2);
			        		box.setFinger3(finger3);
			        		
			        		// Boxes whose endTime is "0" get sort key 0, and all others get 1.
			        		if (endTime.equals("0")) {
			        			box.setSortNum(0);	
							}else {
								box.setSortNum(1);
							}
			        		
			        		// Known numbers are updated in place. New ones start with zeroed
			        		// unread counters and get a boxNamesById entry, and that map is not
			        		// refreshed for boxes that already existed.
			        		if(old_num_list.contains(boxnum)){
			        			
			        			boxdao.updateBoxByNum(boxnum, box); // 更新柜子数据信息
			        		}
			        		else {
			        			
			        			HideService.boxNamesById.put(boxid, boxname);
			        			box.setBoxNoRead(0);
			        			box.setDoorNoRead(0);
			        			box.setNetworkNoRead(0);
			        			box.setPowerNoRead(0);
			        			
			        			boxdao.insertBox(box); // 插入新的柜子入数据库
							}
			        		HideService.records.add(box);
			        		new_num_list.add(boxnum);
			        	}
			        	
			        	String newString = boxArray.toString();
			        	
			        	// A stored box is deleted when its number is not among the box numbers
			        	// of the returned array.
			        	for (int i = 0; i < old_box_list.size(); i++) { // 数据库已经有的柜子编号
			        		
			        		String boxNum = old_box_list.get(i).getBoxNum();
			        		if(!new_num_list.contains(boxNum)){
			        			
			        			boxdao.deleteBoxByNum(boxNum);
			        		}
			        	}
			        }
			        
			        // In the background, a change in box count opens ChooseDevice in a new task
			        // and shows a toast. Swapping one box for another keeps the count equal and
			        // opens nothing. In the foreground, the adapter is refreshed if it exists.
			        if(!ToastUtil.isAppOnForeground(GalnelixApplication.getAppContext())){
			        	
			        	if(old_box_list.size() != boxArray.length()){
			        		
			        		Intent intent3 = new Intent(GalnelixApplication.getAppContext(),
									ChooseDevice.class);
			    	    	intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							GalnelixApplication.getAppContext().startActivity(intent3);
			        		
			        		ToastUtil.showToast(GalnelixApplication.getAppContext(), R.string.box_info_update);// 提示有更新
			        	}
			        }
			        
			        else if(ChooseDevice.boxAdapter!=null){
			        	
			        	ChooseDevice.boxAdapter.notifyDataSetChanged();
			        }
			        
		        }
		        else {
		        	
		        	ToastUtil.showToast(GalnelixApplication.getAppContext(), R.string.updateBox_error);
				}
		        
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			
			
			break;
			
		case 131: // 启动tcp客户端 指纹锁
			// The command travels through static state because SocketClientThread reads
			// socketCommand rather than taking it as an argument.
			HideService.socketCommand = msg.obj.toString();
			
			// Every message of this code starts a new thread, which opens its own connection.
			new SocketClientThread(this).start(); // 启动Socket线程

			break;
		
		case 176: // 得到 图片信息
			try {
				
				// Expects a JSON string whose "data" holds imgUrl, imgHrefUrl and disabled; any
				// failure is only printed.
				JSONObject jObject = new JSONObject(msg.obj.toString());
		        
				String imgUrl;
				String imgHref;
				String resultcode;
		        
		        
		        resultcode = jObject.getString("type");
		        
		        if(resultcode.equals("success")){
		        	
		        	// JSON  哈希表结构
		 	        JSONObject object = new JSONObject(jObject.getString("data")); // 哈希表结构
		 	        
		 	        imgUrl = object.getString("imgUrl");
		 	        imgHref = object.getString("imgHrefUrl");
		 	        // When disabled is "0", the image is downloaded and the link target is stored
		 	        // under AdvertisementLoaderImg. Any other value deletes the cached adv.tp file
		 	        // if present.
		 	        if(object.getString("disabled").equals("0")){ // 正常
		 	        	
		 	        	new AdImageDownloader(imgUrl);
		 	        	// commit writes the preference synchronously on this handler's thread.
		 	        	HideService.preferences.edit().putString("AdvertisementLoaderImg", imgHref).commit();
		 	        }
		 	        else {
		 				
		 	        	File adverimg = new File(AdImageDownloader.downloadDir+"/adv.tp");
						if (adverimg.isFile()) {
							
							adverimg.delete(); // 当禁止广告默认图时
						}
					}
		        }
		        
		        
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
			
		case 177:
			 // Requests the ad image URL, passing HideService.handler as the handler.
			 ServerApi.getAdImgUrl(HideService.handler);
			break;
			
		case 168:
			// The IP is sent only when both the message text and `userId` are present.
			if(msg.obj!=null){
				String ip = msg.obj.toString();
				
				if(HideService.userId != null){
					
					ServerApi.updateNetworkIp(HideService.userId, ip, HideService.handler);
				}
			}
			
			break;

		default:
			break;
		}
		
		
	}

}
