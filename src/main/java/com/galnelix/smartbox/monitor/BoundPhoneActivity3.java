/*
 * Collects the new phone number or email, asks for a verification code to be sent, and submits the
 * binding once the typed code matches. sendCode stores the address it sent to in phoneNumber,
 * picks SendCodeThread, SubmitThread or BoxInitThread, and starts a 60-second CodeCountDown that
 * disables the resend button. commitBinding compares the typed code with verify and requires the
 * typed address to equal phoneNumber. It then calls ServerApi.updateUserEmail or updateUserPhone
 * with handler17 and shows a MyWaitbar. When the countdown ends, verify is set back to null, so a
 * code has to be requested before each commit.
 */
package com.galnelix.smartbox.monitor;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

/**
 * - [绑定手机密码验证]页 / [绑定邮箱密码验证]页（共用）
 * 
 */

public class BoundPhoneActivity3 extends HissFatherActivity implements View.OnFocusChangeListener {

	private ImageView backImage;  //返回
	private TextView title; //标题
	private TextView hintMess ; //提示信息
	private TextView phoneMess ; //电话号码
	private RelativeLayout phoneRlt; //电话号码输入框
	private RelativeLayout codeRlt;  //验证码输入框
	private EditText bound_phone_et; //电话号码
    private EditText code_et;  //验证码
    Button countDownButton; //验证码60秒后重新发
	private Button next; //下一步
	
	/**
	 * Set only in sendCode. commitBinding rejects any address that differs from this one, which
	 * ties the code to the address it was sent to.
	 */
	String phoneNumber; //发送验证码的电话号码
	String inphone;  //用户输入的电话号码
	String verify;  //用于与输入比对的验证码
	CountDownTimer countDownTimer;
	MyWaitbar myWaitbar;   //等待框
	String type;  //电话或邮箱

	private SkinChangeUtil  skinChangeUtil;
	
