/*
 * Shows the three fingerprint slots of the current box user and turns each tap into one of three
 * actions: enrolment, a change/delete menu, or a Wi-Fi sync with the box. The box version read in
 * onCreate picks the data source. Below 9, slot values come from the latest local user and a slot
 * is free only when its value is empty; the sync link and two dialogs are also prepared. From 9
 * on, values come from HideService.currentRecord, and "0", "" or "null" mark a free slot.
 * updateFingerprintViews fills the slot fields that onClick and onSlotSelected read later. The
 * static instance3 lets other code trigger that refresh.
 */
package com.galnelix.smartbox.monitor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnelix.smartbox.db.BoxDao;
import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.CountdownDialog;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

/**
 * Implements CountdownCallback so the Wi-Fi wait dialog reports back through onWarning and
 * onTimeout of this activity.
 */
public class ChangeFingerPrintActivity extends HissFatherActivity implements CountdownDialog.CountdownCallback {
    /**
     * Wi-Fi network name of the box, loaded only for versions below 9 and compared with the
     * phone's current SSID in checkWifiAndSync.
     */
    String boxWifiName;
    /**
     * Raw slot values as last read by updateFingerprintViews; which values count as free depends
     * on boxVersion.
     */
    String slot1Fingerprint;
    String slot2Fingerprint;
    String slot3Fingerprint;
    /**
     * Parsed from the current record in onCreate; any value below 9 selects the local-database
     * path throughout the class.
     */
    int boxVersion;
    private RelativeLayout item1Layout;
    private RelativeLayout item2Layout;
    private RelativeLayout item3Layout;
    private LinearLayout add1Layout;
    private LinearLayout add2Layout;
    private LinearLayout add3Layout;
    private TextView status1Text;
    private TextView status2Text;
    private TextView status3Text;
    private TextView syncText;
    private ImageView backButton;
    private FingerprintMenuPopup menuPopup;
    private SkinChangeUtil skinUtil;
    private TextView countText;
    private TextView countText2;
    private BoxDao boxDao;
    private RelativeLayout mainLayout;
    /**
     * Created anew for each sync attempt made on the matching Wi-Fi; cancelled in onStop and
     * onDestroy.
     */
    private CountdownDialog wifiWaitDialog;
    /**
     * Both dialogs exist only when boxVersion is below 9, which is also the only case whose code
     * paths show them.
     */
    MyDialog networkHintDialog;
    MyDialog connectionErrorDialog;
    /**
     * The phone's SSID with surrounding quotes removed, set by checkWifiAndSync.
     */
    String currentSsid;

    // Handler
    public Handler handler26;

    // Waitbar
    public MyWaitbar waitBar = null;

