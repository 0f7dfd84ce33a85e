/*
 * Shows the use log or the alarm log for the current box, chosen by the "history" intent extra.
 * initViews puts the last 30 days in the date fields and requests records from the server, with
 * handler11 as the reply target. It also builds the filter labels, which depend on whether the box
 * number contains "LK", and attaches the popups and listeners. getUseData and getAlarmData turn
 * useJson or alarmJson into list rows for the label held in currentType. The static popups and
 * currentType are shared with the listener classes.
 */
package com.galnelix.smartbox.lock;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelix.smartbox.album.adapter.UserHistoryAdapter;
import com.galnelix.smartbox.myViews.DatePopupWindow;
import com.galnelix.smartbox.myViews.OptionsPopupWindow;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.DateUtil;
import com.galnelix.smartbox.util.DoorRecordParser;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.PhotoDialog;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.monitor.HissFatherActivity;
import com.galnelix.smartbox.monitor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 使用日志
 */
public class UseHistoryActivity extends HissFatherActivity implements View.OnClickListener, UserHistoryAdapter.PhotoClickCallback {
    private TextView titleTv;
    private ImageView titleBackImg;

    TextView typeTv;
    TextView startTv;
    TextView endTv;
    private TextView refreshTv;
    private String startDate;
    String endDate;

    /**
     * Index 0 of both lists is the all-types label. Every label must equal one of the strings
     * tested in getUseData or getAlarmData, or selecting it matches no branch.
     */
    ArrayList<String> useTypes = new ArrayList<>();
    ArrayList<String> alarmTypes = new ArrayList<>();

    /**
     * These are static so the listener classes can reach them. Each holds a reference to this
     * activity until onDestroy sets it to null.
     */
    public static OptionsPopupWindow typePopup;
    public static DatePopupWindow startTimePicker;
    public static DatePopupWindow endTimePicker;
    /**
     * Holds the selected filter label. It is compared by string equality with the resource
     * strings, so it must be one of those exact labels.
     */
    public static String currentType = "";

    /**
     * Both are kept as strings for the request: startDateParam is the start of the query window in
     * milliseconds, and timestamp is the request time.
     */
    String startDateParam;
    String timestamp;

