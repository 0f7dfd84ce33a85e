package com.galnelix.smartbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.galnelix.smartbox.monitor.LeaseSuccessActivity;
import com.galnelix.smartbox.monitor.LoginActivity;
import com.galnelix.smartbox.monitor.R;
import com.galnelix.smartbox.myViews.DatePopupWindow;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInBox;

/** Renting boxes: place and type, cart, order and payment, orders, renewal, addresses, reservations. */
@RunWith(RobolectricTestRunner.class)
public class LeaseTest {

	@Before
	public void start() throws Exception {
		AppDriver.startServer();
		userId = AppDriver.register(PHONE, "secret1");
	}

	@After
	public void unpaid() {
		PayTask.resultStatus = "6001";
	}

	/** After a lease, "rent another box" picks provider, city and point, then a box type. */
	@Test
	public void rentalPlaceAndBoxType() throws Exception {
		Activity place = leasePosition();
		place.findViewById(R.id.serviceProvider_conform_bt).performClick();
		assertEquals("Select a service provider", ShadowToast.getTextOfLatestToast());
		Activity types = choosePlace(place);
		assertTrue(AppDriver.texts(types).contains("Smart box"));
		ListView list = (ListView) types.findViewById(R.id.leaseSelectBoxType_list);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Activity main = AppDriver.follow();
		assertTrue(AppDriver.texts(main).containsAll(java.util.Arrays.asList("Small", "Large", "Grey")));
	}

	/** A box set up with size and dates goes into the cart twice, then a small one at the same price; the cart takes one off. */
	@Test
	public void setUpBoxAndCart() throws Exception {
		Activity main = leaseMain();
		main.findViewById(R.id.iv_add_number).performClick();
		assertEquals("2", text(main, R.id.tv_number));
		main.findViewById(R.id.leasemain_shoppingcart_img).performClick();
		Activity cart = AppDriver.follow();
		assertTrue(AppDriver.texts(cart).contains("2"));
		ListView rows = (ListView) cart.findViewById(R.id.shoppingcart_lv);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.shoppingcart_item_bt2).performClick();
		AppDriver.waitFor(() -> true);
		assertEquals(1, new com.galnelix.smartbox.db.LeaseBoxDao(cart).queryAllCartItems().get(0).getQuantity());

