/*
 * Main lock screen: an ad carousel above a grid of function tiles. onCreate builds handler7 (a
 * MainActivityHandler) and passes it to ServerApi as the reply handler for the ad-image and
 * equipment queries. refreshHandler drives the carousel and is fed only while the screen is in the
 * foreground. Tiles open the remote, Bluetooth and shake open screens, the history, user and info
 * screens, or start a firmware-update check. showOpenDoorDialog and updateDots are
 * package-private, so other classes in this package can call them.
 */
package com.galnelix.smartbox.lock;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelix.smartbox.album.adapter.InfiniteLoopViewPagerAdapter;
import com.galnelix.smartbox.album.adapter.MyLoopViewPagerAdapter;
import com.galnelix.smartbox.model.BoxPropertyModel;
import com.galnelix.smartbox.myViews.InfiniteLoopViewPager;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.AsyncImageLoader;
import com.galnelix.smartbox.util.Constants;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;
import com.galnelix.smartbox.monitor.HissFatherActivity;
import com.galnelix.smartbox.monitor.R;

import java.util.ArrayList;

/**
 * 门锁主页面：广告轮播和功能按钮（远程开门、蓝牙开门、摇一摇、使用记录、报警记录、用户管理、设置、门锁信息）
 */
public class LockMainActivity2 extends HissFatherActivity
{
    /**
     * Static, so each new instance overwrites it in onCreate, and it refers to the newest
     * instance's handler.
     */
    public static Handler handler7;
    Handler refreshHandler;
    MyWaitbar waitBar;
    Dialog dialog;
    /** 开门指令 */
    String openDoorTag = "open_door";
    /** 输入的控制密码 */
    String deviceName;
    /** 广告链接 */
    String unusedText;
    /** 等待门锁唤醒 */
    boolean flag = false;
    /**
     * Raised together with flag when a remote open starts, and cleared in showOpenDoorDialog.
     */
    boolean isRemoteOpen = false;
    /**
     * True between onResume and onPause.
     */
    boolean isForeground = false;
    boolean isActive = false;
    /**
     * Delay in milliseconds before the carousel message sent from onResume: 3000 ms.
     */
    int delayMillis = 3000;
    int pageIndex = 0;
    ArrayList<BoxPropertyModel> imageList;
    InfiniteLoopViewPager viewPager;
    ImageView[] dotViews;
    MyLoopViewPagerAdapter pagerAdapter;
    InfiniteLoopViewPagerAdapter infiniteAdapter;
    AsyncImageLoader imageLoader;
    MyLoopViewPagerAdapter.ItemClickListener pageListener;
    private LinearLayout dotLayout;