    MyWaitbar waitBar;
    LinearLayout noneLayout;
    ListView listView;
    String type;
    /**
     * Both start as empty arrays, so the data getters have something to parse before any reply
     * arrives.
     */
    JSONArray useJson, alarmJson;
    /**
     * Both getters write their result here and then return it.
     */
    List<Map<String, Object>> data;
    Handler handler11 = new UseHistoryHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_history);
        HideService.getInstance().addActivity(UseHistoryActivity.this);

        initViews();

        listView.setOnItemClickListener(new HistoryItemClickListener(UseHistoryActivity.this));
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.use_history_lv);
        noneLayout = (LinearLayout) findViewById(R.id.none_img);

        titleBackImg = (ImageView) findViewById(R.id.title_back_img);
        titleBackImg.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.title_tv);

        typeTv = (TextView) findViewById(R.id.user_history_type_tv);
        startTv = (TextView) findViewById(R.id.user_history_start_editText);
        endTv = (TextView) findViewById(R.id.user_history_stop_editText);
        refreshTv = (TextView) findViewById(R.id.history_more_log_refresh_et);

        typeTv.setOnClickListener(this);

        type = super.getIntent().getStringExtra("history");

        useJson = new JSONArray();
        alarmJson = new JSONArray();

        /** 默认查询最近30天 */
        endDate = DateUtil.getCurrentDate();
        startDate = DateUtil.getStartDateAfterDays(-30);
        // The two date fields are filled only when both dates were produced.
        if (startDate != null && endDate != null) {
            startTv.setText(startDate);
            endTv.setText(endDate);
        }

        waitBar = new MyWaitbar(UseHistoryActivity.this, 60);

        /** 发送请求参数 */
        startDateParam = DateUtil.getDateMillisAfterDays(-30);
        timestamp = Long.toString(System.currentTimeMillis());
        // Only "use" and "alarm" send a request. Any other value finishes the activity.
        if (type.equals("use")) {
            titleTv.setText(getResources().getString(R.string.use_log));
            ServerApi.getUseInfoUrl(HideService.userId, HideService.clientId, HideService.currentBoxNum, startDateParam, timestamp, handler11);
        } else if (type.equals("alarm")) {
            titleTv.setText(getResources().getString(R.string.alert_log));
            ServerApi.getAlertInfoUrl(HideService.userId, HideService.clientId, HideService.currentBoxNum, startDateParam, timestamp, handler11);
        } else {
            // finish only schedules the close, so the rest of initViews still runs after this.
            finish();
        }

        typePopup = new OptionsPopupWindow(UseHistoryActivity.this);
        startTimePicker = new DatePopupWindow(UseHistoryActivity.this, DatePopupWindow.DateType.YEAR_MONTH_DAY);
        endTimePicker = new DatePopupWindow(UseHistoryActivity.this, DatePopupWindow.DateType.YEAR_MONTH_DAY);

        // The filter starts at all types, which is the first entry of both label lists.
        currentType = getResources().getString(R.string.all_type);
        // For box numbers containing "LK", the lists get 5 use labels and 8 alarm labels.
        // Otherwise they get 3 and 7.
        if (HideService.currentBoxNum.contains("LK")) {
            useTypes.clear();
            useTypes.add(getResources().getString(R.string.all_type));
            useTypes.add(getResources().getString(R.string.remote_openning));
            useTypes.add(getResources().getString(R.string.finger_openning));
            useTypes.add(getResources().getString(R.string.bluetooth_openning));
            useTypes.add(getResources().getString(R.string.key_openning));

            alarmTypes.clear();
            alarmTypes.add(getResources().getString(R.string.all_type));
            alarmTypes.add(getResources().getString(R.string.anti_dismantle_alarm));
            alarmTypes.add(getResources().getString(R.string.locks_lock_alarm));
            alarmTypes.add(getResources().getString(R.string.Latch_abnormal_alarm));
            alarmTypes.add(getResources().getString(R.string.battery_low));
            alarmTypes.add(getResources().getString(R.string.password_authentication));
            alarmTypes.add(getResources().getString(R.string.fingerprint_authentication));
            alarmTypes.add(getResources().getString(R.string.fingerprint_alarm));
        } else {
            useTypes.clear();
            useTypes.add(getResources().getString(R.string.all_type));
            useTypes.add(getResources().getString(R.string.remote_openning));
            useTypes.add(getResources().getString(R.string.finger_openning));

            alarmTypes.clear();
            alarmTypes.add(getResources().getString(R.string.all_type));
            alarmTypes.add(getResources().getString(R.string.alert_vib));
            alarmTypes.add(getResources().getString(R.string.alert_door));
            alarmTypes.add(getResources().getString(R.string.alert_delay));
            alarmTypes.add(getResources().getString(R.string.alert_net));
            alarmTypes.add(getResources().getString(R.string.alert_pwr));
            alarmTypes.add(getResources().getString(R.string.fingerprint_authentication));
        }

        // The popup first receives the use labels. onClick replaces them with the list for the
        // current log type each time before showing it.
        typePopup.setItems(useTypes);
        typePopup.setCurrentItem(1, 0, 0);
        typePopup.setOnSelectListener(new HistoryOptionsListener(UseHistoryActivity.this));

        startTimePicker.setOnDateSelectListener(new StartDateChangedListener(UseHistoryActivity.this));
        endTimePicker.setOnDateSelectListener(new EndDateChangedListener(UseHistoryActivity.this));

        startTv.setOnClickListener(new StartDateClickListener(UseHistoryActivity.this));
        endTv.setOnClickListener(new EndDateClickListener(UseHistoryActivity.this));
        refreshTv.setOnClickListener(new QueryClickListener(UseHistoryActivity.this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.user_history_type_tv:
                // The label list is chosen when the popup opens, so a log of any type other than
                // "use" shows the alarm labels.
                if (type.equals("use")) {
                    typePopup.setItems(useTypes);
                } else {
                    typePopup.setItems(alarmTypes);
                }
                typePopup.showAtLocation(startTv, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /**
     * If currentType matches none of the use labels, data is not reassigned here, and the list
     * left from the previous call is returned.
     */
    final List<Map<String, Object>> getUseData()
    {
        if(currentType.equals(getResources().getString(R.string.all_type)))
        {   //所有记录
            data = DoorRecordParser.parseUsedRecords(UseHistoryActivity.this, useJson);
        } else if(currentType.equals(getResources().getString(R.string.remote_openning)))
        {   //远程开门
            data = DoorRecordParser.parseRemoteUseRecords(UseHistoryActivity.this, useJson);
        } else if(currentType.equals(getResources().getString(R.string.finger_openning)))
        {   //指纹开门
            data = DoorRecordParser.parseFingerprintUseRecords(UseHistoryActivity.this, useJson);
        } else if(currentType.equals(getResources().getString(R.string.bluetooth_openning)))
        {   //蓝牙开门
            data = DoorRecordParser.parseBleUseRecords(UseHistoryActivity.this, useJson);
        } else if(currentType.equals(getResources().getString(R.string.key_openning)))
        {   //密码开门
            data = DoorRecordParser.parseKeyboardUseRecords(UseHistoryActivity.this, useJson);
        }
        // The log compares the raw record count with the number of rows left after filtering. For
        // example, 40 records under a remote-opening filter might yield 12.
        Log.i("*************使用记录**************", "总记录的数量" + useJson.length() + ">>>>>>>>**解析后的数量："+data.size());
        return data;
    }

    /**
     * The branches cover the labels of both alarm lists, the lock list and the general one. A
     * label that matches none leaves data as it was.
     */
    final List<Map<String, Object>> getAlarmData()
    {
        if(currentType.equals(getResources().getString(R.string.all_type)))
        {   //所有警报
            data = DoorRecordParser.parseAlertRecords(UseHistoryActivity.this, alarmJson);
        } else if(currentType.equals(getResources().getString(R.string.alert_vib)))
        {   //异常震动
            data = DoorRecordParser.parseVibrationAlertRecords(UseHistoryActivity.this, alarmJson);
        } else if(currentType.equals(getResources().getString(R.string.alert_delay)))
        {   //门超时未关
            data = DoorRecordParser.parseDoorTimeoutAlertRecords(UseHistoryActivity.this, alarmJson);
        } else if(currentType.equals(getResources().getString(R.string.alert_door)))
        {   //异常开门
            data = DoorRecordParser.parseAbnormalOpenAlertRecords(UseHistoryActivity.this, alarmJson);
        } else if(currentType.equals(getResources().getString(R.string.alert_pwr)))
        {   //电源中断
            data = DoorRecordParser.parsePowerSupplyAlertRecords(UseHistoryActivity.this, alarmJson);
        } else if(currentType.equals(getResources().getString(R.string.alert_net)))
        {   //网络断开
            data = DoorRecordParser.parseNetworkAlertRecords(UseHistoryActivity.this, alarmJson);
        } else if(currentType.equals(getResources().getString(R.string.fingerprint_authentication)))
        {   //指纹认证失败
            data = DoorRecordParser.parseFingerprintFailureAlertRecords(UseHistoryActivity.this, alarmJson);
        } else if(currentType.equals(getResources().getString(R.string.password_authentication)))
        {   //密码认证失败
            data = DoorRecordParser.parsePasswordAlertRecords(UseHistoryActivity.this, alarmJson);
        } else if(currentType.equals(getResources().getString(R.string.battery_low)))
        {   //电池低电
            data = DoorRecordParser.parseLowBatteryAlertRecords(UseHistoryActivity.this, alarmJson);
        } else if (currentType.equals(getResources().getString(R.string.fingerprint_alarm))) {
            //胁迫指纹
            data = DoorRecordParser.parseFingerprintCoerceAlertRecords(UseHistoryActivity.this, alarmJson);
        } else if (currentType.equals(getResources().getString(R.string.anti_dismantle_alarm))) {
            //防拆报警
            data = DoorRecordParser.parseAntiDismantleAlertRecords(UseHistoryActivity.this, alarmJson);
        } else if (currentType.equals(getResources().getString(R.string.locks_lock_alarm))) {
            //锁门警报
            data = DoorRecordParser.parseLockCounterAlertRecords(UseHistoryActivity.this, alarmJson);
        } else if (currentType.equals(getResources().getString(R.string.Latch_abnormal_alarm))) {
            //门舌异常警报
            data = DoorRecordParser.parseLatchAbnormalAlertRecords(UseHistoryActivity.this, alarmJson);
        }
        return data;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HideService.getInstance().removeActivity(UseHistoryActivity.this);
        // Clearing the static fields releases their references to this activity after it is
        // destroyed.
        typePopup = null;
        startTimePicker = null;
        endTimePicker = null;
    }

    @Override
    public void photoClick(View view) {
        // The photo view's tag is read as a String and passed to PhotoDialog together with the
        // bitmap. The view must hold a BitmapDrawable for the cast to work.
        ImageView image = (ImageView) view.findViewById(R.id.user_history_item_photo);
        String tag = (String) image.getTag();
        BitmapDrawable bd = (BitmapDrawable) image.getDrawable();
        Bitmap bitmap = bd.getBitmap();
        PhotoDialog dialog = new PhotoDialog(UseHistoryActivity.this, R.style.MyDialog, bitmap, tag);
        dialog.show();
    }

}
