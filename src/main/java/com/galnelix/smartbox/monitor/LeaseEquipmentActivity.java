/*
 * Lets the user choose quantities of four fixed lease devices, enter a contact name, phone and
 * delivery area, and submit a reservation order. onCreate fills equipmentList with four devices at
 * count zero, then builds the views and gives that same list to the adapter. Plus and minus clicks
 * in the list come back through onAdd and onMinus, which change the counts in place and redraw.
 * The area is returned by SelectAddressActivity through onActivityResult, and submitting checks
 * every field before sending the order to ServerApi with handler42 as the reply target.
 */
package com.galnelix.smartbox.monitor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.album.adapter.LeaseDeviceAdapter;
import com.galnelix.smartbox.lease.LeaseDevice;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

import java.util.ArrayList;

/**
 * 租赁设备MainActivity
 */
public class LeaseEquipmentActivity extends HissFatherActivity implements View.OnClickListener,
		 LeaseDeviceAdapter.OnDeviceClickListener {

	static String tag = LeaseEquipmentActivity.class.getSimpleName();
	private SkinChangeUtil skinChangeUtil;
	private TextView contactTv, contactTypeTv, areaTv1, areaTv2;
	private EditText contactEt, contactTypeEt;
	private RelativeLayout contactRl, contactTypeRl;
	private LinearLayout selectAreaLl;
	private LinearLayout equipmentMain;
	private Button submitButton;
	private ListView listView;

	// 返回按钮
	private ImageView backButton;
	Context context;

	// 保存设备数据源
	private ArrayList<LeaseDevice> equipmentList = new ArrayList<LeaseDevice>();
	private LeaseDeviceAdapter adapter;

	/**
	 * Receives the server reply for the order sent from the submit branch of onClick.
	 */
	private Handler handler42 = new LeaseEquipmentHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lease_equipment);
		skinChangeUtil = new SkinChangeUtil(this);
		context = this;

		// Registers this activity with HideService.
		HideService.getInstance().addActivity(this);
		// Must run before initViews, because initViews builds the adapter over this list.
		loadEquipment();
		initViews();

	}

	private void loadEquipment() {

		// Clearing first means a repeated call still leaves exactly four entries rather than
		// appending duplicates.
		if (equipmentList.size() > 0) {
			equipmentList.clear();
		}

		LeaseDevice equipment1 = new LeaseDevice();
		equipment1.setDeviceName("初柜");
		equipment1.setDeviceDescription("指纹解锁，钥匙就是你自己");
		equipment1.setDevicePrice("¥1/天");
		equipment1.setDeviceType("WF01");
		// Every device starts at zero, so submitting without touching the list triggers the
		// no-device toast.
		equipment1.setDeviceNum(0);
		equipment1.setImageUrl("");
		equipmentList.add(equipment1);

		LeaseDevice equipment2 = new LeaseDevice();
		equipment2.setDeviceName("云门锁");
		equipment2.setDeviceDescription("权限转让，开门无线距离");
		equipment2.setDevicePrice("¥2/天");
		equipment2.setDeviceType("LK");
		equipment2.setDeviceNum(0);
		equipment2.setImageUrl("");
		equipmentList.add(equipment2);

		LeaseDevice equipment3 = new LeaseDevice();
		equipment3.setDeviceName("2层办公柜");
		equipment3.setDeviceDescription("经典设计，切合办公环境");
		equipment3.setDevicePrice("¥2/天");
		equipment3.setDeviceType("WF02");
		equipment3.setDeviceNum(0);
		equipment3.setImageUrl("");
		equipmentList.add(equipment3);

		LeaseDevice equipment4 = new LeaseDevice();
		equipment4.setDeviceName("3层办公柜");
		equipment4.setDeviceDescription("经典设计，切合办公环境");
		equipment4.setDevicePrice("¥3/天");
		equipment4.setDeviceType("WF03");
		equipment4.setDeviceNum(0);
		equipment4.setImageUrl("");
		equipmentList.add(equipment4);

	}

	private void initViews() {
		contactTv = (TextView) findViewById(R.id.lease_contact_tv);
		contactTypeTv = (TextView) findViewById(R.id.lease_contact_type_tv);
		areaTv1 = (TextView) findViewById(R.id.lease_area_tv1);
		areaTv2 = (TextView) findViewById(R.id.lease_area_tv2);
		contactEt = (EditText) findViewById(R.id.lease_contact_et);
		contactTypeEt = (EditText) findViewById(R.id.lease_contact_type_et);
		submitButton = (Button) findViewById(R.id.submit_order_bt);
		listView = (ListView) findViewById(R.id.lease_list);
		equipmentMain = (LinearLayout) findViewById(R.id.lease_equipment_main);
		// 返回按钮
		backButton = (ImageView) findViewById(R.id.lease_equipment_back);
		contactRl = (RelativeLayout) findViewById(R.id.lease_contact_rl);
		contactTypeRl = (RelativeLayout) findViewById(R.id.lease_contact_type_rl);
		selectAreaLl = (LinearLayout) findViewById(R.id.lease_select_area_ll);

		// Theme colours are looked up by key name, such as background_content and text_deep, and
		// applied to each view.
		skinChangeUtil.setViewBackground(equipmentMain, "background_content");
		skinChangeUtil.setTextViewColor(contactTv, "text_deep");
		skinChangeUtil.setTextViewColor(contactTypeTv, "text_deep");
		skinChangeUtil.setTextViewColor(areaTv1, "text_deep");
		skinChangeUtil.setTextViewColor(areaTv2, "text_light");
		skinChangeUtil.setTextViewColor(contactEt, "text_light");
		skinChangeUtil.setTextViewColor(contactTypeEt, "text_light");
		// The adapter shares equipmentList, so count changes made in onAdd and onMinus show up
		// after notifyDataSetChanged without copying.
		adapter = new LeaseDeviceAdapter(context, equipmentList);
		adapter.setOnDeviceClickListener(this);
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);

		submitButton.setOnClickListener(this);
		selectAreaLl.setOnClickListener(this);
		backButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The parent class gets the click first; the switch below only handles this screen's three
		// views.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.lease_equipment_back:
			// Opens ChooseDevice as a new activity rather than finishing this one.
			startActivity(new Intent(this, ChooseDevice.class));
			break;
		case R.id.lease_select_area_ll:
			Intent intent3 = new Intent(this, SelectAddressActivity.class);
			// Request code 0 is the one onActivityResult checks for.
			startActivityForResult(intent3, 0);
			//跳转页面
			overridePendingTransition(R.anim.activity_open, 0);
			break;
		case R.id.submit_order_bt:
			// The fixed indexes 0 to 3 rely on loadEquipment always adding exactly four devices.
			String deviceBuNum1 = String.valueOf(equipmentList.get(0).getDeviceNum());
			String deviceBuNum2 = String.valueOf(equipmentList.get(1).getDeviceNum());
			String deviceBuNum3 = String.valueOf(equipmentList.get(2).getDeviceNum());
			String deviceBuNum4 = String.valueOf(equipmentList.get(3).getDeviceNum());
			String contactName = contactEt.getText().toString();
			String contactTell = contactTypeEt.getText().toString();
			String deliveryAddress = areaTv2.getText().toString();
			//租赁设备
			Log.e(tag, deviceBuNum2+deviceBuNum3+deviceBuNum1+deviceBuNum4);
			// Checks run in order: no device, then empty name, then empty phone, then empty
			// address, and only the first failure is shown. For example, counts 0, 2, 0, 0 pass
			// the first check because the second device is "2".
			if (deviceBuNum2.equals("0") && deviceBuNum3.equals("0") && deviceBuNum1.equals("0") && deviceBuNum4.equals("0")) {
				ToastUtil.show(context, R.string.lease_equipment_no_equip);
			} else if (contactName.length() == 0) {
				ToastUtil.show(context, R.string.lease_equipment_no_contact);
			} else if (contactTell.length() == 0) {
				ToastUtil.show(context, R.string.lease_equipment_no_phonenumber);
			} else if (deliveryAddress.length() == 0) {
				ToastUtil.show(context, R.string.lease_equipment_no_area);
			} else {
				// The counts are passed in the order second, third, first, fourth device, that is
				// cloud lock, 2-tier, first cabinet, 3-tier.
				ServerApi.createReserveOrder(HideService.userId, contactName, contactTell, deliveryAddress,
						deviceBuNum2, deviceBuNum3, deviceBuNum1, deviceBuNum4, handler42);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only result code 1 from the request-0 address screen is accepted; any other result
		// leaves the previous area text, which may still be empty and then blocks submitting.
		if (requestCode == 0 && resultCode == 1) {
			// This text is the delivery address read when the order is submitted.
			areaTv2.setText(intent.getStringExtra("area"));
		}
	}

	@Override
	public void onAdd(int position) {
		// 修改列表中对应position的数量
		int num = equipmentList.get(position).getDeviceNum() + 1;
		equipmentList.get(position).setDeviceNum(num);
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onMinus(int position) {
		// 修改列表中对应position的数量
		int num = equipmentList.get(position).getDeviceNum() - 1;
		equipmentList.get(position).setDeviceNum(num);
		adapter.notifyDataSetChanged();
	}
}