    // Reference to the running instance, used by refreshFingerprints()
    public static ChangeFingerPrintActivity instance3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_finger_print);
        skinUtil = new SkinChangeUtil(this);
        // Published before bindViews so refreshFingerprints can reach this instance; onDestroy
        // sets it back to null.
        instance3 = this;
        HideService.getInstance().addActivity(this);
        // Must run before bindViews, because updateFingerprintViews branches on boxVersion; a
        // non-numeric version string makes Integer.valueOf throw here.
        boxVersion = Integer.valueOf(HideService.currentRecord.getBoxVersion());
        bindViews();
        if (boxVersion < 9) {
            boxDao = new BoxDao(this);
            // Older boxes take their Wi-Fi name and IP from the local box table, keyed by the
            // current box number; the IP is shared through HideService.currentBoxIp.
            boxWifiName = boxDao.queryBoxByNum(HideService.currentBoxNum).getNetWorkName();
            HideService.currentBoxIp = boxDao.queryBoxByNum(HideService.currentBoxNum).getBoxIp();
            // Only older boxes make the sync link visible here.
            syncText.setVisibility(View.VISIBLE);
            // Built once up front because checkWifiAndSync and onTimeout show these dialogs
            // directly, with no null check.
            createNetworkHintDialog();
            createConnectionErrorDialog();
        }

        handler26 = new ChangeFingerPrintHandler(this);

    }

    /**
     * Refreshes the fingerprint views of the running instance, if there is one.
     */
    public static void refreshFingerprints() {
        // Does nothing once onDestroy has cleared instance3.
        if (instance3 != null) {
            instance3.updateFingerprintViews();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; then the view id picks the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.changefingerprint_back:
                finish();
                break;
            case R.id.synchronization:
                // Request code 1 ties the result of FingerPrintActivity to the branch in
                // onActivityResult.
                Intent intent = new Intent(this, FingerPrintActivity.class);
                intent.putExtra("boxNum", HideService.currentBoxNum);
                startActivityForResult(intent, 1);
                break;
            case R.id.changefingerprint_rlt1:
                // The slot number is stored globally in HideService.fingerSlot before the slot's
                // value is acted on; slots 2 and 3 do the same.
                HideService.fingerSlot = "1";
                onSlotSelected(slot1Fingerprint);
                break;
            case R.id.changefingerprint_rlt2:
                HideService.fingerSlot = "2";
                onSlotSelected(slot2Fingerprint);
                break;
            case R.id.changefingerprint_rlt3:
                HideService.fingerSlot = "3";
                onSlotSelected(slot3Fingerprint);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 from the sync screen starts the finger transfer; any other result,
        // including a back press, does nothing.
        if (requestCode == 1) {
            if (resultCode == 1) {
                // The reply arrives on handler26, and a MyWaitbar is created on pausedContext with
                // the value 60.
                ServerApi.transmitFinger(HideService.currentBoxNum, handler26);
                waitBar = new MyWaitbar(pausedContext, 60);
            }
        }
    }

    /**
     * Decides what a slot tap does from the slot's stored value and the box version. Example: on a
     * version-8 box with an empty slot and box number LK01, it goes to checkWifiAndSync, while
     * AB01 gets only a toast. On a version-9 box, "null" opens AddFingerprintNetActivity and any
     * other value opens the change/delete menu.
     */
    public void onSlotSelected(String slotValue) {
        if (boxVersion < 9) {
            // For older boxes only an empty string means free, so "0" or "null" here count as a
            // registered fingerprint.
            if (slotValue.isEmpty()) {
                if (HideService.currentBoxNum.contains("LK") || HideService.currentBoxNum.contains("WF") || HideService.currentBoxNum.contains("CM")) {
                    checkWifiAndSync();
                } else {
                    Toast.makeText(this, R.string.pad_finger, Toast.LENGTH_SHORT).show();
                }
            } else {
                showMenuPopup();
            }
        } else {
            if (slotValue.equals("0") || slotValue.equals("") || slotValue.equals("null")) {
                Intent i = new Intent(this, AddFingerprintNetActivity.class);
                i.putExtra("boxNum", HideService.currentBoxNum);
                startActivity(i);
            } else {
                showMenuPopup();
            }
        }
    }

    /**
     * Starts the box sync only when the phone is on the box's own Wi-Fi network; otherwise it
     * shows the network hint dialog.
     */
    private void checkWifiAndSync() {
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String SSID = wifiInfo.getSSID().toString();
        if (Build.VERSION.SDK_INT >= 17) {
            // From API 17 on, getSSID returns the name wrapped in double quotes, so the first and
            // last characters are dropped; a quoted Box42 becomes Box42.
            currentSsid = SSID.substring(1, SSID.length() - 1);
        } else {
            currentSsid = SSID;
        }
        Log.i("*************wifiInfo", wifiInfo.toString());
        Log.i("*************SSID", wifiInfo.getSSID());
        Log.i("*************处理后的SSID*******text", currentSsid + "");
        Log.i("*************柜子的WiFi*******text", boxWifiName + "");

        // The comparison is exact and case-sensitive against the name from the box table.
        if (currentSsid.equals(boxWifiName)) {
            // The countdown dialog is built with 15000 and runs while transmitBox is in flight;
            // its callbacks are onWarning and onTimeout below.
            wifiWaitDialog = new CountdownDialog(this, R.style.MyDialog, 15000, this);
            wifiWaitDialog.show();
            ServerApi.transmitBox(HideService.currentBoxNum, handler26);
        } else {
            networkHintDialog.show();
        }
    }

    private void showMenuPopup() {
        // A new popup is built on every tap and anchored to mainLayout, so bindViews must have run
        // first.
        menuPopup = new FingerprintMenuPopup(this);
        menuPopup.showAtLocation(this.mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Looks up all views and applies the current skin colours and drawables by resource name. It
     * then makes this activity the click listener for back, the three slots and sync, and fills
     * the slots once.
     */
    private void bindViews() {
        item1Layout = (RelativeLayout) findViewById(R.id.changefingerprint_rlt1);
        item2Layout = (RelativeLayout) findViewById(R.id.changefingerprint_rlt2);
        item3Layout = (RelativeLayout) findViewById(R.id.changefingerprint_rlt3);
        mainLayout = (RelativeLayout) findViewById(R.id.fingerprint_main_rlt);
        add1Layout = (LinearLayout) findViewById(R.id.changefingerprint_llt1);
        add2Layout = (LinearLayout) findViewById(R.id.changefingerprint_llt2);
        add3Layout = (LinearLayout) findViewById(R.id.changefingerprint_llt3);
        status1Text = (TextView) findViewById(R.id.changefingerprint_tv1);
        status2Text = (TextView) findViewById(R.id.changefingerprint_tv2);
        status3Text = (TextView) findViewById(R.id.changefingerprint_tv3);
        syncText = (TextView) findViewById(R.id.synchronization);
        backButton = (ImageView) findViewById(R.id.changefingerprint_back);
        TextView addText1 = (TextView) findViewById(R.id.changefingerprint_add_tv1);
        TextView addText2 = (TextView) findViewById(R.id.changefingerprint_add_tv2);
        TextView addText3 = (TextView) findViewById(R.id.changefingerprint_add_tv3);
        ImageView addIcon1 = (ImageView) findViewById(R.id.changefingerprint_add_iv1);
        ImageView addIcon2 = (ImageView) findViewById(R.id.changefingerprint_add_iv2);
        ImageView addIcon3 = (ImageView) findViewById(R.id.changefingerprint_add_iv3);
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.changefingerprint_title);
        ImageView titleIcon = (ImageView) findViewById(R.id.changefingerprint_iv);
        TextView fingerprintListText = (TextView) findViewById(R.id.fingerprint_list);
        countText = (TextView) findViewById(R.id.fingerprint_list2);
        countText2 = (TextView) findViewById(R.id.fingerprint_list2_2);
        skinUtil.setTextViewColor(countText, "text_deep");
        skinUtil.setTextViewColor(countText2, "text_deep");
        skinUtil.setImageViewDrawable(addIcon1, "personal_fingerprint_add");
        skinUtil.setImageViewDrawable(addIcon2, "personal_fingerprint_add");
        skinUtil.setImageViewDrawable(addIcon3, "personal_fingerprint_add");
        skinUtil.setTextViewColor(addText1, "text_color_bg");
        skinUtil.setTextViewColor(addText2, "text_color_bg");
        skinUtil.setTextViewColor(addText3, "text_color_bg");
        skinUtil.setViewBackground(item1Layout, "listitem_selector_w");
        skinUtil.setViewBackground(item2Layout, "listitem_selector_w");
        skinUtil.setViewBackground(item3Layout, "listitem_selector_w");
        skinUtil.setTextViewColor(status1Text, "text_deep");
        skinUtil.setTextViewColor(status2Text, "text_deep");
        skinUtil.setTextViewColor(status3Text, "text_deep");
        skinUtil.setTextViewColor(fingerprintListText, "text_deep");
        skinUtil.setImageViewDrawable(titleIcon, "personal_fingerprint_icon");
        skinUtil.setViewColor(titleLayout, "main_color");
        skinUtil.setViewBackground(mainLayout, "background_content");
        backButton.setOnClickListener(this);
        item1Layout.setOnClickListener(this);
        item2Layout.setOnClickListener(this);
        item3Layout.setOnClickListener(this);
        syncText.setOnClickListener(this);
        // First slot refresh; onCreate has already set boxVersion by this point.
        updateFingerprintViews();
    }

    /**
     * Reloads the three slot values and switches each row between its status text (registered) and
     * its add prompt (free). registeredCount covers slots 1 and 2 only, matching the /2 shown; for
     * example, values abc, 0, xyz on a newer box give 1 and the text （1/2）.
     */
    final void updateFingerprintViews() {
        int registeredCount = 0;
        if (boxVersion < 9) {
            // Older boxes: a slot is free when its stored value is empty
            slot1Fingerprint = UserDao.getInstance(this).queryLatestUser().getUserFinger1();
            slot2Fingerprint = UserDao.getInstance(this).queryLatestUser().getUserFinger2();
            slot3Fingerprint = UserDao.getInstance(this).queryLatestUser().getUserFinger3();

            if (slot1Fingerprint.isEmpty()) {
                status1Text.setVisibility(View.GONE);
                add1Layout.setVisibility(View.VISIBLE);
            } else {
                registeredCount++;
                add1Layout.setVisibility(View.GONE);
                status1Text.setVisibility(View.VISIBLE);
            }

            if (slot2Fingerprint.isEmpty()) {
                status2Text.setVisibility(View.GONE);
                add2Layout.setVisibility(View.VISIBLE);
            } else {
                registeredCount++;
                add2Layout.setVisibility(View.GONE);
                status2Text.setVisibility(View.VISIBLE);
            }

            // Slot 3 changes only its row, never registeredCount.
            if (slot3Fingerprint.isEmpty()) {
                status3Text.setVisibility(View.GONE);
                add3Layout.setVisibility(View.VISIBLE);
            } else {
                add3Layout.setVisibility(View.GONE);
                status3Text.setVisibility(View.VISIBLE);
            }
        } else {
            // Newer boxes: "0", "" and "null" mark a free slot
            slot1Fingerprint = HideService.currentRecord.getFinger1();
            slot2Fingerprint = HideService.currentRecord.getFinger2();
            slot3Fingerprint = HideService.currentRecord.getFinger3();

            // Negated checks: a value that is none of the three free markers counts as registered.
            if (!slot1Fingerprint.equals("0") && !slot1Fingerprint.equals("") && !slot1Fingerprint.equals("null")) {
                registeredCount++;
                add1Layout.setVisibility(View.GONE);
                status1Text.setVisibility(View.VISIBLE);
            } else {
                status1Text.setVisibility(View.GONE);
                add1Layout.setVisibility(View.VISIBLE);
            }

            if (!slot2Fingerprint.equals("0") && !slot2Fingerprint.equals("") && !slot2Fingerprint.equals("null")) {
                registeredCount++;
                add2Layout.setVisibility(View.GONE);
                status2Text.setVisibility(View.VISIBLE);
            } else {
                status2Text.setVisibility(View.GONE);
                add2Layout.setVisibility(View.VISIBLE);
            }

            if (!slot3Fingerprint.equals("0") && !slot3Fingerprint.equals("") && !slot3Fingerprint.equals("null")) {
                add3Layout.setVisibility(View.GONE);
                status3Text.setVisibility(View.VISIBLE);
            } else {
                status3Text.setVisibility(View.GONE);
                add3Layout.setVisibility(View.VISIBLE);
            }
        }

        // Full-width parentheses wrap the count, e.g. （2/2） when slots 1 and 2 are both
        // registered.
        countText.setText("（" + registeredCount + "/2）");
    }

    /**
     * Built with an empty cancel label and a confirm label; button handling goes to
     * FingerPrintDialogCallback.
     */
    private void createNetworkHintDialog() {
        networkHintDialog = new MyDialog(this, R.style.MyDialog,
                getResources().getString(R.string.network_hint), "",
                getResources().getString(R.string.confirm), new FingerPrintDialogCallback(this));
    }

    /**
     * Shown by onTimeout after the Wi-Fi wait countdown ends; button handling goes to
     * FingerPrintVerifyCallback.
     */
    private void createConnectionErrorDialog() {
        connectionErrorDialog = new MyDialog(this, R.style.MyDialog,
                getResources().getString(R.string.connecting_error),
                getResources().getString(R.string.cancel), getResources()
                .getString(R.string.confirm), new FingerPrintVerifyCallback(this));
    }

    /**
     * Bottom menu with change, delete and cancel buttons for a registered slot, opened after
     * onClick has already stored the slot in HideService.fingerSlot.
     */
    class FingerprintMenuPopup extends PopupWindow implements View.OnClickListener {

        Activity activity;
        ChangeFingerPrintActivity outer = ChangeFingerPrintActivity.this;
        View contentView;

        // SharedPreferences
        public SharedPreferences prefs;

        // Widget
        private Button changeButton;
        private Button deleteButton;
        private Button cancelButton;

        @SuppressLint("Instantiatable")
        public FingerprintMenuPopup(Activity context) {

            super(context);
            activity = context;
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(
                    R.layout.activity_fingerprint_manager, null);
            changeButton = (Button) contentView
                    .findViewById(R.id.fingerprint_change_bt);
            deleteButton = (Button) contentView
                    .findViewById(R.id.fingerprint_delete_bt);
            cancelButton = (Button) contentView
                    .findViewById(R.id.fingerprint_cancel_bt);

            // As an inner class it reuses the activity's skinUtil for the button colours.
            skinUtil.setTextViewColor(changeButton, "main_color");
            skinUtil.setTextViewColor(deleteButton, "main_color");
            skinUtil.setTextViewColor(cancelButton, "main_color");
            changeButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            setContentView(contentView);
            // set size to window
            setWidth(LayoutParams.FILL_PARENT);
            setHeight(LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setAnimationStyle(R.style.AnimBottom);
            // Transparent background (colour 0); on older Android releases a PopupWindow needs a
            // background, together with focus, to close on the back key and on outside touches.
            ColorDrawable dw = new ColorDrawable(0);
            setBackgroundDrawable(dw);

            // Touches on the popup's own content go to FingerPrintDismissListener, which is handed
            // this popup.
            contentView.setOnTouchListener(new FingerPrintDismissListener(this));

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.fingerprint_change_bt:
                    // Change reuses the enrolment screen for the current box, then closes the
                    // menu.
                    ToastUtil.handleMenuClick(activity);
                    Intent intent = new Intent(ChangeFingerPrintActivity.this, AddFingerprintNetActivity.class);
                    intent.putExtra("boxNum", HideService.currentBoxNum);
                    startActivity(intent);
                    dismiss();
                    break;
                case R.id.fingerprint_delete_bt:
                    ToastUtil.handleMenuClick(activity);
                    // The menu is dismissed before the confirmation dialog opens, so only the
                    // dialog stays on screen; what follows is left to PasswordConfirmCallback.
                    dismiss();
                    new MyDialog(activity, "YES", R.style.MyDialog, activity
                            .getResources().getString(R.string.delete_fingerprint_title),
                            activity.getResources().getString(
                                    R.string.delete_fingerprint_content), activity
                            .getResources().getString(R.string.cancel), activity
                            .getResources().getString(R.string.confirm), activity
                            .getResources().getString(R.string.login_pwd_fingerprint),
                            new PasswordConfirmCallback(this)).show();
                    break;
                case R.id.fingerprint_cancel_bt:
                    dismiss();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Cancels the Wi-Fi wait dialog whenever the activity stops; the field itself is kept until
     * onDestroy.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (wifiWaitDialog != null) wifiWaitDialog.cancel();
    }

    @Override
    protected void onDestroy() {
        // Each dialog is cancelled and dropped; the null checks matter because newer boxes never
        // create these dialogs.
        super.onDestroy();
        if (wifiWaitDialog != null) {
            wifiWaitDialog.cancel();
            wifiWaitDialog = null;
        }
        if (networkHintDialog != null) {
            networkHintDialog.cancel();
            networkHintDialog = null;
        }
        if (connectionErrorDialog != null) {
            connectionErrorDialog.cancel();
            connectionErrorDialog = null;
        }
        // Clearing the static reference keeps refreshFingerprints from reaching this destroyed
        // activity.
        if (instance3 != null) {
            instance3 = null;
        }
    }

    /**
     * CountdownDialog warning callback: forwards message 131 with the object first_fingerprint to
     * the HideService handler.
     */
    @Override
    public void onWarning() {
        Message warnMsg = new Message();
        warnMsg.what = 131;
        warnMsg.obj = "first_fingerprint";
        HideService.getHandler().sendMessage(warnMsg);
    }

    /**
     * CountdownDialog timeout: closes the wait dialog and shows the connection error dialog, which
     * exists because only boxes below version 9 reach this path.
     */
    @Override
    public void onTimeout() {
        if (wifiWaitDialog != null) wifiWaitDialog.cancel();
        connectionErrorDialog.show();
    }

}
