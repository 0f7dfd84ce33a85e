/*
 * Shows the binding-succeeded screen and saves the newly bound phone or email into the local user
 * record. onCreate reads the "number" extra and builds a masked copy, and initViews shows that
 * copy, styles the page, and writes number into the email or phone field through
 * UserDao.updateUser, keyed by the latest user's login name. Both buttons call
 * HideService.finishAllActivities, and the back button also opens PersonalInfomationActivity.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.db.UserInfo;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.SkinChangeUtil;

/**
 * - [绑定手机成功]页 / [绑定邮箱成功]页（共用）
 * 
 */

public class BoundResultSucceedActivity extends HissFatherActivity {

	private ImageView backImage; 
	private TextView title; //标题
	private ImageView imgContent ; //图片
	private TextView tvContent1 ; //提示信息1
    private TextView tvContent2 ; //提示信息2
    private TextView tvContent3 ; //提示信息3
	private Button btCommit ;
	
	private String number; //绑定的邮箱或手机号
	private String bound_number; //中间用星号遮挡的号码
	
	private SkinChangeUtil  skinChangeUtil;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound_result);
        HideService.getInstance().addActivity(this);
        
        // The intent must carry a "number" extra, because the next line calls number.length() with
        // no null check.
        number=getIntent().getStringExtra("number");
        // 7 or more chars: chars 0-2 + "****" + the rest from index 7, so 11 chars show 0-2 and
        // 7-10. Fewer than 7: up to 3 chars + "****", so "abcde" becomes "abc****" and "ab"
        // becomes "ab****".
        bound_number=number.length()>=7 ? number.substring(0, 3)+"****"+number.substring(7, number.length())
                : number.substring(0, Math.min(3, number.length()))+"****";
        
        skinChangeUtil =  new SkinChangeUtil(this) ;
        // initViews must run after bound_number is computed above, because it puts that text on
        // screen right away.
        initViews();
    }
    
	/**
	 * 点击事件
	 */
	@Override
    public void onClick(View v) {
    	super.onClick(v);
        switch (v.getId()){
            case R.id.bound_resultsucceed_back:
            	HideService.finishAllActivities();
        		Intent backintent = new Intent(BoundResultSucceedActivity.this,PersonalInfomationActivity.class);
        		startActivity(backintent);
        		break;
            case R.id.bound_resultsucceed_commit_bt:
            	// Unlike back, this button only closes the flow pages and starts nothing new.
            	HideService.finishAllActivities();
        		break;
        }
    }
	
	//调用，初始化当前界面中的控件
	private void initViews() {	
    	backImage = (ImageView) findViewById(R.id.bound_resultsucceed_back);
        imgContent = (ImageView) findViewById(R.id.bound_resultsucceed_img);
    	title = (TextView) findViewById(R.id.bound_resultsucceed_title);
    	tvContent1 = (TextView) findViewById(R.id.bound_resultsucceed_tv1);
    	tvContent2 = (TextView) findViewById(R.id.bound_resultsucceed_tv2);
    	tvContent3 = (TextView) findViewById(R.id.bound_result_tv3);
    	tvContent3.setText(bound_number);  //显示中间遮挡后的手机或邮箱号
    	btCommit = (Button) findViewById(R.id.bound_resultsucceed_commit_bt);
    	
    	//修改界面的样式
        RelativeLayout boundResultsucceed_rl= (RelativeLayout)findViewById(R.id.boundResultsucceed_rl);
        RelativeLayout bound_resultsucceed_title_rl= (RelativeLayout)findViewById(R.id.bound_resultsucceed_title_rl);
		
        skinChangeUtil.setViewBackground(boundResultsucceed_rl, "background_content");
        skinChangeUtil.setViewColor(bound_resultsucceed_title_rl, "main_color");
		
        skinChangeUtil.setImageViewDrawable(imgContent, "binding_phone2");
		
        skinChangeUtil.setTextViewColor(tvContent1, "text_deep");
        skinChangeUtil.setTextViewColor(tvContent2, "text_deep");
        skinChangeUtil.setTextViewColor(tvContent3, "text_orange");
        skinChangeUtil.setTextViewColor(btCommit, "text_white");
		skinChangeUtil.setViewBackground(btCommit, "button_selector_blue");
        
    	//获取本地数据库中当前用户的登录名
    	String login = UserDao.getInstance(BoundResultSucceedActivity.this).queryLatestUser().getLoginName();
    	// Only one field of this fresh UserInfo is set before it is passed to updateUser: the
    	// email in one branch and the phone in the other.
    	UserInfo user = new UserInfo();
    	//根据不同类型修改界面
    	if(HideService.accountType.equals("email")){
    		skinChangeUtil.setImageViewDrawable(imgContent, "binding_mail2");
    		title.setText(R.string.bound_mail);	    //设置标题
    		tvContent1.setText(R.string.email_bound_ok);
    		tvContent2.setText(R.string.bound_email_number);
    		
    		user.setUserMail(number);  //修改邮箱
            // The local record is updated when the page is built, before the user presses
            // anything.
            UserDao.getInstance(BoundResultSucceedActivity.this).updateUser(login, user);
    		
    	}else{
    		skinChangeUtil.setImageViewDrawable(imgContent, "binding_phone2");
    		title.setText(R.string.bound_phone);
    		tvContent1.setText(R.string.phone_bound_ok);
    		tvContent2.setText(R.string.bound_phone_number);
    		
    		user.setUserPhone(number); //修改手机
            UserDao.getInstance(BoundResultSucceedActivity.this).updateUser(login, user);
    		
    	}
    	
    	backImage.setOnClickListener(this);
    	btCommit.setOnClickListener(this);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering keeps HideService's list from holding this destroyed page.
		HideService.getInstance().removeActivity(this);
	}
}
