/*
 * Payment screen for an order that already exists. onCreate reads the Triple extra, shows its
 * order number and formatted amount, and wires the back image, the pay button and two payment
 * checkboxes. The pay button builds the Alipay order string from the amount and trade number and
 * signs it. It then URL-encodes the signature and hands the assembled string to AlipayPayRunnable
 * on a new thread. Choosing WeChat only shows a toast.
 */
package com.galnelix.smartbox.monitor;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.db.Triple;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

import java.net.URLEncoder;

/**
 * 支付未支付的订单（extra "orderInfo" = Triple: orderId, orderNo, totalAmount）。Alipay runs in
 * AlipayPayRunnable and reports to handler (ConfirmPayHandler).
 */
public class ConfirmPayActivity extends HissFatherActivity {

	Triple orderInfo;
	String outTradeNo;
	ConfirmPayHandler handler;
	CheckBox alipayCheckBox, wxpayCheckBox;
	private ImageView backImage;
	private TextView orderNoTv, totalTv;
	private Button payButton;
	private SkinChangeUtil skinUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_pay);
		HideService.getInstance().addActivity(this);
		skinUtil = new SkinChangeUtil(this);
		handler = new ConfirmPayHandler(this);
		// The extra is required, because the next line dereferences it.
		orderInfo = (Triple) getIntent().getSerializableExtra("orderInfo");
		// The order number doubles as the merchant trade number sent to Alipay.
		outTradeNo = orderInfo.getOrderNo();

		RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.confirm_pay_rlt);
		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.confirm_pay_title);
		backImage = (ImageView) findViewById(R.id.confirm_pay_back);
		orderNoTv = (TextView) findViewById(R.id.confirm_pay_order_no);
		totalTv = (TextView) findViewById(R.id.confirm_pay_total);
		alipayCheckBox = (CheckBox) findViewById(R.id.confirm_pay_alipay_cb);
		wxpayCheckBox = (CheckBox) findViewById(R.id.confirm_pay_wechat_cb);
		payButton = (Button) findViewById(R.id.confirm_pay_bt);
		skinUtil.setViewBackground(rootLayout, "background_content");
		skinUtil.setViewColor(titleLayout, "main_color");
		skinUtil.setViewColor(payButton, "main_color");
		skinUtil.setTextViewColor(totalTv, "text_red");

		orderNoTv.setText(orderInfo.getOrderNo());
		// parseDouble throws if the amount string is not numeric.
		totalTv.setText("¥" + ToastUtil.formatNumber(1, Double.parseDouble(orderInfo.getAmount())));
		// 两种支付方式只能选一种
		alipayCheckBox.setOnCheckedChangeListener(new PayOptionLCheckListener(this));
		wxpayCheckBox.setOnCheckedChangeListener(new PayOptionKCheckListener(this));
		backImage.setOnClickListener(this);
		payButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.confirm_pay_back:
			finish();
			break;
		case R.id.confirm_pay_bt:
			// Alipay wins if both boxes are checked; with neither checked, a toast asks the user
			// to choose a payment method.
			if (alipayCheckBox.isChecked()) {
				payByAlipay();
			} else if (wxpayCheckBox.isChecked()) {
				ToastUtil.showToast(this, R.string.qazwxkhd);
			} else {
				ToastUtil.showToast(this, R.string.qxzzffs);
			}
			break;
		}
	}

	// 支付宝支付
	private void payByAlipay() {
		// The amount goes through ToastUtil.round with 1 as its first argument, then into the
		// order string together with fixed subject and body texts and the trade number.
		String price = ToastUtil.round(1, Double.parseDouble(orderInfo.getAmount()));
		String info = SubmitOrderActivity.alipayParams("Hiss", "Hiss\u667a\u80fd\u4fdd\u9669\u67dc", price, outTradeNo);
		String sign = SubmitOrderActivity.sign(info);
		try {
			// The signature is URL-encoded before it goes into payInfo. If encoding throws, an
			// alert whose confirm button runs ConfirmPayFinishListener is shown, and no payment
			// thread starts.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (Exception e) {
			new AlertDialog.Builder(this).setTitle(R.string.warning).setMessage(R.string.xypz)
					.setPositiveButton(R.string.confirm, new ConfirmPayFinishListener(this)).show();
			return;
		}
		// The layout is the order string, then &sign="<encoded signature>", then & and the
		// sign-type parameter from SubmitOrderActivity.
		String payInfo = info + "&sign=\"" + sign + "\"&" + SubmitOrderActivity.signTypeParam();
		// A new thread is started on each successful tap, so the payment call never blocks the
		// main thread.
		new Thread(new AlipayPayRunnable(this, payInfo)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance().removeActivity(this);
	}
}
