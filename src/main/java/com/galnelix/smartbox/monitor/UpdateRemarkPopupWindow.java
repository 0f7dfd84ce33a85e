/*
 * Bottom popup with confirm and cancel buttons for editing a remark. The constructor inflates the
 * layout, skins both buttons and makes the window full-width, focusable and transparent.
 * PopupTouchDismissListener closes it on lifts above the content block. Confirm opens a MyDialog
 * given the current remark, and its UpdateRemarkDialogListener sends the edit with remarkId to the
 * supplied handler; cancel just closes. The package-private fields are read by those two
 * listeners.
 */
package com.galnelix.smartbox.monitor;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

/*
 * popupWindow实例类
 */
public class UpdateRemarkPopupWindow extends PopupWindow implements
		View.OnClickListener {
	/**
	 * remarkId, activity, handler and contentView stay package-private because the two listener
	 * classes read them directly.
	 */
	String remarkId;
	Activity activity;
	Handler handler;
	// 使用内部布局view对象
	View contentView;
	private Button bt_confirm;
	private Button bt_cancel;
	private String remark;
	private SkinChangeUtil skinChanger;

	public UpdateRemarkPopupWindow(Activity context, String remark, String remarkId, Handler handler) {
		super(context);
		
		this.activity = context;
		this.remark = remark;
		this.remarkId = remarkId;
		this.handler = handler;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the size comes from setWidth and setHeight below rather than
		// from the layout root.
		contentView = inflater.inflate(R.layout.activity_update_remark_window,
				null);
		bt_confirm = (Button) contentView.findViewById(R.id.update_remark_bt);
		bt_cancel = (Button) contentView.findViewById(R.id.update_remark_cancel);
		skinChanger = new SkinChangeUtil(context);
		skinChanger.applyColor(bt_confirm, "main_color");
		skinChanger.applyColor(bt_cancel, "main_color");
		bt_confirm.setOnClickListener(this);
		bt_cancel.setOnClickListener(this);
		setContentView(contentView);

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// A focusable window takes focus while shown.
		setFocusable(true);
		// 动画效果 从底部弹起
		setAnimationStyle(R.style.AnimBottom);
		// A fully transparent background, so only the inflated layout is visible over the screen.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);

		contentView.setOnTouchListener(new PopupTouchDismissListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_remark_bt:
			// When networkType is 3 the popup stays open and only a toast is shown.
			if(HideService.networkType == 3){
				ToastUtil.showToast(activity, R.string.network_disconnect);
			} else{
				MyDialog confirm = new MyDialog(activity, "YES", R.style.MyDialog, activity
						.getResources().getString(R.string.updete_remark), "",
						activity.getResources().getString(R.string.cancel),
						activity.getResources().getString(R.string.confirm),
						remark,
						new UpdateRemarkDialogListener(this));
				confirm.show();
				// The popup is closed right after the dialog opens. The dialog's listener still
				// reads remarkId and handler through its reference to this popup.
				dismiss();
			}
			break;
		// Cancel closes the popup without sending anything.
		case R.id.update_remark_cancel:
			dismiss();
			break;

		default:
			break;
		}
	}
	
}
