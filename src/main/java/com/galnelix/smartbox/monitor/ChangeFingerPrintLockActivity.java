/*
 * Shows the three fingerprint slots of the current record and sends each tap either to enrolment
 * or to a change/delete menu. Slot values always come from HideService.currentRecord, where "0",
 * "" or "null" mark a free slot. updateFingerprintViews stores them in the slot fields that
 * onClick reads. The screen uses the same layout as the other fingerprint screen but hides the
 * sync link. The static instance4 is published in onCreate and cleared in onDestroy, so refreshAll
 * can redraw the slots from elsewhere. The handler in handler27 is installed by the popup's
 * constructor.
 */
package com.galnelix.smartbox.monitor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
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

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

public class ChangeFingerPrintLockActivity extends HissFatherActivity {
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
    private LockFingerprintMenuPopup menuPopup;
    private SkinChangeUtil skinUtil;
    private TextView countText;
    private TextView countText2;
    private RelativeLayout mainLayout;
    /**
     * Raw slot values last read from currentRecord; bindViews sets them during onCreate, so they
     * are in place before any slot click.
     */
    String slot1Fingerprint;
    String slot2Fingerprint;
    String slot3Fingerprint;

    // Handler
    public Handler handler27;

    // Waitbar
    public MyWaitbar waitBar = null;

