/*
 * Lets the user pick leased items to renew. onCreate reads the latest stored user from UserDao and
 * hands its id to a ReletListHandler. It then requests the lease list through
 * HttpUtil.getLeaseList for HideService.userId, with that handler receiving the response. groups
 * is created empty in bindViews and is the list the relet button scans. Checked children are
 * gathered and sent as a serializable "groups" extra to XZConfirmActivity; if nothing is checked,
 * a message is shown instead.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galnelix.smartbox.db.SelectableGroup;
import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.CommonUtil;
import com.galnelix.smartbox.util.HttpUtil;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.SkinChangeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SelectReletActivity extends HissFatherActivity {

	private static String className = SelectReletActivity.class.getSimpleName();
	private Button reletButton;
	private ImageView backImage;
	private SkinChangeUtil skinChanger14;
	private RelativeLayout rootLayout;
	JSONArray firstResponse;
	JSONArray secondResponse;
	JSONArray thirdResponse;
	ImageView noneImage;
	private Handler dataHandler;

	ExpandableListView listView = null;
	ArrayList<SelectableGroup> groups;
	List<String> groupNames = null;

	com.galnelix.smartbox.album.adapter.BoxExpandableAdapter adapter;
	/**
	 * -1 means no single group is chosen. When it is not -1, onClick sends that whole group
	 * instead of the gathered children, and it is reset to -1 after each launch.
	 */
	private int selectedIndex = -1;
	/**
	 * Set by the scan in onClick and cleared after launching, so a later press starts from false.
	 */
	private boolean hasSelection = false;
	MyWaitbar waitBar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_relet_activity);
		HideService.getInstance().addActivity(this);
		skinChanger14 = new SkinChangeUtil(SelectReletActivity.this);
		bindViews();
		UserDao userdao = UserDao.getInstance(SelectReletActivity.this);
		// The latest stored user's id is what the handler gets, while the request itself uses
		// HideService.userId.
		String name = userdao.queryLatestUser().getUserId();
		dataHandler = new ReletListHandler(SelectReletActivity.this, name);
		HttpUtil.getLeaseList(HideService.userId, "", "1", "1,2,7", dataHandler);
		waitBar = new MyWaitbar(SelectReletActivity.this, 60);
	}

	private void bindViews() {
		// Created before any request, so until data arrives onClick scans an empty list and only
		// shows the no-selection message.
		groups = new ArrayList<SelectableGroup>();
		reletButton = (Button) findViewById(R.id.relet_btn);
		backImage = (ImageView) findViewById(R.id.relet_back);
		backImage.setOnClickListener(this);
		reletButton.setOnClickListener(this);
		listView = (ExpandableListView) findViewById(R.id.main_expandablelistview);
		// A null indicator hides the default expand arrow on the group rows.
		listView.setGroupIndicator(null);
		rootLayout = (RelativeLayout) findViewById(R.id.select_relet_rlt);
		RelativeLayout titleRel = (RelativeLayout) findViewById(R.id.relet_title);
		noneImage = (ImageView) findViewById(R.id.order_none);
		skinChanger14.setBackgroundDrawable(rootLayout, "background_content");
		skinChanger14.setBackgroundColor(titleRel, "main_color");
		skinChanger14.setBackgroundColor((View) reletButton, "main_color");
		skinChanger14.setTextColor(reletButton, "text_white");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.relet_btn:
			// 收集所有被选中的子项
			SelectableGroup group = new SelectableGroup();
			for (int i = 0; i < groups.size(); i++) {
				for (int j = 0; j < groups.get(i).getChildCount(); j++) {
					if (groups.get(i).getChild(j).isChecked()) {
						hasSelection = true;
						group.setName(groups.get(i).getName());
						group.addChild(groups.get(i).getChild(j));
					}
				}
			}
			if (hasSelection) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				if (selectedIndex != -1) {
					bundle.putSerializable("groups", groups.get(selectedIndex));
				} else {
					bundle.putSerializable("groups", group);
				}
				intent.setClass(SelectReletActivity.this,
						XZConfirmActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				selectedIndex = -1;
				hasSelection = false;
				// This screen is finished after launching, so back from the confirm screen does
				// not return here.
				finish();
			} else {
				CommonUtil.showMessage(SelectReletActivity.this, R.string.qxznyxfdgz);
			}
			break;
		case R.id.relet_back:
			finish();
			break;
		}

	}

}
