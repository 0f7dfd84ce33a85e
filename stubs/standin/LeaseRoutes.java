package standin;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

/**
 * The stand-in server's lease paths: the rental catalogue (providers, their cities, points, box
 * types and their properties, and the boxes for rent), lease orders and their payment
 * (State.orders), delivery addresses (State.addresses), invoices taken from the orders, and
 * device reservations (State.reservations).
 */
class LeaseRoutes {
	/** The catalogue: one provider in one city, one point (branch + area) and one box type. */
	static final String AGENT_ID = "1", AGENT_NAME = "City Lockers", CITY_ID = "3301", CITY_NAME = "Hangzhou";
	static final String BRANCH_ID = "11", BRANCH_NAME = "West Lake ", AREA_ID = "21", AREA_NAME = "Gate 1";
	static final String TYPE = "1", TYPE_NAME = "Smart box", PRICE = "5", DEPOSIT = "100";
	/** Properties of the box type: propertyId, model, size, color, floor (codes), weight, stock; daysPrice as text. */
	static final String[][] PROPERTIES = { { "31", "m1", "s1", "c1", "f1", "10", "5" }, { "32", "m1", "s2", "c1", "f1", "20", "2" } };
	static final String DAYS_PRICE = "[{\"1\":\"5\"},{\"7\":\"4\"}]";
	/** The boxes for rent (fast lease by scan) and the property each one is. */
	static final String[][] RENTAL_BOXES = { { "HS0001", "31" }, { "HS0002", "32" }, { "WF0900001", "31" } };
	static final long MINUTE = 60 * 1000L;

