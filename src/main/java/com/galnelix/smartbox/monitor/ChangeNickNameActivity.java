/*
 * Edits the user's nickname. The field is prefilled with the name of the latest user from UserDao
 * and focused, and a Timer runs ShowKeyboardTask shortly after. Saving hides the keyboard and
 * requires a non-empty name of at most 30 bytes, then shows a wait bar and starts
 * ChangeNickNameThread with this activity. The activity registers with HideService on create; on
 * destroy it unregisters and cancels the timer.
 */
package com.galnelix.smartbox.monitor;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

import java.util.Timer;

public class ChangeNickNameActivity extends HissFatherActivity implements View.OnClickListener{
	TextView saveView;
	EditText nickNameEt;
	String nickName;
	MyWaitbar waitBar;
	private ImageView backIcon;
	private SkinChangeUtil skinChangeUtil;
	private Timer timer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_nick_name);
		skinChangeUtil = new SkinChangeUtil(this);
		HideService.getInstance().addActivity(this);
		initViews();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance().removeActivity(this);
		// The timer is scheduled in initViews; Timer.cancel drops the pending keyboard task if the
		// screen closes within its 200 ms delay.
		timer.cancel();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_nickname_back://返回
			finish();
			break;
		case R.id.change_nickname_save://保存
			ToastUtil.hideKeyboard(this);
			ToastUtil.clearFocus(this);
			nickName = nickNameEt.getText().toString();
			if(nickName.isEmpty() || nickName == null){
				ToastUtil.showToast(this, R.string.input_nickname);
				break;
			}
			// The limit counts bytes in the platform charset, not characters: with UTF-8, ten
			// three-byte characters make 30 bytes and pass, while eleven make 33 and are rejected.
			if(nickName.getBytes().length > 30){
				ToastUtil.showToast(this, R.string.content_out_of_range);
				break;
			}
			// Reached only when both checks pass; the wait bar exists before the thread starts.
			waitBar = new MyWaitbar(this,30);
			new ChangeNickNameThread(this).start();
			break;
		default:
			break;
		}
	}
	Handler handler29 = new ChangeNickNameHandler(this);
	private void initViews() {
		backIcon = (ImageView) findViewById(R.id.change_nickname_back);
		saveView = (TextView) findViewById(R.id.change_nickname_save);
		nickNameEt = (EditText) findViewById(R.id.change_nickname_et);
		// This local shadows the nickName field, which is only set when saving.
		String nickName = UserDao.getInstance(this).queryLatestUser().getUserName();
		nickNameEt.setText(nickName);
		ToastUtil.showKeyboard(this,nickNameEt);
		RelativeLayout changeNackNameRl = (RelativeLayout) findViewById(R.id.changeNackName_rl);
		RelativeLayout changeNickNameTl=(RelativeLayout) findViewById(R.id.change_nickname_title);
		RelativeLayout changeNickNameEtRl=(RelativeLayout) findViewById(R.id.changeNickName_et_rl);
		skinChangeUtil.setViewBackground(changeNackNameRl,"background_content");
		skinChangeUtil.setViewColor(changeNickNameTl,"main_color");
		skinChangeUtil.setViewBackground(changeNickNameEtRl,"input_selected");
		skinChangeUtil.setTextViewColor(nickNameEt,"edittext_light");
		nickNameEt.setFocusable(true);
		nickNameEt.setFocusableInTouchMode(true);  
		nickNameEt.requestFocus();
		timer = new Timer();    
		// Runs ShowKeyboardTask once, 200 ms later, on the Timer's own background thread rather
		// than the UI thread.
		timer.schedule(new ShowKeyboardTask(this), 200);
		nickNameEt.addTextChangedListener(new NickNameTextWatcher(this));
		ToastUtil.moveCursorToEnd(nickNameEt);
		//添加点击事件
		backIcon.setOnClickListener(this);
		saveView.setOnClickListener(this);
		nickNameEt.setOnClickListener(this);
	}
}
