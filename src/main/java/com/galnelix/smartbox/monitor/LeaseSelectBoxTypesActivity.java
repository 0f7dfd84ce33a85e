/*
 * Shows the box types handed in as a JSON array string in the "boxInfoList" extra, through a
 * BoxTypeAdapter, with item clicks going to LeaseSelectBoxTypesItemClickListener. The "areaId" and
 * "branchId" extras are also copied into HideService statics, so code outside this activity can
 * read them after it closes.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galnelix.smartbox.album.adapter.BoxTypeAdapter;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.SkinChangeUtil;

import org.json.JSONArray;

public class LeaseSelectBoxTypesActivity extends HissFatherActivity {
	
	private ImageView backButton;
	private ListView boxTypeList;
	private String boxInfoJson;
	private static String tag = LeaseSelectBoxTypesActivity.class.getSimpleName();
	String branchId;
	String areaId;
	MyWaitbar waitBar;
	String text="";
	Handler handler43=new LeaseSelectBoxTypesHandler(this);
	/** 皮肤切换工具 */
	private SkinChangeUtil skinChangeUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lease_select_box_types);
		HideService.getInstance().addActivity(this);
		skinChangeUtil = new SkinChangeUtil(this);//皮肤切换工具
		Intent it = getIntent();
		boxInfoJson = it.getStringExtra("boxInfoList");
		
		areaId = getIntent().getStringExtra("areaId");
		branchId = getIntent().getStringExtra("branchId");
		HideService.areaId=areaId;
		HideService.branchId=branchId;
		
		// Appending "" turns a null boxInfoJson into the text "null" for the log.
		Log.i("*************柜子列表*************",boxInfoJson+"");
		
		// initViews runs first inside the try, so the back button works even when parsing fails. A
		// null extra (NullPointerException at toString) or malformed JSON is caught and printed,
		// leaving the list without an adapter.
		try {
			
			initViews();
			Log.e(tag, boxInfoJson.toString());
			JSONArray boxInfoArray = new JSONArray(boxInfoJson);
			BoxTypeAdapter adapter = new BoxTypeAdapter(this, boxInfoArray);
			boxTypeList.setAdapter(adapter);
			boxTypeList.setOnItemClickListener(new LeaseSelectBoxTypesItemClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.leaseSelectBoxType_back);
		boxTypeList = (ListView) findViewById(R.id.leaseSelectBoxType_list);
		
		RelativeLayout rlt = (RelativeLayout) findViewById(R.id.leaseSelectBoxType_rlt);
		RelativeLayout title = (RelativeLayout) findViewById(R.id.leaseSelectBoxType_title_rl);
		// 应用皮肤
		skinChangeUtil.setViewColor(title, "main_color");
		skinChangeUtil.setViewBackground(rlt, "background_content");
		backButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.leaseSelectBoxType_back:
				// Back only finishes; the HideService ids set in onCreate stay as they are.
				finish();
				break;
		
			default:
				break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance().removeActivity(this);
	}
}
