/*
 * Rebuilds the record list after the user picks a filter type from the options popup. The static
 * showsUseLog flag decides whether the choice is matched against the unlock types in openTypeNames
 * over useLogs or the alert types in alertTypeNames over alertLogs; the matching DoorRecordParser
 * method fills monitor.recordItems, and then either the list or the empty-state layout is shown.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

import com.galnelix.smartbox.album.adapter.UserHistoryAdapter;
import com.galnelix.smartbox.myViews.OptionsPopupWindow;
import com.galnelix.smartbox.util.DoorRecordParser;

class FilterListener implements OptionsPopupWindow.OnOptionsSelectListener {
	final BoxMonitoring monitor;

	FilterListener(BoxMonitoring boxMonitoring) {
		this.monitor = boxMonitoring;
	}

	@Override
	public void onSelected(int options1, int options2, int option3) {
		// 显示用户指定类型的开锁记录
		if(BoxMonitoring.showsUseLog) { // 解锁
			// Only options1 is used; the chosen name is stored in the static selectedType so other
			// code in BoxMonitoring can read it.
			BoxMonitoring.selectedType = monitor.openTypeNames.get(options1);
			monitor.typeTextView.setText(BoxMonitoring.selectedType);
			// Names are matched against localized resource strings, so the popup entries must be
			// the same strings; a name matching no branch leaves recordItems as it was before the
			// selection.
			if(BoxMonitoring.selectedType.equals(monitor.getResources().getString(R.string.all_type))) {
				monitor.recordItems = DoorRecordParser.parseUsedRecords(monitor, monitor.useLogs);
			} else if(BoxMonitoring.selectedType.equals(monitor.getResources().getString(R.string.remote_openning))) {
				monitor.recordItems = DoorRecordParser.parseRemoteUseRecords(monitor, monitor.useLogs);
			} else if(BoxMonitoring.selectedType.equals(monitor.getResources().getString(R.string.operation))) {
				monitor.recordItems = DoorRecordParser.parseFingerprintUseRecords(monitor, monitor.useLogs);
			} else if(BoxMonitoring.selectedType.equals(monitor.getResources().getString(R.string.open_password))) {
				monitor.recordItems = DoorRecordParser.parsePasswordUseRecords(monitor, monitor.useLogs);
			}
		} else { // 告警
			BoxMonitoring.selectedType = monitor.alertTypeNames.get(options1);
			monitor.typeTextView.setText(BoxMonitoring.selectedType);
			// Each alert type maps to one parser: all_type returns every alert, while the others,
			// such as alert_vib or pwd_authentication, select one parser apiece over the same
			// alertLogs.
			if(BoxMonitoring.selectedType.equals(monitor.getResources().getString(R.string.all_type))) {
				monitor.recordItems = DoorRecordParser.parseAlertRecords(monitor, monitor.alertLogs);
			} else if(BoxMonitoring.selectedType.equals(monitor.getResources().getString(R.string.alert_vib))) {
				monitor.recordItems = DoorRecordParser.parseVibrationAlertRecords(monitor, monitor.alertLogs);
			} else if(BoxMonitoring.selectedType.equals(monitor.getResources().getString(R.string.alert_delay))) {
				monitor.recordItems = DoorRecordParser.parseDoorTimeoutAlertRecords(monitor, monitor.alertLogs);
			} else if(BoxMonitoring.selectedType.equals(monitor.getResources().getString(R.string.alert_door))) {
				monitor.recordItems = DoorRecordParser.parseAbnormalOpenAlertRecords(monitor, monitor.alertLogs);
			} else if(BoxMonitoring.selectedType.equals(monitor.getResources().getString(R.string.alert_pwr))) {
				monitor.recordItems = DoorRecordParser.parsePowerSupplyAlertRecords(monitor, monitor.alertLogs);
			} else if(BoxMonitoring.selectedType.equals(monitor.getResources().getString(R.string.alert_net))) {
				monitor.recordItems = DoorRecordParser.parseNetworkAlertRecords(monitor, monitor.alertLogs);
			} else if (BoxMonitoring.selectedType.equals(monitor.getResources().getString(R.string.fingerprint_authentication))) {
				monitor.recordItems = DoorRecordParser.parseFingerprintFailureAlertRecords(monitor, monitor.alertLogs);
			} else if (BoxMonitoring.selectedType.equals(monitor.getResources().getString(R.string.pwd_authentication))) {
				monitor.recordItems = DoorRecordParser.parsePasswordAlertRecords(monitor, monitor.alertLogs);
			}
		}
		// An empty result hides the list and shows noRecordLayout instead of an empty adapter.
		if(monitor.recordItems.size() == 0) {
			monitor.noRecordLayout.setVisibility(View.VISIBLE);
			monitor.recordListView.setVisibility(View.GONE);
		} else {
			monitor.noRecordLayout.setVisibility(View.GONE);
			monitor.recordListView.setVisibility(View.VISIBLE);
			// A new adapter is built on every selection over the current recordItems, todayDate
			// and the monitor.
			UserHistoryAdapter lockthinAdapter = new UserHistoryAdapter(monitor, monitor.recordItems, monitor.todayDate, monitor);
			monitor.recordListView.setAdapter(lockthinAdapter);
		}
	}
}
