/*
 * A popup window that shows an options picker between submit and cancel buttons and reports the
 * chosen indices to a listener. The constructor inflates the options layout and tags both buttons
 * for the shared click handler. It tints the container white and the buttons with the main colour,
 * then builds the picker config from the activity. The setters forward items, indices, labels and
 * cyclic mode to the picker. Submit sends the picker's three current indices to the listener
 * before dismissing; cancel only dismisses. The static instance refers to the newest window until
 * a button clears it.
 */
package com.galnelix.smartbox.myViews;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.galnelix.smartbox.selector.OptionsPickerView;
import com.galnelix.smartbox.selector.PickerConfigBuilder;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.monitor.R;

import java.util.ArrayList;

public class OptionsPopupWindow extends PopupWindow implements View.OnClickListener {

	private static final String SUBMIT_TAG = "submit";
	private static final String CANCEL_TAG = "cancel";

	private Button submitButton;
	private Button cancelButton;
	private View contentView;
	private OnOptionsSelectListener listener;
	public static OptionsPopupWindow instance = null;
	private SkinChangeUtil skinUtil;
	OptionsPickerView picker;

	public OptionsPopupWindow(Context context) {
		super(context);
		// Each construction replaces the static reference, and any button click sets it back to
		// null.
		instance  = this ;
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// The background drawable, together with outside touchability, is what lets PopupWindow
		// close on a touch outside its content.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);
		this.setAnimationStyle(R.style.timepopwindow_anim_style);
		
	    contentView = LayoutInflater.from(context).inflate(R.layout.pw_options,null);
	    skinUtil = new SkinChangeUtil(context);
		submitButton= (Button) contentView.findViewById(R.id.btnSubmit);
		// onClick tells the buttons apart by these tag strings, so the tags and constants must
		// match.
		submitButton.setTag(SUBMIT_TAG);
		cancelButton = (Button) contentView.findViewById(R.id.btnCancel);
		cancelButton.setTag(CANCEL_TAG);

		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		View init = contentView.findViewById(R.id.optionspicker);
		LinearLayout parent = (LinearLayout) contentView.findViewById(R.id.pw_options_rl);
		// Only this popup tints the options container itself, using the white_color skin key.
		skinUtil.setViewColor(parent, "white_color");
		skinUtil.setViewColor(cancelButton, "main_color");
		skinUtil.setViewColor(submitButton, "main_color");
		// The context must be an Activity, because the cast throws ClassCastException for any
		// other Context.
		PickerConfigBuilder builder = new PickerConfigBuilder((Activity) context);
		picker = new OptionsPickerView(init);
		picker.config= builder.build();

		this.setContentView(contentView);
	}

	public void setItems(ArrayList<String> optionsItems) {
		// This is a single column, with no second or third level and no linkage.
		picker.setLinkedItems(optionsItems, null,null,false);
	}

	public void setLinkedItems(ArrayList<String> options1Items,
                               ArrayList<ArrayList<String>> options2Items, boolean linkage) {
		picker.setLinkedItems(options1Items, options2Items, null, linkage);
	}

	public void setLinkedItems(ArrayList<String> options1Items,
							   ArrayList<ArrayList<String>> options2Items,
							   ArrayList<ArrayList<ArrayList<String>>> options3Items,
							   boolean linkage) {
		picker.setLinkedItems(options1Items, options2Items, options3Items, linkage);
	}


	public void setCurrentItem(int option1) {
		// Missing columns are set to index 0.
		picker.setCurrentItem(option1, 0, 0);
	}

	/**
	 * 如果是双联或者单联，请传入0.
	 *
	 * @param option2
	 * @param option1
	 */
	public void setCurrentItem(int option1, int option2) {
		picker.setCurrentItem(option1, option2, 0);
	}

	public void setCurrentItem(int option1, int option2, int option3) {
		picker.setCurrentItem(option1, option2, option3);
	}

	public void setSelectedLabel(String option1Label) {
		picker.setSelectedLabel(option1Label, null, null);
	}

	/**
	 * 如果是双联或者单联，请传入null.
	 *
	 * @param option2Label
	 * @param option1Label
	 */
	public void setSelectedLabel(String option1Label, String option2Label) {
		picker.setSelectedLabel(option1Label, option2Label, null);
	}

	public void setSelectedLabel(String option1Label, String option2Label, String option3Label) {
		picker.setSelectedLabel(option1Label, option2Label, option3Label);
	}

	/**
	 * 内循环
	 *
	 * @param cyclic
	 */
	public void setCyclic(boolean cyclic) {
		picker.setCyclic(cyclic);
	}

	@Override
	public void onClick(View v) {
		instance  = null ;
		String tag = (String) v.getTag();
		// Only the cancel tag is checked, so every other tag is treated as submit.
		if (tag.equals(CANCEL_TAG)) {
			dismiss();
		} else {
			if (listener != null) {

				// The listener always gets exactly positions 0, 1 and 2 of this array, even when
				// fewer columns are shown.
				int[] optionsCurrentItems = picker.getCurrentItems();

				listener.onSelected(optionsCurrentItems[0],
						optionsCurrentItems[1], optionsCurrentItems[2]);
			}
			// The popup is dismissed after the callback and also when no listener is set.
			dismiss();
		}
		
	}
	/**
	 * 设置选项选定监听回调
	 * @param listener
	 */
	public void setOnSelectListener(OnOptionsSelectListener listener) {
		this.listener = listener;
	}
	
	public interface OnOptionsSelectListener {
		void onSelected(int i,int j,int k);
	}
	
}
