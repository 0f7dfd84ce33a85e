/*
 * Processes server replies for the box user management screen on the handler's thread, switching
 * on msg.what. 0x77 builds the user list and header, 0x78 and 0x79 report adding and deleting a
 * user, and 0x7a shows a looked-up user with an add button. 0xb7 fills the lock card list, and
 * 0xb8 reloads the cards after a remark change. Each reply is a JSON string in msg.obj whose type
 * field is checked for success, with the message field choosing among error paths. The handler
 * reads and writes many UserManageActivity fields directly, and the listeners it creates keep a
 * reference back to it.
 */
package com.galnelix.smartbox.lock;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.galnelix.smartbox.album.adapter.LocalItemAdapter;
import com.galnelix.smartbox.album.adapter.UserManagerAdapter;
import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.model.LocalInfo2;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;
import com.galnelix.smartbox.monitor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserManageHandler extends Handler {

    final UserManageActivity activity;

    /**
     * Lives as long as this handler and stays null until the first successful lookup reply in the
     * 0x7a case.
     */
    private RequestQueue photoQueue;

    UserManageHandler(UserManageActivity activity) {
        this.activity = activity;
    }

    /**
     * The wait bar is stopped for every message, including codes the switch does not handle, so
     * any reply ends the visible wait.
     */
    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {

        // 停止进度条
        if (activity.waitBar != null) {

            activity.waitBar.stopAnimation();
        }

        switch (msg.what) {

            // 获取盒子用户列表
            case 0x77:

                // searchCard is sent before the user reply is parsed, so the card list is
                // requested again through the 0xb7 case even when this reply fails or cannot be
                // parsed.
                try {

                    // 查询锁卡
                    ServerApi.searchCard(HideService.currentBoxId, activity.handler12);

                    JSONObject json = new JSONObject(msg.obj.toString());

                    if (json.getString("type").equals("success")) {

                        activity.userJson = new JSONArray(json.getString("data"));

                        activity.userNames = new ArrayList<String>();

                        activity.userObjects = new ArrayList<JSONObject>();

                        // 获取登录用户的用户信息
                        String loginUserPhoto = "";

                        String loginUserName = "";

                        String loginUserNumber = "";

                        // This is the id HideService keeps in boxAdminIds for the current box
                        // number; the row matching it fills the header instead of the list.
                        // firstLoginUserId is the latest user stored in UserDao.
                        String loginUserId = HideService.boxAdminIds.get(HideService.currentBoxNum);

                        String firstLoginUserId = UserDao.getInstance(activity).queryLatestUser().getUserId();

                        activity.userCount = activity.userJson.length();

                        // 记录第一个用户登录的序号
                        int firtUserIndex = -1;

                        // Each row goes to one place: the header fields if it matches loginUserId,
                        // else the remembered index if it matches firstLoginUserId, else
                        // userObjects in server order. Example: rows [A, B, C, D] with admin B and
                        // latest user D give header B and userObjects [A, C], and D is then
                        // inserted at the front to make [D, A, C]. When admin and latest user are
                        // the same id, the first branch wins and firtUserIndex stays -1.
                        for (int i = 0; i < activity.userCount; i++) {

                            // 获取用户ID
                            String userId = ((JSONObject) activity.userJson.get(i)).getString("id");

                            // 获取当前正在登录的用户的用户信息
                            if (loginUserId.equals(userId)) {

                                loginUserPhoto = ((JSONObject) activity.userJson.get(i)).getString("userPhoto");

                                loginUserName = ((JSONObject) activity.userJson.get(i)).getString("userName");

                                loginUserNumber = ((JSONObject) activity.userJson.get(i)).getString("loginName");

                            }

                            // 获取第一个用户注册登录的序号
                            else if (firstLoginUserId.equals(userId)) {

                                // 记录第一个用户登录的序号
                                firtUserIndex = i;

                            }

                            // 获取盒子的其他用户信息
                            else {
                                JSONObject jsonObject = activity.userJson.optJSONObject(i);

                                activity.userObjects.add(jsonObject);

                            }
                        }

                        // The first user is put at the top of the list, unless that user is the
                        // one logged in and already shown in the header, or is not among the rows.
                        if (!loginUserId.equals(firstLoginUserId) && firtUserIndex >= 0) {

                            activity.userObjects.add(0, activity.userJson.optJSONObject(firtUserIndex));
                        }

                        System.out.println("******mJSONArray>>" + String.valueOf(activity.userObjects));

                        // The title count excludes the header row. Example: admin plus three other
                        // rows gives user_list followed by (3/9). With no other rows the title is
                        // hidden.
                        if (activity.userObjects.size() < 1) {

                            activity.userListTv.setVisibility(View.GONE);

                        } else {

                            activity.userListTv.setVisibility(View.VISIBLE);
                            // 用户列表显示用户个数
                            activity.userListTv.setText(new StringBuilder(
                                    activity.getResources().getString(R.string.user_list)).append("(").append(activity.userObjects.size()).append("/9)").toString());
                        }

                        // userNames, unlike userObjects, takes every row's loginName in server
                        // order, the header's and the latest user's included.
                        for (int j = 0; j < activity.userJson.length(); j++) {

                            String userName = ((JSONObject) activity.userJson.get(j)).getString("loginName");

                            activity.userNames.add(userName);
                        }

                        // 用户列表配置适配器
                        activity.userAdapter = new UserManagerAdapter(activity, activity.userObjects, activity.imageLoader);

                        // A new adapter is built for every reply, bound to this reply's
                        // userObjects list, rather than notifying the previous one.
                        activity.userListView.setAdapter(activity.userAdapter);

                        // 设置用户姓名
                        activity.superNameTv.setText(loginUserName);

                        // 设置用户号码
                        activity.superNumberTv.setText(loginUserNumber);

                        // 设置默认用户头像
                        activity.superPhoto.setImageResource(R.drawable.photo_100);

                        // 获取登录用户的头像url
                        if (!TextUtils.isEmpty(loginUserPhoto)) {

                            // 通过登录用户的头像url获取用户头像
                            Bitmap bitmap = activity.imageLoader.loadBitmap(activity.superPhoto, loginUserPhoto, 1);

                            // loadBitmap receives superPhoto as well as the url; only a non-null
                            // bitmap returned right away replaces the photo_100 default set just
                            // above.
                            if (bitmap != null) {

                                // 设置登录用户头像
                                activity.superPhoto.setImageBitmap(bitmap);

                            }
                        }

                        // 用户列表点击事件
                        activity.userListView.setOnItemClickListener(new UserItemClickListener(this, firstLoginUserId));


                    } else {

                        if (json.getString("message").equals("用户已注销")) {

                            ToastUtil.onUserLoggedOff(activity);

                        } else {
                            ToastUtil.showToast(activity, R.string.hqsjsb);
                        }

                    }

                } catch (Exception e) {

                    // Failures in this case are only printed, with no toast or dialog, and any
                    // fields already replaced before the failure keep their new values.
                    e.printStackTrace();
                }
                break;

            // 添加用户回调
            case 0x78:

                try {

                    // Besides the server reply, this code also carries what
                    // VerifyControlPasswordThread posts when the encoder request fails: either the
                    // encoder's own reply or ServerApi.FAILED_REPLY.
                    JSONObject json = new JSONObject(msg.obj.toString());

                    // On success loadContent is called first, so the reload starts before the
                    // success dialog appears over the screen.
                    if (json.getString("type").equals("success")) {

                        // 添加完用户后，刷新所有用户界面
                        activity.loadContent();

                        new MyDialog(activity, R.style.MyDialog,
                                activity.getResources().getString(
                                        R.string.addNewUser_succeed), "", activity
                                .getResources().getString(R.string.confirm),
                                new AddUserSuccessDialogListener(this)).show();

                    } else {


                        // Three known messages get the logged-off handling, the kzmmcw toast or
                        // the bkcftj toast; any other failure message opens the addNewUser_error
                        // dialog.
                        if (json.getString("message").equals("用户已注销")) {

                            ToastUtil.onUserLoggedOff(activity);

                        } else if (json.getString("message").equals("控制密码错误")) {

                            ToastUtil.showToast(activity, R.string.kzmmcw);

                        }else if(json.getString("message").equals("不可重复添加")){
                            ToastUtil.showToast(activity, R.string.bkcftj);
                        }
                        else {

                            new MyDialog(activity, R.style.MyDialog,
                                    activity.getResources().getString(
                                            R.string.addNewUser_error), "", activity
                                    .getResources().getString(R.string.confirm),
                                    new AddUserErrorDialogListener(this)).show();
                        }
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
                break;

            // 删除相对应的用户List
            case 0x79:

                try {

                    JSONObject json = new JSONObject(msg.obj.toString());

                    if (json.getString("type").equals("success")) {

                        // The row is fetched before removal so its loginName can also be dropped
                        // from userNames, which removes the first matching name. Example: with
                        // userObjects [D, A, C] and pageState 1, A is removed, userCount becomes 2
                        // and the title shows (2/9).
                        JSONObject removedUser = activity.userObjects.get(activity.pageState);

                        // 删除用户界面数据源移除该用户对应序号的数据
                        activity.userObjects.remove(activity.pageState);

                        // 删除用户对应的登录名
                        activity.userNames.remove(removedUser.optString("loginName"));

                        // 记录删除一条用户数据后用户数目
                        activity.userCount = activity.userObjects.size();

                        // 刷新用户列表
                        activity.userAdapter.notifyDataSetChanged();

                        // 显示用户数目
                        activity.userListTv.setText(new StringBuilder(
                                activity.getResources().getString(R.string.user_list)).append("(").append(activity.userCount).append("/9)").toString());

                        new MyDialog(activity, R.style.MyDialog,
                                activity.getResources().getString(
                                        R.string.deleteUser_succeed), "", activity
                                .getResources().getString(R.string.confirm),
                                new DeleteUserSuccessDialogListener(this)).show();

                    } else {

                        // Failure handling matches the add case except that there is no
                        // duplicate-add message, so only the logged-off and kzmmcw messages avoid
                        // the deleteUser_error dialog.
                        if (json.getString("message").equals("用户已注销")) {

                            ToastUtil.onUserLoggedOff(activity);

                        } else if (json.getString("message").equals("控制密码错误")) {

                            ToastUtil.showToast(activity, R.string.kzmmcw);

                        } else {

                            new MyDialog(activity, R.style.MyDialog,
                                    activity.getResources().getString(
                                            R.string.deleteUser_error), "", activity
                                    .getResources().getString(R.string.confirm),
                                    new DeleteUserErrorDialogListener(this)).show();
                        }

                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
                break;

            // 更新新增加的用户信息控件
            case 0x7a:

                try {

                    // Reply to the lookup started by AddUserButtonListener with code 122, which
                    // equals 0x7a.
                    JSONObject json = new JSONObject(msg.obj.toString());

                    if (json.getString("type").equals("success")) {

                        String addUserData = json.getString("data");

                        // contentLayout is emptied before add_new_user is inflated into it, so
                        // each lookup replaces the previous result instead of stacking. Inflating
                        // with a root attaches to it and returns that root, so the findViewById
                        // calls below search contentLayout.
                        activity.contentLayout.removeAllViews();

                        activity.inflater = LayoutInflater.from(activity);

                        // 加载新增加用户的信息布局
                        View view_userInfo = activity.inflater.inflate(R.layout.add_new_user, activity.contentLayout);

                        // 搜索用户信息
                        RelativeLayout layout_searchResult = (RelativeLayout) view_userInfo.findViewById(R.id.add_NewUser_rlt);

                        // 实例化用户信息布局
                        RelativeLayout layout_userInfo = (RelativeLayout) view_userInfo.findViewById(R.id.add_NewUser_Info);

                        layout_userInfo.setVisibility(View.VISIBLE);

                        layout_searchResult.setVisibility(View.GONE);

                        // 显示盒子用户头像
                        activity.newUserImg = (ImageView) view_userInfo
                                .findViewById(R.id.add_NewUser_photo);

                        // 盒子用户姓名
                        TextView addUserNameTv = (TextView) view_userInfo
                                .findViewById(R.id.add_NewUser_name);

                        // 盒子用户登录名
                        TextView addUserNumberTv = (TextView) view_userInfo
                                .findViewById(R.id.add_NewUser_loginname);

                        // 盒子添加用户按钮
                        activity.addUserBtn = (Button) view_userInfo
                                .findViewById(R.id.add_NewUser_btn);

                        // 设置添加按钮内容
                        activity.addUserBtn.setText(R.string.add_newUser_bt);

                        // data is itself a JSON string and is parsed a second time here. The name
                        // and id are captured by AddUserClickListener for the confirm dialog and
                        // the later add request.
                        JSONObject obj = new JSONObject(addUserData);

                        // 用户头像
                        String userPhoto = obj.getString("userPhoto");

                        // 用户名
                        final String addUserName = obj.getString("userName");

                        // 用户编号
                        String addUserNumber = obj.getString("loginName");

                        // 用户id
                        final String addUserId = obj.getString("id");

                        // 盒子用户添加按钮监听器
                        activity.addUserBtn.setOnClickListener(new AddUserClickListener(this, addUserName, addUserId));

                        // 显示用户名
                        addUserNameTv.setText(addUserName);

                        // 显示用户编号
                        addUserNumberTv.setText(addUserNumber);

                        // 显示用户头像
                        ImageRequest imageRequest = new ImageRequest(
                                userPhoto,
                                // 用户头像回调监听器
                                new UserPhotoResponseListener(this), 0, 0, Bitmap.Config.RGB_565,
                                // 设置默认头像监听器
                                new UserPhotoErrorListener(this));

                        // One Volley queue is created on the first lookup and reused. Width and
                        // height 0 ask for no downscaling. The photo arrives later through
                        // UserPhotoResponseListener or UserPhotoErrorListener.
                        if (photoQueue == null) {
                            photoQueue = Volley.newRequestQueue(activity);
                        }
                        photoQueue.add(imageRequest);

                    } else {
                        // Only one specific message opens the add_box_user dialog; every other
                        // failure message except the logged-off one shows the cxsb toast.
                        if (json.getString("message").equals("用户已注销")) {

                            ToastUtil.onUserLoggedOff(activity);

                        } else if (json.getString("message").equals("用户不存在")) {

                            new MyDialog(activity, R.style.MyDialog,
                                    activity.getResources().getString(
                                            R.string.add_box_user), "", activity
                                    .getResources().getString(R.string.confirm),
                                    new DismissDialogListener(this)).show();

                        } else {
                            ToastUtil.showToast(activity, R.string.cxsb);
                        }

                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
                break;

            // 获取锁卡列表
            case 0xb7:
                try {

                    JSONObject json = new JSONObject(msg.obj.toString());

                    // A reply whose type is not success falls through silently, with no toast,
                    // unlike the user cases above.
                    if (json.getString("type").equals("success")) {

                        // The raw data text is compared with "[]" before parsing, so only that
                        // exact empty form hides localListTv.
                        if(!json.getString("data").equals("[]")) {

                            // 显示锁卡
                            activity.localListTv.setVisibility(View.VISIBLE);

                            JSONArray jsonCards = new JSONArray(
                                    json.getString("data"));

                            JSONObject jsonObject = new JSONObject();

                            // Cards are appended to activity.userInfos, which this case never
                            // clears; the 0xb8 case clears the list before asking for the cards
                            // again.
                            for (int j = 0; j < jsonCards.length(); j++) {

                                jsonObject = (JSONObject) jsonCards.get(j);

                                // 锁卡信息
                                LocalInfo2 localInfo = new LocalInfo2();

                                localInfo.setCardId(jsonObject.getString("id"));

                                localInfo.setCardNumber(jsonObject.getString("no"));

                                localInfo.setRemarkName(jsonObject.getString("belonger"));

                                localInfo.setType(jsonObject.getString("type"));

                                activity.userInfos.add(localInfo);

                            }

                            // 锁卡列表配置适配器
                            activity.superAdapter = new LocalItemAdapter(activity, activity.userInfos);

                            // 锁卡列表
                            activity.localListView.setAdapter(activity.superAdapter);
                        }

                        else{
                            activity.localListTv.setVisibility(View.GONE);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            // 更新卡备注
            case 0xb8:

                try {

                    JSONObject json = new JSONObject(msg.obj.toString());

                    // superAdapter is used here without a null check, so this path relies on an
                    // earlier non-empty 0xb7 reply having created it. The emptied list is redrawn
                    // at once, then searchCard refills it through 0xb7.
                    if (json.getString("type").equals("success")) {

                        // 清除客户端的所有卡信息
                        activity.userInfos.clear();
                        // 重新配置数据适配器
                        activity.superAdapter.notifyDataSetChanged();


                        //查询锁卡
                        ServerApi.searchCard(HideService.currentBoxId, activity.handler12);

                    } else {
                        // Any non-success reply, whatever its message, shows the xgsb toast and
                        // leaves the card list as it was.
                        ToastUtil.showToast(activity, R.string.xgsb);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }
}
