/*
 * Attaches a long-press menu to a ListView. init builds a single PopupWindow around an empty
 * vertical layout. Each accepted long press refills that layout with one TextView per entry in
 * items, then shows the popup under the pressed row. A tap on an entry dismisses the popup and
 * reports the row and the entry's index.
 */
package com.galnelix.smartbox.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Long-press menu for list rows: when the listener accepts the long press, the menu items show in
 * a popup under the row, and a tap on item i calls onItemAction(view, row, i).
 */
public class PopupMenuHelper {

	public interface ListItemActionListener {
		boolean onItemLongPress(View anchor, View item, int position);

		void onItemAction(View v, int position, int action);
	}

	private PopupWindow popupWindow;

	public void init(final Activity activity, final ListView listView, final List<String> items,
			final ListItemActionListener listener) {
		final LinearLayout menu = new LinearLayout(activity);
		menu.setOrientation(LinearLayout.VERTICAL);
		menu.setBackgroundColor(0xFFFFFFFF);
		// A focusable popup with outside touches enabled closes when the user taps outside it.
		popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// A rejected long press returns false, so it is not consumed and no menu appears.
				if (!listener.onItemLongPress(listView, view, position)) {
					return false;
				}
				// The shared layout is cleared and rebuilt each time, so every entry's listener
				// captures this press's row position.
				menu.removeAllViews();
				for (int i = 0; i < items.size(); i++) {
					final int action = i;
					TextView item = new TextView(activity);
					item.setText(items.get(i));
					item.setPadding(40, 24, 40, 24);
					item.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							popupWindow.dismiss();
							// action is the entry's index in items. For example, items [Edit,
							// Delete] and a tap on Delete for row 3 give onItemAction(v, 3, 1).
							listener.onItemAction(v, position, action);
						}
					});
					menu.addView(item);
				}
				popupWindow.showAsDropDown(view);
				return true;
			}
		});
	}

	/**
	 * Null until init has run.
	 */
	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	/**
	 * The long-press listener shows and dismisses whichever window this field holds, but fills the
	 * layout made in init.
	 */
	public void setPopupWindow(PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}
}
