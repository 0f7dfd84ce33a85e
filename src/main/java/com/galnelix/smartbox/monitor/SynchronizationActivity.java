/*
 * Lists stored boxes whose number contains "WF" or "LK" for cloud synchronization, passing their
 * names and numbers to SynchronizationAdapter as two parallel lists. Item clicks go to
 * BoxItemClickListener, which is given this activity.
 */
package com.galnelix.smartbox.monitor;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.galnelix.smartbox.album.adapter.SynchronizationAdapter;
import com.galnelix.smartbox.db.BoxDao;
import com.galnelix.smartbox.db.BoxEntity;
import com.galnelix.smartbox.util.MyWaitbar;

import java.util.ArrayList;

/**
 * 云同步操作界面
 *
 */
public class SynchronizationActivity extends HissFatherActivity {
	
	private ListView listView;
	
	/** 盒子编号 */
	ArrayList<String> codes;
	/** 盒子名称 */
	private ArrayList<String> names;

	private SynchronizationAdapter adapter;
	
	MyWaitbar waitBar;
	
	String selectedBoxNum;
	
	Handler handler55 = new SynchronizationHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_synchronization);
		
		listView = (ListView) findViewById(R.id.syn_lv);
		findViewById(R.id.changefingerprint_back).setOnClickListener(new BackClickListener2(SynchronizationActivity.this));
		
		codes = new ArrayList<String>();
		names = new ArrayList<String>();
		ArrayList<BoxEntity> boxes = new BoxDao(this).queryAllBoxes();
		// 数据库有数据的话
		if (boxes.size()>0) {
			for (int i = 0; i < boxes.size(); i++) {
				try {
					BoxEntity boxEntity = boxes.get(i);
					String name = boxEntity.getBoxName();
					String code = boxEntity.getBoxNum();
					// 数据库只有WF或LK的才显示在listView
					if (code.contains("WF")||code.contains("LK")) {
						codes.add(code);
						names.add(name);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			adapter = new SynchronizationAdapter(this,names,codes);
			listView.setAdapter(adapter);
		}else {
			listView.setVisibility(View.GONE);
		}
		
		listView.setOnItemClickListener(new BoxItemClickListener(SynchronizationActivity.this));
		
	}

	
	
}
