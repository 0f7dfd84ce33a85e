/*
 * Shows the lease-renewal screen for one group of boxes. It lists the boxes and fills a grid of
 * day options from the first box's price table. Tapping a day option prices the renewal for every
 * box in the group. The option lists are filled once in onCreate, and onItemClick reads them by
 * the tapped position.
 */
package com.galnelix.smartbox.monitor;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.album.adapter.ChildrenAdapter;
import com.galnelix.smartbox.album.adapter.StringGridAdapter;
import com.galnelix.smartbox.db.SelectableGroup;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 续租确认：所选的箱子（extra "groups" = SelectableGroup），从其价格表（daysPrice，如
 * [{"1":"5"},{"7":"4"}]：天数 → 日租金）选续租天数，显示总价。
 */
public class XZConfirmActivity extends HissFatherActivity implements AdapterView.OnItemClickListener {

	/**
	 * Comes from the "groups" extra, and every later step depends on it, so the screen cannot work
	 * without that extra.
	 */
	private SelectableGroup group;
	private ImageView backImage;
	private TextView agentNameTv, totalTv;
	private ListView boxList;
	private GridView daysGrid;
	private StringGridAdapter daysAdapter;
	/**
	 * These three lists are kept in step: entry i of each one describes the same price option, so
	 * a grid position indexes all three.
	 */
	private ArrayList<String> dayLabels = new ArrayList<String>();
	private ArrayList<Integer> dayCounts = new ArrayList<Integer>();
	private ArrayList<Double> dayPrices = new ArrayList<Double>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xz_confirm);
		HideService.getInstance().addActivity(this);
		group = (SelectableGroup) getIntent().getSerializableExtra("groups");

		SkinChangeUtil skinUtil = new SkinChangeUtil(this);
		RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.xz_confirm_rlt);
		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.xz_confirm_title);
		backImage = (ImageView) findViewById(R.id.xz_confirm_back);
		agentNameTv = (TextView) findViewById(R.id.xz_agent_name_tv);
		boxList = (ListView) findViewById(R.id.xz_box_lv);
		daysGrid = (GridView) findViewById(R.id.xuzu_gridview);
		totalTv = (TextView) findViewById(R.id.xz_total_tv);
		skinUtil.setViewBackground(rootLayout, "background_content");
		skinUtil.setViewColor(titleLayout, "main_color");
		skinUtil.setTextViewColor(totalTv, "text_red");
		// Clicks reach the onClick override below.
		backImage.setOnClickListener(this);

		agentNameTv.setText(group.getName());
		boxList.setAdapter(new ChildrenAdapter(this, group));
		// 续租天数取自第一个箱子的价格表
		try {
			// Everything the grid offers comes from the first box's daysPrice string, so boxes
			// with different tables are still priced with these rates.
			JSONArray prices = new JSONArray(group.getChild(0).getDaysPrice());
			for (int i = 0; i < prices.length(); i++) {
				JSONObject price = prices.getJSONObject(i);
				// Only the first key of each object is read, so an entry such as {"7":"4"} gives a
				// count of 7, a rate of 4.0 and a label of "7" followed by the days string.
				String days = price.keys().next();
				dayCounts.add(Integer.parseInt(days));
				dayPrices.add(Double.parseDouble(price.getString(days)));
				dayLabels.add(days + getString(R.string.days));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		daysAdapter = new StringGridAdapter(dayLabels, this);
		daysGrid.setAdapter(daysAdapter);
		daysGrid.setOnItemClickListener(this);
	}

	// 选续租天数：总价 = 天数 × 日租金 × 箱子数
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		daysAdapter.setSelectedPosition(position);
		daysAdapter.notifyDataSetChanged();
		// For example, with 7 days at 4.0 each for a group of 3 boxes, the amount before
		// formatting is 7 × 4.0 × 3 = 84.0.
		double amount = dayCounts.get(position) * dayPrices.get(position) * group.getChildCount();
		totalTv.setText("¥" + ToastUtil.formatDecimal(1, amount));
	}

	@Override
	public void onClick(View v) {
		// The parent activity gets the click first; only the back button is handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.xz_confirm_back:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Takes the activity back out of the HideService list it joined in onCreate.
		HideService.getInstance().removeActivity(this);
	}
}
