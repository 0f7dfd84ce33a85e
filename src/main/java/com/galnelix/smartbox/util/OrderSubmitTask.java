/*
 * Posts a purchase order as one JSON object to the server's order/submit_order.do path and passes
 * the reply to a Handler, on whatever thread runs it. The constructor captures every order and
 * invoice value in final fields. run builds the body from them, reads the whole response and sends
 * it as msg.obj with the caller's what code. Failures reach the same handler under the same what
 * code, so one handler case covers success and failure.
 */
package com.galnelix.smartbox.util;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderSubmitTask implements Runnable {
	private final Handler handler;
	private final int messageWhat;
	private final String customerId;
	private final String branchId;
	private final String agentAreaId;
	private final String paymentMethod;
	private final String amount;
	private final JSONArray items;
	private final String needInvoice;
	private final String invoiceCustomer;
	private final String invoiceCustomerName;
	private final String customerVAT;
	private final String companyName;
	private final String identificationNumber;
	private final String registerAddress;
	private final String registerPhone;
	private final String bankName;
	private final String bankAccount;
	private final String deliveryId;

	/**
	 * All order values are positional strings except items, so swapping two of them still
	 * compiles; the message code and handler come last.
	 */
	OrderSubmitTask(String customerId, String branchId, String agentAreaId, String paymentMethod, String amount, JSONArray items, String needInvoice, String invoiceCustomer, String invoiceCustomerName, String customerVAT, String companyName, String identificationNumber, String registerAddress, String registerPhone, String bankName, String bankAccount, String deliveryId, int messageWhat, Handler handler) {
		this.customerId = customerId;
		this.branchId = branchId;
		this.agentAreaId = agentAreaId;
		this.paymentMethod = paymentMethod;
		this.amount = amount;
		this.items = items;
		this.needInvoice = needInvoice;
		this.invoiceCustomer = invoiceCustomer;
		this.invoiceCustomerName = invoiceCustomerName;
		this.customerVAT = customerVAT;
		this.companyName = companyName;
		this.identificationNumber = identificationNumber;
		this.registerAddress = registerAddress;
		this.registerPhone = registerPhone;
		this.bankName = bankName;
		this.bankAccount = bankAccount;
		this.deliveryId = deliveryId;
		this.messageWhat = messageWhat;
		this.handler = handler;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		BufferedReader in = null;
		try {
			URL url = new URL(Constants.currentBaseUrl + "order/submit_order.do");
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(30000);
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type", "application/json");
			// The body is written only after connect; the only timeout set here is the 30-second
			// connect timeout.
			conn.connect();
			DataOutputStream os = new DataOutputStream(conn.getOutputStream());
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("customerId", customerId);
			jsonObj.put("branchId", branchId);
			jsonObj.put("agentAreaId", agentAreaId);
			jsonObj.put("paymentMethod", paymentMethod);
			jsonObj.put("amount", this.amount);
			jsonObj.put("items", items);
			jsonObj.put("needInvoice", needInvoice);
			jsonObj.put("invoiceCustomer", invoiceCustomer);
			jsonObj.put("invoiceCustomerName", invoiceCustomerName);
			// A non-empty invoiceCustomerName sends the VAT, company and bank fields as empty
			// strings; otherwise the caller's values are sent. invoiceContent is 3 either way. A
			// null name throws here and ends in the failure message.
			if(!invoiceCustomerName.equals("")) {
				jsonObj.put("customerVAT", "");
				jsonObj.put("invoiceContent", "3");
				jsonObj.put("companyName", "");
				jsonObj.put("identificationNumber", "");
				jsonObj.put("registerAddress", "");
				jsonObj.put("registerPhone", "");
				jsonObj.put("bank", "");
				jsonObj.put("account", "");
			} else {
				jsonObj.put("customerVAT", customerVAT);
				jsonObj.put("invoiceContent", "3");
				jsonObj.put("companyName", companyName);
				jsonObj.put("identificationNumber", identificationNumber);
				jsonObj.put("registerAddress", registerAddress);
				jsonObj.put("registerPhone", registerPhone);
				jsonObj.put("bank", bankName);
				jsonObj.put("account", bankAccount);
			}
			jsonObj.put("deliveryId", deliveryId);

			// getBytes uses the platform default charset for the JSON text.
			os.write(jsonObj.toString().getBytes());
			os.flush();
			os.close();
			in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			StringBuffer sb = new StringBuffer();
			String temp = null;
			do {
				// readLine drops line terminators, so a multi-line reply is joined with nothing
				// between the lines.
				temp = in.readLine();
				if(temp != null) {
					sb.append(new String(temp.getBytes()));
				} else {
					in.close();
					Message msg = new Message();
					System.out.println("发送的参数————————" + jsonObj.toString());
					// The handler receives the StringBuffer itself, so receivers call toString on
					// msg.obj.
					msg.obj = sb;
					msg.what = messageWhat;
					handler.sendMessage(msg);
					System.out.println("返回值————————" + sb.toString());
					conn.disconnect();
					// Returning still runs the finally block, which passes the reader to
					// closeQuietly and disconnects again.
					return;
				}
			} while(true);
		} catch(Exception e) {
			e.printStackTrace();
			// An error status or a failed connection reaches the handler as a refused order.
			handler.obtainMessage(messageWhat, ServerApi.FAILED_REPLY).sendToTarget();
		} finally {
			ToastUtil.closeQuietly(in);
			if(conn != null) {
				conn.disconnect();
			}
		}
	}
}
