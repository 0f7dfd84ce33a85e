/*
 * Handles taps on rows of the user list. A tap opens a DeleteUserPopup only when deviceId equals
 * the admin id stored for the current box in HideService.boxAdminIds and the row is not the latest
 * stored user's own entry. The popup gets the name and id read from the tapped row's own text
 * views. In every other case nothing opens, and a non-matching deviceId also turns off clicks on
 * the list.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.service.HideService;

class DeviceItemClickListener implements AdapterView.OnItemClickListener
{
	final MonitoringMessageHandler owner;

	private final String deviceId;

	DeviceItemClickListener(MonitoringMessageHandler owner, String deviceId)
	{
		this.owner = owner;
		this.deviceId = deviceId;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id)
	{
		TextView numberView = (TextView)itemView.findViewById(R.id.usermanager_number);
		TextView nameView = (TextView)itemView.findViewById(R.id.usermanager_name);
		TextView userIdView = (TextView)itemView.findViewById(R.id.usermanager_userId);
		if(this.deviceId.equals(HideService.boxAdminIds.get(HideService.currentBoxNum)))
		{
			// the current user cannot act on its own entry
			if(!UserDao.getInstance(this.owner.monitoring).queryLatestUser().getLoginName().equals(numberView.getText().toString()))
			{
				// The tapped row is unchecked before the popup is built.
				this.owner.monitoring.userListView.setItemChecked(position, false);
				String userId = userIdView.getText().toString();
				String name = nameView.getText().toString();
				System.out.println("********name>>>" + name + "///position" + position);
				System.out.println("********userId>>>" + userId);
				this.owner.monitoring.deleteUserPopup = new DeleteUserPopup(this.owner.monitoring, name, userId);
				// Gravity 81 is Gravity.BOTTOM (80) | Gravity.CENTER_HORIZONTAL (1). With zero
				// offsets the popup sits at the bottom centre of the window.
				this.owner.monitoring.deleteUserPopup.showAtLocation(parent, 81, 0, 0);
			}
		}
		else
		{
			// Clicks are disabled on the whole list, not just the tapped row.
			this.owner.monitoring.userListView.setClickable(false);
		}
	}
}
