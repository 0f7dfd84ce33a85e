/*
 * Displays camera information by inflating the layout and looking up the back icon and five rows
 * for name, UID, network, address and time. No listeners or text are set here, so the screen shows
 * only what the layout itself holds.
 */
package com.galnelix.smartbox.monitor;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class CameraInfoActivity extends HissFatherActivity {
    private ImageView backIv;
    private RelativeLayout nameLayout, uidLayout, networkLayout, addressLayout, timeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_camera_info);
        initViews();
    }

    private void initViews() {
        backIv = (ImageView) this.findViewById(R.id.camera_info_back);
        nameLayout = (RelativeLayout) this.findViewById(R.id.camera_info_name_rlt);
        uidLayout = (RelativeLayout) this.findViewById(R.id.camera_info_uid_rlt);
        networkLayout = (RelativeLayout) this.findViewById(R.id.camera_info_network_rlt);
        addressLayout = (RelativeLayout) this.findViewById(R.id.camera_info_address_rlt);
        timeLayout = (RelativeLayout) this.findViewById(R.id.camera_info_time_rlt);
    }
}