	/**
	 * handler17 is built when the field is initialized, with this activity, and is passed to the
	 * ServerApi update calls to receive their results.
	 */
	Handler handler17 = new BoundPhoneHandler(BoundPhoneActivity3.this);

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound_phone_activity3);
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
            case R.id.bound_phone3_back:
                finish();
                break;
            case R.id.bound_phone3_count_down:
            	// Any exception from sendCode is printed and swallowed, so a failure there leaves
            	// the activity running instead of crashing it.
            	try {
            		sendCode();
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
            	break;
            case R.id.bound_phone3_commit:
            	try {
            		// commitBinding is guarded the same way, so an exception during submission is
            		// logged and the screen stays open.
            		commitBinding();
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
            	break;
        }
    }
    
    /**
    * 点击提交后的响应事件
    */
   private void commitBinding() {
	   inphone=bound_phone_et.getText().toString();  
	   String inCode=code_et.getText().toString();  //输入的验证码
   	
	   // The checks run in a fixed order: empty address, empty code, wrong code, address changed
	   // since the send, and finally address format. Only the first failing check shows its toast.
	   if(inphone.isEmpty()==true){
	    	ToastUtil.showToast(BoundPhoneActivity3.this,R.string.input_phone_number);
	    }else if(inCode.isEmpty()==true){
	    	ToastUtil.showToast(BoundPhoneActivity3.this,R.string.input_code);
	    }else{
	    	// verify is null before any code arrives and after the countdown ends.
	    	// inCode.equals(null) is then false, so the verification_error toast is shown.
	    	if(inCode.equals(verify)){	
	    		if(HideService.accountType.equals("email")){
	    			// For example, if a code is sent to one address and the field is then edited
	    			// to another, the email_error toast appears even when the code is correct.
	    			if(inphone.equals(phoneNumber)){
	    	    		if(ToastUtil.isEmail(inphone)==true){
	    					ServerApi.updateUserEmail(HideService.userId, inphone, handler17);  //绑定邮箱的API
	    		    		// The wait bar is created only after the request has been sent, and
	    		    		// the soft keyboard is hidden so it does not cover the wait bar.
	    		    		myWaitbar=new MyWaitbar(this,60);
	    					ToastUtil.hideSoftInput(BoundPhoneActivity3.this);
	    	    		}else{
	    	    			ToastUtil.showToast(BoundPhoneActivity3.this,R.string.email_num_error);	
	    	    		}
	        		}else{
	        			ToastUtil.showToast(BoundPhoneActivity3.this,R.string.email_error);	
	        		}
	    		}else{
	    			if(inphone.equals(phoneNumber)){
			    		if(ToastUtil.isPhoneNumber(inphone)==true){
			    			ServerApi.updateUserPhone(HideService.userId, inphone, handler17);  //绑定手机的API
				    		myWaitbar=new MyWaitbar(this,60);
			    			ToastUtil.hideSoftInput(BoundPhoneActivity3.this);
			    		}else{
			    			ToastUtil.showToast(BoundPhoneActivity3.this,R.string.phone_num_error);	
			    		}
			    	}else{
			    		ToastUtil.showToast(BoundPhoneActivity3.this,R.string.phone_error);	
			    	}
	    		}	
	    	}else{
	    		ToastUtil.showToast(BoundPhoneActivity3.this,R.string.verification_error);
	    	}
	    	
	    }
   	
   	
   
   }
   
   
   /**
    * 发送验证码的方法
    */
	private void sendCode(){
		phoneNumber=bound_phone_et.getText().toString();
		// This is the login name of the latest user in the local database. An address equal to it
		// takes the SendCodeThread path and leaves type unchanged.
		String phone=UserDao.getInstance(BoundPhoneActivity3.this).queryLatestUser().getLoginName();
		if(phoneNumber.isEmpty()==true){
			ToastUtil.showToast(BoundPhoneActivity3.this, R.string.input_phone_number);
		}else{
			//用户输入的号码与当前登录名相同时
    		if(phoneNumber.equals(phone)){
    				new SendCodeThread(BoundPhoneActivity3.this).start();;
    		}else{	
    			if(HideService.accountType.equals("email")){
    				if(ToastUtil.isEmail(phoneNumber)==true){
    					type="email";
    					new SubmitThread(BoundPhoneActivity3.this).start();//用户输入的号码与原绑定的不同且格式正确时，发送新的邮箱号码进行验证
    		    	}else{
    		    		ToastUtil.showToast(BoundPhoneActivity3.this,R.string.email_num_error);
    		    		// Returning here skips the countdown, so the resend button stays clickable
    		    		// and the user can correct the format and try again.
    		    		return;
    		    	}
    			}else if(HideService.accountType.equals("phone")){	
    				if(ToastUtil.isPhoneNumber(phoneNumber)==true){
    					type="phone";
    					new BoxInitThread(BoundPhoneActivity3.this).start();
    			    }else{
    			    	ToastUtil.showToast(BoundPhoneActivity3.this,R.string.phone_num_error);
    		    		return;
    			    }
    			}
    			
    		}
    		
    		// This runs for 60000 ms with a tick every 1000 ms. The button stays unclickable until
    		// CodeCountDown.onFinish makes it clickable again.
    		countDownTimer = new CodeCountDown(60*1000, 1000).start();  //启动验证码60秒的倒计时
    		countDownButton.setClickable(false);	
		}
	}
	
	
    //调用，初始化当前界面中的控件
    private void initViews(){
        backImage = (ImageView) findViewById(R.id.bound_phone3_back);
        title = (TextView) findViewById(R.id.bound_phone3_title);
        hintMess = (TextView) findViewById(R.id.bound_phone_hint_tv3);
        phoneMess = (TextView) findViewById(R.id.bound_phone3_num);
        phoneRlt = (RelativeLayout) findViewById(R.id.bound_phone3_phone_rlt);
        codeRlt = (RelativeLayout) findViewById(R.id.bound_phone3_code_rlt);
        bound_phone_et = (EditText) findViewById(R.id.bound_phone3_num_et);
        code_et = (EditText) findViewById(R.id.bound_phone3_code_et);
        countDownButton = (Button) findViewById(R.id.bound_phone3_count_down);
        next = (Button) findViewById(R.id.bound_phone3_commit);
        
        //修改界面的样式
        RelativeLayout bound_phone3_rl= (RelativeLayout)findViewById(R.id.bound_phone3_rl);
        RelativeLayout bound_phone3_title_rl= (RelativeLayout)findViewById(R.id.bound_phone3_title_rl);
        LinearLayout bound_phone_hint= (LinearLayout)findViewById(R.id.bound_phone_hint);
        TextView flow_getpwd3= (TextView)findViewById(R.id.flow_getpwd3);
        TextView flow_getpwd32= (TextView)findViewById(R.id.flow_getpwd32);
        TextView bound_phone3_code= (TextView)findViewById(R.id.bound_phone3_code);
		
        skinChangeUtil.setTextViewColor(bound_phone3_code, "edittext_light");
        skinChangeUtil.setTextViewColor(phoneMess, "edittext_light");
        
        skinChangeUtil.setTextViewColor(code_et, "edittext_deep");
        skinChangeUtil.setTextViewColor(bound_phone_et, "edittext_deep");
        skinChangeUtil.setTextViewColor(hintMess, "main_color");
		
        skinChangeUtil.setTextViewColor(flow_getpwd3, "edittext_deep");
        skinChangeUtil.setTextViewColor(flow_getpwd32, "edittext_deep");
		
        skinChangeUtil.setViewBackground(bound_phone3_rl, "background_content");
        skinChangeUtil.setViewColor(bound_phone3_title_rl, "main_color");
        skinChangeUtil.setViewColor(bound_phone_hint, "white_color");
        
        skinChangeUtil.setViewBackground(phoneRlt, "input_default");
        skinChangeUtil.setViewBackground(codeRlt, "input_default");
		
        skinChangeUtil.setViewBackground(countDownButton, "getverification_again");
        skinChangeUtil.setTextViewColor(countDownButton, "main_color");
        
        skinChangeUtil.setViewBackground(next, "button_selector_blue");
        
    	if(HideService.accountType.equals("email")){
    		// The keyboard type is chosen from the account type, together with the title and
    		// labels, so the field matches what is being bound.
    		bound_phone_et.setInputType(32);
    		title.setText(R.string.bound_mail);	    //设置标题
    		hintMess.setText(R.string.email_verification);
    		phoneMess.setText(R.string.email_number);
    	}else{
    		bound_phone_et.setInputType(3);
    		title.setText(R.string.bound_phone);
    		hintMess.setText(R.string.phone_verification);
    		phoneMess.setText(R.string.phone_number);
    	}
    	
    	backImage.setOnClickListener(this);
    	countDownButton.setOnClickListener(this);
    	next.setOnClickListener(this);
    	// Both fields share onFocusChange, which swaps their frames between the "input_default"
    	// and "input_selected" backgrounds.
    	bound_phone_et.setOnFocusChangeListener(this);
    	code_et.setOnFocusChangeListener(this);
    	
    }

	@Override
	protected void onDestroy() {
		// Cancelling the timer first stops onTick and onFinish from updating views, or clearing
		// verify, after the page is gone.
		if(countDownTimer != null){
			countDownTimer.cancel();
		}
		super.onDestroy();
		HideService.getInstance().removeActivity(this);
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		switch (view.getId()) {
		case R.id.bound_phone3_num_et:
			// This reads the field's own focus state rather than the hasFocus argument, and inside
			// the callback both give the same answer.
			if(bound_phone_et.hasFocus()==false){
				skinChangeUtil.setViewBackground(phoneRlt, "input_default");
			}else{
				skinChangeUtil.setViewBackground(phoneRlt, "input_selected");
			}
			break;
		case R.id.bound_phone3_code_et:
			if(code_et.hasFocus()==false){
				skinChangeUtil.setViewBackground(codeRlt, "input_default");
			}else{
				skinChangeUtil.setViewBackground(codeRlt, "input_selected");
			}
			break;
		}
	}
	    
	    /**
	     * - 验证码60秒的倒计时
	     * 
	     */
	    class CodeCountDown extends CountDownTimer {

			public CodeCountDown(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// The integer division truncates, so 59400 ms left shows "59s".
				countDownButton.setText(millisUntilFinished / 1000 + "s");
			}

			@Override
			public void onFinish() {
				countDownButton.setText(getResources().getString(R.string.again_send));
				countDownButton.setClickable(true);		
				// After this, every commit fails with verification_error until verify holds a new
				// code.
				verify=null; //倒计时结束后，本地的验证码也要清空
				}
		}

}
