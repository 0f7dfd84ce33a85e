/*
 * Shows the phone number or email that is already bound, partly masked, and offers a button that
 * opens ChangeBoundPhoneActivity to rebind. The value is read from the latest user in UserDao, and
 * HideService.accountType chooses between the email and phone texts and image. Like the other flow
 * pages, the activity registers with HideService in onCreate and unregisters in onDestroy.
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
 * - [已绑定手机号]页 /(已绑定邮箱号)页（共用）
 *
 */

public class BoundPhoneAlreadyActivity extends HissFatherActivity {

    private ImageView backimage; //返回
    private TextView pwd2; //标题
    private ImageView img; //图片
    private TextView tv1; //提示信息1
    private TextView tv2; //提示信息2
    private TextView tv3; //提示信息3
    private TextView numTv; //手机或邮箱号
    private Button commit; //够了，换绑吧
    private SkinChangeUtil skinChangeUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound_phone_already);
        HideService.getInstance().addActivity(this);
        skinChangeUtil = new SkinChangeUtil(this);
        initViews();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.boundPhone_already_back:
                finish();
                break;
            case R.id.boundPhone_already_commit:
                Intent intent = new Intent(BoundPhoneAlreadyActivity.this, ChangeBoundPhoneActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void initViews() {
        backimage = (ImageView) findViewById(R.id.boundPhone_already_back);
        pwd2 = (TextView) findViewById(R.id.boundPhone_already_pwd2);
        img = (ImageView) findViewById(R.id.boundPhone_already_img);
        tv1 = (TextView) findViewById(R.id.boundPhone_already_tv1);
        tv2 = (TextView) findViewById(R.id.boundPhone_already_tv2);
        tv3 = (TextView) findViewById(R.id.boundPhone_already_tv3);
        numTv = (TextView) findViewById(R.id.boundPhone_already_num_tv);
        commit = (Button) findViewById(R.id.boundPhone_already_commit);

        //修改界面的样式
        RelativeLayout boundPhone_alread_rl = (RelativeLayout) findViewById(R.id.boundPhone_alread_rl);
        RelativeLayout boundPhone_already_title = (RelativeLayout) findViewById(R.id.boundPhone_already_title);

        skinChangeUtil.setViewBackground(boundPhone_alread_rl, "background_content");
        skinChangeUtil.setViewColor(boundPhone_already_title, "main_color");

        // The phone image set here is the default. The email branch below replaces it with
        // "binding_mail2".
        skinChangeUtil.setImageViewDrawable(img, "binding_phone2");

        skinChangeUtil.setTextViewColor(tv1, "text_deep");
        skinChangeUtil.setTextViewColor(numTv, "text_orange");
        skinChangeUtil.setTextViewColor(tv2, "text_light");
        skinChangeUtil.setTextViewColor(tv3, "text_light");
        skinChangeUtil.setTextViewColor(commit, "white_color");
        skinChangeUtil.setViewBackground(commit, "button_selector_blue");

        if (HideService.accountType.equals("email")) {
            // Each branch reads the latest local user again and uses only the email or phone field
            // of that user.
            UserInfo user = UserDao.getInstance(BoundPhoneAlreadyActivity.this).queryLatestUser();
            String emial = user.getUserMail();
            // Masking keeps chars 0-2, inserts "****", then appends from index 7. The Math.min
            // guards handle short values. A 12-char value shows chars 0-2 + **** + chars 7-11. A
            // 5-char value gives its first 3 chars + "****", because substring(5,5) is empty, and
            // a 2-char value gives both chars + "****".
            StringBuffer phoneNumber = new StringBuffer().append(emial.substring(0, Math.min(3, emial.length()))).append("****")
                    .append(emial.substring(Math.min(7, emial.length()), emial.length()));
            numTv.setText(phoneNumber); //向界面填入已绑定的邮箱号
            pwd2.setText(R.string.bound_mail); //标题设置为绑定邮箱
            skinChangeUtil.setImageViewDrawable(img, "binding_mail2");
            tv1.setText(R.string.bound_email_number); //已绑定的邮箱号
            tv2.setText(R.string.bound_hint3); //邮箱提示说明
            tv3.setText(R.string.bound_hint4);
        } else {
            UserInfo user = UserDao.getInstance(BoundPhoneAlreadyActivity.this).queryLatestUser();
            String phone = user.getUserPhone();
            // Here there are no length guards, so the stored phone must have at least 7
            // characters. An 11-digit number shows digits 0-2 + **** + digits 7-10, hiding the
            // middle four.
            StringBuffer phoneNumber = new StringBuffer().append(phone.substring(0, 3)).append("****")
                    .append(phone.substring(7, phone.length()));
            numTv.setText(phoneNumber); //向界面填入已绑定的手机号
            pwd2.setText(R.string.bound_phone); //标题设置为绑定手机
            skinChangeUtil.setImageViewDrawable(img, "binding_phone2");
            tv1.setText(R.string.bound_phone_number); //已绑定的手机号
            tv2.setText(R.string.bound_hint); //手机提示说明
            tv3.setText(R.string.bound_hint2);
        }


        backimage.setOnClickListener(this);
        // Both listeners go to onClick, where the commit button opens the rebind page and back
        // just finishes this page.
        commit.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps HideService's list limited to live activities.
        HideService.getInstance().removeActivity(this);
    }

}