    // Reference to the running instance, used by refreshAll()
    private static ChangeFingerPrintLockActivity instance4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as the other fingerprint screen; bindViews hides its sync link.
        setContentView(R.layout.activity_change_finger_print);
        skinUtil = new SkinChangeUtil(this);
        // Set before bindViews; onDestroy clears it.
        instance4 = this;
        HideService.getInstance().addActivity(this);
        bindViews();
    }

    /**
     * Refreshes the fingerprint list of the running instance, if there is one.
     */
    public static void refreshAll() {
        if (instance4 != null) {
            instance4.updateFingerprintViews();
        }
    }

    @Override
    public void onClick(View v) {
        // For each slot, the slot number is stored in HideService.fingerSlot first, and then the
        // slot value decides. A free marker opens AddFingerprintNetActivity for the current box,
        // and anything else opens the menu. For example, slot 2 holding "null" goes to enrolment
        // with fingerSlot "2".
        super.onClick(v);
        switch (v.getId()) {
            case R.id.changefingerprint_back:
                finish();
                break;
            case R.id.changefingerprint_rlt1:
                HideService.fingerSlot = "1";
                // Same three free markers as updateFingerprintViews, so a row showing the add
                // prompt leads to enrolment.
                if (slot1Fingerprint.equals("0") || slot1Fingerprint.equals("") || slot1Fingerprint.equals("null")) {
                    Intent i = new Intent(this, AddFingerprintNetActivity.class);
                    i.putExtra("boxNum", HideService.currentBoxNum);
                    startActivity(i);
                }else{
                    showMenuPopup();
                }
                break;
            case R.id.changefingerprint_rlt2:
                HideService.fingerSlot = "2";
                if (slot2Fingerprint.equals("0") || slot2Fingerprint.equals("") || slot2Fingerprint.equals("null")) {
                    Intent i = new Intent(this, AddFingerprintNetActivity.class);
                    i.putExtra("boxNum", HideService.currentBoxNum);
                    startActivity(i);
                }else{
                    showMenuPopup();
                }
                break;
            case R.id.changefingerprint_rlt3:
                HideService.fingerSlot = "3";
                if (slot3Fingerprint.equals("0") || slot3Fingerprint.equals("") || slot3Fingerprint.equals("null")) {
                    Intent i = new Intent(this, AddFingerprintNetActivity.class);
                    i.putExtra("boxNum", HideService.currentBoxNum);
                    startActivity(i);
                }else{
                    showMenuPopup();
                }
                break;
        }
    }

    /**
     * A fresh popup is built on every tap, and each construction also replaces handler27.
     */
    private void showMenuPopup() {
        menuPopup = new LockFingerprintMenuPopup(this);
        menuPopup.showAtLocation(this.mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Looks up views, skins them by resource name, wires back and the three slot rows to this
     * activity, then runs the first refresh.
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
        // This screen offers no sync, and no click listener is set on the link.
        syncText.setVisibility(View.GONE);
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
        updateFingerprintViews();
    }

    /**
     * Redraws the rows from currentRecord and counts only registered slots 1 and 2, shown against
     * /2. For example, 0, abc, def gives （1/2）, with rows 2 and 3 showing their status text.
     */
    final void updateFingerprintViews() {
        int registeredCount = 0;

        slot1Fingerprint = HideService.currentRecord.getFinger1();
        slot2Fingerprint = HideService.currentRecord.getFinger2();
        slot3Fingerprint = HideService.currentRecord.getFinger3();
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

        // Slot 3 toggles its row but is left out of registeredCount.
        if (!slot3Fingerprint.equals("0") && !slot3Fingerprint.equals("") && !slot3Fingerprint.equals("null")) {
            add3Layout.setVisibility(View.GONE);
            status3Text.setVisibility(View.VISIBLE);
        } else {
            status3Text.setVisibility(View.GONE);
            add3Layout.setVisibility(View.VISIBLE);
        }

        countText.setText("（" + registeredCount + "/2）");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the static reference keeps refreshAll from reaching this destroyed activity.
        if (instance4 != null) instance4 = null;
    }

    /**
     * Change/delete bottom menu for a registered slot; unlike the other screen's popup, it also
     * installs the delete handler into handler27.
     */
    class LockFingerprintMenuPopup extends PopupWindow implements View.OnClickListener {
        ChangeFingerPrintLockActivity activity;
        Context context = ChangeFingerPrintLockActivity.this;
        View contentView;

        // SharedPreferences
        public SharedPreferences prefs;

        // Widget
        private Button changeButton;
        private Button deleteButton;
        private Button cancelButton;

        @SuppressLint("Instantiatable")
        public LockFingerprintMenuPopup(Activity context) {

            super(context);
            // The cast means this popup can only be built with a ChangeFingerPrintLockActivity;
            // any other Activity throws ClassCastException.
            activity = (ChangeFingerPrintLockActivity) context;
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

            // As an inner class it colours the buttons with the activity's skinUtil.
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
            // Transparent background plus focus, as in the other screen's menu, so back-key and
            // outside-touch dismissal work on older releases.
            ColorDrawable dw = new ColorDrawable(0);
            setBackgroundDrawable(dw);

            // Touches on the content go to FingerPrintLockDismissListener, which receives this
            // popup.
            contentView.setOnTouchListener(new FingerPrintLockDismissListener(this));
            // Each time a menu is built, the activity's handler27 is replaced with a
            // DeleteFingerprintHandler tied to this popup.
            handler27 = new DeleteFingerprintHandler(this);

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.fingerprint_change_bt:
                    // Change opens enrolment for the current box; the slot is the one onClick
                    // stored in HideService.fingerSlot.
                    ToastUtil.handleMenuClick(activity);
                    Intent intent = new Intent(ChangeFingerPrintLockActivity.this, AddFingerprintNetActivity.class);
                    intent.putExtra("boxNum", HideService.currentBoxNum);
                    startActivity(intent);
                    dismiss();
                    break;
                case R.id.fingerprint_delete_bt:
                    ToastUtil.handleMenuClick(activity);
                    // The menu closes before the confirmation dialog appears; the confirm step is
                    // handled by PasswordDialogListener.
                    dismiss();
                    new MyDialog(activity, "YES", R.style.MyDialog, activity
                            .getResources().getString(R.string.delete_fingerprint_title),
                            activity.getResources().getString(
                                    R.string.delete_fingerprint_content), activity
                            .getResources().getString(R.string.cancel), activity
                            .getResources().getString(R.string.confirm), activity
                            .getResources().getString(R.string.login_pwd_fingerprint),
                            new PasswordDialogListener(this)).show();
                    break;
                case R.id.fingerprint_cancel_bt:
                    dismiss();
                    break;

                default:
                    break;
            }

        }

    }

}
