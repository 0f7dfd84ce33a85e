/*
 * Shows a confirmation or input dialog built from the dialog_hint layout and routes its two
 * buttons to one of three caller callbacks. Each constructor stores labels, one callback and a
 * display mode. onCreate binds the views, applies skin resources, then calls updateViews to show
 * or hide parts before sizing the window. onClick picks the callback by comparing the stored
 * message text with fixed strings, so the routing depends on which text was passed in, not on
 * which constructor was used. The dialog never dismisses itself; each callback gets the Dialog to
 * close it.
 */
package com.galnelix.smartbox.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galnelix.smartbox.monitor.R;

public class MyDialog extends Dialog implements View.OnClickListener {
	Context context;
	private String message;
	private TextView contentText;
	private InputCallback inputListener;
	private SelectionCallback selectionListener;
	private ConfirmCallback confirmListener;
	private String sureLabel;
	private String cancelLabel;
	private TextView cancelText;
	private TextView sureText;
	private TextView divider;
	private TextView secondDivider;
	private SkinChangeUtil skinUtil;
	private RadioGroup checkGroup;
	private RadioButton radioOption1;
	private RadioButton radioOption2;
	private RadioButton radioOption3;

	/**
	 * Only the selection constructor replaces this default. The default contains no "WF", so the
	 * radio group stays hidden and no option is preselected.
	 */
	private String boxNumber = "柜号";
	String openDoorAction = "open_door";

	public interface InputCallback {
		void onSure(Dialog dialog);

		void onCancel(Dialog dialog, EditText editText);
	}

	public interface SelectionCallback {
		void onSure(Dialog dialog);

		void onCancel(Dialog dialog, EditText editText, RadioButton radioButton1, RadioButton radioButton2,
				RadioButton radioButton3);
	}

	public interface ConfirmCallback {
		void onSure(Dialog dialog);

		void onCancel(Dialog dialog, String callNumber);
	}

	private String title;
	private String subtitle;
	private TextView titleText;
	private TextView initializeHintText;
	private EditText inputEdit;
	private LinearLayout moreLayout;
	private boolean showTitle = false;
	/**
	 * "NO" shows only the plain content text. Any other value hides it and shows the title,
	 * subtitle and input field.
	 */
	private String displayMode = "NO";
	private String defaultHint = "请输入控制密码";
	private String inputHint;

	/**
	 * The display mode stays "NO". Passing showTitle as true switches updateViews to a padded
	 * title above the message.
	 */
	public MyDialog(Context context, int theme, String title, String message, String sure, String cancel,
			boolean showTitle, ConfirmCallback listener) {
		super(context, theme);
		this.context = context;
		this.message = message;
		this.title = title;
		this.showTitle = showTitle;
		this.sureLabel = sure;
		this.cancelLabel = cancel;
		this.confirmListener = listener;
	}

	public MyDialog(Context context, int theme, String message, String sure, String cancel, InputCallback listener) {
		super(context, theme);
		this.context = context;
		this.message = message;
		this.sureLabel = sure;
		this.cancelLabel = cancel;
		this.inputListener = listener;

	}

	/**
	 * The title is stored in message and the message in subtitle, so onClick routing and the
	 * updete_remark input-type check compare against the title.
	 */
	public MyDialog(Context context, String displayMode, int theme, String title, String message,
			String sure, String cancel, String inputHint, InputCallback listener) {
		super(context, theme);
		this.context = context;
		this.message = title;
		this.subtitle = message;
		this.sureLabel = sure;
		this.cancelLabel = cancel;
		this.inputListener = listener;
		this.displayMode = displayMode;
		this.inputHint = inputHint;
	}

	/**
	 * Same title/message swap as above. openGoal becomes boxNumber, which decides whether the
	 * radio options appear and how many.
	 */
	public MyDialog(Context context, String displayMode, int theme, String title, String message, String openGoal,
			String sure, String cancel, String hint, SelectionCallback listener) {
		super(context, theme);
		this.context = context;
		this.message = title;
		this.subtitle = message;
		this.sureLabel = sure;
		this.cancelLabel = cancel;
		this.selectionListener = listener;
		this.displayMode = displayMode;
		this.inputHint = hint;
		this.boxNumber = openGoal;
	}

	public MyDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Call only after onCreate has run, because the two button views are bound there.
	 */
	public void setButtonTextSize(int sp) {
		sureText.setTextSize(sp);
		cancelText.setTextSize(sp);
	}

