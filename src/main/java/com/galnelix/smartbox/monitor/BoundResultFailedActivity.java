/*
 * Shows the binding-failed screen for phone or email, picked by HideService.accountType. Both
 * buttons first call HideService.finishAllActivities to close the binding flow. Back then opens
 * PersonalInfomationActivity, and the retry button opens BoundPhoneActivity2 to start again from
 * the password check.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.SkinChangeUtil;

/**
 * - [绑定手机失败]页 / [绑定邮箱失败]页（共用）
 * 
 */

public class BoundResultFailedActivity extends HissFatherActivity {

	private ImageView backImage; 
	private TextView title; 
	private ImageView imgContent ; 
	private TextView tvContent;
	private Button btCommit ; 
	
	private SkinChangeUtil  skinChangeUtil;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound_result_failed);
        HideService.getInstance().addActivity(this);
        
        skinChangeUtil =  new SkinChangeUtil(this) ;
        initViews();
    }
    
    
    /**
     * 按钮的点击事件
     */
   @Override
   public void onClick(View v) {
       super.onClick(v);
       switch (v.getId()){
           case R.id.bound_resultfailed_back:
        	    // The flow pages are closed before the new page starts, so back from
        	    // PersonalInfomationActivity does not return into the failed flow.
        	    HideService.finishAllActivities();
                Intent intent = new Intent(BoundResultFailedActivity.this,PersonalInfomationActivity.class);      
                startActivity(intent);
                break;
           case R.id.bound_resultfailed_commit:
               HideService.finishAllActivities();
               // Retrying restarts at the password page, not the code page, so the user has to
               // enter the password again before a new code can be sent.
               Intent intent2 = new Intent(BoundResultFailedActivity.this,BoundPhoneActivity2.class);
               startActivity(intent2);
               finish();
               break;
       }
   }
	
   
	//调用，初始化当前界面中的控件
	private void initViews() {
		backImage = (ImageView) findViewById(R.id.bound_resultfailed_back);
		title = (TextView) findViewById(R.id.bound_resultfailed_title);
        imgContent = (ImageView) findViewById(R.id.bound_resultfailed_img);
    	tvContent = (TextView) findViewById(R.id.bound_resultfailed_tv);
    	btCommit = (Button) findViewById(R.id.bound_resultfailed_commit);
        
    	//修改界面的样式
        RelativeLayout bound_resultfailed_rl= (RelativeLayout)findViewById(R.id.bound_resultfailed_rl);
        RelativeLayout bound_resultfailed_title_rl= (RelativeLayout)findViewById(R.id.bound_resultfailed_title_rl);
		
        skinChangeUtil.setViewBackground(bound_resultfailed_rl, "background_content");
        skinChangeUtil.setViewColor(bound_resultfailed_title_rl, "main_color");
		
        // This phone image is the default, and the branch below sets the image again for the
        // account type.
        skinChangeUtil.setImageViewDrawable(imgContent, "binding_phone1");
		
        skinChangeUtil.setTextViewColor(tvContent, "text_deep");
        skinChangeUtil.setTextViewColor(btCommit, "text_white");
		skinChangeUtil.setViewBackground(btCommit, "button_selector_blue");
        
    	// Only "email" selects the email texts. Any other account type shows the phone failure
    	// texts.
    	if(HideService.accountType.equals("email")){
    		title.setText(R.string.bound_mail);	    //设置标题
    		skinChangeUtil.setImageViewDrawable(imgContent, "binding_mail1");
    		tvContent.setText(R.string.bound_email_error);
    	}else{
    		title.setText(R.string.bound_phone);
    		skinChangeUtil.setImageViewDrawable(imgContent, "binding_phone1");
    		tvContent.setText(R.string.bound_phone_error);
    	}
    	
    	backImage.setOnClickListener(this);
    	btCommit.setOnClickListener(this);
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering after destruction keeps finishAllActivities from acting on this page.
		HideService.getInstance().removeActivity(this);
	}
}
