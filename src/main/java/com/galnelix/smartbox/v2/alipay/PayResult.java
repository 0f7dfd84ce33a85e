package com.galnelix.smartbox.v2.alipay;

import android.text.TextUtils;

/**
 * The result text of an Alipay payment, like resultStatus={9000};memo={..};result={..}.
 * 9000 = paid, 8000 = being processed, others = not paid.
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult))
			return;
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus={")) {
				resultStatus = getValue(resultParam, "resultStatus");
			} else if (resultParam.startsWith("result={")) {
				result = getValue(resultParam, "result");
			}
		}
	}

	// key={value} 中取出 value
	private String getValue(String content, String key) {
		return content.substring(key.length() + 2, content.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
