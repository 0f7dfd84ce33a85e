/*
 * Lists cameras passed in as a JSON array string under the "CameraLiat" extra. initViews parses
 * the id, name, deviceSerial, verifyCode and cameraNo of each object into a CameraInfo, fills
 * cameras, and binds the list to a plain ArrayAdapter. Tapping a row opens PlayVideoActivity with
 * that CameraInfo. A PopupMenuHelper on the list offers two entries that are handled by
 * CameraListItemActionListener, and handler21 is a CameraListDeleteHandler bound to this activity.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.galnelix.smartbox.model.CameraInfo;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.PopupMenuHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CameraListActivity extends HissFatherActivity implements AdapterView.OnItemClickListener {
    private ImageView backIv;
    private ListView listView;
    private CameraInfo cameraInfo;
    private String json;
    ArrayList<CameraInfo> cameras;
    int index;
    private List<String> menuItems = new ArrayList<>();
    ArrayAdapter<CameraInfo> adapter;
    String lastKey;
    private MyWaitbar waitbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_cmaera_list);
        // Must be read before initViews, which parses it.
        json = this.getIntent().getStringExtra("CameraLiat");
        HideService.getInstance().addActivity(this);
        // initViews has to run before the menu setup because the helper is given listView.
        initViews();
        // 设置菜单项
        menuItems.add("删除");
        menuItems.add("取消");
        PopupMenuHelper popupMenuHelper = new PopupMenuHelper();
        popupMenuHelper.init(this, listView, menuItems, new CameraListItemActionListener(CameraListActivity.this));
        popupMenuHelper.setPopupWindow(popupMenuHelper.getPopupWindow());
    }

    private void initViews() {
        backIv = (ImageView) this.findViewById(R.id.cameralist_back);
        listView = (ListView) this.findViewById(R.id.cameralist_lv);
        listView.setOnItemClickListener(this);
        backIv.setOnClickListener(this);
        try {
            cameraInfo = new CameraInfo();
            // The list is created before parsing starts, so it is non-null even when parsing
            // fails, and the adapter then gets an empty or partly filled list.
            cameras = new ArrayList<CameraInfo>();
            JSONArray jsonArray = new JSONArray(json);
            Log.i("----------收到的值-----------", jsonArray.length() + "");
            // getString throws when a key is missing, which ends the loop at that item while the
            // objects before it stay in the list. For example, if the third of five objects lacks
            // "verifyCode", two rows are shown.
            for (int i = 0; i < jsonArray.length(); i++) {
                cameraInfo = new CameraInfo();
                JSONObject json = jsonArray.getJSONObject(i);
                String id = json.getString("id");
                String name = json.getString("name");
                String deviceSerial = json.getString("deviceSerial");
                String verifyCode = json.getString("verifyCode");
                String cameraNo = json.getString("cameraNo");
                cameraInfo.setId(id);
                cameraInfo.setName(name);
                cameraInfo.setDeviceSerial(deviceSerial);
                cameraInfo.setVerifyCode(verifyCode);
                cameraInfo.setCameraNo(cameraNo);
                cameras.add(cameraInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // With simple_list_item_1, the row text for each CameraInfo is its toString().
        adapter = new ArrayAdapter<CameraInfo>(this, android.R.layout.simple_list_item_1, cameras);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cameralist_back:
                this.onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Toast.makeText(CameraListActivity.this, "正在连接……", Toast.LENGTH_SHORT).show();
        CameraInfo cameraInfo = cameras.get(position);
        Intent intent = new Intent();
        intent.setClass(CameraListActivity.this, PlayVideoActivity.class);
        intent.putExtra("cameraInfo", cameraInfo);
        startActivity(intent);
    }

    Handler handler21 = new CameraListDeleteHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HideService.getInstance().removeActivity(this);
    }
}
