/*
 * Checks out the full shopping cart. onCreate loads every cart row from LeaseBoxDao, sums the
 * total and asks for delivery addresses, with replies going to SubmitOrderHandler. The address,
 * invoice and terms screens report back through onActivityResult under request codes 1, 2 and 3,
 * filling the fields that submit() later sends. submit() requires the terms checkbox, turns each
 * cart row into a JSON item and sends the order tagged 145. alipayParams, sign and signTypeParam
 * build the pieces of the Alipay request, and OrderSubmitTask only sends the user to the
 * unpaid-order list.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.album.adapter.SubmitOrderAdapter;
import com.galnelix.smartbox.db.LeaseBoxDao;
import com.galnelix.smartbox.db.ShoppingCartEntity;
import com.galnelix.smartbox.db.Triple;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提交订单：购物车中的箱子、收货地址、发票、租赁条款和支付方式。The order goes to the server (145,
 * SubmitOrderHandler), then Alipay pays it (PayRunnable, result to secondHandler = PayResultHandler).
 */
public class SubmitOrderActivity extends HissFatherActivity {

	// 支付宝商户参数（未配置）
	private static final String PARTNER = "YOUR_PARTNER_ID";
	private static final String SELLER = "YOUR_SELLER_ID";
	/**
	 * Read only by sign(), which decodes it as Base64 and parses it as a PKCS#8 key.
	 */
	private static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";

	private ImageView backImage;
	private ListView orderListView;
	private RelativeLayout addressLayout, invoiceLayout;
	private TextView invoiceInfoTv, termsTv, totalTv;
	private CheckBox agreeCheck;
	private Button submitButton;
	private SkinChangeUtil skinUtil;
	private LeaseBoxDao leaseBoxDao;
	private List<ShoppingCartEntity> cartItems;
	private Handler handler;

	MyWaitbar waitBar;
	Triple orderInfo = new Triple();
	String totalFee;
	CheckBox aliPayCheck, wechatPayCheck;
	JSONArray extraItems;
	/**
	 * Sent by submit() as it stands; an address result under request 1 replaces it.
	 */
	String addressId = "";
	TextView addressInfoTv;
	Handler secondHandler;
	String orderString;

