package com.facebook;

/** Stand-in for the Facebook SDK's error type, passed to FacebookCallback.onError. */
public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
