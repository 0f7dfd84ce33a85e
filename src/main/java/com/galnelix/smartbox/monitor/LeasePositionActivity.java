/*
 * Lets the user pick a service provider, a city and a position through three rows that share one
 * popup picker, then asks the server for the equipment at that position. onCreate requests the
 * provider data through resultHandler. The package-visible maps and lists are the shared state the
 * pickers read: row 1 shows providerNames, row 2 the cities stored for the provider name shown in
 * providerName1, and row 3 positionNames. The order of choices is enforced by comparing the shown
 * texts with placeholder strings. Confirm turns the shown names into ids, clears two local tables
 * and sends the equipment request to the same handler.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.db.LeaseBoxDao;
import com.galnelix.smartbox.myViews.LeasePopupWindow;
import com.galnelix.smartbox.qrcodePage.CaptureActivity;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LeasePositionActivity extends HissFatherActivity {
	
	private ImageView backButton;
	private TextView fastLeaseText;
	private RelativeLayout providerRow1;
	private RelativeLayout providerRow2;
	private RelativeLayout providerRow3;
	private Button confirmButton;
	TextView providerName1;
	TextView providerName2;
	TextView providerName3;
	private LeasePopupWindow popupWindow;
	MyWaitbar waitBar;
	/**
	 * Maps a provider name to its city names; row 2 looks the list up by the text in
	 * providerName1, so keys must match the displayed names exactly.
	 */
	Map<String, ArrayList<String>> citiesByProvider = new HashMap<String, ArrayList<String>>();
	Map<String, ArrayList<String>> positionsByCity = new HashMap<String, ArrayList<String>>();
	/**
	 * Maps a provider name to its id; confirm uses it to turn the displayed provider text into the
	 * branchId sent with the equipment request.
	 */
	Map<String, String> providerIdByName = new HashMap<String, String>();
	ArrayList<String> providerNames = new ArrayList<String>();
	/**
	 * Entries of the position picker; when this list is empty, row 3 shows a toast instead of
	 * opening the popup.
	 */
	ArrayList<String> positionNames = new ArrayList<String>();
	Map<String, String> positionIdByName = new HashMap<String, String>();
	/**
	 * Position ids read by list position, using selectedIndex at confirm.
	 */
	ArrayList<String> positionIds = new ArrayList<String>();
	String selectedPositionId;
	String selectedPosition;
	/**
	 * Index into positionIds that is read at confirm; it must be within that list's size by then.
	 */
	int selectedIndex;
	/**
	 * Receives the replies of both requests sent here: the provider data from onCreate and the
	 * equipment list from confirm.
	 */
	Handler resultHandler = new LeasePositionHandler(this);
	/** 皮肤切换工具 */
	private SkinChangeUtil skinChangeUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lease_position);
		// Registers with HideService's list; onDestroy removes it again, so the two calls stay
		// paired.
		HideService.getInstance().addActivity(this);
		skinChangeUtil = new SkinChangeUtil(this);
		waitBar = new MyWaitbar(this);
		
		// Sent before the views are looked up; its reply comes back through resultHandler.
		ServerApi.getAgentList(resultHandler);
		
		initViews();
		// One popup serves all three rows; each row click replaces its items and select listener
		// before showing it.
		popupWindow = new LeasePopupWindow(this);
	}
	
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.leasePosition_back);
		fastLeaseText = (TextView) findViewById(R.id.fast_lease_tv);
		providerRow1 = (RelativeLayout) findViewById(R.id.serviceProvider_rlt1);
		providerRow2 = (RelativeLayout) findViewById(R.id.serviceProvider_rlt2);
		providerRow3 = (RelativeLayout) findViewById(R.id.serviceProvider_rlt3);
		providerName1 = (TextView) findViewById(R.id.serviceProvider_name_tv1);
		providerName2 = (TextView) findViewById(R.id.serviceProvider_name_tv2);
		providerName3 = (TextView) findViewById(R.id.serviceProvider_name_tv3);
		confirmButton = (Button) findViewById(R.id.serviceProvider_conform_bt);
		
		RelativeLayout rlt = (RelativeLayout) findViewById(R.id.lease_position_rlt);
		RelativeLayout title = (RelativeLayout) findViewById(R.id.leasePosition_title_rl);
		TextView serviceProvider = (TextView) findViewById(R.id.serviceProvider_tv1);
		TextView city = (TextView) findViewById(R.id.serviceProvider_tv2);
		TextView position = (TextView) findViewById(R.id.serviceProvider_tv3);
		// 应用皮肤
		skinChangeUtil.setViewBackground(rlt, "background_content");
		skinChangeUtil.setViewColor(title, "main_color");
		skinChangeUtil.setViewBackground(providerRow1, "listitem_selector_w");
		skinChangeUtil.setViewBackground(providerRow2, "listitem_selector_w");
		skinChangeUtil.setViewBackground(providerRow3, "listitem_selector_w");
		skinChangeUtil.setViewBackground(confirmButton, "button_selector_blue");
		skinChangeUtil.setTextViewColor(serviceProvider, "text_deep");
		skinChangeUtil.setTextViewColor(city, "text_deep");
		skinChangeUtil.setTextViewColor(position, "text_deep");
		skinChangeUtil.setTextViewColor(providerName1, "text_light");
		skinChangeUtil.setTextViewColor(providerName2, "text_light");
		skinChangeUtil.setTextViewColor(providerName3, "text_light");
		
		backButton.setOnClickListener(this);
		fastLeaseText.setOnClickListener(this);
		providerRow1.setOnClickListener(this);
		providerRow2.setOnClickListener(this);
		providerRow3.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {		
		super.onClick(v);
		switch (v.getId()) {
			case R.id.leasePosition_back:
				onBackPressed();
				break;
		
			case R.id.fast_lease_tv:
				Intent it=new Intent(this,CaptureActivity.class);
				startActivity(it);
				// Both static flags are set when the fast-lease text is tapped;
				// LeaseSuccessActivity reads isFastLease to show the lease-over button instead of
				// the lease row.
				HideService.fastLeaseScan=true;
				HideService.isFastLease=true;
					break;
					
			case R.id.serviceProvider_rlt1:
				
				if(providerNames.size()==0)
				{
					ToastUtil.show(this, R.string.service_info_null);//没有服务商信息
					break;
				}
				
				popupWindow.setItems(providerNames);
				popupWindow.setCurrentItem(0, 0, 0);
				popupWindow.setOnSelectListener(new LeasePositionBranchSelectListener(LeasePositionActivity.this));// 监听
				popupWindow.showAtLocation(providerName1, Gravity.BOTTOM, 0, 0);
				break;
		
			case R.id.serviceProvider_rlt2:
				// The city list depends on the provider text currently shown in the first row, not
				// on a stored id.
				String branchname = providerName1.getText().toString();
			
				
					final ArrayList<String> cities = citiesByProvider.get(branchname);
					
					// Until a provider is picked, the first row still shows the select-provider
					// placeholder, so this text comparison serves as the selection check.
					if(branchname.equals(getResources().getString(R.string.select_serviceprovider)))
					{
						ToastUtil.show(this, R.string.select_serviceprovider);//请选择服务商
						break;
					}
						
					if(cities.size()==0)
					{
						ToastUtil.show(this, R.string.city_info_null);//没有城市信息
						break;
					}
					
					popupWindow.setItems(cities);
					popupWindow.setCurrentItem(0, 0, 0);
					// The city listener gets the same list and provider name that were used to
					// open the popup.
					popupWindow.setOnSelectListener(new LeasePositionCitySelectListener(LeasePositionActivity.this,cities,branchname));// 监听
					popupWindow.showAtLocation(providerName2, Gravity.BOTTOM, 0, 0);
				
				break;
			
			case R.id.serviceProvider_rlt3:
				// This check comes before the provider and city checks, so with no position data
				// the missing-position toast is shown even if nothing is selected yet.
				if(positionNames.size()==0)
				{
					ToastUtil.show(this, R.string.position_info_null);//没有点位信息
					break;
				}
				
				String province = this.providerName1.getText().toString();
				String city = this.providerName2.getText().toString();
				if(province.equals(getResources().getString(R.string.select_serviceprovider)))
				{
					ToastUtil.show(this, R.string.select_serviceprovider);//请选择服务商
					break;
				}
			
				if(city.equals(getResources().getString(R.string.select_city)))
				{
					ToastUtil.show(this, R.string.select_city);//请选择城市
					break;
				}
				popupWindow.setItems(positionNames);
				popupWindow.setCurrentItem(0, 0, 0);
				popupWindow.setOnSelectListener(new LeasePositionAreaSelectListener(LeasePositionActivity.this));// 监听
				popupWindow.showAtLocation(providerName3, Gravity.BOTTOM, 0, 0);
				break;
			
			case R.id.serviceProvider_conform_bt:
				
				// The checks run provider, then city, then position, and only the first unset one
				// is reported before breaking out.
				String serviceProviderName = providerName1.getText().toString();
				String cityName = this.providerName2.getText().toString();
				String positionName = this.providerName3.getText().toString();
				
				if(serviceProviderName.equals(getResources().getString(R.string.select_serviceprovider)))
				{
					ToastUtil.show(this, R.string.select_serviceprovider);//请选择服务商
					break;
				}
				
				if(cityName.equals(getResources().getString(R.string.select_city)))
				{
					ToastUtil.show(this, R.string.select_city);//请选择城市
					break;
				}
				
				if(positionName.equals(getResources().getString(R.string.select_position)))
				{
					ToastUtil.show(this, R.string.select_position);//请选择点位
					break;
				}
				
				//显示进度条
				waitBar = new MyWaitbar(this);
				// Ids are found from the displayed names, with the text in providerName1 as the
				// key into providerIdByName. The position id comes from positionIdByName, while
				// selectedPosition comes from positionIds by index.
				String branchId = providerIdByName.get(providerName1.getText().toString());
				selectedPositionId = positionIdByName.get(providerName3.getText().toString());
				selectedPosition = positionIds.get(selectedIndex);
				// Stored without a separator: city "Xi" and position "Gate" give "XiGate".
				HideService.leaseLocation=cityName+positionName;
				
				
				LeaseBoxDao LeaseboxDao=new LeaseBoxDao(this);
				//将上次租借的箱子，和购物车中的数据全部清空
				LeaseboxDao.deleteAllFromTable("leaseBoxList");

				LeaseboxDao.deleteAllFromTable("shoppingCart");
				
				// Sent only after both tables have been cleared; the reply goes to resultHandler,
				// like the provider data.
				ServerApi.getEquipmentList(branchId, selectedPositionId, resultHandler);
				
				break;
		
			default:
				break;
			}
	}
	
	/**
	 * Shows the get-data-failed dialog with cancel and confirm buttons, whose presses go to a
	 * LeasePositionDialogListener built with this activity. It is package-visible, so other code
	 * holding the activity can call it.
	 */
	final void showDataFailedDialog(){		
		MyDialog dialog = new MyDialog(LeasePositionActivity.this,R.style.MyDialog,getResources().getString(R.string.getdatafailde),
				getResources().getString(R.string.cancel), getResources().getString(R.string.confirm), 
				new LeasePositionDialogListener(LeasePositionActivity.this));
		dialog.show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance().removeActivity(this);
	}
}