	// 发票：0 不开，1 普通发票（抬头），2 增值税专用发票
	private int invoiceCode = 0;
	/**
	 * Passed back into InvoiceInfoAcitivity when it reopens, so the form starts from the values
	 * chosen last time.
	 */
	private String invoiceTitle = "", companyName = "", identificationNumber = "", registerAddress = "",
			registerPhone = "", bank = "", account = "";
	/**
	 * Cart total, summed once in onCreate; submit() sends String.valueOf(amount).
	 */
	private double amount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_order);
		HideService.getInstance().addActivity(this);
		skinUtil = new SkinChangeUtil(this);
		leaseBoxDao = new LeaseBoxDao(this);
		initViews();
		handler = new SubmitOrderHandler(this);
		// Both handlers are created before the address request below, which replies to handler.
		secondHandler = new PayResultHandler(this);

		// 购物车中的全部条目及总金额（数量 × 单价）
		cartItems = leaseBoxDao.queryAllCartItems();
		orderListView.setAdapter(new SubmitOrderAdapter(this, cartItems));
		for (ShoppingCartEntity item : cartItems) {
			// Each row adds quantity × parsed money: one row of 3 × "10" and one of 1 × "5.5" give
			// 35.5. A money string that is not a number throws NumberFormatException out of
			// onCreate.
			amount += item.getQuantity() * Double.parseDouble(item.getMoney());
		}
		totalTv.setText("¥" + ToastUtil.formatDecimal(1, amount));

		// 默认收货地址
		ServerApi.getDeliveryAddresses(HideService.userId, handler);
	}

	private void initViews() {
		RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.submitorder_rlt);
		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.submitorder_title);
		backImage = (ImageView) findViewById(R.id.submitorder_back);
		orderListView = (ListView) findViewById(R.id.submitorder_lv);
		addressLayout = (RelativeLayout) findViewById(R.id.submitorder_address_rl);
		addressInfoTv = (TextView) findViewById(R.id.submitorder_address_tv);
		invoiceLayout = (RelativeLayout) findViewById(R.id.submitorder_invoice_rl);
		invoiceInfoTv = (TextView) findViewById(R.id.submitorder_invoice_tv);
		agreeCheck = (CheckBox) findViewById(R.id.submitorder_agree_cb);
		termsTv = (TextView) findViewById(R.id.submitorder_terms_tv);
		aliPayCheck = (CheckBox) findViewById(R.id.submitorder_alipay_cb);
		wechatPayCheck = (CheckBox) findViewById(R.id.submitorder_wechat_cb);
		totalTv = (TextView) findViewById(R.id.submitorder_total_tv);
		submitButton = (Button) findViewById(R.id.submitorder_submit_bt);

		skinUtil.setViewBackground(rootLayout, "background_content");
		skinUtil.setViewColor(titleLayout, "main_color");
		skinUtil.setViewColor(submitButton, "main_color");
		skinUtil.setTextViewColor(totalTv, "text_red");

		// 两种支付方式只能选一种
		aliPayCheck.setOnCheckedChangeListener(new PayOptionAListener(this));
		wechatPayCheck.setOnCheckedChangeListener(new PayOptionBListener(this));
		backImage.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		invoiceLayout.setOnClickListener(this);
		termsTv.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.submitorder_back:
			finish();
			break;
		case R.id.submitorder_address_rl:
			startActivityForResult(new Intent(this, SelectInvoiceAddressActivity.class), 1);
			break;
		case R.id.submitorder_invoice_rl:
			Intent invoice = new Intent(this, InvoiceInfoAcitivity.class);
			// The current invoice type and fields are passed in so the invoice screen starts from
			// them; its answer comes back under request code 2.
			invoice.putExtra("code", invoiceCode);
			invoice.putExtra("invoiceCustomerName", invoiceTitle);
			invoice.putExtra("companyName", companyName);
			invoice.putExtra("identificationNumber", identificationNumber);
			invoice.putExtra("registerAddress", registerAddress);
			invoice.putExtra("registerPhone", registerPhone);
			invoice.putExtra("bank", bank);
			invoice.putExtra("account", account);
			startActivityForResult(invoice, 2);
			break;
		case R.id.submitorder_terms_tv:
			startActivityForResult(new Intent(this, LeaseServiceTermsActivity.class), 3);
			break;
		case R.id.submitorder_submit_bt:
			submit();
			break;
		}
	}

	// 提交订单（145）
	private void submit() {
		// Nothing is sent until the box is checked; the terms screen can tick it through request
		// 3.
		if (!agreeCheck.isChecked()) {
			ToastUtil.showToast(this, R.string.agree_terms_first);
			return;
		}
		JSONArray items = new JSONArray();
		// If building a row throws, the loop stops there and the order is still sent with the rows
		// added so far.
		try {
			for (ShoppingCartEntity item : cartItems) {
				JSONObject obj = new JSONObject();
				obj.put("propertyId", item.getPropertyId());
				obj.put("count", item.getQuantity());
				obj.put("days", item.getDays());
				obj.put("startTime", item.getStartDate());
				obj.put("endTime", item.getEndTime());
				obj.put("amount", item.getMoney());
				obj.put("deposit", item.getDeposit());
				obj.put("model", item.getModel());
				obj.put("color", item.getColor());
				obj.put("type", item.getType());
				items.put(obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Alipay wins if both boxes are checked; with neither checked, the method is the empty
		// string.
		String paymentMethod = aliPayCheck.isChecked() ? "ALIPAY" : wechatPayCheck.isChecked() ? "WXPAY" : "";
		// needInvoice is "0" only for code 0; codes 1 and 2 both give "1", and the code itself is
		// sent separately.
		String needInvoice = invoiceCode == 0 ? "0" : "1";
		// 发票：类型、普通发票抬头、增值税号（无）；单位名称、纳税人识别号、注册地址、注册电话、开户行、账号；收货地址
		ServerApi.submitOrder(HideService.userId, HideService.branchId, String.valueOf(amount),
				HideService.areaId, paymentMethod, items, needInvoice, String.valueOf(invoiceCode), invoiceTitle,
				"", "", companyName, identificationNumber, registerAddress, registerPhone, bank, account,
				addressId, handler, 145);
		// The wait bar appears after the request is queued, once per submit tap.
		waitBar = new MyWaitbar(this, 60);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without a data Intent changes nothing, so earlier choices stay.
		if (data == null)
			return;
		if (requestCode == 1 && resultCode == 1) {
			addressId = data.getStringExtra("addressId");
			addressInfoTv.setText(data.getStringExtra("address"));
		} else if (requestCode == 2 && resultCode == 1) {
			invoiceCode = 1;
			invoiceTitle = data.getStringExtra("invoice_title");
			// An empty title shows the personal-invoice label instead.
			invoiceInfoTv.setText(invoiceTitle.equals("") ? getString(R.string.invoice_personal) : invoiceTitle);
		} else if (requestCode == 2 && resultCode == 2) {
			invoiceCode = 2;
			invoiceTitle = "";
			companyName = data.getStringExtra("companyName");
			identificationNumber = data.getStringExtra("identificationNumber");
			registerAddress = data.getStringExtra("registerAddress");
			registerPhone = data.getStringExtra("registerPhone");
			bank = data.getStringExtra("bank");
			account = data.getStringExtra("account");
			invoiceInfoTv.setText(companyName);
		} else if (requestCode == 3 && resultCode == 100) {
			// A missing isAgree extra unticks the box.
			agreeCheck.setChecked(data.getBooleanExtra("isAgree", false));
		}
	}

	/**
	 * 支付宝订单信息（orderString, also the serial number reported after payment）
	 */
	String buildAlipayParams(String subject, String body, String price, String outTradeNo) {
		// Keeps the string in orderString as well as returning it.
		orderString = alipayParams(subject, body, price, outTradeNo);
		return orderString;
	}

	static String alipayParams(String subject, String body, String price, String outTradeNo) {
		// Every value is wrapped in double quotes, inserted as given and joined with &; for
		// example, subject "Box" and price "0.01" yield subject="Box" and total_fee="0.01" in the
		// string.
		return "partner=\"" + PARTNER + "\"" + "&seller_id=\"" + SELLER + "\""
				+ "&out_trade_no=\"" + outTradeNo + "\"" + "&subject=\"" + subject + "\""
				+ "&body=\"" + body + "\"" + "&total_fee=\"" + price + "\""
				+ "&service=\"mobile.securitypay.pay\"" + "&payment_type=\"1\"" + "&_input_charset=\"utf-8\"";
	}

	/**
	 * RSA 签名；密钥无效时为空
	 */
	static String sign(String content) {
		try {
			// A failure at any step, whether Base64 decoding, key parsing or signing, lands in the
			// catch, and the method returns an empty string.
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			// Signs the UTF-8 bytes, the same charset the parameters declare in _input_charset.
			signature.update(content.getBytes("UTF-8"));
			// NO_WRAP keeps the Base64 signature on one line with no breaks.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	static String signTypeParam() {
		// Declares RSA, matching the SHA1WithRSA signature that sign() produces.
		return "sign_type=\"RSA\"";
	}

	// 是否安装了微信
	boolean isWeChatAvailable() {
		try {
			// Only whether the package exists matters; flags 0 asks for no extra info.
			getPackageManager().getPackageInfo("com.tencent.mm", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// 未支付订单列表
	void goCompletedUnpaid() {
		startActivity(new Intent(this, CompletedUnpaidActivity.class));
		// Finished so going back from the unpaid list does not return to this screen.
		finish();
	}

	/**
	 * 微信支付：没有微信支付 SDK，订单（HideService.payOrder*）保持未支付，转到未支付订单。
	 */
	class OrderSubmitTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// No background work; the task only defers goCompletedUnpaid to onPostExecute on the
			// UI thread.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			goCompletedUnpaid();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addActivity in onCreate.
		HideService.getInstance().removeActivity(this);
	}
}
