/*
 * Receives pass-through push messages from the push SDK service and acts on the payload text. The
 * exact keywords "logout", "advertising" and "update_box" are checked first. After them come
 * status payloads containing "#", then payloads containing "%". A status payload holds
 * "@"-separated "MAC#status" records. Each record is compared with the status stored through
 * BoxDao, and any changed positions update state and unread counters in the database. One Message
 * is built along the way and is sent to a screen's handler only when the affected box is
 * HideService.currentBoxNum and a matching activity is on top. The receiver also saves the client
 * id and shares static state with HideService.
 */
package com.galnelix.smartbox.monitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.galnelix.smartbox.db.BoxDao;
import com.galnelix.smartbox.db.BoxEntity;
import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.lock.LockMainActivity2;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.BoxStatusParser;
import com.galnelix.smartbox.util.NetworkUtil;
import com.galnelix.smartbox.util.ToastUtil;

public class PushTestReceiver extends GTIntentService {

	private String logTag = "PushTestReceiver===============";

	@Override
	public void onReceiveServicePid(Context context, int pid) {

	}

	private void logError(String message) {
		Log.e(logTag, message);
	}

	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		String appid = msg.getAppid();
		String clientId = msg.getClientId();
		String messageid = msg.getMessageId();
		byte[] payload = msg.getPayload();
		String payloadId = msg.getPayloadId();
		String pkg = msg.getPkgName();
		String taskid = msg.getTaskId();

