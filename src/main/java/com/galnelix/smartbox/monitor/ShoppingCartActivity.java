/*
 * Lists the shopping cart rows stored through LeaseBoxDao, lets each row's plus and minus buttons
 * change its quantity, and shows the total price and the item count. onCreate must set up the skin
 * helper and the DAO before initViews, which builds the views, the badge and the first adapter.
 * Only then can it call refreshSummary, which writes into those views. Each quantity change goes
 * to the database first; cartItems is then re-queried, a new adapter replaces the old one and the
 * summary is recomputed. The pay button opens SubmitOrderActivity only while cartItems is
 * non-empty.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.album.adapter.ShoppingCartAdapter;
import com.galnelix.smartbox.db.LeaseBoxDao;
import com.galnelix.smartbox.db.ShoppingCartEntity;
import com.galnelix.smartbox.myViews.BadgeView;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

import java.util.List;

/**
 * 购物车界面：展示购物车条目，可增减数量，点击结算跳转到提交订单
 * 布局：activity_shopping_cart.xml
 */
public class ShoppingCartActivity extends HissFatherActivity implements ShoppingCartAdapter.OnCartActionListener {

	/**
	 * Rows shown by the current adapter. They are replaced by a fresh query after every change,
	 * and their count decides whether checkout is allowed.
	 */
	private List<ShoppingCartEntity> cartItems;
	private ShoppingCartAdapter cartAdapter;
	private ListView cartList;
	/** 购物车图片 */
	private ImageView cartImage;
	/** 返回 */
	private ImageView backButton;
	private Button payButton;
	private TextView moneyText;
	
	private LeaseBoxDao leaseBoxDao;
	/** 显示购物车数量 */
	private BadgeView badgeView;
	
	private SkinChangeUtil skinChanger15;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_cart);
		HideService.getInstance().addActivity(this);
		skinChanger15 = new SkinChangeUtil(this);
		leaseBoxDao = new LeaseBoxDao(ShoppingCartActivity.this);
		initViews();
		refreshSummary();
	}
	
	// 点击事件 ######################################################################################################################
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.shoppingcart_back:
			finish();
			break;
		// 前去结算
		case R.id.shoppingcart_go_pay_bt:
			// Checks the list last loaded into the adapter, not the database, so an empty cart
			// shows a toast instead of opening the order screen.
			if (cartItems.size()==0) {
				ToastUtil.showToast(this,R.string.shoppingcart_null);
			} else {
				startActivity(new Intent(ShoppingCartActivity.this, SubmitOrderActivity.class));
			}
			break;
		default:
			break;
		}
	}
	
	// 点击购物车条目“加号”事件
	@Override
	public void onAdd(int quantity, int cartItemId) {
		// The entity carries only the new quantity; cartItemId chooses the row to change. Example:
		// a row showing 2 is saved as 3.
		ShoppingCartEntity cartItem = new ShoppingCartEntity();
		quantity++;
		cartItem.setQuantity(quantity);
		leaseBoxDao.updateCartItemQuantity(cartItemId, cartItem);
		cartItems = leaseBoxDao.queryAllCartItems();
		// A new adapter is built and set instead of notifying the old one, so the list is redrawn
		// from the fresh query.
		cartAdapter = new ShoppingCartAdapter(ShoppingCartActivity.this, cartItems, this);
		cartList.setAdapter(cartAdapter);
		refreshSummary();
		
	}

	// 点击购物车条目“减号”事件
	@Override
	public void onMinus(int quantity, int cartItemId) {
		ShoppingCartEntity cartItem = new ShoppingCartEntity();
		quantity--;
		// Lowering a quantity of 1 reaches 0 and deletes the row; a quantity of 3 becomes 2 and is
		// updated in place.
		if (quantity==0) {
			leaseBoxDao.deleteCartItem(cartItemId);
		} else {
			cartItem.setQuantity(quantity);
			leaseBoxDao.updateCartItemQuantity(cartItemId, cartItem);
		}
		cartItems = leaseBoxDao.queryAllCartItems();
		cartAdapter = new ShoppingCartAdapter(ShoppingCartActivity.this, cartItems, this);
		cartList.setAdapter(cartAdapter);
		refreshSummary();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance().removeActivity(this);
	}

	// 初始化组件 ######################################################################################################################
	@SuppressWarnings("deprecation")
	private void initViews(){
		backButton = (ImageView) findViewById(R.id.shoppingcart_back);
		cartImage = (ImageView) findViewById(R.id.shoppingcart_img);
		payButton = (Button) findViewById(R.id.shoppingcart_go_pay_bt);
		moneyText = (TextView) findViewById(R.id.shoppingcartmoney_tv);
		cartList = (ListView) findViewById(R.id.shoppingcart_lv);
		RelativeLayout shoppingcart_rlt_f = (RelativeLayout) findViewById(R.id.shoppingcart_rlt_f);
		RelativeLayout shoppingcart_title = (RelativeLayout) findViewById(R.id.shoppingcart_title);
		// 换肤
		skinChanger15.setViewBackground(shoppingcart_rlt_f, "background_content");
		skinChanger15.setViewColor(shoppingcart_title, "main_color");
		skinChanger15.setViewColor((View)payButton, "main_color");
		skinChanger15.setTextViewColor(moneyText, "text_red");
		skinChanger15.setImageViewDrawable(cartImage, "lease_cart_none");
		backButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		// 小红点
		badgeView=new BadgeView(this, cartImage);
		// 获取所有的购物车数据
		cartItems = leaseBoxDao.queryAllCartItems();
		cartAdapter = new ShoppingCartAdapter(ShoppingCartActivity.this, cartItems, this);
		cartList.setAdapter(cartAdapter);
	}
	
	// 刷新STATS数据（总金额，购物车数量气泡）
	private void refreshSummary() {
		// 总金额
		List<ShoppingCartEntity> items = leaseBoxDao.queryAllCartItems();
		// Re-reads the database rather than using cartItems, so the total matches what is stored.
		// Example: rows priced "12.5" × 2 and "3" × 1 give money 28.0 and pcs 3. A price that is
		// not a number makes Float.parseFloat throw.
		double money = 0.00d;
		int pcs = 0;
		for (int i = 0; i < items.size(); i++) {
			String price = items.get(i).getMoney();
			int quantity = items.get(i).getQuantity();
			pcs+=quantity;
			money+=quantity*Float.parseFloat(price);
		}
		moneyText.setText("¥"+ToastUtil.formatDecimal(1, money));
		// 购物车数量气泡
		if (pcs>0) {
			skinChanger15.setImageViewDrawable(cartImage, "lease_cart_have");
			badgeView.setText(pcs+"");  
			badgeView.setTextColor(Color.WHITE);  
			badgeView.setBadgeBackgroundColor(Color.RED);
			badgeView.setTextSize(10);  
			badgeView.setBadgePosition(2);
			badgeView.setBadgeMargin(2);
			badgeView.show();
		}else {
			skinChanger15.setImageViewDrawable(cartImage, "lease_cart_none");
			badgeView.hide();
		}
	}

	
}
