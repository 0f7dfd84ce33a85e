/*
 * Starts an equipment-detail request when a box type is tapped. It shows a wait bar and stores the
 * row's text in activity.text. It then sends areaId, branchId and the box id from the row's tag,
 * with the reply going to handler43.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;

class LeaseSelectBoxTypesItemClickListener implements AdapterView.OnItemClickListener {
    final LeaseSelectBoxTypesActivity activity;

    LeaseSelectBoxTypesItemClickListener(LeaseSelectBoxTypesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.waitBar = new MyWaitbar(activity);
        TextView tv = (TextView) view.findViewById(R.id.lease_select_box_type_tv1);
        // Set before the request; LeaseSelectBoxTypesHandler later passes activity.text on as
        // boxName_type.
        activity.text = tv.getText().toString();
        // boxId
        String boxId = tv.getTag().toString();
        // The box id comes from the TextView's tag; a row without a tag throws
        // NullPointerException at toString before any request is sent.
        ServerApi.getEquipmentDetail(activity.areaId, activity.branchId,
                boxId, activity.handler43);
    }
}
