package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Stand-in for the Getui SDK's GTIntentService (not served by any registry). The push cloud is
 * outside this machine, so {@link #deliver} plays its part: while push is on, it hands a
 * pass-through message to the service class registered with PushManager, as the SDK would.
 */
public abstract class GTIntentService extends IntentService {

	public GTIntentService() {
		super("GTIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
	}

	public abstract void onReceiveServicePid(Context context, int pid);

	public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

	public abstract void onReceiveClientId(Context context, String clientid);

	public abstract void onReceiveOnlineState(Context context, boolean online);

	public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

	/** Hands one pass-through payload to the registered service; false when push is off or none is registered. */
	public static boolean deliver(Context context, String payload) throws Exception {
		PushManager manager = PushManager.getInstance();
		if (!manager.isPushTurnedOn(context) || manager.serviceClass == null) {
			return false;
		}
		GTIntentService service = manager.serviceClass.getDeclaredConstructor().newInstance();
		service.onReceiveMessageData(context, new GTTransmitMessage(context.getPackageName(), payload.getBytes("UTF-8")));
		return true;
	}
}
