/*
 * Shows the message list with pull-to-refresh in both directions. page starts at 1 and is sent as
 * a string together with PAGE_SIZE; every reply goes to MessageListHandler. RefreshTask resets
 * page and swaps in a new messageList, while LoadMoreTask advances page. Neither task does
 * anything in the background, so their requests are sent from onPostExecute on the UI thread.
 */
package com.galnelix.smartbox.monitor;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnelix.smartbox.album.adapter.MessagePushAdapter;
import com.galnelix.smartbox.db.MessageInfo;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：推送消息列表，下拉刷新第一页，上拉加载下一页（message/listByPhoneuuid.do）
 */
public class MsgPushActivity extends HissFatherActivity {
	static final String PAGE_SIZE = "10";

	PullToRefreshListView listView;
	JSONArray messages;
	List<MessageInfo> messageList = new ArrayList<MessageInfo>();
	MessagePushAdapter adapter;
	// 滚动停止时第一条可见消息的位置，重新加载后回到这里
	int totalCount;
	MyWaitbar waitBar;
	/**
	 * The last page requested; the first load-more asks for page 2.
	 */
	int page = 1;
	Handler messageHandler = new MessageListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_push);
		HideService.getInstance().addActivity(this);
		findViewById(R.id.msg_push_back).setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.msg_push_lv);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullRefreshListener(this));
		listView.getRefreshableView().setOnScrollListener(new ListScrollListener(this));
		waitBar = new MyWaitbar(this);
		// Initial load of page 1, with waitBar created just before it.
		ServerApi.getMessageList(HideService.userId, String.valueOf(page), PAGE_SIZE, messageHandler);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.msg_push_back) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance().removeActivity(this);
	}

	/** 下拉刷新：从第一页重新加载（新列表，旧列表留给当前显示的 adapter） */
	class RefreshTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			page = 1;
			messageList = new ArrayList<MessageInfo>();
			ServerApi.getMessageList(HideService.userId, String.valueOf(page), PAGE_SIZE, messageHandler);
			// Called right after the request is sent, not when the reply arrives, so the pull
			// indicator closes before the new data is shown.
			listView.onRefreshComplete();
		}
	}

	/** 上拉加载更多：下一页追加到列表后 */
	class LoadMoreTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Incremented before the request: after pages 1 and 2, the next pull-up asks for page
			// "3" with size "10".
			page++;
			ServerApi.getMessageList(HideService.userId, String.valueOf(page), PAGE_SIZE, messageHandler);
			listView.onRefreshComplete();
		}
	}
}
