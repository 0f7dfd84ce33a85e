/*
 * Lets the user pick the notification sound. initList reads the saved row position from the "ring"
 * preferences into RingtoneAdapter, sets the list to single choice and stores the current system
 * notification URI in ringUri, which AlarmAudioItemClickListener can then change. Commit saves the
 * checked position, sets the device-wide default notification sound to ringUri, shows a toast and
 * closes. initViews must run before initList, because initList uses ringListView.
 */
package com.galnelix.smartbox.monitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.album.adapter.RingtoneAdapter;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

/** 铃声设置界面 */
public class AlarmAudioActivity extends HissFatherActivity {
	RingtoneAdapter ringAdapter;
	private ImageView backImage;
	private TextView commitButton;
	private ListView ringListView;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	/**
	 * Package-private so that AlarmAudioItemClickListener, which receives this activity, can
	 * replace it when a row is tapped.
	 */
	Uri ringUri;
	private SkinChangeUtil skinChangeUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_audio);
		HideService.getInstance().addActivity(this);
		skinChangeUtil = new SkinChangeUtil(this);
		initViews();
		initList();
	}

	/**
	 * 初始化
	 */
	private void initViews() {
		backImage = (ImageView) findViewById(R.id.alarm_audio_back);
		commitButton = (TextView) findViewById(R.id.alarm_audio_commit);
		ringListView = (ListView) findViewById(R.id.alarm_audio_lv);
		
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.alarm_audio_rl);
		RelativeLayout titlerl = (RelativeLayout) findViewById(R.id.alarm_audio_title);
		skinChangeUtil.setViewBackground(rl, "background_content");
		skinChangeUtil.setViewColor(titlerl, "main_color");
		
		backImage.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.alarm_audio_back:
			finish();
			break;
		case R.id.alarm_audio_commit:
			// 设置播放的铃声
			prefsEditor.putInt("ring", ringListView.getCheckedItemPosition()).commit();
			Log.i("zz", "修改的URI：" + ringUri);
			// This changes the system-wide default notification sound, not a setting private to
			// this app.
			RingtoneManager.setActualDefaultRingtoneUri(this,RingtoneManager.TYPE_NOTIFICATION, ringUri);
			ToastUtil.show(this, R.string.tsyxgcg);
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

	/**
	 * 初始化列表
	 */
	private void initList() {
		prefs = getSharedPreferences("ring", Context.MODE_WORLD_READABLE);
		prefsEditor = prefs.edit();
		// A default of 0 selects the first row when no position has been saved yet.
		ringAdapter = new RingtoneAdapter(this, prefs.getInt("ring", 0));
		// Until a row is tapped, a commit keeps the current notification sound.
		ringUri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION);
		ringListView.setAdapter(ringAdapter);
		// Single-choice mode makes getCheckedItemPosition, used in the commit handler, report the
		// selected row.
		ringListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		ringListView.setOnItemClickListener(new AlarmAudioItemClickListener(this));
	}

	class RingtoneItemHolder {
		TextView titleText;
		ImageView checkIcon;

		/**
		 * Looks up a row's title and check icon once from the row's root view, so callers can keep
		 * the holder instead of searching again.
		 */
		public RingtoneItemHolder(View root) {
			titleText = (TextView) root.findViewById(R.id.select_imagebtn_ring_tv);
			checkIcon = (ImageView) root.findViewById(R.id.select_imagebtn_btn);
		}
	}

	/** The view a tapped row belongs to (AlarmAudioItemClickListener). */
	class ViewHolder {
		View itemView;

		ViewHolder(View itemView) {
			this.itemView = itemView;
		}
	}
}
