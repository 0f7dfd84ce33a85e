/*
 * Lets the user rename the current box. initViews loads the stored name from the local box table
 * into the edit field, and onClick checks the typed name against several rules before sending it
 * to the server, with handler10 as the reply target. returnResult packs newName and resultCode
 * into the activity result. The activity registers itself with HideService in onCreate and removes
 * itself in onDestroy.
 */
package com.galnelix.smartbox.lock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.galnelix.smartbox.db.BoxDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;
import com.galnelix.smartbox.monitor.HissFatherActivity;
import com.galnelix.smartbox.monitor.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 门锁名称修改页面
 */
public class LockSettingNameActivity extends HissFatherActivity
{
    private ImageView backImg;
    private Button submitBtn;
    private EditText nameEt;

    MyWaitbar waitBar;
    String newName;
    BoxDao boxDao;
    private String oldName;
    /**
     * returnResult passes whatever value this holds to setResult. The starting 0 equals
     * Activity.RESULT_CANCELED.
     */
    int resultCode = 0;
    Handler handler10 = new LockNameHandler(this);

    @Override
    protected void onCreate(Bundle b)
    {
        super.onCreate(b);
        HideService.getInstance().addActivity(LockSettingNameActivity.this);
        setContentView(R.layout.activity_lock_setting_name);
        boxDao = new BoxDao(LockSettingNameActivity.this);

        initViews();
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch(v.getId())
        {
            case R.id.lock_settingname_back://返回
                finish();
                break;
            case R.id.lock_settingname_submit://修改设备名称
                // When HideService.networkType is 3, a toast is shown and no request is sent.
                if(HideService.networkType == 3)
                {
                    ToastUtil.showToast(LockSettingNameActivity.this, R.string.shcs);
                    break;
                }
                newName = nameEt.getText().toString();
                // The pattern "\w*" also matches the empty string, so an empty name passes this
                // check and is rejected by the length test that follows.
                if(!isValidName(newName))
                {
                    ToastUtil.showToast(LockSettingNameActivity.this, R.string.bysrtsfh);
                    break;
                }
                if(newName.length() == 0)
                {
                    ToastUtil.showToast(LockSettingNameActivity.this, R.string.gtncbnwk);
                    break;
                }
                // oldName was read from the local database in initViews, so submitting the
                // unchanged text only shows a toast.
                if(newName.equals(oldName))
                {
                    ToastUtil.showToast(LockSettingNameActivity.this, R.string.gtncbnyzqyz);
                    break;
                }
                // The limit counts bytes in the default charset, not characters. A 30-letter name
                // passes and a 31-letter name is refused.
                if(newName.getBytes().length > 30)
                {
                    ToastUtil.showToast(LockSettingNameActivity.this, R.string.gtncgc);
                    break;
                }
                // The wait bar is shown before the request starts, and the server reply is
                // delivered to handler10.
                waitBar = new MyWaitbar(LockSettingNameActivity.this, 60);
                ServerApi.updateBoxName(HideService.userId, HideService.clientId, HideService.currentBoxNum, newName, handler10);
                break;
        }
    }

    /**
     * This only stores the result; the caller still has to finish the activity for the result to
     * reach the caller.
     */
    final void returnResult()
    {
        Intent it = new Intent();
        it.putExtra("newName", newName);
        setResult(resultCode, it);
    }

    /**
     * 判断用户名只能输入字母数字和下划线
     */
    public static boolean isValidName(String str)
    {
        // matches() needs the whole string to fit, so "lock_1" passes and "my lock" fails on the
        // space. Because of the star quantifier, "" also passes.
        String pattern = "\\w*";
        String mail = str;
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(mail);
        return m.matches();
    }

    private void initViews()
    {
        backImg = (ImageView)super.findViewById(R.id.lock_settingname_back);
        submitBtn = (Button)super.findViewById(R.id.lock_settingname_submit);
        nameEt = (EditText)super.findViewById(R.id.lock_settingname_et);
        // The current name is looked up by HideService.currentBoxNum. It is kept in oldName for
        // the unchanged-name check in onClick.
        oldName = boxDao.queryBoxByNum(HideService.currentBoxNum).getBoxName();
        nameEt.setText(oldName);
        ToastUtil.initEditText(LockSettingNameActivity.this, nameEt);
        ToastUtil.initEditText(nameEt);
        submitBtn.setOnClickListener(this);
        backImg.setOnClickListener(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // This pairs with the addActivity call in onCreate.
        HideService.getInstance().removeActivity(LockSettingNameActivity.this);
    }
}
