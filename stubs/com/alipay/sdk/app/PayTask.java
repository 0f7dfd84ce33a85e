package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask (billing service, not served by any registry). It takes
 * no payment: pay() answers with the classic result text of an unpaid order (status 6001, the
 * user cancelled). Only test code may set {@link #resultStatus} to "9000" (paid).
 */
public class PayTask {
	public static volatile String resultStatus = "6001";

	public PayTask(Activity activity) {
	}

	/** Blocks like the SDK's pay; orderInfo is the signed order string. */
	public String pay(String orderInfo, boolean showLoading) {
		return "resultStatus={" + resultStatus + "};memo={};result={}";
	}
}
