/*
 * Fills the invoice screen from the server's invoice reply. For what 164 with a success type, the
 * data string is parsed again as an object. Its vatId always becomes the title, its company fields
 * are copied only while CompanyName is still empty, and each non-empty invoice title is appended
 * to mQuestLists. A parse failure is logged and keeps whatever was set before it.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

class InvoiceInfoHandler extends Handler {
	final InvoiceInfoAcitivity activity;

	InvoiceInfoHandler(InvoiceInfoAcitivity acitivity) {
		this.activity=acitivity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			// The wait bar stops for every message, before what is checked.
			if (activity.waitbar != null) {
				activity.waitbar.stopAnimation();
			}

			switch (msg.what) {
			case 164:
				JSONObject returnOb10 = new JSONObject(msg.obj.toString());
				if (returnOb10.getString("type").equals("success")) {
					String invoicesStr = returnOb10.getString("data");
					// An empty data string leaves every field and the list untouched.
					if (!invoicesStr.equals("")) {
						JSONObject obj10 = new JSONObject(invoicesStr);
						activity.title = obj10.getString("vatId");

						// Once CompanyName holds a non-empty value, the company fields keep their
						// values and only the title and list are updated.
						if (activity.CompanyName == null
								|| activity.CompanyName.equals("")) {
							activity.CompanyName = obj10.getString("companyName");
							activity.IdentificationNumber = obj10
									.getString("identificationNumber");
							activity.account1 = obj10.getString("account");
							activity.RegisterAddress = obj10
									.getString("registerAddress");
							activity.RegisterPhone = obj10.getString("registerPhone");
							activity.Bank = obj10.getString("bank");
							activity.Invoices = obj10.getString("invoices");
						}

						// Entries with an empty title are skipped, e.g. titles "A", "", "B" add A
						// and B.
						JSONArray jAry = obj10.getJSONArray("invoices");
						for (int i = 0; i < jAry.length(); i++) {
							JSONObject titleOb = (JSONObject) jAry.get(i);
							if (!titleOb.getString("title").equals("")) {
								activity.mQuestLists
										.add(titleOb.getString("title"));
							}
						}
					}
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
