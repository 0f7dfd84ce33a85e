/*
 * Holds the custom permission name for the push service as a constant string.
 */
package com.galnelix.smartbox.monitor;

public final class PushConstants {

	public static final class PushPermission {
		/**
		 * 自定义权限
		 */
		public static final String getuiPermission = "getui.permission.GetuiService.com.galnelix.smartbox.v2";
	}
}
