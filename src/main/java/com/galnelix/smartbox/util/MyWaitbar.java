/*
 * Shows a looping wait animation in a separate inner AlertDialog that each constructor creates and
 * shows at once. showAnimation starts the animation and then a background thread:
 * WaitbarTimeoutTask for mode 0 on a showing dialog, otherwise WaitbarCountdownTask. dismiss also
 * starts a countdown thread, and stopAnimation stops the animation and cancels the inner dialog.
 */
package com.galnelix.smartbox.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Window;
import android.widget.ImageView;

import com.galnelix.smartbox.monitor.R;

public class MyWaitbar extends AlertDialog {
	Context context;
	/**
	 * Holds the visible wait animation; it is shown, styled and cancelled separately from this
	 * dialog.
	 */
	AlertDialog dialog;
	int mode;
	private ImageView animationView;
	private AnimationDrawable animation;
	public boolean waitEnabled = true;

	/**
	 * mode keeps its default 0 here, so the constructor takes the loop-task path when the inner
	 * dialog shows.
	 */
	public MyWaitbar(Context context) {
		super(context);
		this.context = context;
		dialog = new Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
		animation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animation_wait_bar);
		this.showAnimation(0);
	}

	/**
	 * Also sets the layout on this dialog itself. The inner one closes on back but not on an
	 * outside touch.
	 */
	public MyWaitbar(Context context, int mode) {
		super(context);
		this.setContentView(R.layout.my_wait_bar);
		dialog = new Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		animation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animation_wait_bar);
		this.mode = mode;
		this.showAnimation(mode);
	}

	@Override
	public void dismiss() {
		// Starts the countdown thread before the normal dismissal.
		this.startDismissTask();
		super.dismiss();
	}

	private void startDismissTask() {
		Runnable dismissTask = new WaitbarCountdownTask(this);
		new Thread(dismissTask).start();
	}

	private void startLoopTask() {
		Runnable loopTask = new WaitbarTimeoutTask(this);
		new Thread(loopTask).start();
	}

	public void stopAnimation() {
		if (animation.isRunning()) {
			animation.stop();
		}
		// Exceptions from cancelling are only printed, so the caller continues.
		try {
			if (dialog.isShowing()) {
				dialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void showAnimation(int mode) {
		// The dialog must be shown before its window content is replaced and the ImageView looked
		// up there.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.my_wait_bar);
		// 动画
		animationView = (ImageView) window.findViewById(R.id.imageView_wait_animation);
		animationView.setBackgroundDrawable(animation);
		animation.start();
		if (mode == 0 && dialog.isShowing()) {
			this.startLoopTask();
		} else {
			this.startDismissTask();
		}
	}
}