    @Override
    protected void onCreate(Bundle b)
    {
        super.onCreate(b);
        HideService.getInstance().addActivity(LockMainActivity2.this);
        setContentView(R.layout.activity_lock_main);
        // Assigned before the ServerApi calls at the end of onCreate, which pass it as their reply
        // target.
        handler7 = new MainActivityHandler(this);
        refreshHandler = new AutoScrollHandler(this);
        pageListener = new AdClickListener(this);
        imageLoader = new AsyncImageLoader(this);

        ((TextView) findViewById(R.id.lock_main_title)).setText(HideService.boxNamesById.get(HideService.currentBoxId));
        viewPager = (InfiniteLoopViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        dotLayout = (LinearLayout) findViewById(R.id.layout_bottom);
        // Every id in this array routes to onClick, so a new tile needs an entry here and a case
        // there.
        int[] tiles = {R.id.lock_main_back, R.id.lock_remote_open, R.id.lock_bluetooth_open, R.id.lock_shake_open,
                R.id.lock_use_log, R.id.lock_alarm_log, R.id.lock_user_manage, R.id.lock_setting, R.id.lock_info};
        for (int id : tiles)
        {
            findViewById(id).setOnClickListener(this);
        }

        // The ad query is keyed by the box number and the equipment query by the box id.
        ServerApi.getBoxAdImgUrl(HideService.currentBoxNum, handler7);
        ServerApi.searchEquipmentInfo(HideService.currentBoxId, handler7);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        isForeground = true;
        // The carousel starts only with two or more images. With a null list or a single image, no
        // message is sent.
        if (imageList != null && imageList.size() > 1)
        {
            refreshHandler.sendEmptyMessageDelayed(0, delayMillis);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        isForeground = false;
        // Dropping all pending messages stops the carousel while the screen is hidden; onResume
        // restarts it.
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        Intent intent;
        switch (v.getId())
        {
            case R.id.lock_main_back:
                finish();
                break;
            case R.id.lock_remote_open://远程开门：先唤醒门锁
                // When HideService.networkType is 3, remote open stops here with a toast.
                if (HideService.networkType == 3)
                {
                    ToastUtil.showToast(this, R.string.shcs);
                    break;
                }
                // Both flags are raised before BluetoothOpenDoorActivity starts with dialogType
                // "remote". findLeaseInfo then replies to handler7, and an AutoCloseRunnable is
                // posted on handler7 to run after 10000 ms.
                flag = true;
                isRemoteOpen = true;
                intent = new Intent(this, BluetoothOpenDoorActivity.class);
                intent.putExtra("dialogType", "remote");
                intent.putExtra("boxNum", HideService.currentBoxNum);
                startActivity(intent);
                ServerApi.findLeaseInfo(HideService.currentBoxNum, handler7);
                handler7.postDelayed(new AutoCloseRunnable(this), 10000);
                break;
            case R.id.lock_bluetooth_open://蓝牙开门
                intent = new Intent(this, BluetoothOpenDoorActivity.class);
                intent.putExtra("dialogType", "bluetooth");
                intent.putExtra("boxNum", HideService.currentBoxNum);
                startActivity(intent);
                // The Bluetooth and shake paths both broadcast "connect" under
                // Constants.bluetoothOpenDoorKey right after starting their screen. The remote
                // path sends no broadcast.
                sendBroadcast(new Intent(Constants.bluetoothOpenDoorKey).putExtra("content", "connect"));
                break;
            case R.id.lock_shake_open://摇一摇开门
                startActivity(new Intent(this, ShakeActivity.class));
                sendBroadcast(new Intent(Constants.bluetoothOpenDoorKey).putExtra("content", "connect"));
                break;
            case R.id.lock_use_log:
                // Both history tiles open UseHistoryActivity and differ only in the "history"
                // extra, "use" or "alarm".
                startActivity(new Intent(this, UseHistoryActivity.class).putExtra("history", "use"));
                break;
            case R.id.lock_alarm_log:
                startActivity(new Intent(this, UseHistoryActivity.class).putExtra("history", "alarm"));
                break;
            case R.id.lock_user_manage:
                startActivity(new Intent(this, UserManageActivity.class));
                break;
            case R.id.lock_setting://先查询固件是否需要升级，回复后打开设置
                // The wait bar covers the checkBoxNeedUpdate request. No screen is started here.
                waitBar = new MyWaitbar(this, 60);
                ServerApi.checkBoxNeedUpdate(HideService.currentBoxNum, handler7);
                break;
            case R.id.lock_info:
                startActivity(new Intent(this, LockInfoActivity.class));
                break;
        }
    }

    /** 门锁已唤醒：输入控制密码开门 */
    void showOpenDoorDialog()
    {
        // Clears isRemoteOpen but leaves flag as it is. The MyDialog carries the current box
        // number and the open-door, cancel, confirm and control-password strings;
        // OpenDoorDialogListener handles its buttons.
        isRemoteOpen = false;
        dialog = new MyDialog(this, "YES", R.style.MyDialog, getResources().getString(R.string.ong_open), "",
                HideService.currentBoxNum, getResources().getString(R.string.cancel),
                getResources().getString(R.string.confirm), getResources().getString(R.string.control_pwd),
                new OpenDoorDialogListener(this));
        dialog.show();
    }

    /** 轮播下方的圆点，position 对图片数取余 */
    void updateDots(int position)
    {
        // Rebuilds every dot view on each call. dotViews must already be non-empty and sized to
        // the image count. For example, with 3 images, position 7 gives 7 % 3 = 1, so the second
        // dot is selected.
        dotLayout.removeAllViews();
        int current = position % dotViews.length;
        for (int i = 0; i < dotViews.length; i++)
        {
            dotViews[i] = new ImageView(this);
            dotViews[i].setBackgroundResource(i == current ? R.drawable.banner_dian_xuanzhong : R.drawable.banner_dian_qita);
            dotLayout.addView(dotViews[i]);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clears refreshHandler before unregistering from HideService, mirroring the addActivity
        // call in onCreate.
        refreshHandler.removeCallbacksAndMessages(null);
        HideService.getInstance().removeActivity(LockMainActivity2.this);
    }
}
