/*
 * Popup with a delete button and a cancel button, both tinted with the skin's main_color. The
 * constructor inflates its own layout and sets full width, wrapped height, focus, the AnimBottom
 * animation and a transparent background. It then hands touches on the content to
 * DeletePhotoTouchListener, which closes the popup on a release above delete_photo_llt. The delete
 * button shows a toast and closes the popup; cancel only closes it.
 */
package com.galnelix.smartbox.monitor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.galnelix.smartbox.util.SkinChangeUtil;

public class DeletePhotoPopup extends PopupWindow implements View.OnClickListener {
    private Activity activity;
    /**
     * Package-visible so DeletePhotoTouchListener can find delete_photo_llt inside it.
     */
    View contentView;
    private Button selectPhotoButton;
    private SkinChangeUtil skinChangeUtil;
    private Button cancelButton;

    @SuppressLint({"Instantiatable"})
    public DeletePhotoPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        this.contentView = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.activity_delete_photo_window, null);
        this.skinChangeUtil = new SkinChangeUtil(activity);
        this.selectPhotoButton = (Button) this.contentView.findViewById(R.id.select_photo_delete);
        this.cancelButton = (Button) this.contentView.findViewById(R.id.delete_photo_cancel);
        // Both buttons take the main_color entry from SkinChangeUtil, so they follow the current
        // skin.
        this.skinChangeUtil.setViewColor(this.selectPhotoButton, "main_color");
        this.skinChangeUtil.setViewColor(this.cancelButton, "main_color");
        this.selectPhotoButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        setContentView(this.contentView);
        // -1 and -2 are LayoutParams.MATCH_PARENT and WRAP_CONTENT.
        setWidth(-1);
        setHeight(-2);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // ColorDrawable(0) is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        this.contentView.setOnTouchListener(new DeletePhotoTouchListener(this));
    }

    @Override
    public void onClick(View v) {
        // Any other view id does nothing.
        switch (v.getId()) {
            case R.id.select_photo_delete:
                Toast.makeText(this.activity, "删除", 2000).show();
                dismiss();
                return;
            case R.id.delete_photo_cancel:
                dismiss();
                return;
            default:
                return;
        }
    }
}