		// new String(payload) decodes with the platform default charset; the same decoding is
		// repeated for content below.
		String data = payload != null ? new String(payload) : null;
		if (payload != null) {
			try {
				String content = new String(payload);
				Log.i("*******透传的消息*********", "收到的推送信息： "+ content.toString());
				// The branches are tried in order, so a payload that contains both "#" and "%" is
				// handled only as a status payload.
				if (content.equals("logout")) {

					// In the background a notification is shown; in the foreground the shared
					// handler gets message 174, unless HideService.isLoggedOff is already set.
					if (ToastUtil.isRunningInBackground(HissFatherActivity.instance)) {
						HideService
								.getInstance()
								.showNotification(
										context,
										null,
										"HISS",
										context.getResources().getString(
												R.string.Logoff_notification),
										1000);
					} else {
						if (HideService.isLoggedOff) {

						} else {
							HissFatherActivity.handler.sendEmptyMessage(174);
						}
					}

				} else if (content.equals("advertising")) {// 广告
					HideService.getInstance().showNotification(context, null,
							"HISS", content, 1004);

				} else if (content.equals("update_box")) {
					// The first "update_box" after initialization only clears the flag. Later ones
					// log in again with the stored login name and hashed password, and the result
					// goes to HideService.handler.
					if (HideService.boxJustInitialized) {
						HideService.boxJustInitialized = false;
					} else {
						String psw = HideService.preferences.getString(
								"MD5加密的密码", "");
						NetworkUtil.postAsync(context,
								HideService.preferences.getString("loginName",
										""), psw, HideService.handler);
					}
				} else if (content.contains("#")) { // 透传的状态

					BoxDao dao = new BoxDao(context);
					BoxEntity boxEntity = new BoxEntity();
					BoxStatusParser util = new BoxStatusParser(context);
					// For example, "M1#1100@M2#0112" gives two records. Each record is split on
					// "#" into a MAC and a status string. Positions 0, 1 and 2 of the status hold
					// network, door and shake; everything from position 3 is voltage.
					String array[] = content.split("@");
					for (int i = 0; i < array.length; i++) {
						// A fresh entity per record keeps one box's fields out of the next. Within
						// a record, fields set earlier stay set, so each later updateBoxByNum also
						// carries them.
						boxEntity = new BoxEntity();
						// Any exception in a record, such as a status shorter than three
						// characters, is printed and the loop goes on to the next record.
						try {
						// 遍历每个含有#的字符串
						String deviceMAC = array[i].split("#")[0];
						String boxNum = dao.findByMac(deviceMAC).getBoxNum();
						String boxName = dao.findByMac(deviceMAC).getBoxName();
						String oldStatus = dao.findByMac(deviceMAC).getStatusNum(); // 老的状态
						String newStatus = array[i].split("#")[1]; // 新的状态
						Log.i(logTag+"+++++++++老的状态",
								oldStatus+"");
						Log.i(logTag+"+++++++++新的状态",
								newStatus+"");
						// An unchanged status causes no database write and no message.
						if (oldStatus.equals(newStatus)) {
							continue; // 如果相等,直接跳过
						} else {

							// This single Message is shared by all the checks. Each changed field
							// overwrites obj, so the last change in the order network, shake,
							// voltage, door decides what is sent.
							Message message = new Message();
							// 网络状态
							if (oldStatus.charAt(0) != newStatus.charAt(0)) { // 网络状态

								String networkStatus = util.parseNetworkStatus(newStatus
										.charAt(0), boxName, boxNum);// 获取网络状态
								// The counter is read fresh from the database. It is raised only
								// for a disconnect on a box whose number lacks "LK".
								int networkNoRead = dao.queryBoxByNum(boxNum)
										.getNetworkNoRead();
								if (networkStatus.equals("网络断开")) { // 网络断开
									if (boxNum.contains("LK")) { // 锁设备不提示网络断开

									} else {
										message.obj = "网络断开";
										networkNoRead++;
									}
								} else {
									if (networkStatus.equals("WIFI")) { // 连上WIFI
										message.obj = "WIFI";
									} else if (networkStatus.equals("3G")) { // 连上3G
										message.obj = "3G";
									}
								}

								// The network state and counter are written even when the counter
								// did not change.
								boxEntity.setNetworkNoRead(networkNoRead);
								boxEntity.setNetworkState(String.valueOf(newStatus
										.charAt(0)));
								dao.updateBoxByNum(boxNum, boxEntity);
							}

							// 震动状态
							if (oldStatus.charAt(2) != newStatus.charAt(2)) { // 震动状态
								String shakeStatus = util.parseShakeStatus(newStatus
										.charAt(2), boxName);// 获取状态
								// For example, old "1100" and new "1120" differ only at position
								// 2, so only this block runs. A "震动报警" result adds one to
								// boxNoRead.
								int boxNoRead = dao.queryBoxByNum(boxNum).getBoxNoRead();
								if (shakeStatus.equals("震动报警")) { // 震动报警
									message.obj = "震动报警";
									boxNoRead++; // 数据库未读的值
								} else if (shakeStatus.equals("正常")) { // 正常
									message.obj = "正常";
								}
								boxEntity.setBoxNoRead(boxNoRead);
								// 数据库设置新的状态
								boxEntity.setBoxState(String
										.valueOf(newStatus.charAt(2)));
								dao.updateBoxByNum(boxNum, boxEntity);
							}

							/** 电压状态 **/

							String oldVoltage = oldStatus.substring(3,oldStatus.length()); // 老的电压
							String newVoltage = newStatus.substring(3,newStatus.length());// 新的电压

							if (!oldVoltage.equals(newVoltage)) { // 电压
								if (!boxNum.contains("LK")) {
									int powerNoRead = dao.queryBoxByNum(boxNum).getPowerNoRead();
									String powerStatus = util.parsePowerStatus(newVoltage, boxName);
									// Battery power stores the voltage and adds one to the power
									// counter; mains power stores "0". Lock boxes skip this block.
									if (powerStatus.contains("电池供电")) {
										boxEntity.setPowerState(newVoltage); // 电压
										message.obj = powerStatus;
										powerNoRead++;
									} else if (powerStatus.equals("市电供电")) { // 市电供电
										boxEntity.setPowerState("0");
										message.obj = "市电供电";
									}
									boxEntity.setPowerNoRead(powerNoRead); // 未读次数(累加)
									dao.updateBoxByNum(boxNum, boxEntity);
								}
							}

							// The new status is saved before the door check, so the next push
							// compares against it. The door check still uses the local oldStatus.
							boxEntity.setStatusNum(newStatus);
							dao.updateBoxByNum(boxNum, boxEntity);// 设置新状态,更新数据库
							// 门的状态
							if (oldStatus.charAt(1) != newStatus.charAt(1)) {
								// 门的状态
								String doorStatus = util.parseDoorStatus(newStatus
												.charAt(1), boxName, oldStatus
												.charAt(1), boxNum);//获取门状态
								Log.e("透传的门状态", doorStatus);
								int doorNoRead = dao.queryBoxByNum(boxNum)
										.getDoorNoRead();
								// Alarm-like door results add one to doorNoRead; open, close,
								// lock-opened and doorbell only set obj.
								if (doorStatus.equals("异常开启")) { // 异常开启报警
									message.obj = "异常开启";
									doorNoRead++;
								} else if (doorStatus.equals("指纹多次认证失败")) {
									doorNoRead++;
									message.obj = "指纹多次认证失败";
								} else if (doorStatus.equals("密码多次认证失败")) {
									doorNoRead++;
									message.obj = "密码多次认证失败";
								} else if (doorStatus.equals("指纹胁迫报警")) {
									doorNoRead++;
									message.obj = "指纹胁迫报警";
								} else if (doorStatus.equals("开启")) { // 开启
									message.obj = "开启";
								} else if (doorStatus.equals("关闭")) { // 关闭
									message.obj = "关闭";
								} else if (doorStatus.equals("关门超时")) { // 关门超时
									message.obj = "关门超时";
									doorNoRead++;
								} else if (doorStatus.equals("锁已打开")) {
									message.obj = "锁已打开";
								}else if (doorStatus.equals("门铃响了")) {
									message.obj = "门铃响了";
								}

								boxEntity.setDoorNoRead(doorNoRead);
								boxEntity.setDoorState(String.valueOf(newStatus
										.charAt(1)));
								dao.updateBoxByNum(boxNum, boxEntity);
							}
							// Lock boxes send message 173 to LockMainActivity2.handler7, and other
							// boxes send it to BoxMonitoring.serviceHandler. Each route is taken
							// only for the currently selected box while one of its listed
							// activities is on top.
							if (boxNum.contains("LK")) {
								String username = HideService.currentBoxNum;
								if (boxNum.equals(username)) {
									if (ToastUtil
											.isActivityOnTop(
													context,
													"com.galnelix.smartbox.lock.LockMainActivity2")
											|| ToastUtil
											.isActivityOnTop(
													context,
													"com.galnelix.smartbox.monitor.DialogActivity")
											|| ToastUtil
											.isActivityOnTop(context,
													"com.galnelix.smartbox.lock.ShakeActivity")
											|| ToastUtil
											.isActivityOnTop(
													context,
													"com.galnelix.smartbox.lock.AlarmDialogActivity")) {
										message.what = 173;
										LockMainActivity2.handler7
												.sendMessage(message);
									}
								}
							} else {
								String username = HideService.currentBoxNum;
								if (boxNum.equals(username)) {
									if (ToastUtil
											.isActivityOnTop(
													context,
													"com.galnelix.smartbox.monitor.DialogActivity")
											|| ToastUtil
											.isActivityOnTop(
													context,
													"com.galnelix.smartbox.monitor.BoxMonitoring")) {
										message.what = 173;
										BoxMonitoring.serviceHandler
												.sendMessage(message);
									}
								}
							}
							// ChooseDevice gets 172 for every changed record while it is on top,
							// whichever box changed.
							if (ToastUtil.isActivityOnTop(context,
									"com.galnelix.smartbox.monitor.ChooseDevice")) {
								ChooseDevice.handler32.sendEmptyMessage(172);
							}
						}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				} else if (content.contains("%")) {

					// A "%" payload shows a notification when the app is in the background. It
					// then raises the skin counter in the latest user's own preferences file, for
					// example from 0 to 1, and signals ChooseDevice with 175.
					if (ToastUtil.isRunningInBackground(context)) {
						HideService
								.getInstance()
								.showNotification(
										context,
										null,
										"HISS",
										context.getResources().getString(
												R.string.Logoff_notification),
										1000);
					}

					String username = UserDao.getInstance(context)
							.queryLatestUser().getLoginName();
					SharedPreferences preferences = context
							.getSharedPreferences(username,
									Context.MODE_PRIVATE);
					int skin = preferences.getInt("skin_file_name", 0); // 取得当前皮肤值
					preferences.edit().putInt("skin_file_name", skin + 1)
							.commit(); // 将皮肤标记加1
					if (ToastUtil.isActivityOnTop(context,
							"com.galnelix.smartbox.monitor.ChooseDevice")) {
						ChooseDevice.handler32.sendEmptyMessage(175);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onReceiveClientId(Context context, String clientid) {

		// The id is stored with an "and" prefix, so "abc" becomes "andabc". A null clientid
		// appends as "null", giving "andnull", which is then replaced by the saved id when one
		// exists.
		StringBuffer buffer = new StringBuffer();
		buffer.append("and").append(clientid);
		HideService.clientId = buffer.toString();
		SharedPreferences preferences = context.getSharedPreferences(
				"sharedpreferences", Context.MODE_PRIVATE);
		if (clientid != null) {
			// commit writes synchronously before the id is logged.
			preferences.edit().putString("clientId", buffer.toString())
					.commit();
		} else {
			String id = preferences.getString("clientId", "");
			if (id != null && !id.isEmpty()) {
				HideService.clientId = id;
			}
		}
		Log.i("******cliendID********", "获取的id===="
				+ HideService.clientId);

	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {

	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

	}
}
