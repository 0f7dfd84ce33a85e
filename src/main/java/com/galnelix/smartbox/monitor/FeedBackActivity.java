/*
 * Lets the user type feedback text and send it to the server. onCreate inflates the layout,
 * registers the activity with HideService and calls initViews, which applies the skin colours and
 * wires up the back click, the commit click and a text watcher. A commit click runs
 * submitFeedback. It checks the network state and the text, then shows a wait bar and passes the
 * user id, client id, version code, current time and text to ServerApi.submitFeedback, whose
 * result goes to handler39.
 */
package com.galnelix.smartbox.monitor;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

import java.util.Date;

public class FeedBackActivity extends HissFatherActivity  implements OnClickListener{
	
	private ImageView backImage;
	TextView commitView;
	private EditText contentEdit;
	private SkinChangeUtil skinUtil;
	MyWaitbar waitBar;
	
	//提交反馈结果的处理
	Handler handler39=new FeedBackHandler(FeedBackActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_feed_back);
		 skinUtil=new SkinChangeUtil(FeedBackActivity.this);

		//加入Activity集合,以便后期的隐藏使用
		 HideService.getInstance().addActivity(this);
		 initViews();
	}
	
	
	@Override
	protected void onDestroy() {//资源回收
		super.onDestroy();
		//移除Activity集合,以便后期的隐藏使用
		HideService.getInstance().removeActivity(this);
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		backImage=(ImageView)findViewById(R.id.feedback_back);
		commitView=(TextView)findViewById(R.id.feedback_commit);
		contentEdit=(EditText)findViewById(R.id.feedback_et);
		
		RelativeLayout bg=(RelativeLayout)findViewById(R.id.feedBack_rl);
		RelativeLayout title=(RelativeLayout)findViewById(R.id.feedback_title);
		skinUtil.setViewBackground(bg, "background_content");
		skinUtil.setViewColor(title, "main_color");
		skinUtil.setViewBackground(contentEdit, "feedbak_input");
		skinUtil.setTextViewColor(contentEdit, "edittext_deep");
		backImage.setOnClickListener(this);
		commitView.setOnClickListener(this);
		contentEdit.addTextChangedListener(new FeedBackTextWatcher(this));
	}
	
	/**
	 * 监听的处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_back:
			finish();
			break;
		case R.id.feedback_commit:
			// Any exception from submitFeedback is only printed, so the screen stays open and no
			// message appears. This includes the NameNotFoundException from looking up this app's
			// own package.
			try {
				submitFeedback();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;			
		}
	}
	
	/**
	 * 提交意见反馈
	 * @throws PackageManager.NameNotFoundException 
	 */
	private void submitFeedback() throws PackageManager.NameNotFoundException {
		
		//隐藏键盘
		ToastUtil.hideKeyboard(FeedBackActivity.this);
		//信息内容不含' "字符
		String str=contentEdit.getText().toString();
		// Text containing a single or double quote is refused.
		boolean specialChar = false;
		if(str.contains("'")||str.contains("\"")){
			specialChar = true;
		}
		
		// The checks run in this order: networkType equal to 3, a quote character, empty text,
		// then more than 500 characters. Only the first failing check shows its toast. Exactly 500
		// characters passes.
		if (HideService.networkType == 3) {
			ToastUtil.showToast(FeedBackActivity.this, R.string.shcs);
		}else if(specialChar){
			ToastUtil.showToast(FeedBackActivity.this, R.string.bysrtsfh);
		}else if(str.length()==0){
			ToastUtil.showToast(FeedBackActivity.this, R.string.bntjkyj);
		}else if(str.length()>500){
			ToastUtil.showToast(FeedBackActivity.this, R.string.bdy500);
		}else{
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			// The integer version code becomes a string, so 12 becomes "12".
			String VersionCode=packageInfo.versionCode+"";
			//显示等待框
			waitBar=new MyWaitbar(FeedBackActivity.this, 60);
			Date s=new Date();
			
			// The timestamp is milliseconds since the epoch, as a decimal string. The third
			// argument is always an empty string.
			ServerApi.submitFeedback(HideService.userId, HideService.clientId, "",VersionCode,s.getTime()+"", str,handler39);
		}
	}
}
