/*
 * Shows one rentable box type for leasing. The JSON passed in the launching intent is parsed into
 * option lists for model, size, color and floor, each product variant is written to the local
 * lease table, and the screen is built from those lists. Each option grid gets its own listener
 * object built with this activity, and loadStock turns the current selection into a stock count, a
 * day-price list and a product image. The plus and minus buttons check the required choices, a
 * lease length and stock, then find or create the matching cart row keyed by variant, day count
 * and start time. refreshCart re-sums all cart rows into the money label and badge after each
 * change and on every resume.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galnelix.smartbox.db.LeaseBoxDao;
import com.galnelix.smartbox.db.LeaseBoxEntity;
import com.galnelix.smartbox.db.ShoppingCartEntity;
import com.galnelix.smartbox.lease.GridAdapter;
import com.galnelix.smartbox.lease.GridItem;
import com.galnelix.smartbox.lease.LeaseUtil;
import com.galnelix.smartbox.myViews.BadgeView;
import com.galnelix.smartbox.myViews.DatePopupWindow;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.AsyncImageLoader;
import com.galnelix.smartbox.util.DateUtils2;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaseMainActivity extends HissFatherActivity implements
		AsyncImageLoader.ImageLoadListener {
	static String TAG = LeaseMainActivity.class.getSimpleName();
	private ImageView backButton;// 返回button
	private ImageView productImage; // 商品详情
	TextView stockTv;
	private TextView cartMoneyTv; // 价格
	private ImageView cartImage; // 购物车
	private Button payButton;// 去支付
	private LinearLayout modelLayout, floorLayout, sizeLayout, colorLayout;
	private TextView titleTv, nameTv;
	private TextView priceTv, depositTv, tipTv;
	private LeaseBoxDao leaseBoxDao;
	/**
	 * Filled once by parseLeaseData and handed to LeaseUtil.buildStockSummary; each entry mirrors
	 * a row that is also inserted into the lease table.
	 */
	List<LeaseBoxEntity> products;// 保存回显数据
	List<GridItem> modelOptions;// 型号
	List<GridItem> floorOptions;// 层数
	List<GridItem> colorOptions;// 颜色
	List<GridItem> sizeOptions;// 尺寸
	GridView colorGrid, sizeGrid, modelGrid, floorGrid;
	GridAdapter colorAdapter, sizeAdapter, floorAdapter, modelAdapter;
	AsyncImageLoader imageLoader;

	private ScrollView scrollView;

	private LinearLayout startDateLayout; // 日期layout
	private LinearLayout endDateLayout;
	/**
	 * Public and static, so every instance shares them; parseLeaseData replaces all four with
	 * fresh maps from an option's code to its display value.
	 */
	public static Map<String, String> modelNames, floorNames, colorNames,
			sizeNames;
	TextView startDateTv; // 详细日期text
	TextView endDateTv;
	TextView daySizeTv;
	TextView numberTv;
	private DatePopupWindow startDatePopup;
	private DatePopupWindow endDatePopup;
	/**
	 * Both strings are read with Double.valueOf by the plus and minus handlers, so they must hold
	 * plain numbers or those taps throw NumberFormatException.
	 */
	String priceText;// 单台费用
	String depositText;// 押金
	private String selectedPrice;// 每台每天费用
	private String unitPrice;// 每台的单价
	private SkinChangeUtil skinUtil;
	private BadgeView cartBadge;
	private ImageView subNumberBtn, addNumberBtn;
	private String boxDetails;
	private String boxName = "";// 类型name
	private TextView emptyTv;
	String selectedColor = "";
	String selectedSize = "";
	String selectedFloor = "";
	String selectedModel = "";
	/**
	 * Result of the last loadStock call split on "@": index 0 is the stock count, 1 an image URL
	 * or "0", 2 a JSON array of day-count-to-price objects. It is only assigned in loadStock, so
	 * the plus and minus handlers depend on loadStock having run first.
	 */
	private String[] stockInfo;
	Date startDate;
	Date endDate;
	private JSONArray priceArray;
	/**
	 * Lease length in days; 0 means not chosen, which both quantity handlers reject, and its
	 * string form is the key looked up in the price array.
	 */
	int startDays = 0;
	/**
	 * Last computed (deposit + daily price × days) × quantity; loadStock sets it back to 0 when
	 * the selection is out of stock.
	 */
	Double totalPrice = 0.0;
	// 一天的时间毫秒
	Long oneDayMillis = 24L * 60 * 60 * 1000;

	/**
	 * Order matters: the DAO must exist before parseLeaseData inserts rows, and parseLeaseData
	 * must fill priceText, depositText and the option lists before initViews reads them. The
	 * adapters come last because they wrap those same lists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boxDetails = getIntent().getStringExtra("boxDetails");
		boxName = getIntent().getStringExtra("boxName_type");
		setContentView(R.layout.activity_lease_main_activity);
		skinUtil = new SkinChangeUtil(LeaseMainActivity.this);
		leaseBoxDao = new LeaseBoxDao(LeaseMainActivity.this);
		parseLeaseData();
		initViews();
		imageLoader = new AsyncImageLoader(this, this);
		// 颜色列表
		colorAdapter = new GridAdapter(colorOptions, this);
		colorGrid.setAdapter(colorAdapter);
		colorAdapter
				.setListener(new LeaseMainSlotOneListener(LeaseMainActivity.this));
		// 尺寸列表
		sizeAdapter = new GridAdapter(sizeOptions, this);
		sizeGrid.setAdapter(sizeAdapter);
		sizeAdapter
				.setListener(new LeaseMainSlotTwoListener(LeaseMainActivity.this));
		// 楼层列表
		floorAdapter = new GridAdapter(floorOptions, this);
		floorGrid.setAdapter(floorAdapter);
		floorAdapter
				.setListener(new LeaseMainSlotThreeListener(LeaseMainActivity.this));
		// 规格列表
		modelAdapter = new GridAdapter(modelOptions, this);
		modelGrid.setAdapter(modelAdapter);
		modelAdapter
				.setListener(new LeaseMainSlotFourListener(LeaseMainActivity.this));
		HideService.getInstance().addActivity(LeaseMainActivity.this);
	}

	// 重写点击事件
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leasemainactivity_go_pay_bt:
			List<ShoppingCartEntity> result = leaseBoxDao.queryAllCartItems();
			if (result.size() == 0) {
				ToastUtil.show(this, R.string.shoppingcart_null);
			} else {

				Intent location = new Intent(this, SubmitOrderActivity.class);
				startActivity(location);
			}
			break;
		case R.id.leaseMainActivity_back:
			finish();
			break;
		case R.id.leasemain_shoppingcart_img:
			List<ShoppingCartEntity> result1 = leaseBoxDao.queryAllCartItems();
			if (result1.size() == 0) {
				ToastUtil.show(this, R.string.shoppingcart_null);
			} else {
				Intent intent = new Intent(this, ShoppingCartActivity.class);
				startActivity(intent);
			}

			break;
		// A fresh popup is built on every tap, anchored to the bottom of the scroll view and
		// preset to the current start date; the chosen date goes to a LeaseMainStartDateListener.
		case R.id.ll_start_date:
			startDatePopup = new DatePopupWindow(LeaseMainActivity.this,
					DatePopupWindow.DateType.YEAR_MONTH_DAY);
			startDatePopup.show(scrollView, Gravity.BOTTOM, 0, 0, startDate);
			startDatePopup
					.setOnDateSelectListener(new LeaseMainStartDateListener(this));

			break;
		case R.id.ll_end_date:
			endDatePopup = new DatePopupWindow(LeaseMainActivity.this,
					DatePopupWindow.DateType.YEAR_MONTH_DAY);
			endDatePopup.show(scrollView, Gravity.BOTTOM, 0, 0, endDate);
			endDatePopup
					.setOnDateSelectListener(new LeaseMainEndDateListener(this));

			break;
		// Minus: the checks run in a fixed order and stop at the first gap, showing its hint.
		// Floor is required only when the box type offers floors, and stockInfo[0] comes from the
		// last loadStock call.
		case R.id.iv_sub_number:
			if (selectedModel.isEmpty()) {
				ToastUtil.show(this, R.string.select_model);
				break;
			}
			if (floorOptions.size() > 0) {
				if (selectedFloor.isEmpty()) {
					ToastUtil.show(this, R.string.select_floor);
					break;
				}
			}
			if (selectedSize.isEmpty()) {
				ToastUtil.show(this, R.string.select_size);
				break;
			}
			if (selectedColor.isEmpty()) {
				ToastUtil.show(this, R.string.select_color);
				break;
			}
			if (startDays == 0) {
				ToastUtil.show(this, R.string.select_startdays);
				break;
			}
			if (stockInfo[0].equals("0")) {
				ToastUtil.show(this, R.string.select_stock);
				break;
			}
			// Looks up the stored variant by the selected names; value1 is its propertyId and
			// value3 its model name.
			LeaseBoxEntity item = leaseBoxDao.queryLeaseBoxByModelSizeColorFloor(
					selectedModel, selectedSize, selectedColor, selectedFloor);
			String propertyId = item.getValue1();
			String boxNameType = item.getValue3();

			// When the chosen start day is today, the stored start time is the start of the next
			// day (offset 1); any other day uses its own start (offset 0). The plus handler uses
			// the same rule, so both reach the same cart row.
			String selectDate = DateUtils2.formatDate(startDate);
			String today = DateUtils2.formatDate(new Date());
			String startTime = null;
			if (selectDate.equals(today)) {
				startTime = DateUtils2.startOfDayMillisOffset(startDate, 1);
			} else {
				startTime = DateUtils2.startOfDayMillisOffset(startDate, 0);
			}

			// 查询是否是在数据库中也存在，如果存在就将num--
			ShoppingCartEntity cartItem = leaseBoxDao.queryCartItem(propertyId,
					String.valueOf(startDays), startTime);
			if (cartItem != null) {

				int id = cartItem.getId();
				// 如果数量到0则不点击减
				if (cartItem.getQuantity() <= 0) {
					ToastUtil.show(this, R.string.select_stock2);
					break;
				}
				int num = cartItem.getQuantity() - 1; // 数量累减
				// The update entity carries only the new quantity; the row id chooses which row
				// changes.
				ShoppingCartEntity shoppingCartEntity = new ShoppingCartEntity();
				shoppingCartEntity.setQuantity(num);
				numberTv.setText(String.valueOf(shoppingCartEntity
						.getQuantity()));
				leaseBoxDao.updateCartItemQuantity(id, shoppingCartEntity);
				// Example: deposit 100, price 5 per day, 3 days and a new quantity of 2 give (100
				// + 5 × 3) × 2 = 230; on this path the value is kept only in the field.
				totalPrice = (Double.valueOf(depositText) + Double
						.valueOf(priceText) * startDays)
						* shoppingCartEntity.getQuantity();
			}
			// Runs even when no cart row matched, so the total and badge are always redrawn from
			// the table.
			refreshCart();

			break;
		// Plus repeats the minus handler's checks in the same order and computes the start time by
		// the same rule.
		case R.id.iv_add_number:
			if (selectedModel.isEmpty()) {
				ToastUtil.show(this, R.string.select_model);
				break;
			}
			if (floorOptions.size() > 0) {
				if (selectedFloor.isEmpty()) {
					ToastUtil.show(this, R.string.select_floor);
					break;
				}
			}
			if (selectedSize.isEmpty()) {
				ToastUtil.show(this, R.string.select_size);
				break;
			}
			if (selectedColor.isEmpty()) {
				ToastUtil.show(this, R.string.select_color);
				break;
			}
			if (startDays == 0) {
				ToastUtil.show(this, R.string.select_startdays);
				break;
			}
			if (stockInfo[0].equals("0")) {
				ToastUtil.show(this, R.string.select_stock);
				break;
			}
			LeaseBoxEntity item1 = leaseBoxDao.queryLeaseBoxByModelSizeColorFloor(
					selectedModel, selectedSize, selectedColor, selectedFloor);
			String propertyId1 = item1.getValue1();
			String boxNameType1 = item1.getValue3();

			String startTime1 = null;
			String selectDate1 = DateUtils2.formatDate(startDate);
			String today1 = DateUtils2.formatDate(new Date());
			if (selectDate1.equals(today1)) {
				startTime1 = DateUtils2.startOfDayMillisOffset(startDate, 1);
			} else {
				startTime1 = DateUtils2.startOfDayMillisOffset(startDate, 0);
			}
			// 查询是否是在数据库中也存在，如果存在就将num++
			ShoppingCartEntity cartItem1 = leaseBoxDao.queryCartItem(
					propertyId1, String.valueOf(startDays), startTime1);
			// An existing row grows by one only while its quantity is below stock: with stock 3
			// and quantity 3 the tap is refused with a hint.
			if (cartItem1 != null) {

				int id = cartItem1.getId();
				// 如果数量大于库存则不能增加
				if (Integer.parseInt(stockInfo[0]) <= cartItem1.getQuantity()) {
					ToastUtil.show(this, R.string.stock_no);
					break;
				}

				int num = cartItem1.getQuantity() + 1; // 数量累加
				ShoppingCartEntity shoppingCartEntity = new ShoppingCartEntity();
				shoppingCartEntity.setQuantity(num);
				numberTv.setText(String.valueOf(shoppingCartEntity
						.getQuantity()));
				leaseBoxDao.updateCartItemQuantity(id, shoppingCartEntity);
				totalPrice = (Double.valueOf(depositText) + Double
						.valueOf(priceText) * startDays)
						* shoppingCartEntity.getQuantity();
			} else {
				// New row: quantity starts at 1, so money stores the total for one unit, deposit
				// plus daily price times days; refreshCart later multiplies it by the quantity.
				ShoppingCartEntity shoppingCartEntity = new ShoppingCartEntity();
				Log.e(TAG, startDays + "####" + totalPrice);
				shoppingCartEntity.setPropertyId(propertyId1);
				shoppingCartEntity.setDays(String.valueOf(startDays));
				// The stored name joins the type name and the variant's model name with a slash.
				shoppingCartEntity.setBoxNameType(boxName + "/" + boxNameType1);
				shoppingCartEntity.setStartDate(startTime1);
				shoppingCartEntity.setColor(selectedColor);
				shoppingCartEntity.setDeposit(depositText);
				shoppingCartEntity.setModel(selectedModel);
				shoppingCartEntity.setType(boxName);
				shoppingCartEntity.setEndTime(DateUtils2.formatDateOffset(
						endDate, 0));
				Log.e("-++++++++++++++cartEntity+++++++++++++", shoppingCartEntity.toString());
				Log.i("-++++++++++++++租赁时间+++++++++++++", startTime1+"");
				shoppingCartEntity.setQuantity(1);
				numberTv.setText(String.valueOf(shoppingCartEntity
						.getQuantity()));
				totalPrice = (Double.valueOf(depositText) + Double
						.valueOf(priceText) * startDays)
						* shoppingCartEntity.getQuantity();
				shoppingCartEntity.setMoney(String.valueOf(totalPrice));
				leaseBoxDao.insertCartItem(shoppingCartEntity);
			}

			refreshCart();

			break;
		}
	}

	/**
	 * Rebuilds the summary from every stored cart row, not from this screen's selection, and each
	 * money value must parse as a float. Since money holds a one-unit amount, each row adds
	 * quantity × money: rows of 115 × 2 and 50 × 1 give 280. An empty table gives 0, the
	 * empty-cart icon and no badge.
	 */
	private void refreshCart() {
		List<ShoppingCartEntity> listShoppingCart = leaseBoxDao
				.queryAllCartItems();
		float moneyTotal = 0;
		int numberTotal = 0;
		for (int i = 0; i < listShoppingCart.size(); i++) {
			String mnyou = listShoppingCart.get(i).getMoney();
			int qnumber = listShoppingCart.get(i).getQuantity();

			numberTotal = numberTotal + qnumber;// 数量
			moneyTotal = moneyTotal + qnumber * Float.parseFloat(mnyou);// 价格
		}
		Log.e(TAG, numberTotal + "####" + moneyTotal);
		cartMoneyTv.setText("\u00a5" + ToastUtil.formatPrice(1, moneyTotal));
		// The badge shows the total unit count across rows, not the number of rows.
		if (numberTotal > 0) {
			skinUtil.setImageViewDrawable(cartImage, "lease_cart_have");
			cartBadge.setText(numberTotal + "");
			cartBadge.setTextColor(Color.WHITE);
			cartBadge.setBadgeBackgroundColor(Color.RED);
			cartBadge.setTextSize(10);
			cartBadge.setBadgePosition(2);
			cartBadge.setBadgeMargin(2);
			cartBadge.show();

		} else {
			skinUtil.setImageViewDrawable(cartImage, "lease_cart_none");
			cartBadge.hide();
		}
	}

	/**
	 * Must run after parseLeaseData, because it reads priceText, depositText and the sizes of the
	 * four option lists.
	 */
	private void initViews() {
		modelGrid = (GridView) findViewById(R.id.model_gv);
		floorGrid = (GridView) findViewById(R.id.floor_gv);
		sizeGrid = (GridView) findViewById(R.id.size_gv);
		colorGrid = (GridView) findViewById(R.id.color_gv);
		modelLayout = (LinearLayout) findViewById(R.id.leaseMain_model_llt);
		floorLayout = (LinearLayout) findViewById(R.id.leaseMain_floor_llt);
		sizeLayout = (LinearLayout) findViewById(R.id.leaseMain_size_llt);
		colorLayout = (LinearLayout) findViewById(R.id.leaseMain_color_llt);

		backButton = (ImageView) findViewById(R.id.leaseMainActivity_back);
		productImage = (ImageView) findViewById(R.id.leaseMainActivity_iv1);
		cartMoneyTv = (TextView) findViewById(R.id.leasemain_shoppingmoney_tv);
		cartImage = (ImageView) findViewById(R.id.leasemain_shoppingcart_img);
		payButton = (Button) findViewById(R.id.leasemainactivity_go_pay_bt);
		titleTv = (TextView) findViewById(R.id.leaseMainActivity_title_tv);
		nameTv = (TextView) findViewById(R.id.leaseMainActivity_tv_name);
		nameTv.setText("“" + boxName + "”");
		scrollView = (ScrollView) findViewById(R.id.leaseMainActivity_scr);
		startDateLayout = (LinearLayout) findViewById(R.id.ll_start_date);
		endDateLayout = (LinearLayout) findViewById(R.id.ll_end_date);
		startDateTv = (TextView) findViewById(R.id.tv_start_date);
		endDateTv = (TextView) findViewById(R.id.tv_end_date);
		daySizeTv = (TextView) findViewById(R.id.tv_day_size);
		stockTv = (TextView) findViewById(R.id.tv_stock);
		subNumberBtn = (ImageView) findViewById(R.id.iv_sub_number);
		addNumberBtn = (ImageView) findViewById(R.id.iv_add_number);
		numberTv = (TextView) findViewById(R.id.tv_number);
		// Builds "租金: ￥<price>/天" with a red span over the whole text, then adds black spans over
		// the first 4 characters, the label plus its space, and the last 2, "/天".
		String myjg = priceText;
		SpannableString spanString = new SpannableString("租金: \uffe5" + myjg
				+ "/天");
		spanString.setSpan(new ForegroundColorSpan(Color.RED), 0,
				spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString
				.setSpan(
						new ForegroundColorSpan(Color.BLACK),
						spanString.length() - 2, spanString.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 4,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		priceTv = (TextView) findViewById(R.id.leaseMainActivity_tv_price);
		priceTv.setText(spanString);

		// Same coloring for the deposit line, whose last 2 characters are "/台".
		String myjg2 = depositText;
		SpannableString spanString2 = new SpannableString("押金: \uffe5" + myjg2
				+ "/台");
		spanString2.setSpan(new ForegroundColorSpan(Color.RED), 0,
				spanString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString2.setSpan(
				new ForegroundColorSpan(Color.BLACK),
				spanString2.length() - 2, spanString2.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 4,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		depositTv = (TextView) findViewById(R.id.leaseMainActivity_tv_deposit);
		depositTv.setText(spanString2);

		LinearLayout relativeLayout = (LinearLayout) findViewById(R.id.relativeLayout1);
		RelativeLayout paylayout = (RelativeLayout) findViewById(R.id.leaseMainActivity_title);
		TextView select_model = (TextView) findViewById(R.id.leaseMain_model_tv);
		TextView select_floor = (TextView) findViewById(R.id.leaseMain_floor_tv);
		TextView select_size = (TextView) findViewById(R.id.leaseMain_size_tv);
		TextView select_color = (TextView) findViewById(R.id.leaseMain_color_tv);
		LinearLayout linearlayout = (LinearLayout) findViewById(R.id.leasemainactivity_father_llt);
		skinUtil.setViewColor(payButton, "main_color");
		skinUtil.setTextViewColor(payButton, "white_color");
		skinUtil.setViewColor(linearlayout, "activity_translucent");
		skinUtil.setViewColor(paylayout, "main_color");
		skinUtil.setViewBackground(scrollView, "background_content");
		skinUtil.setTextViewColor(select_model, "text_deep");
		skinUtil.setTextViewColor(select_floor, "text_deep");
		skinUtil.setTextViewColor(select_size, "text_deep");
		skinUtil.setTextViewColor(select_color, "text_deep");
		skinUtil.setTextViewColor(stockTv, "text_deep");
		skinUtil.setTextViewColor(tipTv, "white_color");
		skinUtil.setViewBackground(tipTv, "shape2");
		skinUtil.setImageViewDrawable(cartImage, "lease_cart_none");
		// The badge is attached to the cart icon once here; refreshCart only changes its text,
		// style and visibility.
		cartBadge = new BadgeView(this, cartImage);
		// When DateUtils2 gives a non-empty today string, both labels show it and both dates start
		// at the current moment; otherwise startDate and endDate keep their null default.
		if (DateUtils2.getToday().length() > 0) {
			startDateTv.setText(DateUtils2.getToday());
			endDateTv.setText(DateUtils2.getToday());
			startDate = new Date();
			endDate = new Date();

		}
		backButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		cartImage.setOnClickListener(this);
		// 选择开始时间
		startDateLayout.setOnClickListener(this);
		// 选择结束时间
		endDateLayout.setOnClickListener(this);
		addNumberBtn.setOnClickListener(this);
		subNumberBtn.setOnClickListener(this);
		// An option block is hidden when its list is empty; the floor list's size also decides
		// whether the quantity handlers demand a floor.
		if (colorOptions.size() > 0) {
			colorLayout.setVisibility(View.VISIBLE);
		} else {
			colorLayout.setVisibility(View.GONE);
		}

		if (floorOptions.size() > 0) {
			floorLayout.setVisibility(View.VISIBLE);
		} else {
			floorLayout.setVisibility(View.GONE);
		}
		if (sizeOptions.size() > 0) {
			sizeLayout.setVisibility(View.VISIBLE);
		} else {
			sizeLayout.setVisibility(View.GONE);
		}

		if (modelOptions.size() > 0) {
			modelLayout.setVisibility(View.VISIBLE);
		} else {
			modelLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Recomputes stock, prices and image for the current selection. Until both color and model are
	 * chosen it only shows the default stock label, and stockInfo keeps its earlier value.
	 */
	final void loadStock() {
		Log.i("*******************选择的条件0000*****---------------",
				"color>" + selectedColor + ">>>>model>" + selectedModel
						+ ">>>floor>" + selectedFloor + ">>>size>"
						+ selectedSize);
		if (!selectedColor.isEmpty() && !selectedModel.isEmpty()) {
			// The summary is one string whose "@"-separated parts are read by position below.
			String result = LeaseUtil.buildStockSummary(floorOptions, products,
					selectedModel, selectedSize, selectedFloor, selectedColor);
			stockInfo = result.split("@");
			stockTv.setText(this.getResources().getString(R.string.stock_hint)
					+ stockInfo[0]
					+ this.getResources().getString(R.string.stock_hint2));
			if (!stockInfo[0].equals("0")) {
				try {
					priceArray = new JSONArray(stockInfo[2]);
					String searchKey = String.valueOf(startDays);
					selectedPrice = null; // 清空上一次选择的单价
					unitPrice = null;// 清空上次单价
					// Every price object is checked: a key equal to the day count sets
					// selectedPrice, a key "1" sets unitPrice, and later objects overwrite earlier
					// ones. With startDays 3 and [{"1":"5"},{"3":"12"}], unitPrice is "5" and
					// selectedPrice "12"; with no matching key selectedPrice stays null.
					for (int i = 0; i < priceArray.length(); i++) {
						JSONObject map = priceArray.getJSONObject(i);
						if (map.has(searchKey)) {
							selectedPrice = map.get(searchKey).toString(); // 选中的当天单价
						}

						if (map.has("1")) {
							unitPrice = map.get("1").toString(); // 每台的单价
						}
					}
				} catch (JSONException e) {
					// The error is only printed; the prices keep whatever values they had when
					// parsing stopped.
					e.printStackTrace();
				}
				// The image part is "0" when there is no picture. A bitmap returned at once is
				// shown here, and the loader also holds this activity as its listener, so
				// onImageLoaded sets any bitmap it delivers later.
				if (!stockInfo[1].equals("0")) {
					Bitmap bm = imageLoader.loadBitmap(null, stockInfo[1], 1);
					if (bm != null)
						productImage.setImageBitmap(bm);
				}
			} else {
				// An out-of-stock selection resets the running total.
				totalPrice = 0.0;
			}
		} else {
			stockTv.setText(this.getResources().getString(R.string.stock));
		}

	}

	/**
	 * Redraws the cart summary each time the screen comes back to the front, so cart changes made
	 * elsewhere appear.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		refreshCart();
	}

	/**
	 * Expects boxDetails to hold an object whose "data" has price, deposit, four option arrays of
	 * {code, value} and a properties array. Each option becomes a grid item showing its value with
	 * state "1", plus a code-to-name entry in the static maps. A JSONException stops parsing where
	 * it occurs and is only printed, leaving what was built so far.
	 */
	private void parseLeaseData() {

		try {
			JSONObject object = new JSONObject(boxDetails);
			products = new ArrayList<LeaseBoxEntity>();
			colorOptions = new ArrayList<GridItem>();
			sizeOptions = new ArrayList<GridItem>();
			modelOptions = new ArrayList<GridItem>();
			floorOptions = new ArrayList<GridItem>();
			modelNames = new HashMap<String, String>();
			floorNames = new HashMap<String, String>();
			sizeNames = new HashMap<String, String>();
			colorNames = new HashMap<String, String>();
			priceText = object.getJSONObject("data").getString("price");
			depositText = object.getJSONObject("data").getString("deposit");
			JSONArray models = object.getJSONObject("data").getJSONArray(
					"model");
			for (int i = 0; i < models.length(); i++) {
				GridItem modelItem = new GridItem();
				String key = models.getJSONObject(i).getString("code");
				String value = models.getJSONObject(i).getString("value");
				modelItem.setText(value);
				modelItem.setState("1");
				modelOptions.add(modelItem);
				modelNames.put(key, value);
			}
			JSONArray sizes = object.getJSONObject("data").getJSONArray("size");
			for (int i = 0; i < sizes.length(); i++) {
				GridItem sizeItem = new GridItem();
				String key = sizes.getJSONObject(i).getString("code");
				String value = sizes.getJSONObject(i).getString("value");
				sizeItem.setText(value);
				sizeItem.setState("1");
				sizeOptions.add(sizeItem);
				sizeNames.put(key, value);
			}
			JSONArray colors = object.getJSONObject("data").getJSONArray(
					"color");
			for (int i = 0; i < colors.length(); i++) {
				GridItem colorItem = new GridItem();
				String key = colors.getJSONObject(i).getString("code");
				String value = colors.getJSONObject(i).getString("value");
				colorItem.setText(value);
				colorItem.setState("1");
				colorOptions.add(colorItem);
				colorNames.put(key, value);
			}
			JSONArray floors = object.getJSONObject("data").getJSONArray(
					"floor");
			for (int i = 0; i < floors.length(); i++) {
				GridItem floorItem = new GridItem();
				String key = floors.getJSONObject(i).getString("code");
				String value = floors.getJSONObject(i).getString("value");
				floorItem.setText(value);
				floorItem.setState("1");
				floorOptions.add(floorItem);
				floorNames.put(key, value);
			}
			JSONArray props = object.getJSONObject("data").getJSONArray(
					"properties");
			// Each property's option codes are turned into display names through the maps built
			// above, so a code missing from its option array gives null. Every variant is kept in
			// products and also inserted into the lease table, where the quantity handlers look it
			// up by those names.
			for (int i = 0; i < props.length(); i++) {
				JSONObject item = props.getJSONObject(i);
				String propertyId = item.getString("propertyId");
				String pictureUrl = item.getString("pictureUrl");
				String model = modelNames.get(item.getString("model"));
				String size = sizeNames.get(item.getString("size"));
				String color = colorNames.get(item.getString("color"));
				String floor = floorNames.get(item.getString("floor"));
				String weight = item.getString("weight");
				String stock = item.getString("stock");
				String daysPrice = item.getString("daysPrice");
				// value1 to value9 hold, in order, propertyId, picture URL, model, size, color and
				// floor names, weight, stock and the day-price JSON.
				LeaseBoxEntity product = new LeaseBoxEntity();
				product.setValue1(propertyId);
				product.setValue2(pictureUrl);
				product.setValue3(model);
				product.setValue4(size);
				product.setValue5(color);
				product.setValue6(floor);
				product.setValue7(weight);
				product.setValue8(stock);
				product.setValue9(daysPrice);
				products.add(product);
				leaseBoxDao.insertLeaseBox(product); // 将数据存入数据库

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Callback for the AsyncImageLoader created in onCreate with this activity as its listener; it
	 * replaces the product image with the delivered bitmap.
	 */
	@Override
	public void onImageLoaded(Bitmap bitmap) {
		productImage.setImageBitmap(bitmap);

	}
}
