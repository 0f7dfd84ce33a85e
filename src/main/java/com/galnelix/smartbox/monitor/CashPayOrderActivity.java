/*
 * Shows the total and order number of a cash-paid order. These come from the serializable
 * "orderInfo" extra, a Triple whose third value is formatted as the amount and whose second is
 * shown as the number. It applies skin colours and images through SkinChangeUtil and then calls
 * HideService.finishAllActivities. The back icon, the check-status button and the system back key
 * all lead to goToCompleted, which opens CompletedUnpaidActivity and finishes this screen.
 */
package com.galnelix.smartbox.monitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.db.Triple;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

/**
 * Extends Activity directly rather than HissFatherActivity, and it implements OnClickListener
 * itself for the two clickable views.
 */
public class CashPayOrderActivity extends Activity implements View.OnClickListener {
    private TextView totalTv, numberTv;
    private Button checkBt;
    private SkinChangeUtil skinUtil;
    private Triple orderInfo;
    private ImageView backIv;

    private void initViews() {
        totalTv = (TextView) this.findViewById(R.id.total_tv);
        numberTv = (TextView) this.findViewById(R.id.number_tv);
        backIv = (ImageView) this.findViewById(R.id.cash_pay_back);
        checkBt = (Button) this.findViewById(R.id.check_status);

        // 皮肤初始化
        RelativeLayout cashPayRlt = (RelativeLayout) this.findViewById(R.id.cashPay_rlt);
        RelativeLayout cashTitle = (RelativeLayout) this.findViewById(R.id.cash_title);
        LinearLayout totalLin = (LinearLayout) this.findViewById(R.id.total_ll);
        LinearLayout orderNumLin = (LinearLayout) this.findViewById(R.id.ordernum_ll);

        LinearLayout orderPayLin = (LinearLayout) this.findViewById(R.id.cashPay_llt);
        TextView tv1 = (TextView) this.findViewById(R.id.cashPay_tv1);
        TextView tv2 = (TextView) this.findViewById(R.id.cashPay_tv2);
        TextView tv3 = (TextView) this.findViewById(R.id.cashPay_tv3);
        ImageView img1 = (ImageView) this.findViewById(R.id.cash_pay_img1);
        ImageView img2 = (ImageView) this.findViewById(R.id.cash_pay_img2);
        // These calls take a view plus a resource key, and they rely on skinUtil having been
        // created in onCreate before initViews ran.
        skinUtil.setImageViewDrawable(img1, "lease_totalorder");
        skinUtil.setImageViewDrawable(img2, "lease_ordernum");


        skinUtil.setViewBackground(cashPayRlt, "background_content");
        skinUtil.setViewColor(cashTitle, "main_color");
        skinUtil.setViewColor(totalLin, "activity_translucent");
        skinUtil.setViewColor(orderNumLin, "activity_translucent");
        skinUtil.setViewColor(orderPayLin, "activity_translucent");
        skinUtil.setTextViewColor(totalTv, "text_red");
        skinUtil.setTextViewColor(tv1, "text_deep");
        skinUtil.setTextViewColor(tv2, "text_deep");
        skinUtil.setTextViewColor(tv3, "text_deep");
        skinUtil.setTextViewColor(numberTv, "text_deep");
        skinUtil.setViewColor(checkBt, "main_color");

        backIv.setOnClickListener(this);
        checkBt.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.cash_pay_activity);
        // skinUtil must exist before initViews, which uses it on every skinned view. Swapping
        // these two lines would throw a NullPointerException.
        skinUtil = new SkinChangeUtil(this);
        initViews();
        orderInfo = (Triple) this.getIntent().getSerializableExtra("orderInfo");
        // getThird must hold a numeric string: "12.5", for example, parses to 12.5 before
        // ToastUtil.formatNumber formats it with the argument 1. A non-numeric value throws
        // NumberFormatException, and onCreate fails.
        String str = ToastUtil.formatNumber(1, Double.parseDouble(orderInfo.getThird()));
        totalTv.setText(str);
        numberTv.setText(orderInfo.getSecond());
        // Called last, after the views have been filled from orderInfo.
        HideService.finishAllActivities();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cash_pay_back:
                goToCompleted();
                break;
            case R.id.check_status:
                goToCompleted();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        goToCompleted();
    };

    private void goToCompleted() {
        Intent intent = new Intent();
        intent.setClass(CashPayOrderActivity.this, CompletedUnpaidActivity.class);
        this.startActivity(intent);
        // finish removes this screen, so backing out of CompletedUnpaidActivity does not return
        // here.
        this.finish();
    }
}