		GridView sizes = (GridView) main.findViewById(R.id.size_gv);
		sizes.getAdapter().getView(0, null, sizes).findViewById(R.id.layout).performClick();
		main.findViewById(R.id.iv_add_number).performClick();
		java.util.List<com.galnelix.smartbox.db.ShoppingCartEntity> items = new com.galnelix.smartbox.db.LeaseBoxDao(main).queryAllCartItems();
		assertEquals(items.get(0).getMoney(), items.get(1).getMoney());
	}

	/** The order with terms, an invoice and a chosen address is placed; Alipay leaves it unpaid, so it shows in the unpaid list. */
	@Test
	public void submitOrderUnpaidShowsInUnpaidList() throws Exception {
		Activity submit = submitOrder();
		assertTrue(AppDriver.texts(submit).contains("ZhejiangHangzhouXihu1 Lake Road"));
		submit.findViewById(R.id.submitorder_submit_bt).performClick();
		assertEquals("Please agree to the lease terms first", ShadowToast.getTextOfLatestToast());
		submit.findViewById(R.id.submitorder_terms_tv).performClick();
		forResult(submit, terms -> terms.findViewById(R.id.tv_agree).performClick());
		submit.findViewById(R.id.submitorder_invoice_rl).performClick();
		forResult(submit, invoice -> {
			invoice.findViewById(R.id.company_cb).performClick();
			((EditText) invoice.findViewById(R.id.unit_ed)).setText("Acme Ltd");
			invoice.findViewById(R.id.save_btn).performClick();
		});
		assertTrue(AppDriver.texts(submit).contains("Acme Ltd"));
		submit.findViewById(R.id.submitorder_address_rl).performClick();
		forResult(submit, choose -> {
			ListView addresses = (ListView) choose.findViewById(R.id.address_lv);
			AppDriver.waitFor(() -> addresses.getAdapter() != null);
			addresses.performItemClick(addresses.getAdapter().getView(1, null, addresses), 1, 1);
		});
		assertTrue(AppDriver.texts(submit).contains("ShanghaiShanghaiHuangpu5 Hill Road"));
		((CheckBox) submit.findViewById(R.id.submitorder_alipay_cb)).setChecked(true);
		submit.findViewById(R.id.submitorder_submit_bt).performClick();
		Activity unpaid = AppDriver.follow();
		assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
		AppDriver.waitFor(() -> AppDriver.texts(unpaid).contains("Pay now"));
		assertTrue(AppDriver.texts(unpaid).contains("Smart box/Standard"));
		JSONObject order = AppDriver.server.state.orders.get(1);
		assertEquals("UNPAID", order.getString("orderStatus"));
		assertEquals("Acme Ltd", order.getJSONObject("invoice").getString("invoiceCustomerName"));
		assertEquals("501", order.getJSONObject("invoice").getString("deliveryId"));
		// an order the server fails says so
		AppDriver.server.route("order/submit_order.do", body -> { throw new Exception("out of service"); });
		submit.findViewById(R.id.submitorder_submit_bt).performClick();
		assertTrue(AppDriver.waitFor(() -> "Failed to place the order".equals(ShadowToast.getTextOfLatestToast())));
	}

	/** A box for rent, typed on the scan page, is leased from today; Alipay leaves the order unpaid and the box held. */
	@Test
	public void fastLeaseByScan() throws Exception {
		Activity chooser = login();
		Activity fast = fastLease(chooser, "HS0002");
		assertTrue(AppDriver.texts(fast).contains("HS0002"));
		Activity pay = placeFastOrder(fast);
		assertTrue(AppDriver.texts(pay).contains("¥1925.00"));
		((CheckBox) pay.findViewById(R.id.confirm_pay_alipay_cb)).setChecked(true);
		pay.findViewById(R.id.confirm_pay_bt).performClick();
		AppDriver.waitFor(() -> "Payment failed".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("UNPAID", AppDriver.server.state.orders.get(0).getString("orderStatus"));
		fastLease(chooser, "HS0002");
		assertEquals("This box is rented and cannot be added", ShadowToast.getTextOfLatestToast());
	}

	/** A Wi-Fi box for rent, paid while it is being added, is told to finish its set-up. */
	@Test
	public void wifiBoxLeasedWhileAddedFinishesItsSetUp() throws Exception {
		StandInBox box = StandInBox.start();
		try {
			assertTrue(paidLease(login(), "WF0900001") instanceof LeaseSuccessActivity);
			assertTrue(AppDriver.waitFor(() -> box.commands.contains("initFinish")));
		} finally {
			box.stop();
		}
	}

	/** A paid order shows under completed orders, and its details open. */
	@Test
	public void completedOrders() throws Exception {
		Activity oms = orderMenu();
		oms.findViewById(R.id.order_completed).performClick();
		Activity done = AppDriver.follow();
		String orderNo = AppDriver.server.state.orders.get(0).getString("orderNo");
		AppDriver.waitFor(() -> AppDriver.texts(done).contains(orderNo));
		ExpandableListView list = (ExpandableListView) done.findViewById(R.id.completed_elv);
		list.performItemClick(list.getChildAt(1), 1, 0);
		Activity details = AppDriver.follow();
		assertTrue(AppDriver.texts(details).contains(orderNo));
	}

	/** An unpaid order counts down from 60 minutes; its details open, pay opens the pay page, cancel takes it off the list. */
	@Test
	public void unpaidOrderPayAndCancel() throws Exception {
		placeFastOrder(fastLease(login(), "HS0002")).finish();
		Activity oms = orderMenu();
		oms.findViewById(R.id.order_notcompleted).performClick();
		Activity unpaid = AppDriver.follow();
		AppDriver.waitFor(() -> AppDriver.texts(unpaid).contains("Pay now"));
		assertTrue(AppDriver.texts(unpaid).toString().contains("59 min"));
		String orderNo = AppDriver.server.state.orders.get(0).getString("orderNo");
		((ExpandableListView) unpaid.findViewById(R.id.unpaid_elv)).getChildAt(1).performClick();
		assertTrue(AppDriver.texts(AppDriver.follow()).contains(orderNo));
		unpaid.findViewById(R.id.now_pay).performClick();
		Activity pay = AppDriver.follow();
		assertTrue(AppDriver.texts(pay).contains(orderNo));
		unpaid.findViewById(R.id.cancel_order).performClick();
		Activity again = AppDriver.follow();
		AppDriver.waitFor(() -> "No data".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("CANCEL", AppDriver.server.state.orders.get(0).getString("orderStatus"));
		assertTrue(!AppDriver.texts(again).contains("Pay now"));
	}

	/** An unpaid order placed more than 60 minutes before the server time is no longer listed. */
	@Test
	public void unpaidOrderExpiresAfterAnHour() throws Exception {
		placeFastOrder(fastLease(login(), "HS0002")).finish();
		AppDriver.server.state.orders.get(0).put("createTime", System.currentTimeMillis() - 61 * 60 * 1000L);
		Activity oms = orderMenu();
		oms.findViewById(R.id.order_notcompleted).performClick();
		Activity unpaid = AppDriver.follow();
		AppDriver.waitFor(() -> AppDriver.texts(unpaid).contains("Pay now") || AppDriver.server.state.orders.size() > 2);
		Thread.sleep(1500);
		AppDriver.waitFor(() -> !AppDriver.texts(unpaid).contains("Pay now"));
		assertTrue(!AppDriver.texts(unpaid).contains("Pay now"));
	}

	/** The leased box is listed for renewal, its details open, and a renewal period is priced; the refund page opens. */
	@Test
	public void renewalAndRefund() throws Exception {
		paidLease(login(), "HS0002");
		Activity oms = orderMenu();
		oms.findViewById(R.id.order_refund).performClick();
		Activity refund = AppDriver.follow();
		refund.findViewById(R.id.submitorder_back).performClick();
		assertTrue(refund.isFinishing());
		oms.findViewById(R.id.order_rerenting).performClick();
		Activity relet = AppDriver.follow();
		AppDriver.waitFor(() -> AppDriver.texts(relet).contains("HS0002"));
		ExpandableListView list = (ExpandableListView) relet.findViewById(R.id.main_expandablelistview);
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertTrue(AppDriver.texts(AppDriver.follow()).contains("HS0002"));
		list.getChildAt(1).findViewById(R.id.checkbox_children).performClick();
		relet.findViewById(R.id.relet_btn).performClick();
		Activity confirm = AppDriver.follow();
		GridView days = (GridView) confirm.findViewById(R.id.xuzu_gridview);
		days.performItemClick(days.getAdapter().getView(1, null, days), 1, 1);
		assertTrue(AppDriver.texts(confirm).contains("¥28.00"));
	}

	/** An address is added with the area wheels, edited and deleted. */
	@Test
	public void deliveryAddresses() throws Exception {
		Activity chooser = login();
		chooser.findViewById(R.id.choose_menu_user_rl).performClick();
		Activity personal = AppDriver.follow();
		personal.findViewById(R.id.address_manager_rl).performClick();
		Activity manager = AppDriver.follow();
		manager.findViewById(R.id.add_btn).performClick();
		Activity add = AppDriver.follow();
		((EditText) add.findViewById(R.id.name_ed)).setText("Ann");
		((EditText) add.findViewById(R.id.phone_ed)).setText("13800000000");
		((EditText) add.findViewById(R.id.address_ed)).setText("8 River Street");
		add.findViewById(R.id.select_ll).performClick();
		forResult(add, area -> {
			((com.galnelix.smartbox.widget.WheelView) area.findViewById(R.id.id_province)).setCurrentItem(1);
			((com.galnelix.smartbox.widget.WheelView) area.findViewById(R.id.id_district)).setCurrentItem(1);
			area.findViewById(R.id.btn_confirm).performClick();
		});
		assertEquals("ShanghaiShanghaiXuhui", text(add, R.id.area_tv));
		add.findViewById(R.id.save_btn).performClick();
		AppDriver.waitFor(() -> add.isFinishing());
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnRestart(manager);
		AppDriver.waitFor(() -> AppDriver.texts(manager).contains("ShanghaiShanghaiXuhui8 River Street"));
		assertEquals("310104", AppDriver.server.state.addresses.get(0).getString("districtId"));
		ListView rows = (ListView) manager.findViewById(R.id.address_lv);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.edit_tv).performClick();
		Activity edit = AppDriver.follow();
		((EditText) edit.findViewById(R.id.address_ed)).setText("9 River Street");
		edit.findViewById(R.id.save_btn).performClick();
		AppDriver.waitFor(() -> edit.isFinishing());
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnRestart(manager);
		AppDriver.waitFor(() -> AppDriver.texts(manager).contains("ShanghaiShanghaiXuhui9 River Street"));
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.delete_tv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_tv).performClick();
		assertTrue(AppDriver.waitFor(() -> AppDriver.server.state.addresses.isEmpty() && !AppDriver.texts(manager).contains("Ann")));
	}

	/** Devices are reserved from the add-device page; the reservation shows under Orders in the side menu. */
	@Test
	public void reserveDevices() throws Exception {
		Activity chooser = login();
		chooser.findViewById(R.id.choose_device_add_btn).performClick();
		Activity process = AppDriver.follow();
		process.findViewById(R.id.selectProcess_llt3).performClick();
		Activity reserve = AppDriver.follow();
		reserve.findViewById(R.id.submit_order_bt).performClick();
		assertEquals("Choose at least one device", ShadowToast.getTextOfLatestToast());
		ListView devices = (ListView) reserve.findViewById(R.id.lease_list);
		devices.getAdapter().getView(1, null, devices).findViewById(R.id.device_add).performClick();
		((EditText) reserve.findViewById(R.id.lease_contact_et)).setText("Ann");
		((EditText) reserve.findViewById(R.id.lease_contact_type_et)).setText("13800000000");
		reserve.findViewById(R.id.lease_select_area_ll).performClick();
		forResult(reserve, area -> area.findViewById(R.id.btn_confirm).performClick());
		reserve.findViewById(R.id.submit_order_bt).performClick();
		Activity done = AppDriver.follow();
		assertTrue(AppDriver.texts(done).toString().contains("R1000"));
		chooser.findViewById(R.id.choose_device_menu_btn).performClick();
		ListView menu = (ListView) chooser.findViewById(R.id.choose_menu_list);
		menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
		Activity orders = AppDriver.follow();
		AppDriver.waitFor(() -> AppDriver.texts(orders).toString().contains("R1000"));
		ListView list = (ListView) orders.findViewById(R.id.oms_listview);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Activity info = AppDriver.follow();
		assertTrue(AppDriver.texts(info).contains("Contact: Ann"));
	}

	// ---- the way there ----

	static final String PHONE = "13800000000";

	static String userId;

	/** Starts the app and logs in as a registered user (a later start logs in by itself); returns the box list. */
	static Activity login() throws Exception {
		Activity start = AppDriver.loginScreen();
		return start instanceof LoginActivity ? AppDriver.login(start, PHONE, "secret1") : start;
	}

	/** Add device, smart box, type the number on the scan page: a box for rent opens the fast lease. */
	static Activity fastLease(Activity chooser, String boxNum) throws Exception {
		chooser.findViewById(R.id.choose_device_add_btn).performClick();
		AppDriver.follow().findViewById(R.id.selectProcess_llt1).performClick();
		AppDriver.follow().findViewById(R.id.selecter_devicetype1).performClick();
		AppDriver.follow().findViewById(R.id.capture_input_number).performClick();
		Activity input = AppDriver.follow();
		((EditText) input.findViewById(R.id.devicenum_input_et)).setText(boxNum);
		input.findViewById(R.id.devicenum_input_btn).performClick();
		AppDriver.follow().findViewById(R.id.adddevice_qrcode_add_device).performClick();
		return AppDriver.follow();
	}

	/** Leases for a year with Alipay: the order is placed and the pay page opens. */
	static Activity placeFastOrder(Activity fast) throws Exception {
		fast.findViewById(R.id.fast_lease_end_rl).performClick();
		pickDate(R.id.year, 1);
		((CheckBox) fast.findViewById(R.id.fast_lease_alipay_cb)).setChecked(true);
		fast.findViewById(R.id.fast_lease_submit_bt).performClick();
		return AppDriver.follow();
	}

	/** Pays a fast lease of the box with Alipay set to paid (test only): the lease-success page. */
	static Activity paidLease(Activity chooser, String boxNum) throws Exception {
		Activity pay = placeFastOrder(fastLease(chooser, boxNum));
		PayTask.resultStatus = "9000";
		((CheckBox) pay.findViewById(R.id.confirm_pay_alipay_cb)).setChecked(true);
		pay.findViewById(R.id.confirm_pay_bt).performClick();
		Activity next = AppDriver.follow();
		PayTask.resultStatus = "6001";
		return next;
	}

	/** After a paid fast lease of HS0001, "rent another box" opens the rental place. */
	static Activity leasePosition() throws Exception {
		Activity success = paidLease(login(), "HS0001");
		success.findViewById(R.id.next_lease_bt).performClick();
		Activity place = AppDriver.follow();
		AppDriver.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return place;
	}

	/** Picks the first provider, city and point and confirms: the box types. */
	static Activity choosePlace(Activity place) throws Exception {
		for (int row : new int[] { R.id.serviceProvider_rlt1, R.id.serviceProvider_rlt2, R.id.serviceProvider_rlt3 }) {
			place.findViewById(row).performClick();
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnSubmit).performClick();
			AppDriver.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		}
		place.findViewById(R.id.serviceProvider_conform_bt).performClick();
		return AppDriver.follow();
	}

	/** The box setup page with a large grey box from tomorrow for a year, one in the cart. */
	static Activity leaseMain() throws Exception {
		Activity types = choosePlace(leasePosition());
		ListView list = (ListView) types.findViewById(R.id.leaseSelectBoxType_list);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Activity main = AppDriver.follow();
		for (int grid : new int[] { R.id.model_gv, R.id.size_gv, R.id.color_gv, R.id.floor_gv }) {
			GridView g = (GridView) main.findViewById(grid);
			g.getAdapter().getView(g.getCount() - 1, null, g).findViewById(R.id.layout).performClick();
		}
		main.findViewById(R.id.ll_start_date).performClick();
		pickDate(R.id.day, 1);
		main.findViewById(R.id.ll_end_date).performClick();
		pickDate(R.id.year, 1);
		main.findViewById(R.id.iv_add_number).performClick();
		return main;
	}

	/** The order page for the cart, with a default address on the server. */
	static Activity submitOrder() throws Exception {
		AppDriver.server.state.addresses.add(new JSONObject().put("addressId", "500").put("customerId", userId).put("consignee", "Ann")
				.put("phone", PHONE).put("districtId", "330106").put("address", "1 Lake Road").put("isDefault", "1"));
		AppDriver.server.state.addresses.add(new JSONObject().put("addressId", "501").put("customerId", userId).put("consignee", "Ann")
				.put("phone", PHONE).put("districtId", "310101").put("address", "5 Hill Road").put("isDefault", "0"));
		Activity main = leaseMain();
		main.findViewById(R.id.leasemainactivity_go_pay_bt).performClick();
		Activity submit = AppDriver.follow();
		AppDriver.waitFor(() -> AppDriver.texts(submit).contains("ZhejiangHangzhouXihu1 Lake Road"));
		return submit;
	}

	/** Pays the cart's order with Alipay set to paid (test only): the pay-success page's button opens the order menu. */
	static Activity orderMenu() throws Exception {
		Activity submit = submitOrder();
		submit.findViewById(R.id.submitorder_terms_tv).performClick();
		forResult(submit, terms -> terms.findViewById(R.id.tv_agree).performClick());
		((CheckBox) submit.findViewById(R.id.submitorder_alipay_cb)).setChecked(true);
		PayTask.resultStatus = "9000";
		submit.findViewById(R.id.submitorder_submit_bt).performClick();
		Activity done = AppDriver.follow();
		PayTask.resultStatus = "6001";
		done.findViewById(R.id.over_btn).performClick();
		return AppDriver.follow();
	}

	interface Step {
		void on(Activity activity) throws Exception;
	}

	/** Opens the page the activity started for a result, does the steps there and hands the result back. */
	static void forResult(Activity activity, Step step) throws Exception {
		Intent intent = AppDriver.nextStarted();
		Activity page = AppDriver.open(intent);
		step.on(page);
		shadowOf(activity).receiveResult(intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
	}

	/** Turns a wheel of the open date window by delta and confirms. */
	static void pickDate(int wheel, int delta) {
		View window = DatePopupWindow.instance.getContentView();
		com.galnelix.smartbox.selector.WheelView w = (com.galnelix.smartbox.selector.WheelView) window.findViewById(wheel);
		w.setCurrentItem(w.getCurrentItem() + delta);
		window.findViewById(R.id.btnSubmit).performClick();
	}

	static String text(Activity activity, int id) {
		return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
	}
}
