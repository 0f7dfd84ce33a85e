/*
 * Drives up to three wheels from nested lists. setLinkedItems fills each wheel with the lists for
 * index 0, and when linkage is on it registers this object on the first two wheels. onChanged then
 * refills the dependent wheels from items2 and items3. The config field must be set before
 * setLinkedItems for the text size to change.
 */
package com.galnelix.smartbox.selector;

import android.view.View;

import com.galnelix.smartbox.monitor.R;

import java.util.ArrayList;

/**
 * Up to three linked option wheels (ids options1, options2, options3 in the given view). With
 * linkage the second list depends on the first choice and the third on the first two.
 */
public class OptionsPickerView implements OnWheelChangedListener {
	/** screen height in pixels (PickerConfigBuilder.build) */
	public int config;
	/**
	 * Labels longer than this many characters are cut by ArrayWheelAdapter.
	 */
	private static final int MAX_LENGTH = 12;
	private final WheelView wheel1;
	private final WheelView wheel2;
	private final WheelView wheel3;
	private ArrayList<String> items1;
	private ArrayList<ArrayList<String>> items2;
	private ArrayList<ArrayList<ArrayList<String>>> items3;
	private boolean linkage;

	public OptionsPickerView(View view) {
		wheel1 = (WheelView) view.findViewById(R.id.options1);
		wheel2 = (WheelView) view.findViewById(R.id.options2);
		wheel3 = (WheelView) view.findViewById(R.id.options3);
	}

	public void setLinkedItems(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items,
			ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean linkage) {
		this.items1 = options1Items;
		this.items2 = options2Items;
		this.items3 = options3Items;
		this.linkage = linkage;
		// Integer division: a height of 1920 gives 19 × 3 = 57 px.
		if (config > 0) {
			int textSize = config / 100 * 3;
			wheel1.setTextSize(textSize);
			wheel2.setTextSize(textSize);
			wheel3.setTextSize(textSize);
		}
		wheel1.setAdapter(new ArrayWheelAdapter<String>(items1, MAX_LENGTH));
		wheel1.currentItem = 0;
		// A null second or third list hides that wheel.
		wheel2.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
		wheel3.setVisibility(items3 == null ? View.GONE : View.VISIBLE);
		if (items2 != null) {
			// Filled with the options that belong to the first entry of wheel1.
			wheel2.setAdapter(new ArrayWheelAdapter<String>(items2.get(0), MAX_LENGTH));
			wheel2.currentItem = 0;
		}
		if (items3 != null) {
			wheel3.setAdapter(new ArrayWheelAdapter<String>(items3.get(0).get(0), MAX_LENGTH));
			wheel3.currentItem = 0;
		}
		// Only wheel1 and wheel2 are listened to, because the third wheel has nothing that depends
		// on it.
		if (linkage) {
			wheel1.addChangingListener(this);
			wheel2.addChangingListener(this);
		}
	}

	/** 联动: a new first choice refills the second wheel, a new second choice the third. */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// items2 is indexed by the new first choice, and the second wheel restarts at its first
		// entry.
		if (wheel == wheel1 && items2 != null) {
			wheel2.setAdapter(new ArrayWheelAdapter<String>(items2.get(newValue), MAX_LENGTH));
			wheel2.currentItem = 0;
		}
		// After a first-wheel change, wheel2.currentItem is already 0, so the third list becomes
		// items3[first][0].
		if (items3 != null) {
			wheel3.setAdapter(new ArrayWheelAdapter<String>(items3.get(wheel1.currentItem).get(wheel2.currentItem), MAX_LENGTH));
			wheel3.currentItem = 0;
		}
	}

	/**
	 * The order matters with linkage: setting wheel1 refills wheel2 and resets it to 0, so wheel2
	 * and then wheel3 must be set after it.
	 */
	public void setCurrentItem(int option1, int option2, int option3) {
		wheel1.setCurrentItem(option1);
		wheel2.setCurrentItem(option2);
		wheel3.setCurrentItem(option3);
	}

	public void setSelectedLabel(String label1, String label2, String label3) {
		wheel1.setLabel(label1);
		wheel2.setLabel(label2);
		wheel3.setLabel(label3);
	}

	public void setCyclic(boolean cyclic) {
		wheel1.setCyclic(cyclic);
		wheel2.setCyclic(cyclic);
		wheel3.setCyclic(cyclic);
	}

	public int[] getCurrentItems() {
		return new int[] { wheel1.getCurrentItem(), wheel2.getCurrentItem(), wheel3.getCurrentItem() };
	}
}
