/*
 * Handles taps on the ChooseDevice side menu by list position. Positions 0 to 4 each open a
 * screen, position 5 starts a version check, and any other position does nothing.
 */
package com.galnelix.smartbox.monitor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.widget.AdapterView;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;

class ChooseMenuItemClickListener implements AdapterView.OnItemClickListener {
	
	ChooseMenuItemClickListener(ChooseDevice cd)
	{
	   this.device = cd;
	}

	final ChooseDevice device;
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) 
		{
		case 0:
			// Position 0 first writes skin_file_name = 0 into the preferences file named after the
			// latest user's login name. It then reapplies menuAdapter to settingsList before
			// opening the screen.
			String loginName = UserDao.getInstance(device).queryLatestUser().getLoginName();
			SharedPreferences preferences = device.getSharedPreferences(loginName, Context.MODE_PRIVATE);
			Editor editor = preferences.edit();
			editor.putInt("skin_file_name", 0).commit();
			device.settingsList.setAdapter(ChooseDevice.menuAdapter);
			Intent dIntent = new Intent(device, MsgPushActivity.class);
			device.startActivity(dIntent);
			break; 
		case 1:
			
			
			device.startActivity(new Intent(device, OrderManageActivity.class));
			break;
		case 2:
			Intent intent3 = new Intent(device, AlarmAudioActivity.class);
			device.startActivity(intent3);
			break;
		case 3:
			Intent intent2 = new Intent(device, FeedBackActivity.class);
			device.startActivity(intent2);
			break;
		case 4:
			Intent intent = new Intent(device, AboutOurActivity.class);
			device.startActivity(intent);
			break;
		case 5:
			// A new MyWaitbar with 60 is created before the request. The check sends the latest
			// user's id, the client id, the fixed string "smartbox_phoneside" and
			// listController.versionCode, and the reply goes to handler32.
			device.waitBar = new MyWaitbar(device, 60);
			ServerApi.checkVersion(UserDao.getInstance(device).queryLatestUser().getUserId(), HideService.clientId, "smartbox_phoneside", 
					device.listController.versionCode, ChooseDevice.handler32);
			break;
		default:
			break;
		}
	}

}
