/*
 * Four public string constants, MERCHANT_ID, SIGN_KEY, WX_APP_ID and WX_APP_SECRET, read
 * statically without an instance.
 */
package com.galnelix.smartbox.monitor;

public class ThirdPartyAppKeys {
    public static final String MERCHANT_ID = "YOUR_MERCHANT_ID";
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
}
