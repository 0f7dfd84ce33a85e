/*
 * Lease form for a box found by scanning. onCreate sets HideService.leaseWhileAdding, then reads
 * box number, branch, area, property, daily price and deposit from the scan reply's data object.
 * Tapping the end-date row opens a date popup whose listener fills leaseDays, amount and the sum
 * views. submit checks those values and builds a one-item order array. It then sends the order
 * with the chosen payment method and hands a new wait bar to PlaceOrderHandler, which takes the
 * reply.
 */
package com.galnelix.smartbox.monitor;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.myViews.DatePopupWindow;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.DateUtils2;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 快速租箱：扫码得到的箱子（extra "FASTLEASE" = equipment/scanEquipment.do 的回复），从今天租到所选
 * 结束日期（FastLeaseDateSetListener 计算天数和金额），下单后到 ConfirmPayActivity 支付。
 */
public class FastLeaseActivity extends HissFatherActivity {

	static String logTag = FastLeaseActivity.class.getSimpleName();
	/**
	 * Taken when the activity object is built; it is today's date for both the display and the
	 * order.
	 */
	Date startDate = new Date();
	Date endDate;
	TextView endDateView, dayCountView, priceSumView, depositSumView, moneySumView;
	/**
	 * Zero until a date is picked, which blocks submit.
	 */
	int leaseDays = 0;
	// 日租金和押金（整数）
	String dailyPrice = "0", deposit = "0";
	/**
	 * Total rent sent with the order; stays "0" until the date listener sets it.
	 */
	String amount = "0";
	/**
	 * 24 × 60 × 60 × 1000 = 86,400,000 ms in one day.
	 */
	long oneDayMillis = 24 * 60 * 60 * 1000L;
	CheckBox aliPayCheck, wechatPayCheck;
	private String boxNum, branchId, agentAreaId, propertyId;
	private ImageView backImage;
	private TextView boxNumView, startDateView;
	private RelativeLayout endDateLayout;
	private Button submitButton;
	private PlaceOrderHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fast_lease);
		HideService.getInstance().addActivity(this);
		initViews();
		handler = new PlaceOrderHandler(this);
		// 添加箱子时租用：付款后设置箱子并打开 LeaseSuccessActivity
		HideService.leaseWhileAdding = true;
		try {
			// boxNum uses optString and becomes "" when missing, but the other keys use getString.
			// The first missing key throws and skips the rest: with no "branchId", for example,
			// dailyPrice and deposit stay "0".
			JSONObject data = new JSONObject(getIntent().getStringExtra("FASTLEASE")).getJSONObject("data");
			boxNum = data.optString("boxNum");
			branchId = data.getString("branchId");
			agentAreaId = data.getString("agentAreaId");
			propertyId = data.getString("propertyId");
			dailyPrice = data.getString("dailyPrice");
			deposit = data.getString("deposit");
		} catch (Exception e) {
			e.printStackTrace();
		}
		boxNumView.setText(boxNum);
		startDateView.setText(DateUtils2.formatDate(startDate));
		depositSumView.setText(deposit);
	}

	private void initViews() {
		SkinChangeUtil skinUtil = new SkinChangeUtil(this);
		RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.fast_lease_rlt);
		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.fast_lease_title);
		backImage = (ImageView) findViewById(R.id.fast_lease_back);
		boxNumView = (TextView) findViewById(R.id.fast_lease_boxnum_tv);
		startDateView = (TextView) findViewById(R.id.fast_lease_start_tv);
		endDateLayout = (RelativeLayout) findViewById(R.id.fast_lease_end_rl);
		endDateView = (TextView) findViewById(R.id.fast_lease_end_tv);
		dayCountView = (TextView) findViewById(R.id.fast_lease_days_tv);
		priceSumView = (TextView) findViewById(R.id.fast_lease_price_tv);
		depositSumView = (TextView) findViewById(R.id.fast_lease_deposit_tv);
		moneySumView = (TextView) findViewById(R.id.fast_lease_money_tv);
		aliPayCheck = (CheckBox) findViewById(R.id.fast_lease_alipay_cb);
		wechatPayCheck = (CheckBox) findViewById(R.id.fast_lease_wechat_cb);
		submitButton = (Button) findViewById(R.id.fast_lease_submit_bt);
		skinUtil.setViewBackground(rootLayout, "background_content");
		skinUtil.setViewColor(titleLayout, "main_color");
		skinUtil.setViewColor(submitButton, "main_color");
		// 两种支付方式只能选一种
		wechatPayCheck.setOnCheckedChangeListener(new FastLeaseToggleOffListenerA(this));
		aliPayCheck.setOnCheckedChangeListener(new FastLeaseToggleOffListenerB(this));
		backImage.setOnClickListener(this);
		endDateLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.fast_lease_back:
			finish();
			break;
		case R.id.fast_lease_end_rl:
			DatePopupWindow endDatePopup = new DatePopupWindow(this, DatePopupWindow.DateType.YEAR_MONTH_DAY);
			// The picker opens at the previously chosen end date, or at today when none has been
			// chosen yet.
			endDatePopup.show(endDateLayout, Gravity.BOTTOM, 0, 0, endDate != null ? endDate : startDate);
			endDatePopup.setOnDateSelectListener(new FastLeaseDateSetListener(this));
			break;
		case R.id.fast_lease_submit_bt:
			submit();
			break;
		}
	}

	// 下单（145），回复由 PlaceOrderHandler 处理
	private void submit() {
		// Checks run before anything is built: days first, then the payment choice, each with its
		// own toast.
		if (leaseDays <= 0) {
			ToastUtil.showToast(this, R.string.select_startdays);
			return;
		}
		if (!aliPayCheck.isChecked() && !wechatPayCheck.isChecked()) {
			ToastUtil.showToast(this, R.string.qxzzffs);
			return;
		}
		JSONArray items = new JSONArray();
		try {
			JSONObject item = new JSONObject();
			item.put("propertyId", propertyId);
			item.put("boxNum", boxNum);
			item.put("count", 1);
			item.put("days", String.valueOf(leaseDays));
			// Both ends go through the same DateUtils2 helper with offset 0.
			item.put("startTime", DateUtils2.startOfDayMillisOffset(startDate, 0));
			item.put("endTime", DateUtils2.startOfDayMillisOffset(endDate, 0));
			item.put("amount", amount);
			item.put("deposit", deposit);
			items.put(item);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Alipay is chosen when both boxes are ticked; otherwise the ticked WeChat box gives
		// "WXPAY".
		String paymentMethod = aliPayCheck.isChecked() ? "ALIPAY" : "WXPAY";
		// The order is tagged with request code 145, so PlaceOrderHandler can recognise this
		// reply.
		ServerApi.submitOrder(HideService.userId, branchId, amount, agentAreaId, paymentMethod, items,
				"0", "", "", "", "", "", "", "", "", "", "", "", handler, 145);
		// The wait bar is created after the request is queued and stored on the handler.
		handler.waitBar = new MyWaitbar(this, 60);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance().removeActivity(this);
	}
}
