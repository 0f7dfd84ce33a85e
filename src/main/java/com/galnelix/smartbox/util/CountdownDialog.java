/*
 * Dialog that counts down millis milliseconds in one-second ticks and shows the seconds left. show
 * starts a fresh timer each time. The first tick at or below half the time calls onWarning once,
 * and the end dismisses the dialog and calls onTimeout. cancel stops the timer, so neither
 * callback comes afterwards.
 */
package com.galnelix.smartbox.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.galnelix.smartbox.monitor.R;

/**
 * Shows the seconds left while the box answers. Half way the callback gets onWarning, at the end
 * onTimeout. cancel stops the count.
 */
public class CountdownDialog extends Dialog {

	public interface CountdownCallback {
		void onWarning();

		void onTimeout();
	}

	private final int millis;
	private final CountdownCallback callback;
	private TextView secondsText;
	private CountDownTimer timer;
	/**
	 * Reset by each show, so onWarning fires at most once per showing.
	 */
	private boolean warned = false;

	public CountdownDialog(Context context, int theme, int millis, CountdownCallback callback) {
		super(context, theme);
		this.millis = millis;
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_countdown);
		setCanceledOnTouchOutside(false);
		secondsText = (TextView) findViewById(R.id.countdown_seconds_tv);
	}

	@Override
	public void show() {
		super.show();
		// Stops a timer left over from an earlier show, so two counts never run at once.
		if (timer != null) {
			timer.cancel();
		}
		warned = false;
		timer = new CountDownTimer(millis, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				secondsText.setText(millisUntilFinished / 1000 + "s");
				// Example: millis 30000 warns on the first tick with 15000 ms or less left (millis
				// / 2 uses integer division).
				if (!warned && millisUntilFinished <= millis / 2) {
					warned = true;
					callback.onWarning();
				}
			}

			@Override
			public void onFinish() {
				// The dialog dismisses itself before reporting the timeout.
				dismiss();
				callback.onTimeout();
			}
		};
		timer.start();
	}

	@Override
	public void cancel() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.cancel();
	}
}
