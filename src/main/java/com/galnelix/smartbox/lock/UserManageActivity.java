/*
 * Lists the users of the current box and lets the box administrator add one. contentLayout is
 * swapped between two inflated layouts: the user list built by loadContent and the add-user form
 * built in onClick. The adding flag records which one is showing, so the back image and the back
 * key return from the form to the list instead of closing the screen. Each loadContent call
 * requests the box user list again, with handler12 as the reply target.
 */
package com.galnelix.smartbox.lock;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.album.adapter.LocalItemAdapter;
import com.galnelix.smartbox.album.adapter.UserManagerAdapter;
import com.galnelix.smartbox.model.LocalInfo2;
import com.galnelix.smartbox.myViews.CircleImageView;
import com.galnelix.smartbox.myViews.MyListViewItems;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.AsyncImageLoader;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;
import com.galnelix.smartbox.monitor.DeleteUserPopup2;
import com.galnelix.smartbox.monitor.HissFatherActivity;
import com.galnelix.smartbox.monitor.R;
import com.galnelix.smartbox.monitor.UpdateRemarkPopupWindow;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户管理
 */
public class UserManageActivity extends HissFatherActivity implements View.OnClickListener {

    private ImageView backImg;
    private ImageView addImg;
    ListView userListView;
    ListView localListView;
    TextView userListTv, superNameTv, superNumberTv, localListTv;
    CircleImageView superPhoto;

    /** 头像加载器 */
    AsyncImageLoader imageLoader;
    /** 用户管理适配器 */
    UserManagerAdapter userAdapter;
    LocalItemAdapter superAdapter;

    /** 展示的用户数据对象 */
    ArrayList<JSONObject> userObjects;
    DeleteUserPopup2 userAdapterHelper;
    UpdateRemarkPopupWindow userHelper;

    Handler handler12;
    MyWaitbar waitBar;
    JSONArray userJson;
    int pageState;
    /**
     * This is true only while the add-user form is showing. loadContent sets it back to false.
     */
    private boolean adding;
    RelativeLayout contentLayout;
    EditText newUserEt;
    Button addUserBtn;
    String newUserName;
    ImageView newUserImg;
    /**
     * The add button refuses to open the form once this count reaches 10.
     */
    int userCount;
    /**
     * containsUserName walks this list, so it must be filled before that method is called.
     */
    ArrayList<String> userNames;

    ArrayList<LocalInfo2> userInfos;

    public LayoutInflater inflater = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_manage);
        HideService.getInstance().addActivity(UserManageActivity.this);

        // The handler is created before initViews because loadContent passes it to the user
        // request.
        handler12 =  new UserManageHandler(this);

        initViews();
    }

    private void initViews()
    {
        inflater = LayoutInflater.from(UserManageActivity.this);

        imageLoader = new AsyncImageLoader(UserManageActivity.this);

        contentLayout = (RelativeLayout) super.findViewById(R.id.user_manage_content_rl);
        backImg = (ImageView) super.findViewById(R.id.user_manager_back_img);
        addImg = (ImageView) super.findViewById(R.id.user_manager_add_img);

        backImg.setOnClickListener(this);
        addImg.setOnClickListener(this);

        loadContent();
    }

    public void loadContent()
    {
        adding = false;
        // Old views are removed first so that the list and the form never stack. inflate with a
        // root attaches the layout and returns that root, so the findViewById calls below search
        // contentLayout.
        contentLayout.removeAllViews();
        inflater = LayoutInflater.from(UserManageActivity.this);
        View contentView = inflater.inflate(R.layout.user_manage_content, contentLayout);

        userListView = (ListView) contentView.findViewById(R.id.user_manage_lv);
        localListView = (MyListViewItems)contentView.findViewById(R.id.local_lv);
        userListTv = (TextView) contentView.findViewById(R.id.user_list_tv);
        superPhoto = (CircleImageView) contentView.findViewById(R.id.super_photo);
        superNameTv = (TextView) contentView.findViewById(R.id.super_name);
        superNumberTv = (TextView) contentView.findViewById(R.id.super_number);
        localListTv = (TextView) contentView.findViewById(R.id.local_list_tv);

        // The add icon is shown only when the current user id equals the admin id stored for this
        // box. If the map has no entry for the box, equals returns false and the icon stays
        // hidden.
        if(HideService.userId.equals(HideService.boxAdminIds.get(HideService.currentBoxNum)))
        {
            addImg.setVisibility(View.VISIBLE);
        } else
        {
            addImg.setVisibility(View.GONE);
        }

        // The list is fetched again on every return from the form, and the wait bar covers the
        // request.
        ServerApi.findBoxUsers(HideService.userId, HideService.clientId, HideService.currentBoxNum, handler12);
        waitBar = new MyWaitbar(UserManageActivity.this, 60);

        // The local-user list starts empty on each reload.
        userInfos = new ArrayList<LocalInfo2>();
        localListView.setOnItemClickListener(new UserCardClickListener(UserManageActivity.this));
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch(v.getId())
        {
            case R.id.user_manager_back_img:
                if(adding)
                {
                    loadContent();
                } else
                {
                    finish();
                }
                break;
            case R.id.user_manager_add_img:
                if(HideService.networkType == 3)
                {
                    ToastUtil.showToast(UserManageActivity.this, R.string.network_disconnect);
                    break;
                }
                if(userCount >= 10)
                {
                    ToastUtil.showToast(UserManageActivity.this, R.string.user_number_max);
                    break;
                }
                // Boxes whose number contains "WF" are limited to 3 user objects, in addition to
                // the overall limit of 10.
                if(HideService.currentBoxNum.contains("WF") && userObjects.size() == 3)
                {
                    ToastUtil.showToast(UserManageActivity.this, R.string.bggzd);
                    break;
                }

                adding = true;
                contentLayout.removeAllViews();
                inflater = LayoutInflater.from(UserManageActivity.this);
                View addView = inflater.inflate(R.layout.add_new_user, contentLayout);
                RelativeLayout addUserScan = (RelativeLayout) addView.findViewById(R.id.add_NewUser_rlt);
                RelativeLayout addUserInfo = (RelativeLayout) addView.findViewById(R.id.add_NewUser_Info);
                // The form opens on the scan section, with the info section hidden.
                addUserInfo.setVisibility(View.GONE);
                addUserScan.setVisibility(View.VISIBLE);
                newUserEt = (EditText) addView.findViewById(R.id.add_NewUser_et);
                addUserBtn = (Button) addView.findViewById(R.id.add_NewUser_btn);
                addUserBtn.setOnClickListener(new AddUserButtonListener(UserManageActivity.this));
                break;
        }
    }

    /**
     * This is an exact, case-sensitive comparison. An empty userNames list returns false.
     */
    boolean containsUserName(String str)
    {
        for(String s: userNames)
        {
            if(s.equals(str))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In the form, the back key goes back to the list and is consumed. Otherwise the activity
        // finishes and the event still goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(adding)
            {
                loadContent();
                return true;
            } else
            {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        HideService.getInstance().removeActivity(UserManageActivity.this);
    }

}
