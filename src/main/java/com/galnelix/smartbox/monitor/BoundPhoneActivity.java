/*
 * Shows the intro screen for binding a phone or email that is not yet bound, and sends the user on
 * to BoundPhoneActivity2 when they press the button. The image, texts and title come from
 * HideService.accountType, and the colours and drawables come from SkinChangeUtil. The activity
 * adds itself to HideService in onCreate and removes itself in onDestroy, so
 * HideService.finishAllActivities, called from the result pages, can close it.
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
 * - [手机绑定]页
 * 
 */

public class BoundPhoneActivity extends HissFatherActivity {

	private ImageView  imgContent ;
	private TextView  tv1 ;
	private TextView  tv2 ;
	private TextView  tvTitle ;
	private ImageView ivTitle ;
	private Button btGoBound ;
	
	private SkinChangeUtil  skinChangeUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound_phone);
        // Registering here lets the result pages close this page along with the rest of the
        // binding flow.
        HideService.getInstance().addActivity(this);
        
        // skinChangeUtil must exist before initViews runs, because every styling call there goes
        // through it.
        skinChangeUtil =  new SkinChangeUtil(this) ;
        initViews();
    }

    @Override
    public void onClick(View v) {
    	super.onClick(v);
        switch (v.getId()){
            case R.id.bound_phone_back:     //返回
                finish();
                break;
            case R.id.go_bound_bt:          //点击后到[原绑定账号验证]页
            	startActivity(new Intent(BoundPhoneActivity.this,BoundPhoneActivity2.class));
            	break;
        }
    }

    private void initViews(){
        imgContent = (ImageView) findViewById(R.id.bound_phone_img);
    	tv1 = (TextView) findViewById(R.id.bound_phone_tv1);
    	tv2 = (TextView) findViewById(R.id.bound_phone_tv2);
        tvTitle = (TextView) findViewById(R.id.bound_phone_title);
        ivTitle = (ImageView) findViewById(R.id.bound_phone_back);
        btGoBound = (Button) findViewById(R.id.go_bound_bt);
       
        
        
        
        //修改界面的样式
        RelativeLayout bound_phone_title_rl= (RelativeLayout)findViewById(R.id.bound_phone_title_rl);
        RelativeLayout bound_phone_rl= (RelativeLayout)findViewById(R.id.bound_phone_rl);
		TextView bound_phone_tv3= (TextView) findViewById(R.id.bound_phone_tv3);	
        
		
        skinChangeUtil.setImageViewDrawable(imgContent, "binding_phone1");
		skinChangeUtil.setTextViewColor(tv1, "text_deep");
		skinChangeUtil.setTextViewColor(bound_phone_tv3, "text_deep");
		skinChangeUtil.setTextViewColor(tv2, "text_light");
		
		skinChangeUtil.setViewBackground(btGoBound, "button_selector_blue");
		
        skinChangeUtil.setViewBackground(bound_phone_rl, "background_content");
        skinChangeUtil.setViewColor(bound_phone_title_rl, "main_color");
        
        
        //默认是邮箱或手机
        skinChangeUtil.setImageViewDrawable(imgContent, "binding_phone1");
    	// Only the exact value "phone" selects the phone image and texts. Any other value, "email"
    	// included, falls to the email branch.
    	if(HideService.accountType.equals("phone")){
	    	skinChangeUtil.setImageViewDrawable(imgContent, "binding_phone1");
			tv1.setText(R.string.not_bound_phone);
			tv2.setText(R.string.not_bound_phone2);
			tvTitle.setText(R.string.bound_phone);
		}else{
			skinChangeUtil.setImageViewDrawable(imgContent, "binding_mail1");
			tv1.setText(R.string.not_bound_email);
			tv2.setText(R.string.not_bound_email2);
			tvTitle.setText(R.string.bound_mail);
		}
    	// Both listeners point at this activity, and onClick tells them apart by view id, so a new
    	// clickable view needs its id added to that switch as well.
    	ivTitle.setOnClickListener(this);
    	btGoBound.setOnClickListener(this);
        
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the activity from HideService after it is destroyed keeps finishAllActivities
		// from acting on a page that is already gone.
		HideService.getInstance().removeActivity(this);
	}
}