	static void register(final StandInServer server) {
		final State state = server.state;
		final Map<String, String[]> districts = loadDistricts();

		server.route("agent/agent_list.do", body -> State.reply(true, "", new JSONArray().put(new JSONObject()
				.put("agentId", AGENT_ID).put("agentName", AGENT_NAME)
				.put("cities", new JSONArray().put(new JSONObject().put("cityId", CITY_ID).put("cityName", CITY_NAME))))));

		server.route("agent/get_area_by_agent.do", body -> {
			JSONArray data = new JSONArray();
			if (body.optString("agentId").equals(AGENT_ID) && body.optString("cityId").equals(CITY_ID)) {
				data.put(new JSONObject().put("branchId", BRANCH_ID).put("branchName", BRANCH_NAME).put("areas",
						new JSONArray().put(new JSONObject().put("areaId", AREA_ID).put("areaName", AREA_NAME))));
			}
			return State.reply(true, "", data);
		});

		server.route("equipment/equipmentList.do", body -> {
			JSONArray data = new JSONArray();
			if (body.optString("agentId").equals(AGENT_ID) && body.optString("branchId").equals(BRANCH_ID)) {
				data.put(new JSONObject().put("typeName", TYPE_NAME).put("type", TYPE).put("tags", "Safe")
						.put("pictureUrl", "").put("price", PRICE));
			}
			return State.reply(true, "", data);
		});

		// 箱型详情：型号、尺寸、颜色、层数的代码表，及各属性组合的库存（已下单的数量从库存中减去）
		server.route("equipment/equipmentDetail.do", body -> {
			if (!body.optString("agentAreaId").equals(AREA_ID) || !body.optString("branchId").equals(BRANCH_ID)
					|| !body.optString("type").equals(TYPE)) {
				return State.reply(false, "没有此箱型", "");
			}
			JSONArray properties = new JSONArray();
			for (String[] p : PROPERTIES) {
				properties.put(new JSONObject().put("propertyId", p[0]).put("pictureUrl", "").put("model", p[1])
						.put("size", p[2]).put("color", p[3]).put("floor", p[4]).put("weight", p[5])
						.put("stock", String.valueOf(stock(state, p[0]))).put("daysPrice", DAYS_PRICE));
			}
			return State.reply(true, "", new JSONObject().put("price", PRICE).put("deposit", DEPOSIT)
					.put("model", codes("m1", "Standard")).put("size", codes("s1", "Small", "s2", "Large"))
					.put("color", codes("c1", "Grey")).put("floor", codes("f1", "Floor")).put("properties", properties));
		});

		// 扫码快速租箱：0 可租，1 已租出，2 有未支付订单，6 不可租；未知编号为错误
		server.route("equipment/scanEquipment.do", body -> {
			String boxNum = body.optString("boxNum");
			for (String[] box : RENTAL_BOXES) {
				if (box[0].equals(boxNum)) {
					String held = boxStatus(state, boxNum);
					return State.reply(true, "", new JSONObject().put("status", held).put("boxNum", boxNum)
							.put("branchId", BRANCH_ID).put("agentAreaId", AREA_ID).put("propertyId", box[1])
							.put("dailyPrice", PRICE).put("deposit", DEPOSIT));
				}
			}
			return State.reply(false, "没有此柜子", "");
		});

		// 下单：条目的属性取自目录；库存不足或柜子被占用时拒绝
		server.route("order/submit_order.do", body -> {
			JSONArray items = body.optJSONArray("items");
			JSONArray stored = new JSONArray();
			for (int i = 0; items != null && i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				String[] p = property(item.optString("propertyId"));
				if (p == null || item.optInt("count", 1) > stock(state, p[0])) {
					return State.reply(false, "库存不足", "");
				}
				if (!item.optString("boxNum").isEmpty() && !boxStatus(state, item.optString("boxNum")).equals("0")) {
					return State.reply(false, "柜子已锁定或已使用,无法下单", "");
				}
				stored.put(new JSONObject().put("model", "Standard").put("propertyId", p[0]).put("pictureUrl", "")
						.put("type", TYPE_NAME).put("size", p[2].equals("s1") ? "Small" : "Large").put("color", "Grey")
						.put("weight", p[5]).put("floor", "Floor").put("count", item.optString("count", "1"))
						.put("amount", item.optString("amount")).put("startTime", millis(item.optString("startTime")))
						.put("endTime", millis(item.optString("endTime"))).put("lease", item.optString("days"))
						.put("boxNum", item.optString("boxNum")));
			}
			if (stored.length() == 0) {
				return State.reply(false, "订单为空", "");
			}
			String id = state.newId();
			JSONObject order = new JSONObject().put("orderId", id).put("orderNo", "NO" + (100000 + Integer.parseInt(id)))
					.put("customerId", body.optString("customerId")).put("orderStatus", "UNPAID").put("agentName", AGENT_NAME)
					.put("totalAmount", body.optString("amount")).put("discountAmount", "0")
					.put("paymentMethod", body.optString("paymentMethod")).put("createTime", System.currentTimeMillis())
					.put("paymentTime", "").put("items", stored).put("invoice", body);
			state.orders.add(order);
			return State.reply(true, "", new JSONObject().put("orderId", id).put("orderNo", order.getString("orderNo"))
					.put("totalAmount", order.getString("totalAmount")));
		});

		server.route("order/list_order.do", body -> {
			JSONArray data = new JSONArray();
			for (JSONObject order : state.orders) {
				if (order.getString("customerId").equals(body.optString("customerId"))
						&& order.getString("orderStatus").equals(body.optString("orderStatus"))) {
					JSONObject o = new JSONObject(order.toString());
					o.remove("invoice");
					data.put(o);
				}
			}
			return State.reply(true, "", data);
		});

		server.route("order/order_status_update.do", body -> {
			JSONObject order = find(state.orders, "orderId", body.optString("orderId"));
			if (order == null) {
				return State.reply(false, "订单不存在", "");
			}
			order.put("orderStatus", body.optString("orderStatus"));
			return State.reply(true, "", "");
		});

		// 支付完成：订单为已支付，租到的柜子归入用户的柜子
		server.route("order/order_update.do", body -> {
			JSONObject order = find(state.orders, "orderId", body.optString("orderId"));
			if (order == null) {
				return State.reply(false, "订单不存在", "");
			}
			order.put("orderStatus", "PAID").put("paymentMethod", body.optString("paymentMethod"))
					.put("paymentTime", String.valueOf(System.currentTimeMillis())).put("serialNumber", body.optString("serialNumber"));
			JSONArray items = order.getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				if (item.optString("boxNum").isEmpty()) {
					item.put("boxNum", "HS" + (1000 + Integer.parseInt(state.newId())));
				}
				String userId = order.getString("customerId");
				state.boxes.add(new JSONObject().put("boxId", state.newId()).put("boxNum", item.getString("boxNum"))
						.put("boxName", item.getString("boxNum")).put("userId", userId).put("adminUserId", userId)
						.put("endTime", item.optString("endTime")));
			}
			return State.reply(true, "", "");
		});

