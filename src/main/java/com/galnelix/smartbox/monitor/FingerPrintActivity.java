/*
 * Shows the add-fingerprint waiting screen for the box named in the intent extra "boxNum". One
 * second after opening, it asks the server for that box's lease info on a background thread.
 * onCreate picks the animation, sets the texts and the close listener, then starts the worker;
 * onStop and onDestroy stop it. The worker runs once: it checks that it is still the current
 * worker, sleeps, then calls ServerApi.findLeaseInfo, whose result goes to handler.
 */
package com.galnelix.smartbox.monitor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.galnelix.smartbox.myViews.MyGifView;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;

public class FingerPrintActivity extends Activity implements Runnable{
	
	private Thread thread;
	private MyGifView gifView;
	
	
	String boxNum;
	
	Handler handler= new FingerPrintHandler(FingerPrintActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bluetooth_open_door);
		HideService.getInstance().addActivity(this);
		boxNum=getIntent().getStringExtra("boxNum");
		
		TextView title=(TextView)findViewById(R.id.bt_opendoor_title_tv);
		TextView hint_tv1= (TextView)findViewById(R.id.bt_opendoor_status_tv);
		TextView hint_tv2= (TextView)findViewById(R.id.bt_opendoor_status_tv2);
		Button bt_opendoor_close_btn=(Button)findViewById(R.id.bt_opendoor_close_btn);
		gifView=(MyGifView)findViewById(R.id.bt_opendoor_gif_iv);
		// The first match wins. A box number containing "LK" gets one animation, else one
		// containing "WF01" gets another, else a default is used.
		if(boxNum.contains("LK")){
			gifView.setPic(R.drawable.dialog_blue_wake);
		}else if(boxNum.contains("WF01")){
			gifView.setPic(R.drawable.dialog_wake_cg);
		}else{
			gifView.setPic(R.drawable.dialog_wake_os);
		}
		
		
		
		title.setText(getResources().getString(R.string.add_fingerprint));
		
		hint_tv1.setText(getResources().getString(R.string.open_door_bluetoothShake4));
		hint_tv2.setText(getResources().getString(R.string.open_door_bluetoothShake23));
		bt_opendoor_close_btn.setOnClickListener(new FingerPrintCancelListener(FingerPrintActivity.this));
		startWorker();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopWorker();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		stopWorker();
	}
	
	/**
	 * 开始子线程
	 */
	public void startWorker() {
		// Only one worker runs at a time. A call while thread is set does nothing, which is why
		// restartWorker stops the worker first.
		if (thread == null) {
			thread = new Thread(FingerPrintActivity.this);
			thread.setPriority(Thread.MIN_PRIORITY);
			thread.start();
		}
	}
	
	/**
	 * 停止子线程
	 */
	public synchronized void stopWorker() {
		// Interrupting wakes the worker from its sleep. Clearing thread lets a later start create
		// a fresh worker. A second call is harmless because it sees null.
		if (thread != null) {
			thread.interrupt();
			thread = null;
			notifyAll();
		}
	}
	
	/**
	 * 重新启动子线程
	 */
	public void restartWorker() {
		stopWorker();
		startWorker();
	}
	
	@Override
	public void run() {
		try {
			// A thread that is no longer the stored worker skips the request. This check runs only
			// before the sleep, so a stop during the sleep is caught by the interrupt instead.
			if(Thread.currentThread() == thread){
				Thread.sleep(1000);
				ServerApi.findLeaseInfo(boxNum, handler);
			}
		} catch (InterruptedException e) {
			// An interrupt during the sleep ends the worker without calling the server.
			e.printStackTrace();
		}
	}
}
