package com.videogo.util;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the EZ cloud-video SDK's helpers: a short toast. */
public class Utils {
	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
