package com.facebook;

/** Stand-in for the Facebook SDK's callback manager, which carries login results to a FacebookCallback. */
public interface CallbackManager {
	class Factory {
		public static CallbackManager create() {
			return new CallbackManager() {
			};
		}
	}
}
