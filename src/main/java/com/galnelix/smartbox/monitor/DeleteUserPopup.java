/*
 * Popup of actions on one user of the current box: grant rights (right_bt), delete the user, or
 * cancel. The constructor inflates the layout, decides from HideService flags whether right_bt
 * shows, and tints the three buttons. It also sets full width, wrapped height, focus, AnimBottom
 * and a transparent background, and DeleteUserTouchListener closes it on taps above
 * delete_user_llt. The grant and delete buttons each open a MyDialog for the control password,
 * wired to GrantRightDialogListener or DeleteUserDialogListener, and then close the popup. Those
 * listeners and their threads read activity and userCode from here.
 */
package com.galnelix.smartbox.monitor;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

public class DeleteUserPopup extends PopupWindow implements View.OnClickListener {
    /**
     * activity, contentView and userCode are package-visible because the dialog listeners, their
     * threads and the touch listener read them.
     */
    Activity activity;
    View contentView;
    private Button deleteUserButton;
    private Button deleteUserCancelButton;
    private Button rightButton;
    private SkinChangeUtil skinChangeUtil;
    /**
     * userName appears only in the dialog texts; userCode is what the server requests receive.
     */
    private String userName;
    String userCode;

    public DeleteUserPopup(Activity activity, String userName, String userCode) {
        super(activity);
        this.activity = activity;
        this.userName = userName;
        this.userCode = userCode;
        this.contentView = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.activity_delete_user_window, null);
        this.rightButton = (Button) this.contentView.findViewById(R.id.right_bt);
        this.deleteUserButton = (Button) this.contentView.findViewById(R.id.delete_user_bt);
        this.deleteUserCancelButton = (Button) this.contentView.findViewById(R.id.delete_user_cancel);
        this.skinChangeUtil = new SkinChangeUtil(activity);
        if (HideService.isBoxTransferable) {
            // 0 is VISIBLE and 8 is GONE.
            this.rightButton.setVisibility(0);
        } else {
            this.rightButton.setVisibility(8);
        }
        // This check overrides the one above: rightButton shows only when the box is transferable
        // and specialUserId is empty. specialUserId must not be null.
        if (HideService.specialUserId.equals("") && HideService.isBoxTransferable) {
            this.rightButton.setVisibility(0);
        } else {
            this.rightButton.setVisibility(8);
        }
        // All three buttons follow the skin's main_color.
        this.skinChangeUtil.setViewColor(this.rightButton, "main_color");
        this.skinChangeUtil.setViewColor(this.deleteUserButton, "main_color");
        this.skinChangeUtil.setViewColor(this.deleteUserCancelButton, "main_color");
        this.rightButton.setOnClickListener(this);
        this.deleteUserButton.setOnClickListener(this);
        this.deleteUserCancelButton.setOnClickListener(this);
        setContentView(this.contentView);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        setWidth(-1);
        setHeight(-2);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0));
        this.contentView.setOnTouchListener(new DeleteUserTouchListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_bt:
                // With networkType 3 only a toast is shown, and the popup stays open.
                if (HideService.networkType == 3) {
                    ToastUtil.show(this.activity, R.string.network_disconnect);
                } else {
                    // The message is right_details, then userName, then add_user_hint2, joined in
                    // that order; the input hint is control_pwd.
                    MyDialog dialog1 = new MyDialog(this.activity, "YES", R.style.MyDialog, this.activity.getResources().getString(R.string.right), new StringBuilder(String.valueOf(this.activity.getResources().getString(R.string.right_details))).append(this.userName).append(this.activity.getResources().getString(R.string.add_user_hint2)).toString(), this.activity.getResources().getString(R.string.cancel), this.activity.getResources().getString(R.string.confirm), this.activity.getResources().getString(R.string.control_pwd), new GrantRightDialogListener(this));
                    dialog1.show();
                    // The listener keeps a reference to this popup, so activity and userCode stay
                    // reachable after dismiss.
                    dismiss();
                    return;
                }
                return;
            case R.id.delete_user_bt:
                // Same network check as right_bt, again leaving the popup open.
                if (HideService.networkType == 3) {
                    ToastUtil.show(this.activity, R.string.network_disconnect);
                    return;
                }
                // Built like the rights dialog but with the delete_user and delete_user_hint texts
                // and DeleteUserDialogListener.
                MyDialog dialog = new MyDialog(this.activity, "YES", R.style.MyDialog, this.activity.getResources().getString(R.string.delete_user), new StringBuilder(String.valueOf(this.activity.getResources().getString(R.string.delete_user_hint))).append(this.userName).append(this.activity.getResources().getString(R.string.add_user_hint2)).toString(), this.activity.getResources().getString(R.string.cancel), this.activity.getResources().getString(R.string.confirm), this.activity.getResources().getString(R.string.control_pwd), new DeleteUserDialogListener(this));
                dialog.show();
                dismiss();
                return;
            case R.id.delete_user_cancel:
                // Cancel only closes the popup.
                dismiss();
                return;
            default:
                return;
        }
    }
}