	@Override
	protected void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.dialog_hint);
		LinearLayout main = (LinearLayout) findViewById(R.id.main_xml);
		contentText = (TextView) this.findViewById(R.id.dialog_hint_content_tv);
		cancelText = (TextView) this.findViewById(R.id.dialog_cancel_tv);
		sureText = (TextView) this.findViewById(R.id.dialog_sure_tv);
		divider = (TextView) this.findViewById(R.id.dialog_cut_line);
		secondDivider = (TextView) findViewById(R.id.dialog_cut_line1);
		skinUtil = new SkinChangeUtil(context);
		skinUtil.setTextViewColor(cancelText, "main_color");
		skinUtil.setTextViewColor(sureText, "main_color");
		moreLayout = (LinearLayout) findViewById(R.id.mydialog_more_rlt);
		titleText = (TextView) findViewById(R.id.dialog_title);
		inputEdit = (EditText) findViewById(R.id.control_input_et);

		// Sets the default hint first; updateViews later replaces it with inputHint when the
		// display mode is not "NO".
		inputEdit.setHint(defaultHint);
		if (this.message.equals(context.getResources().getString(R.string.updete_remark))) {
			inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		initializeHintText = (TextView) findViewById(R.id.initialize_hint);
		checkGroup = (RadioGroup) findViewById(R.id.check_ll);
		radioOption1 = (RadioButton) findViewById(R.id.select_all_1);
		radioOption2 = (RadioButton) findViewById(R.id.select_all_2);
		radioOption3 = (RadioButton) findViewById(R.id.select_all_3);
		// Preselects the first option for any "WF" box number, even if updateViews later hides the
		// group.
		if (boxNumber != null && boxNumber.contains("WF")) {
			radioOption1.setChecked(true);
		}
		// 更换皮肤
		skinUtil.setViewBackground(main, "round_rect_translucent_black_shape");
		skinUtil.setViewBackground(inputEdit, "dialog_input_select");
		sureText.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		// Must run after every findViewById above, since updateViews writes to those fields.
		this.updateViews();
		this.configureWindow(context);
	}

	private void configureWindow(Context context) {
		setCanceledOnTouchOutside(false);
		setOnKeyListener(new DialogKeyListener(null));
		Display d = this.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// The width is divided by 6 before multiplying, so it rounds down. For example, 1080 px
		// gives 180 * 5 = 900, and 1085 px also gives 900.
		p.width = (int) (d.getWidth() / 6) * 5; // 宽度设置为屏幕的5/6
		this.getWindow().setAttributes(p);
	}

	private void updateViews() {
		if (this.displayMode.equals("NO")) {
			contentText.setText(message);
			moreLayout.setVisibility(View.GONE);
		} else {
			contentText.setVisibility(View.GONE);
			titleText.setText(message);
			initializeHintText.setText(subtitle);
			inputEdit.setHint(inputHint);
		}

		// An empty label hides that button. Either empty label hides the divider between the
		// buttons.
		if (sureLabel.equals("")) {
			sureText.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		} else {
			sureText.setText(sureLabel);
		}
		if (cancelLabel.equals("")) {
			cancelText.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		} else {
			cancelText.setText(cancelLabel);
		}

		// The group shows only when boxNumber contains "WF" and the message equals ong_open. Then
		// "WF01" hides it, "WF02" shows two options, and "WF03" shows all three. The checks run in
		// that order, so "WF01" wins if several match.
		if (!boxNumber.contains("WF")
				|| !this.message.equals(context.getResources().getString(R.string.ong_open))) {
			checkGroup.setVisibility(View.GONE);
		} else {
			checkGroup.setVisibility(View.VISIBLE);
			if (boxNumber.contains("WF01")) {
				checkGroup.setVisibility(View.GONE);
			} else if (boxNumber.contains("WF02")) {
				radioOption3.setVisibility(View.GONE);
			} else if (boxNumber.contains("WF03")) {
				radioOption3.setVisibility(View.VISIBLE);
			}
		}
		// Runs last and overrides the mode handling above. It reveals moreLayout even in "NO"
		// mode, hides the input parts, and pads the title by 20 dp on three sides.
		if (showTitle) {
			moreLayout.setVisibility(View.VISIBLE);
			secondDivider.setVisibility(View.GONE);
			inputEdit.setVisibility(View.GONE);
			initializeHintText.setVisibility(View.GONE);
			titleText.setVisibility(View.VISIBLE);
			titleText.setPadding(dpToPx(20), dpToPx(20), dpToPx(20), 0);
			titleText.setTextSize(20f);
			titleText.setText(title);
			contentText.setText(message);
		}
	}

	@Override
	public void onClick(View v) {
		// Routing order: ong_open or unwrap_details goes to the selection callback, the fixed
		// literal goes to the confirm callback, and anything else goes to the input callback.
		switch (v.getId()) {
		case R.id.dialog_sure_tv:
			if (this.message.equals(context.getResources().getString(R.string.ong_open))
					|| this.message.equals(context.getResources().getString(R.string.unwrap_details))) {
				if (selectionListener != null) {
					selectionListener.onSure(this);
				}
			} else {
				if (this.message.equals("010-12345678")) {
					confirmListener.onSure(this);
				} else {
					if (inputListener != null) {
						inputListener.onSure(this);
					}
				}
			}
			break;
		case R.id.dialog_cancel_tv:
			if (this.message.equals(context.getResources().getString(R.string.ong_open))
					|| this.message.equals(context.getResources().getString(R.string.unwrap_details))) {
				if (selectionListener != null) {
					// Passes the input field and all three radio buttons so the caller can read
					// the entered text and the chosen option.
					selectionListener.onCancel(this, inputEdit, radioOption1, radioOption2, radioOption3);
				}
			} else {
				if (this.message.equals("010-12345678")) {
					// The confirm callback receives the message text itself as its callNumber
					// argument.
					confirmListener.onCancel(this, message);
				} else {
					if (inputListener != null) {
						inputListener.onCancel(this, inputEdit);
					}
				}
			}
			break;
		}
	}

	/**
	 * Converts dp to px using the display density and truncates to int. For example, density 2.0
	 * turns 20 dp into 40 px.
	 */
	public int dpToPx(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

}
