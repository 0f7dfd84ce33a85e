/*
 * Reacts to server replies during network fingerprint enrollment and updates
 * AddFingerprintNetActivity's tip views, countdown and buttons. A 181 reply reads
 * data.networkStatus: "0" shows the countdown and sends the add task, whose replies go to the
 * activity's handler15, while any other status opens FingerPrintActivity instead. A 185 reply
 * stores the device address and restarts the activity's worker, and a 186 reply interprets each
 * polled status string. The handler shares the activity's secondsLeft counter, worker and views,
 * plus HideService's static userId, fingerSlot and currentRecord. Any exception inside a case is
 * only printed.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;

import org.json.JSONObject;

/**
 * 用于网络添加指纹时的Handler
 */
class AddFingerprintHandler3 extends Handler {
	/**
	 * The activity whose views, countdown and worker every branch reads and changes directly.
	 */
	final AddFingerprintNetActivity activity;
	AddFingerprintHandler3(AddFingerprintNetActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 181:
			try {
				String result = "";
				// A null payload skips the case silently; otherwise the reply must contain a data
				// object with networkStatus, or getJSONObject and getString throw into the catch
				// below.
				if (msg.obj != null) {
					result = msg.obj.toString();
					JSONObject dataObj = new JSONObject(result);
					JSONObject obj = dataObj.getJSONObject("data");
					String status = obj.getString("networkStatus");
					if (status.equals("0")) {
						// The countdown suffix is inline HTML, so with secondsLeft at 30 the label
						// ends in a red "(30s)".
						activity.tipView0.setText(Html.fromHtml(activity.getResources().getString(R.string.add_fingerprint_tv0)
								+ "<font color='#ff0000'>(" + activity.secondsLeft + "s)</font>"));
						activity.tipView0.setTextColor(activity.getResources().getColor(R.color.text_deep));
						// Status "0" starts the enrollment; only tipView0 is left visible, so
						// hints from an earlier attempt are hidden.
						activity.tipView0.setVisibility(View.VISIBLE);
						activity.tipView1.setVisibility(View.GONE);
						activity.tipView2.setVisibility(View.GONE);
						activity.tipView3.setVisibility(View.GONE);
						activity.tipView0.setTextColor(activity.getResources().getColor(R.color.text_deep));
						ServerApi.transmitAddTask(activity.boxNumber, HideService.userId,
								HideService.fingerSlot, activity.handler15);
					} else {
						// Any status other than "0", including an empty one, passes the box number
						// to FingerPrintActivity with request code 1, so the outcome comes back
						// through the activity's onActivityResult.
						Intent inFingerprints = new Intent(activity, FingerPrintActivity.class);
						inFingerprints.putExtra("boxNum", activity.boxNumber);
						activity.startActivityForResult(inFingerprints, 1);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 185:
			try {
				String result = "";
				// Unlike 181, a null obj here throws NullPointerException, which the catch prints.
				JSONObject routerObj = new JSONObject(msg.obj.toString());
				String type = routerObj.getString("type");
				// Only a success reply updates deviceAddress and restarts polling; any other type
				// leaves the worker as it is.
				if (type.equals("success")) {
					result = routerObj.getString("data");
					activity.deviceAddress = result;
					activity.restartWorker();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 186:
			try {
				String result = "";
				JSONObject routerObj = new JSONObject(msg.obj.toString());
				String type = routerObj.getString("type");
				if (type.equals("success")) {
					result = routerObj.getString("data");
					// data is a status string; SENDING and each five-digit code choose which tip
					// views and buttons are shown, and an unmatched string falls through to the
					// final else.
					if (result.equals("SENDING")) {
						// The label shows the count before the decrement below.
						activity.tipView0.setText(Html.fromHtml(activity.getResources().getString(R.string.add_fingerprint_tv0)
								+ "<font color='#ff0000'>(" + activity.secondsLeft + "s)</font>"));
						if (activity.secondsLeft > 0) {
							activity.secondsLeft--;
							// Trace: at 30 the counter drops to 29 and polling restarts; at 27 it
							// drops to 26, so the add task is sent again through handler15 and the
							// worker is stopped instead of restarted.
							if(activity.secondsLeft<27){
								ServerApi.transmitAddTask(activity.boxNumber, HideService.userId,
										HideService.fingerSlot, activity.handler15);
								activity.stopWorker();
							}else{
								activity.restartWorker();
							}
						} else {
							// Reaching 0 ends the attempt with red tv12 text, the re-enter button
							// and the help image, and polling stops.
							activity.tipView1.setVisibility(View.VISIBLE);
							activity.tipView1.setText(activity.getResources().getString(R.string.add_fingerprint_tv12));
							activity.tipView1.setTextColor(activity.getResources().getColor(R.color.text_red));
							activity.overButton.setText(activity.getResources().getString(
									R.string.re_enter));
							activity.overButton.setVisibility(View.VISIBLE);
							activity.helpImage.setVisibility(View.VISIBLE);
							activity.stopWorker();
						}
					} else if (result.equals("10001")) {
						// Box numbers containing "LK" use the add_fingerprint_tv01 text in place
						// of add_fingerprint_tv1; both carry the live countdown.
						if (!activity.boxNumber.contains("LK")) {
							activity.tipView1.setVisibility(View.VISIBLE);
							activity.tipView1.setText(Html.fromHtml(activity.getResources()
									.getString(R.string.add_fingerprint_tv1)
									+ "<font color='#ff0000'>("
									+ activity.secondsLeft
									+ "s)</font>"));
							activity.tipView1.setTextColor(activity.getResources().getColor(
									R.color.text_deep));
						} else {
							activity.tipView1.setVisibility(View.VISIBLE);
							activity.tipView1.setText(Html.fromHtml(activity.getResources()
									.getString(R.string.add_fingerprint_tv01)
									+ "<font color='#ff0000'>("
									+ activity.secondsLeft
									+ "s)</font>"));
							activity.tipView1.setTextColor(activity.getResources().getColor(
									R.color.text_deep));
						}
						// Each of these replies uses one second of the countdown; polling restarts
						// while time remains, otherwise the red tv22 text and the re-enter button
						// are shown.
						if (activity.secondsLeft > 0) {
							activity.secondsLeft--;
							activity.restartWorker();
						} else {
							activity.tipView2.setVisibility(View.VISIBLE);
							activity.tipView2.setText(activity.getResources().getString(R.string.add_fingerprint_tv22));
							activity.tipView2.setTextColor(activity.getResources().getColor(R.color.text_red));
							activity.overButton.setText(activity.getResources().getString(
									R.string.re_enter));
							activity.overButton.setVisibility(View.VISIBLE);
							activity.helpImage.setVisibility(View.VISIBLE);
							activity.stopWorker();
						}
					} else if (result.equals("10000")) {
						// This reply stops polling at once and shows the red tv12 text with the
						// re-enter button, without touching the countdown.
						activity.stopWorker();
						activity.tipView1.setVisibility(View.VISIBLE);
						activity.tipView1.setText(activity.getResources().getString(R.string.add_fingerprint_tv12));
						activity.tipView1.setTextColor(activity.getResources().getColor(R.color.text_red));
						activity.overButton.setText(activity.getResources().getString(
								R.string.re_enter));
						activity.overButton.setVisibility(View.VISIBLE);
						activity.helpImage.setVisibility(View.VISIBLE);
					} else if (result.equals("20001")) {
						// For boxes without "LK" the progress text moves to tipView2; LK boxes
						// keep using tipView1 with the tv01 text.
						if (!activity.boxNumber.contains("LK")) {
							activity.tipView2.setVisibility(View.VISIBLE);
							activity.tipView2.setText(Html.fromHtml(activity.getResources()
									.getString(R.string.add_fingerprint_tv2)
									+ "<font color='#ff0000'>("
									+ activity.secondsLeft
									+ "s)</font>"));
							activity.tipView2.setTextColor(activity.getResources().getColor(
									R.color.text_deep));
						} else {
							activity.tipView1.setVisibility(View.VISIBLE);
							activity.tipView1.setText(Html.fromHtml(activity.getResources()
									.getString(R.string.add_fingerprint_tv01)
									+ "<font color='#ff0000'>("
									+ activity.secondsLeft
									+ "s)</font>"));
							activity.tipView1.setTextColor(activity.getResources().getColor(
									R.color.text_deep));
						}
						if (activity.secondsLeft > 0) {
							activity.secondsLeft--;
							activity.restartWorker();
						} else {
							activity.tipView2.setVisibility(View.VISIBLE);
							activity.tipView2.setText(activity.getResources().getString(R.string.add_fingerprint_tv22));
							activity.tipView2.setTextColor(activity.getResources().getColor(R.color.text_red));
							activity.overButton.setText(activity.getResources().getString(
									R.string.re_enter));
							activity.overButton.setVisibility(View.VISIBLE);
							activity.helpImage.setVisibility(View.VISIBLE);
							activity.stopWorker();
						}
					} else if (result.equals("20000")) {
						activity.stopWorker();
						activity.tipView2.setVisibility(View.VISIBLE);
						activity.tipView2.setText(activity.getResources().getString(R.string.add_fingerprint_tv22));
						activity.tipView2.setTextColor(activity.getResources().getColor(R.color.text_red));
						activity.overButton.setText(activity.getResources().getString(
								R.string.re_enter));
						activity.overButton.setVisibility(View.VISIBLE);
						activity.helpImage.setVisibility(View.VISIBLE);
					} else if (result.equals("30001")) {
						// This is the only branch that records a slot: green confirmation text,
						// the over button, and the finger1, finger2 or finger3 field of
						// currentRecord set to "1" according to fingerSlot.
						activity.stopWorker();
						if (!activity.boxNumber.contains("LK")) {
							activity.tipView3.setVisibility(View.VISIBLE);
							activity.tipView3.setText(activity.getResources().getString(R.string.add_fingerprint_tv33));
							activity.tipView3.setTextColor(activity.getResources().getColor(
									R.color.text_green));
						} else {
							activity.tipView2.setVisibility(View.VISIBLE);
							activity.tipView2.setText(activity.getResources().getString(R.string.fingerprint_ok));
							activity.tipView2.setTextColor(activity.getResources().getColor(R.color.text_green));
						}
						activity.overButton.setText(activity.getResources().getString(R.string.over));
						activity.overButton.setVisibility(View.VISIBLE);
						// A fingerSlot outside "1" to "3" updates no field but still triggers the
						// refresh calls below.
						if (HideService.fingerSlot.equals("1")) {
							HideService.currentRecord.setFinger1("1");
						} else if (HideService.fingerSlot.equals("2")) {
							HideService.currentRecord.setFinger2("1");
						} else if (HideService.fingerSlot.equals("3")) {
							HideService.currentRecord.setFinger3("1");
						}
						// currentRecord is updated before these static refresh calls run.
						ChangeFingerPrintLockActivity
								.refreshAll();
						ChangeFingerPrintActivity
								.refreshFingerprints();
						activity.helpImage.setVisibility(View.VISIBLE);

					} else if (result.equals("30000")) {
						// This reply stops polling and shows red failure text, in tipView3 for
						// boxes without "LK" and in tipView2 for LK boxes.
						activity.stopWorker();
						if (!activity.boxNumber.contains("LK")) {
							activity.tipView3.setVisibility(View.VISIBLE);
							activity.tipView3.setText(activity.getResources().getString(R.string.add_fingerprint_tv32));
							activity.tipView3.setTextColor(activity.getResources().getColor(R.color.text_red));

						} else {
							activity.tipView2.setVisibility(View.VISIBLE);
							activity.tipView2.setText(activity.getResources().getString(R.string.add_fingerprint_tv22));
							activity.tipView2.setTextColor(activity.getResources().getColor(R.color.text_red));
						}
						activity.overButton.setText(activity.getResources().getString(
								R.string.re_enter));
						activity.overButton.setVisibility(View.VISIBLE);
						activity.helpImage.setVisibility(View.VISIBLE);
					} else {
						// Any other status string ends the attempt with only the re-enter button
						// and the help image.
						activity.overButton.setText(activity.getResources().getString(
								R.string.re_enter));
						activity.overButton.setVisibility(View.VISIBLE);
						activity.helpImage.setVisibility(View.VISIBLE);
						activity.stopWorker();
					}
				} else {
					// A non-success type is handled the same way and leaves the tip views
					// untouched.
					activity.overButton.setText(activity.getResources().getString(
							R.string.re_enter));
					activity.overButton.setVisibility(View.VISIBLE);
					activity.helpImage.setVisibility(View.VISIBLE);
					activity.stopWorker();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