		// 已租的柜子（续租）：已支付订单的条目，状态在 boxStatus 之中
		server.route("equipment/getEquipment.do", body -> {
			JSONArray leaseBox = new JSONArray();
			for (JSONObject order : state.orders) {
				if (!order.getString("customerId").equals(body.optString("customerId")) || !order.getString("orderStatus").equals("PAID")) {
					continue;
				}
				JSONArray items = order.getJSONArray("items");
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					long end = item.optLong("endTime");
					String status = end < System.currentTimeMillis() ? "2" : end - System.currentTimeMillis() < 3 * 24 * 60 * MINUTE ? "7" : "1";
					if (!("," + body.optString("boxStatus") + ",").contains("," + status + ",")) {
						continue;
					}
					String[] p = property(item.getString("propertyId"));
					leaseBox.put(new JSONObject().put("agentName", order.getString("agentName")).put("boxNum", item.getString("boxNum"))
							.put("boxName", item.getString("boxNum")).put("pictureUrl", "").put("lease", item.getString("lease"))
							.put("startTime", item.getString("startTime")).put("endTime", item.getString("endTime"))
							.put("model", item.getString("model")).put("size", item.getString("size")).put("color", item.getString("color"))
							.put("floor", item.getString("floor")).put("status", status).put("days", item.getString("lease"))
							.put("amount", item.getString("amount")).put("type", item.getString("type")).put("daysPrice", DAYS_PRICE)
							.put("branchId", BRANCH_ID).put("agentAreaId", AREA_ID).put("weight", p[5]).put("propertyId", p[0]));
				}
			}
			return State.reply(true, "", leaseBox.length() == 0 ? "[]"
					: new JSONObject().put("leaseBox", leaseBox).put("transBox", new JSONArray()));
		});

		// 发票信息：取自用户最近一张开了发票的订单；普通发票的抬头全部列出
		server.route("order/invoice_get.do", body -> {
			JSONObject vat = null;
			JSONArray invoices = new JSONArray();
			for (JSONObject order : state.orders) {
				JSONObject invoice = order.getJSONObject("invoice");
				if (!order.getString("customerId").equals(body.optString("customerId")) || !invoice.optString("needInvoice").equals("1")) {
					continue;
				}
				if (!invoice.optString("invoiceCustomerName").isEmpty()) {
					invoices.put(new JSONObject().put("title", invoice.getString("invoiceCustomerName")));
				} else {
					vat = invoice;
				}
			}
			if (vat == null && invoices.length() == 0) {
				return State.reply(true, "", "");
			}
			JSONObject data = new JSONObject().put("vatId", vat == null ? "" : vat.optString("customerVAT")).put("invoices", invoices);
			for (String key : new String[] { "companyName", "identificationNumber", "account", "registerAddress", "registerPhone", "bank" }) {
				data.put(key, vat == null ? "" : vat.optString(key));
			}
			return State.reply(true, "", data);
		});

		// 收货地址
		server.route("customer/delivery_address_list.do", body -> {
			JSONArray data = new JSONArray();
			for (JSONObject address : state.addresses) {
				if (address.getString("customerId").equals(body.optString("customerId"))) {
					String[] names = districts.get(address.getString("districtId"));
					data.put(new JSONObject(address.toString()).put("provinceName", names == null ? "" : names[0])
							.put("cityName", names == null ? "" : names[1]).put("districtName", names == null ? "" : names[2]));
				}
			}
			return State.reply(true, "", data);
		});

		server.route("customer/add_delivery_address.do", body -> {
			JSONObject address = new JSONObject().put("addressId", state.newId()).put("customerId", body.optString("customerId"));
			state.addresses.add(address);
			return saveAddress(state, address, body);
		});

		server.route("customer/edit_delivery_address.do", body -> {
			JSONObject address = find(state.addresses, "addressId", body.optString("addressId"));
			if (address == null || !address.getString("customerId").equals(body.optString("customerId"))) {
				return State.reply(false, "地址不存在", "");
			}
			return saveAddress(state, address, body);
		});

		server.route("customer/delete_delivery_address.do", body -> {
			JSONObject address = find(state.addresses, "addressId", body.optString("addressId"));
			if (address == null || !address.getString("customerId").equals(body.optString("customerId"))) {
				return State.reply(false, "地址不存在", "");
			}
			state.addresses.remove(address);
			return State.reply(true, "", "");
		});

		// 预约设备
		server.route("reserve/createOrder.do", body -> {
			JSONObject order = new JSONObject().put("orderNum", "R" + (100000 + Integer.parseInt(state.newId())))
					.put("orderTime", String.valueOf(System.currentTimeMillis()));
			for (String key : new String[] { "userId", "userName", "userPhone", "userArea", "chu", "lk", "os", "xin" }) {
				order.put(key, body.optString(key));
			}
			state.reservations.add(order);
			return State.reply(true, "", order);
		});

		server.route("reserve/userGetReserveOrder.do", body -> {
			JSONArray data = new JSONArray();
			for (JSONObject order : state.reservations) {
				if (order.getString("userId").equals(body.optString("userId"))) {
					data.put(order);
				}
			}
			return State.reply(true, "", data);
		});
	}

	/** A default address makes the customer's other addresses not default. */
	private static JSONObject saveAddress(State state, JSONObject address, JSONObject body) throws Exception {
		if (body.optString("isDefault").equals("1")) {
			for (JSONObject other : state.addresses) {
				if (other.getString("customerId").equals(address.getString("customerId"))) {
					other.put("isDefault", "0");
				}
			}
		}
		for (String key : new String[] { "consignee", "phone", "districtId", "address", "isDefault" }) {
			address.put(key, body.optString(key));
		}
		return State.reply(true, "", "");
	}

	/** A time the app sends as milliseconds or as a date (yyyy-MM-dd), in milliseconds. */
	private static String millis(String time) throws Exception {
		return time.matches("\\d+") ? time : String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse(time).getTime());
	}

	private static JSONArray codes(String... pairs) throws Exception {
		JSONArray array = new JSONArray();
		for (int i = 0; i < pairs.length; i += 2) {
			array.put(new JSONObject().put("code", pairs[i]).put("value", pairs[i + 1]));
		}
		return array;
	}

	private static String[] property(String propertyId) {
		for (String[] p : PROPERTIES) {
			if (p[0].equals(propertyId)) {
				return p;
			}
		}
		return null;
	}

	/** The property's stock less what unpaid and paid orders hold. */
	private static int stock(State state, String propertyId) throws Exception {
		int stock = Integer.parseInt(property(propertyId)[6]);
		for (JSONObject order : state.orders) {
			if (order.getString("orderStatus").equals("CANCEL")) {
				continue;
			}
			JSONArray items = order.getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				if (items.getJSONObject(i).getString("propertyId").equals(propertyId)) {
					stock -= items.getJSONObject(i).optInt("count", 1);
				}
			}
		}
		return stock;
	}

	/** A box for rent: "1" rented (paid order), "2" held by an unpaid order, else "0". */
	private static String boxStatus(State state, String boxNum) throws Exception {
		for (JSONObject order : state.orders) {
			JSONArray items = order.getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				if (items.getJSONObject(i).optString("boxNum").equals(boxNum)) {
					if (order.getString("orderStatus").equals("PAID")) {
						return "1";
					} else if (order.getString("orderStatus").equals("UNPAID")) {
						return "2";
					}
				}
			}
		}
		return "0";
	}

	private static JSONObject find(Iterable<JSONObject> list, String key, String value) throws Exception {
		for (JSONObject o : list) {
			if (o.getString(key).equals(value)) {
				return o;
			}
		}
		return null;
	}

	/** District code to province, city and district names, from the region table the app ships (assets/area.xml). */
	private static Map<String, String[]> loadDistricts() {
		final Map<String, String[]> names = new HashMap<String, String[]>();
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(new File("src/main/assets/area.xml"), new DefaultHandler() {
				String province, city;

				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes) {
					if (qName.equals("province")) {
						province = attributes.getValue("name");
					} else if (qName.equals("city")) {
						city = attributes.getValue("name");
					} else if (qName.equals("district")) {
						names.put(attributes.getValue("zipcode"), new String[] { province, city, attributes.getValue("name") });
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return names;
	}
}
