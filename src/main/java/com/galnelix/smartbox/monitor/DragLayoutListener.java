/*
 * Drag callbacks for the side menu. Opening scrolls the settings list to a random position from 0
 * to 29, and dragging fades the menu button.
 */
package com.galnelix.smartbox.monitor;

import com.nineoldandroids.view.ViewHelper;
import com.galnelix.smartbox.sideslipmenu.DragLayout;

import java.util.Random;

class DragLayoutListener implements DragLayout.DragListener {
	
	
	DragLayoutListener(ChooseDevice cd)
	{
	  this.device = cd;	
	}

	final ChooseDevice device;

	@Override
	public void open() {
		device.settingsList.smoothScrollToPosition(new Random().nextInt(30));
	}

	@Override
	public void close() {
	}

	@Override
	public void applyDragOffset(float percent) {
		// Alpha is 1 - percent: at 0.25 the button is 0.75 opaque, and fully open hides it.
		ViewHelper.setAlpha(device.menuButton, 1 - percent);
	}
}
