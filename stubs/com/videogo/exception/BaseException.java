package com.videogo.exception;

/**
 * Stand-in for the EZ cloud-video SDK's exception (not served by any registry): a failed cloud
 * call with its numeric error code.
 */
public class BaseException extends Exception {
	private final int errorCode;

	public BaseException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
