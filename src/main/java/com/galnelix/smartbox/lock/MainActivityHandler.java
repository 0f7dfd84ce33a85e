/*
 * Main-thread dispatcher for LockMainActivity2. Background threads and server calls post replies
 * here keyed by what, and each case parses the JSON or plain text in obj. It then updates the
 * activity or the shared HideService fields. Case 117 takes the door-control reply from
 * OpenDoorThread, 149 a reply carrying needUpdate, 179 a list of items, 173 device alarm texts,
 * 181 a networkStatus reply, and 182 the ad list that builds the looping pager.
 */
package com.galnelix.smartbox.lock;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.galnelix.smartbox.album.adapter.InfiniteLoopViewPagerAdapter;
import com.galnelix.smartbox.album.adapter.MyLoopViewPagerAdapter;
import com.galnelix.smartbox.model.BoxPropertyModel;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ToastUtil;
import com.galnelix.smartbox.monitor.DialogActivity;
import com.galnelix.smartbox.monitor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class MainActivityHandler extends Handler {
	final LockMainActivity2 activity;

MainActivityHandler(LockMainActivity2 activity) {
	this.activity = activity;
}

@Override
    public void handleMessage(Message msg)
    {	
    	// Any running wait bar is stopped for every message, not just door replies.
    	if(activity.waitBar != null)
		{
			activity.waitBar.stopAnimation();
		}
    	
    	switch(msg.what)
    	{
    		// On success any open dialog is dismissed and DialogActivity opens with openDoorTag,
    		// the choice made in OpenDoorDialogListener. Failures are matched by exact message
    		// text, and unmatched ones get the generic toast. A reply with no "message" key throws
    		// and is only logged.
    		case 117:   //开关门
    			try
    			{
    				JSONObject res = new JSONObject(msg.obj.toString());
	    			if(res.getString("type").equals("success"))
	    			{   
	    				if(activity.dialog != null)
	    				{
	    					activity.dialog.dismiss();
	    				}
	    				Intent i = new Intent(); 
	    				i.setClass(activity, DialogActivity.class);
	    				i.putExtra("open_door", activity.openDoorTag);
	    				activity.startActivity(i);	
	    			}
	    			else if(res.getString("message").equals("用户已注销")) 
	    			{
	    				ToastUtil.showAccountCancelled(activity);
	    			}
	    			else if(res.getString("message").equals("控制密码错误")) 
	    			{
	    				ToastUtil.showToast(activity, R.string.kzmmcw);
	    			}
					else
					{
						ToastUtil.showToast(activity, R.string.gmdksb);
					}
    			}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
    			break;    			
    			
    		// A needUpdate of "0" clears HideService.lockNeedsUpdate, any other value sets it, and
    		// a failed reply clears it. LockSettingActivity opens in all three cases, but not when
    		// parsing throws.
    		case 149:
    			try
    			{
    				JSONObject res = new JSONObject(msg.obj.toString());
    				if(res.getString("type").equals("success"))
    				{
    					String message = res.get("data").toString();
    					JSONObject json =  new JSONObject(message);
    					if(json.getString("needUpdate").equals("0"))
    					{
    						HideService.lockNeedsUpdate = false;
    					}
    					else
    					{
    						HideService.lockNeedsUpdate = true;
    					}
    				}
    				else
    				{
    					HideService.lockNeedsUpdate = false;
    				}
    				Intent i = new Intent();
    				i.setClass(activity, LockSettingActivity.class);
    				activity.startActivity(i);
    			}
    			catch (Exception e) 
    			{
    				e.printStackTrace();
    			}
    			break;
    			
    		// A non-empty data array sets HideService.locked to true and an empty one sets it
    		// false. A failed reply leaves locked unchanged and only toasts for the
    		// account-cancelled text.
    		case 179:
    			try
    			{
    				JSONObject res = new JSONObject(msg.obj.toString());
    				if(res.getString("type").equals("success"))	
	    			{
    					JSONArray jsonArray = res.getJSONArray("data");
	    				if(jsonArray.length()>0)
	    				{
	    					// Each element must have id, name and uuid strings; a missing key
	    					// throws out of the loop and the error is only logged.
	    					for(int i=0;i<jsonArray.length();i++)
	    					{
	    						JSONObject jsonObj = jsonArray.getJSONObject(i);
	    	    				String id = jsonObj.getString("id");
	    	    				String name = jsonObj.getString("name");
	    	    				String uuid = jsonObj.getString("uuid");
		    					HideService.locked = true;
	    					}
		    			}
		    			else
		    			{
		    				HideService.locked = false;
		    			}
	    			}
    				else if(res.getString("message").equals("用户已注销")) 
	    			{
	    				ToastUtil.showAccountCancelled(activity);
	    			}
    			}
    			catch (Exception e) 
				{
					e.printStackTrace();
				}
    			break;
    			
    		// Here obj is a plain string, not JSON. Each known exact text starts
    		// AlarmDialogActivity with a startType extra, and texts that match none start nothing.
    		case 173:     //报警
    			if(msg.obj != null)
    			{
    				String alarmInfo = msg.obj.toString();
    				
    				Intent intent = new Intent(activity, AlarmDialogActivity.class);
    				if(alarmInfo.equals("密码多次认证失败"))  //报警
    				{
	    				intent.putExtra("startType", "密码多次认证失败");
	    				activity.startActivity(intent);	
    				}
    				else if(alarmInfo.equals("指纹多次认证失败"))  //报警
    				{
	    				intent.putExtra("startType", "指纹多次认证失败");
	    				activity.startActivity(intent);	
    				}
    				else if(alarmInfo.equals("指纹胁迫报警"))  //指纹胁迫报警
    				{
	    				intent.putExtra("startType", "指纹胁迫报警");
	    				activity.startActivity(intent);	
    				}
    				else if(alarmInfo.equals("锁已打开"))  //开启
    				{
    					intent.putExtra("startType", "开启");
	    				activity.startActivity(intent);	 
    				}
    				else if(alarmInfo.equals("门铃响了"))  //门铃响了
    				{
    					intent.putExtra("startType", "门铃响了");
	    				activity.startActivity(intent);	 
    				}
    				else if(alarmInfo.contains("电池供电"))  //电池供电
    				{
    					// The battery text carries its level after the last "@", so "X@80" gives
    					// the power extra "80". With no "@", lastIndexOf gives -1 and the whole
    					// text is passed.
    					String battery = alarmInfo.substring(alarmInfo.lastIndexOf("@")+1, alarmInfo.length());
    					intent.putExtra("startType", "电池报警");
    					intent.putExtra("power", battery);
	    				activity.startActivity(intent);	    					   					
    				}
    			}
    			break;
    			
			// A networkStatus of "0" clears flag so a pending AutoCloseRunnable does nothing, then
			// closes BluetoothOpenDoorActivity if open and shows the open-door dialog. Otherwise,
			// while that activity is open and isRemoteOpen is set, MainRetryRunnable is scheduled
			// 1500 ms later to query again through handler7.
			case 181:
				try 
				{
					if(msg.obj != null)
					{
						JSONObject res = new JSONObject(msg.obj.toString());
						JSONObject data = res.getJSONObject("data");
						String networkStatus = data.getString("networkStatus");
						
						if(networkStatus.equals("0"))
						{
							activity.flag = false;
							if(BluetoothOpenDoorActivity.instance!=null)
							{
								BluetoothOpenDoorActivity.instance.finish();
								activity.showOpenDoorDialog();
							}
						}
						else
						{
							if(BluetoothOpenDoorActivity.instance!=null)
							{
								if(activity.isRemoteOpen)
								{
									LockMainActivity2.handler7.postDelayed(new MainRetryRunnable(this), 1500);
								}
							}
						}
					}
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				break;
				
			// A success reply whose data is not the literal "[]" rebuilds imageList with one dot
			// slot per item; any other reply hides the pager.
			case 182:  //广告
				try 
				{
					JSONObject res = new JSONObject(msg.obj.toString());
					final String type = res.getString("type");
					if(type.equals("success") && !res.getString("data").equals("[]"))
					{
						activity.imageList = new ArrayList<BoxPropertyModel>();
						
						JSONArray imageArr = new JSONArray(res.getString("data"));
				    	activity.dotViews = new ImageView[imageArr.length()];
				    	
				    	for(int i=0; i<imageArr.length(); i++)
						{
							JSONObject object = (JSONObject) imageArr.get(i);
							BoxPropertyModel img = new BoxPropertyModel();
							img.setId(object.getString("id"));
							img.setImgUrl(object.getString("imgUrl"));
							img.setImgHrefUrl(object.getString("imgHrefUrl"));
							img.setDisabled(object.getString("disabled"));
							activity.imageList.add(img);
						}
				    	// With zero or one ad, pageIndex keeps whatever value it already had.
				    	if(activity.imageList.size()>1)
   						{
   							activity.pageIndex = 1;							//页面总数大于1才支持滚动加载
   						}
				    	// The raw adapter is wrapped by InfiniteLoopViewPagerAdapter and gets the
				    	// page listener. The pager is initialised with the wrapper, then item 0 is
				    	// selected and dot 0 is marked.
				    	activity.pagerAdapter = new MyLoopViewPagerAdapter(activity,activity.dotViews,activity.imageList,activity.imageLoader);
				    	activity.infiniteAdapter = new InfiniteLoopViewPagerAdapter(activity.pagerAdapter);
				    	
				    	activity.pagerAdapter.setOnPageChangeListener(activity.pageListener);
						activity.viewPager.init(activity,activity.refreshHandler,activity.infiniteAdapter,activity.pageIndex);
						activity.viewPager.setCurrentItem(0, true);
						activity.updateDots(0);
					}
					else
					{
						activity.viewPager.setVisibility(View.INVISIBLE);
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				break;
    	}
    }
}
