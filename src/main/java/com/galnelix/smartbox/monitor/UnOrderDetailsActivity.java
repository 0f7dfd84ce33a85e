/*
 * Shows one unpaid order built from values in the launching intent and lets the user pay it,
 * cancel it or return to the unpaid list. onCreate binds and skins the views, fills the header
 * fields, starts UnOrderCountDownTimer, and turns the intent's JSON "items" string into one map
 * per item for CompletedItemListAdapter. The order id, number and total are kept together in
 * orderInfo for the payment screens. onDestroy cancels the timer that onCreate started.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.album.adapter.CompletedItemListAdapter;
import com.galnelix.smartbox.db.Triple;
import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.SkinChangeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnOrderDetailsActivity extends HissFatherActivity
{
    private ImageView backView;
    private TextView orderUserView, orderNoView, payModeView,
            agentNameView;
    TextView payTimeView;
    private ListView orderListView;
    /**
     * One map per order item, built in onCreate and handed to the adapter.
     */
    private List<Map<String, Object>> orderItems;
    private JSONArray itemsArray;
    private JSONObject currentItem;
    private CompletedItemListAdapter orderAdapter;
    private Button payButton, cancelButton;
    public CountDownTimer countDownTimer;
    /**
     * Payment method from the intent; "CASH" selects the cash label and cash payment screen, any
     * other value the online label and screen.
     */
    private String paymentMethod;
    private String orderId;
    private final String tag = "UnOrderDetailsActivity";
    /**
     * Holds order id, order number and total amount in that order, and is passed as a Serializable
     * to whichever payment screen the pay button opens.
     */
    private Triple orderInfo = new Triple();
    private Handler handler58;
    private SkinChangeUtil skinUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.un_orderdetail_activity);
        HideService.getInstance().addActivity(this);
        skinUtil = new SkinChangeUtil(this);
        initViews();
        orderItems = new ArrayList<Map<String, Object>>();
        currentItem = new JSONObject();
        // 获取最新的一个用户
        String name = UserDao.getInstance(this).queryLatestUser().getUserName();
        orderUserView.setText(name);
        Intent getIntent = getIntent();
        String orderNo = getIntent.getStringExtra("orderNo");
        paymentMethod = getIntent.getStringExtra("paymentMethod");
        // paymentTime falls back to -1 when the extra is absent and is passed unchanged to the
        // timer along with 1000.
        long paymentTime = getIntent.getLongExtra("paymentTime", -1);
        String agentName = getIntent.getStringExtra("agentName");
        String discount = getIntent.getStringExtra("discountAmount");
        String totalfee = getIntent.getStringExtra("totalAmount");
        String items = getIntent.getStringExtra("items");
        orderId = getIntent.getStringExtra("orderId");
        orderNoView.setText(orderNo);
        orderInfo.setFirst(orderId);
        orderInfo.setSecond(orderNo);
        orderInfo.setThird(totalfee);
        // Built here, before any click, because the cancel button passes it to the server call.
        handler58 = new UnOrderCancelHandler(this);
        // 倒计时
        countDownTimer = new UnOrderCountDownTimer(this, paymentTime, 1000);
        countDownTimer.start();

        if (paymentMethod.equals("CASH"))
        {
            payModeView.setText(R.string.pay_case);
        }
        else
        {
            payModeView.setText(R.string.pay_online);

        }
        agentNameView.setText(agentName);
        try
        {
            // Each array element becomes a map keyed like its JSON fields, with orderStatus fixed
            // to "UNPAID" and the order-level discount and total copied into every row; values are
            // stored as strings via toString.
            itemsArray = new JSONArray(items);
            for (int i = 0; i < itemsArray.length(); i++)
            {
                // 获得JSONItem
                Map<String, Object> item = new HashMap<String, Object>();
                currentItem = (JSONObject) itemsArray.get(i);
                item.put("orderStatus", "UNPAID");
                item.put("model", currentItem.get("model").toString());
                item.put("count", currentItem.get("count").toString());
                item.put("type", currentItem.get("type").toString());
                item.put("lease", currentItem.get("lease").toString());
                item.put("startTime", currentItem.get("startTime").toString());
                item.put("amount", currentItem.get("amount").toString());
                item.put("pictureUrl", currentItem.get("pictureUrl").toString());
                item.put("endTime", currentItem.get("endTime").toString());
                item.put("discount", discount);
                item.put("total", totalfee);
                orderItems.add(item);
            }
        }
        catch (JSONException e)
        {
            // A missing key throws out of the loop; rows built before it are kept and the rest are
            // dropped, so if the second of three items lacks "pictureUrl" only the first is
            // listed.
            e.printStackTrace();
        }
        // The adapter gets whatever rows were built, possibly none.
        orderAdapter = new CompletedItemListAdapter(this, orderItems);
        orderListView.setAdapter(orderAdapter);
    }

    /**
     * Looks up the views and applies skin keys: the pay-time field and one label are red, the
     * other labels "text_deep"; all three buttons route to onClick.
     */
    private void initViews()
    {
        backView = (ImageView) findViewById(R.id.back);
        payButton = (Button) findViewById(R.id.pay);
        cancelButton = (Button) findViewById(R.id.cancel_order);
        orderUserView = (TextView) findViewById(R.id.order_user);
        orderNoView = (TextView) findViewById(R.id.order_no);
        payModeView = (TextView) findViewById(R.id.pay_mode);
        payTimeView = (TextView) findViewById(R.id.pay_time);
        agentNameView = (TextView) findViewById(R.id.agent_name);
        orderListView = (ListView) findViewById(R.id.order_list);
        RelativeLayout unorderRlt=(RelativeLayout)findViewById(R.id.unorder_detail_rlt);
        RelativeLayout unorderRlt2=(RelativeLayout)findViewById(R.id.unorder_detail_rlt2);
        LinearLayout unorderLl1=(LinearLayout)findViewById(R.id.unorder_detail_ll1);
        TextView unorderTv1=(TextView)findViewById(R.id.unorder_detail_tv1);
        TextView unorderTv2=(TextView)findViewById(R.id.unorder_detail_tv2);
        TextView unorderTv3=(TextView)findViewById(R.id.unorder_detail_tv3);
        TextView unorderTv4=(TextView)findViewById(R.id.unorder_detail_tv4);
        TextView unorderTv5=(TextView)findViewById(R.id.unorder_detail_tv5);
        TextView unorderTv6=(TextView)findViewById(R.id.unorder_detail_tv6);
        ImageView unorderImg=(ImageView)findViewById(R.id.unorder_detail_img);
        skinUtil.setImageViewDrawable(unorderImg,"lease_location");
        skinUtil.setTextViewColor(unorderTv6,"text_red");
        skinUtil.setTextViewColor(payTimeView,"text_red");
        skinUtil.setTextViewColor(agentNameView,"text_deep");
        skinUtil.setTextViewColor(orderUserView,"text_deep");
        skinUtil.setTextViewColor(orderNoView,"text_deep");
        skinUtil.setTextViewColor(payModeView,"text_deep");
        skinUtil.setTextViewColor(unorderTv1,"text_deep");
        skinUtil.setTextViewColor(unorderTv2,"text_deep");
        skinUtil.setTextViewColor(unorderTv3,"text_deep");
        skinUtil.setTextViewColor(unorderTv4,"text_deep");
        skinUtil.setTextViewColor(unorderTv5,"text_deep");
        skinUtil.setViewBackground(unorderRlt,"background_content");
        skinUtil.setViewColor(unorderRlt2,"activity_translucent");
        skinUtil.setViewColor(unorderLl1,"activity_translucent");
        backView.setOnClickListener(this);
        payButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.cancel_order:
                // Only sends the status change along with handler58; this screen is neither closed
                // nor updated here.
                ServerApi.updateOrderStatus(orderId, "CANCEL", handler58);
                break;
            case R.id.back:
                // Back opens the unpaid-orders list explicitly and then finishes, the same as the
                // hardware back key below.
                Intent intent = new Intent(this, CompletedUnpaidActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.pay:
                Intent paymentIntent = new Intent(); // 生成启动的目的Intent
                Bundle bundle=new Bundle();
                bundle.putSerializable("orderInfo", orderInfo);
                paymentIntent.putExtras(bundle);
                // Both branches start the chosen payment screen with the same orderInfo extra and
                // finish this one, so it is removed from the back stack.
                if (paymentMethod.equals("CASH"))
                {
                    paymentIntent.setClass(UnOrderDetailsActivity.this,
                            CashPayOrderActivity.class);
                    startActivity(paymentIntent);
                    finish();
                }
                else
                {
                    paymentIntent.setClass(UnOrderDetailsActivity.this,ConfirmPayActivity.class); 
                    startActivity(paymentIntent);
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key is consumed by returning true after opening the unpaid list, so default
        // back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            Intent intent1 = new Intent(this, CompletedUnpaidActivity.class);
            startActivity(intent1);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy()
    {
        // Stops the countdown so it does not keep ticking for a destroyed activity; the null check
        // covers destruction before onCreate reached the timer.
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
