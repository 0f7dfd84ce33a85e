/*
 * Asks the user to re-enter the account password before binding goes on. The typed text is hashed
 * with TimeTokenUtil.md5Hex and compared with the hash stored in the "sharedpreferences" file, and
 * only a match opens BoundPhoneActivity3. While setting up the views it also writes
 * HideService.countdownMillis (300000 for email, 60000 otherwise) as shared state chosen by
 * account type. An eye icon switches the password field between visible and hidden text.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.TimeTokenUtil;
import com.galnelix.smartbox.util.ToastUtil;

/**
 * - [原绑定账号验证]页
 * 
 */

public class BoundPhoneActivity2 extends HissFatherActivity {

    private ImageView backImage;  //返回
    private ImageView showPWD;  //显示密码的按钮
    private EditText  phonePWD;  //输入密码
    private RelativeLayout phonePWD2;  //输入密码的框
    private Button next;  //下一步
    private TextView title; //标题
    private TextView hintMess;
    
    private SkinChangeUtil  skinChangeUtil;
    /**
     * This flag mirrors the icon set in initViews, "word_hide_gray", so the first tap on the eye
     * shows the password.
     */
    private boolean ShowOrClose=false; //默认密码输入框的密码是隐藏的
    private SharedPreferences sp; //定义SharedPreferences用来获取存在本地的密码
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound_phone_activity2);
        HideService.getInstance().addActivity(this);
        
        skinChangeUtil =  new SkinChangeUtil(this) ;
        initViews();
        // sp is loaded after initViews, but that order is harmless because only the next-button
        // click reads it.
        sp=this.getSharedPreferences("sharedpreferences", MODE_PRIVATE);
    }

    @Override
    public void onClick(View v) {
    	super.onClick(v);
        switch (v.getId()){
            case R.id.bound_phone2_back:
                finish();
                break;
            case R.id.bound_phone_showPWD:
            	//点击按钮后显示或隐藏密码 
            	if(ShowOrClose==false){
            		ShowOrClose=true;
            		skinChangeUtil.setImageViewDrawable(showPWD, "word_display_gray");
            		phonePWD.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);  //文本可视化 
            	}else{
            		ShowOrClose=false;
            		skinChangeUtil.setImageViewDrawable(showPWD, "word_hide_gray");
            		phonePWD.setInputType(129);  //文本隐藏
            	}
            	ToastUtil.moveCursorToEnd(phonePWD);  //切换输入类型后把光标移到文本末尾
            	break;
            case R.id.bound_phone2_next:   //点击下一步
                // When HideService.networkType is 3 the password is not checked at all, and only
                // the shcs toast is shown.
                if(HideService.networkType==3){
                    ToastUtil.showToast(BoundPhoneActivity2.this,R.string.shcs);
                }else{
                //获取用户输入的密码和本地的密码
                String passwords=phonePWD.getText().toString();
                // If the key was never stored, getString returns the null default, and
                // equals(null) is false, so the original_error toast is shown even for a correct
                // password.
                String l1=sp.getString("MD5加密的密码",null);
            	//输入框为空的时候
        		if(passwords.isEmpty()==true){
        			ToastUtil.showToast(BoundPhoneActivity2.this,R.string.input_password);
        		}
        		//输入框不为空的时候（用户输入的密码和本地存储的密码作对比）
        		else{
        			// The comparison is String.equals, so the new hash must match the stored
        			// string exactly, letter case included.
        			if(TimeTokenUtil.md5Hex(passwords).equals(l1)){
        				Intent intent3=new Intent(BoundPhoneActivity2.this,BoundPhoneActivity3.class);
        		    	startActivity(intent3);	
        			}else{
        				 ToastUtil.showToast(BoundPhoneActivity2.this,R.string.original_error);
        			}
        		}
                }
            	break;
        }
    }

    private void initViews(){
        backImage = (ImageView) findViewById(R.id.bound_phone2_back);
        showPWD = (ImageView) findViewById(R.id.bound_phone_showPWD);
        phonePWD = (EditText) findViewById(R.id.bound_phonePwd_et);
        phonePWD2 = (RelativeLayout) findViewById(R.id.bound_phonePwd2_rlt);
        next = (Button) findViewById(R.id.bound_phone2_next);
        title = (TextView) findViewById(R.id.bound_phone2_title);
        hintMess=(TextView) findViewById(R.id.hint_tv);
        
        //修改界面的样式
        RelativeLayout bound_phone2_rl= (RelativeLayout)findViewById(R.id.bound_phone2_rl);
        RelativeLayout bound_phone2_title_rl= (RelativeLayout)findViewById(R.id.bound_phone2_title_rl);
        LinearLayout bound_phone2_hint= (LinearLayout)findViewById(R.id.bound_phone2_hint);
        TextView bound_phone2_hint_tv1= (TextView)findViewById(R.id.bound_phone2_hint_tv1);
        TextView bound_phone2_hint_tv2= (TextView)findViewById(R.id.bound_phone2_hint_tv2);
        TextView new_pwd_tv= (TextView)findViewById(R.id.new_pwd_tv);
		
        skinChangeUtil.setImageViewDrawable(showPWD, "word_hide_gray");
        skinChangeUtil.setTextViewColor(new_pwd_tv, "edittext_light");
        
        skinChangeUtil.setViewBackground(bound_phone2_rl, "background_content");
        skinChangeUtil.setViewColor(bound_phone2_title_rl, "main_color");
        skinChangeUtil.setViewColor(bound_phone2_hint, "white_color");
        
        skinChangeUtil.setViewBackground(phonePWD2, "input_selected");
        
        skinChangeUtil.setViewBackground(next, "button_selector_blue");
        skinChangeUtil.setTextViewColor(next, "text_white");

        skinChangeUtil.setTextViewColor(bound_phone2_hint_tv1, "main_color");
        skinChangeUtil.setTextViewColor(bound_phone2_hint_tv2, "edittext_deep");
        skinChangeUtil.setTextViewColor(hintMess, "edittext_deep");
        
        skinChangeUtil.setTextViewColor(phonePWD, "edittext_deep");
        
        //默认是邮箱或手机
    	if(HideService.accountType.equals("email")){
    		HideService.countdownMillis=300000;
    		title.setText(R.string.bound_mail);	    //设置标题
    		hintMess.setText(R.string.email_verification);
    	}else{
    		HideService.countdownMillis=60000;
    		title.setText(R.string.bound_phone);	
    		hintMess.setText(R.string.phone_verification);
    	}
    	backImage.setOnClickListener(this);
    	showPWD.setOnClickListener(this);
    	// All three listeners point at this activity's onClick, which tells them apart by view id.
    	next.setOnClickListener(this);
        
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance().removeActivity(this);
	}
}
