package com.igexin.sdk.message;

/**
 * Stand-in for the Getui SDK's pass-through message (not served by any registry): a payload and
 * the ids that come with it.
 */
public class GTTransmitMessage {
	private final String pkgName;
	private final byte[] payload;
	private final String messageId;

	public GTTransmitMessage(String pkgName, byte[] payload) {
		this.pkgName = pkgName;
		this.payload = payload;
		this.messageId = String.valueOf(System.currentTimeMillis());
	}

	public String getAppid() {
		return pkgName;
	}

	public String getClientId() {
		return "";
	}

	public String getMessageId() {
		return messageId;
	}

	public byte[] getPayload() {
		return payload;
	}

	public String getPayloadId() {
		return messageId;
	}

	public String getPkgName() {
		return pkgName;
	}

	public String getTaskId() {
		return messageId;
	}
}
