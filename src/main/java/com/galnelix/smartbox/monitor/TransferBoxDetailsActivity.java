/*
 * Shows the details of one stored box record and lets the user switch the same screen into a
 * transfer input view. onCreate builds the skin helper and inflater, then initViews binds the
 * fixed header controls and calls showBoxDetails. showBoxDetails inflates the details layout into
 * childContainer and fills it from HideService.records at the intent's "position". The transfer
 * button swaps childContainer to an input layout through showAddNewUser and sets transferMode.
 * Back, from the header icon or the hardware key, reads that flag to decide between rebuilding the
 * details view and closing the activity, while the renewal and dialog buttons hand the current box
 * to another screen or listener.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.db.BoxEntity;
import com.galnelix.smartbox.db.BoxInfo;
import com.galnelix.smartbox.db.SelectableGroup;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.AsyncImageLoader;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

public class TransferBoxDetailsActivity extends HissFatherActivity
{
    private TextView titleView,typeView,boxNameView,boxNumView,agentNameView,leaseView,startTimeView,endTimeView;
    private TextView modelView,sizeView,colorView,floorView,statusView,daysView,amountView,arrearageDayView;
    private ImageView backView,boxImage;
    private Button reletButton,uecoverButton,transferButton;
    private LinearLayout arrearageMoneyLayout;
    private AsyncImageLoader imageLoader;
    /**
     * Record currently on screen; reassigned on every showBoxDetails call and read by the renewal
     * and dialog branches of onClick.
     */
    BoxEntity box;
    public  RelativeLayout childContainer;
    public MyWaitbar waitbar = null;
    public LayoutInflater inflater = null;
    String text;
    /**
     * Input field created by showAddNewUser; it stays null until the transfer view has been shown
     * once.
     */
    EditText newUserEdit;
    Button newUserButton;
    /**
     * True while childContainer holds the transfer input layout; both back paths check it, and
     * showBoxDetails sets it false again.
     */
    private boolean transferMode = false;
    SkinChangeUtil skinUtil;
    Handler handler57;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_details);
        // Registers this activity with the shared HideService instance, the same class whose
        // static records list supplies the box shown below.
        HideService.getInstance().addActivity(this);
        // skinUtil must exist before initViews runs, because showBoxDetails colours every view
        // through it.
        skinUtil = new SkinChangeUtil(this);
        inflater = LayoutInflater.from(TransferBoxDetailsActivity.this);
        initViews();
        handler57 = new TransferBoxDetailsHandler(this);
    }
    
    /**
     * Binds the header back icon, title and renewal button, which stay in place while
     * childContainer's content is swapped, then fills the container with the details view; both
     * back paths call it again to leave transfer mode.
     */
    private void initViews()
    {
        backView = (ImageView)findViewById(R.id.box_details_back);
        // The activity is the click listener, so presses are routed to onClick below.
        backView.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.about_ourtextView3);
        childContainer=(RelativeLayout)findViewById(R.id.child_view);
        reletButton = (Button)findViewById(R.id.relet_btn);
        reletButton.setOnClickListener(this);
        showBoxDetails();
    }
    
    /**
     * Rebuilds the details content from scratch: it clears childContainer, inflates the details
     * layout into it, looks up and skins each child, then copies the selected record's fields into
     * the text views and starts the picture load.
     */
    private void showBoxDetails()
    {

        // Reset here so that every path that redisplays the details also leaves transfer mode.
        transferMode = false;
        titleView.setText(getResources().getString(R.string.box_details));
        // Removing the old children first keeps repeated calls from stacking one details layout on
        // another or on the transfer input layout.
        childContainer.removeAllViews();

        // This local inflater uses the application context and hides the field of the same name,
        // which keeps the value set in onCreate.
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

                // Inflating with childContainer as the root attaches the new views, which is why
                // the plain findViewById calls below can find them in the activity's tree.
                inflater.inflate(R.layout.transfer_details,this.childContainer);

        LinearLayout boxDetailsLayout=(LinearLayout)findViewById(R.id.box_details_ll);
        RelativeLayout infoLayout=(RelativeLayout)findViewById(R.id.info_rl);
        skinUtil.setViewBackground(infoLayout,"background_content");
        typeView = (TextView)findViewById(R.id.type);
        boxNameView = (TextView)findViewById(R.id.boxName);
        boxNumView = (TextView)findViewById(R.id.boxNum);
        agentNameView = (TextView)findViewById(R.id.agentName);
        leaseView = (TextView)findViewById(R.id.lease);
        startTimeView = (TextView)findViewById(R.id.startTime);
        endTimeView = (TextView)findViewById(R.id.endTime);
        modelView = (TextView)findViewById(R.id.model);
        sizeView = (TextView)findViewById(R.id.size);
        colorView = (TextView)findViewById(R.id.color);
        floorView = (TextView)findViewById(R.id.floor);
        statusView = (TextView)findViewById(R.id.status);
        daysView = (TextView)findViewById(R.id.days);
        amountView = (TextView)findViewById(R.id.amount);
        boxImage = (ImageView)findViewById(R.id.box_details_img);
        arrearageDayView=(TextView)findViewById(R.id.arrearage_day);
        arrearageMoneyLayout=(LinearLayout)findViewById(R.id.arrearage_money_ll);
        uecoverButton = (Button)findViewById(R.id.uecover_btn);
        uecoverButton.setOnClickListener(this);
        transferButton = (Button)findViewById(R.id.transfer_btn);
        transferButton.setOnClickListener(this);
        RelativeLayout imageLayout=(RelativeLayout)findViewById(R.id.box_details_rlt_img);
        skinUtil.setViewBackground(imageLayout,"lease_probg");
        skinUtil.setViewColor(arrearageMoneyLayout,"activity_translucent");
        skinUtil.setViewColor(transferButton,"main_color");
        skinUtil.setTextViewColor(transferButton,"text_white");
        skinUtil.setTextViewColor(typeView,"text_deep");
        skinUtil.setTextViewColor(boxNameView,"text_deep");
        skinUtil.setViewColor(boxNameView,"activity_translucent");
        skinUtil.setTextViewColor(boxNumView,"text_deep");
        skinUtil.setTextViewColor(agentNameView,"text_deep");
        skinUtil.setTextViewColor(leaseView,"text_deep");
        skinUtil.setTextViewColor(startTimeView,"text_deep");
        skinUtil.setTextViewColor(endTimeView,"text_deep");
        skinUtil.setTextViewColor(modelView,"text_deep");
        skinUtil.setTextViewColor(sizeView,"text_deep");
        skinUtil.setTextViewColor(colorView,"text_deep");
        skinUtil.setTextViewColor(floorView,"text_deep");
        skinUtil.setTextViewColor(statusView,"text_deep");
        skinUtil.setTextViewColor(daysView,"text_deep");
        skinUtil.setTextViewColor(amountView,"text_deep");
        skinUtil.setTextViewColor(arrearageDayView,"text_deep");
        skinUtil.setViewColor(boxDetailsLayout,"activity_translucent");
        RelativeLayout boxDetailsRlt=(RelativeLayout) findViewById(R.id.boxdetails_rlt);
        TextView boxDetailsTv1=(TextView) findViewById(R.id.boxdetails_tv1);
        TextView boxDetailsTv2=(TextView) findViewById(R.id.boxdetails_tv2);
        TextView boxDetailsTv3=(TextView) findViewById(R.id.boxdetails_tv3);
        TextView boxDetailsTv4=(TextView) findViewById(R.id.boxdetails_tv4);
        TextView boxDetailsTv5=(TextView) findViewById(R.id.boxdetails_tv5);
        TextView boxDetailsTv6=(TextView) findViewById(R.id.boxdetails_tv6);
        TextView boxDetailsTv7=(TextView) findViewById(R.id.boxdetails_tv7);
        TextView boxDetailsTv8=(TextView) findViewById(R.id.boxdetails_tv8);
        TextView boxDetailsTv9=(TextView) findViewById(R.id.boxdetails_tv9);
        TextView boxDetailsTv10=(TextView) findViewById(R.id.boxdetails_tv10);
        TextView boxDetailsTv11=(TextView) findViewById(R.id.boxdetails_tv11);
        TextView boxDetailsTv13=(TextView) findViewById(R.id.boxdetails_tv13);
        // Static labels get the same "text_deep" key as the value views so both columns share one
        // colour under the current skin.
        skinUtil.setTextViewColor(boxDetailsTv1,"text_deep");
        skinUtil.setTextViewColor(boxDetailsTv2,"text_deep");
        skinUtil.setTextViewColor(boxDetailsTv3,"text_deep");
        skinUtil.setTextViewColor(boxDetailsTv4,"text_deep");
        skinUtil.setTextViewColor(boxDetailsTv4,"text_deep");
        skinUtil.setTextViewColor(boxDetailsTv5,"text_deep");
        skinUtil.setTextViewColor(boxDetailsTv6,"text_deep");
        skinUtil.setTextViewColor(boxDetailsTv7,"text_deep");
        skinUtil.setTextViewColor(boxDetailsTv8,"text_deep");
        skinUtil.setTextViewColor(boxDetailsTv9,"text_deep");
        skinUtil.setTextViewColor(boxDetailsTv10,"text_deep");
        skinUtil.setTextViewColor(boxDetailsTv11,"text_deep");
        skinUtil.setTextViewColor(boxDetailsTv13,"text_deep");
        skinUtil.setViewBackground(boxDetailsRlt,"background_content");
        skinUtil.setTextViewColor(boxNameView,"text_deep");
        LinearLayout detailLayout1=(LinearLayout) findViewById(R.id.box_details_llt1);
        LinearLayout detailLayout2=(LinearLayout) findViewById(R.id.box_details_llt2);
        LinearLayout detailLayout3=(LinearLayout) findViewById(R.id.box_details_llt3);
        LinearLayout detailLayout4=(LinearLayout) findViewById(R.id.box_details_llt4);
        LinearLayout detailLayout5=(LinearLayout) findViewById(R.id.box_details_llt5);
        LinearLayout detailLayout6=(LinearLayout) findViewById(R.id.box_details_llt6);
        LinearLayout detailLayout7=(LinearLayout) findViewById(R.id.box_details_llt7);
        LinearLayout detailLayout8=(LinearLayout) findViewById(R.id.box_details_llt8);
        LinearLayout detailLayout9=(LinearLayout) findViewById(R.id.box_details_llt9);
        LinearLayout detailLayout10=(LinearLayout) findViewById(R.id.box_details_llt10);
        LinearLayout detailLayout11=(LinearLayout) findViewById(R.id.box_details_llt11);
        LinearLayout detailLayout12=(LinearLayout) findViewById(R.id.box_details_llt12);
        skinUtil.setViewColor(detailLayout1,"activity_translucent");
        skinUtil.setViewColor(detailLayout2,"activity_translucent");
        skinUtil.setViewColor(detailLayout3,"activity_translucent");
        skinUtil.setViewColor(detailLayout4,"activity_translucent");
        skinUtil.setViewColor(detailLayout5,"activity_translucent");
        skinUtil.setViewColor(detailLayout6,"activity_translucent");
        skinUtil.setViewColor(detailLayout7,"activity_translucent");
        skinUtil.setViewColor(detailLayout8,"activity_translucent");
        skinUtil.setViewColor(detailLayout9,"activity_translucent");
        skinUtil.setViewColor(detailLayout10,"activity_translucent");
        skinUtil.setViewColor(detailLayout11,"activity_translucent");
        skinUtil.setViewColor(detailLayout12,"activity_translucent");
        // A new loader is made on every rebuild of the details view.
        imageLoader = new AsyncImageLoader(this);
        // The intent extra indexes into HideService.records; when it is absent the index falls
        // back to 0, the first record.
        int position = getIntent().getIntExtra("position", 0);
        box = HideService.records.get(position);
        typeView.setText(box.getType());
        boxNameView.setText(box.getBoxName());
        boxNumView.setText(box.getBoxNum());
        agentNameView.setText(box.getAgentName());
        leaseView.setText(box.getLease());
        startTimeView.setText(box.getStartTime());
        endTimeView.setText(box.getEndTime());
        modelView.setText(box.getModel());
        sizeView.setText(box.getSize());
        colorView.setText(box.getColor());
        floorView.setText(box.getFloor());
        daysView.setText(box.getDays());
        // The stored amount string is parsed as a double and passed to ToastUtil.formatAmount with
        // 1 as its first argument, so a value such as "12.5" is shown in that helper's format
        // rather than as stored.
        amountView.setText(ToastUtil.formatAmount(1,
                Double.valueOf(box.getAmount()).doubleValue()));
        // Status codes: "1" is in use with green text and the remaining-days label, "2" is arrears
        // with red text and the arrears-days label, "7" is due with red text and the
        // remaining-days label. Only "1" and "7" hide the arrears amount row; for "2" and any
        // other code the row keeps the visibility it was inflated with, and for any other code the
        // status text and colours are not set here.
        final String status = box.getStatus();
        if (status.equals("1") )
        {
            statusView.setText(getResources().getString(R.string.in_use));
            skinUtil.setTextViewColor(statusView,"text_green");
            skinUtil.setTextViewColor(daysView,"text_green");
            arrearageDayView.setText(getResources().getString(R.string.days_remaining));
            arrearageMoneyLayout.setVisibility(View.GONE);

        }
        else if(status.equals("2") )
        {
            statusView.setText(getResources().getString(R.string.arrearage));
            skinUtil.setTextViewColor(statusView,"text_red");
            skinUtil.setTextViewColor(daysView,"text_red");
            arrearageDayView.setText(getResources().getString(R.string.arrears_day));
        }
        else if(status.equals("7"))
        {
            statusView.setText(getResources().getString(R.string.due));
            skinUtil.setTextViewColor(statusView,"text_red");
            skinUtil.setTextViewColor(daysView,"text_red");
            arrearageDayView.setText(getResources().getString(R.string.days_remaining));
            arrearageMoneyLayout.setVisibility(View.GONE);
        }
        // The picture URL becomes the image view's tag and a launcher icon is shown first, so the
        // view has content even when the path is empty or no bitmap comes back.
        final String path = box.getPictureUrl();
        boxImage.setTag(path);
        boxImage.setImageResource(R.drawable.ic_launcher);
        if(!TextUtils.isEmpty(path)){
            // A non-null result is shown at once; on null the placeholder set above stays for now.
            Bitmap bitmap = imageLoader.loadBitmap(boxImage, path, 1);
            if(bitmap != null){
                boxImage.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * 重写OnClickListener的点击事件
     */
    @Override
    public void onClick(View v)
    {
        // super.onClick runs first for every click, then the view id chooses the action.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.box_details_back://返回按钮监听处理
                // In transfer mode back does not close the screen: it hides the keyboard left open
                // by the input field and rebuilds the details view through initViews, which also
                // clears transferMode.
                if(transferMode){
                    ToastUtil.hideSoftKeyboard(this);
                    titleView.setText(getResources().getString(R.string.box_details));
                    initViews();
                }else{
                    finish();
                }
                break;
            case R.id.relet_btn://续租按钮监听处理
                /**
                 * 传递含当前柜子信息的group，使续租页面显示当前要续租的柜子。
                 */
                SelectableGroup groups = new SelectableGroup();
                // The record is copied field by field into a BoxInfo, so the renewal screen
                // receives a group holding exactly that one box, named after its agent and
                // serialized under the "groups" key.
                BoxInfo box_info = new BoxInfo(box.getBoxName(), box.getBoxNum(), box.getPictureUrl(),
                        box.getAgentName(), box.getLease(), box.getStartTime(), box.getEndTime(),
                        box.getModel(), box.getSize(), box.getColor(), box.getFloor(), box.getStatus(),
                        box.getDays(), box.getAmount(), box.getType(), box.getDaysPrice(), box.getBranchId(), box.getAgentAreaId(), box.getWeight(),box.getPropertyId(),box.getEndTimestamp());
                groups.setName(box.getAgentName());
                groups.addChild(box_info);
                Intent intent4 = new Intent();
                Bundle bundle4 = new Bundle();
                bundle4.putSerializable("groups", groups);
                intent4.setClass(TransferBoxDetailsActivity.this, XZConfirmActivity.class);
                intent4.putExtras(bundle4);
                startActivity(intent4);
                break;
            case R.id.uecover_btn:
                // The dialog message wraps the box name between two string resources; the other
                // strings label the title and the cancel, confirm and fingerprint options, and a
                // TransferBoxPasswordListener built with this activity is handed to the dialog.
                ToastUtil.hideSoftKeyboard(TransferBoxDetailsActivity.this);
                MyDialog photoc = new MyDialog(
                        this, "YES", R.style.MyDialog,
                        getResources().getString(R.string.uecover),
                        getResources().getString(R.string.uecover_details)
                                + box.getBoxName()
                                + getResources().getString(R.string.add_user_hint2),
                        getResources().getString(R.string.cancel),
                        getResources().getString(R.string.confirm), 
                        getResources().getString(R.string.login_pwd_fingerprint),
                        new TransferBoxPasswordListener(this));
                photoc.show();
                break;
            case R.id.transfer_btn:
                // transferMode and the title are set even when showAddNewUser only shows the
                // offline toast; then the details stay on screen, but the next back press rebuilds
                // them instead of finishing.
                transferMode = true;
                showAddNewUser();
                titleView
                        .setText(getResources().getString(R.string.transfer));
                break;
        }
    }
    
    /**
     * Replaces the details view with the new-user input layout, unless HideService reports network
     * type 3, in which case only a toast is shown and the container is left unchanged.
     */
    private void showAddNewUser()
    {
        if ((HideService.networkType == 3)) { // 首先判断网络连通情况
            ToastUtil.showToast(TransferBoxDetailsActivity.this,R.string.network_disconnect);
        } else {
            childContainer.removeAllViews();
            // Unlike showBoxDetails, this reassigns the inflater field, using the activity
            // context.
            inflater = LayoutInflater.from(TransferBoxDetailsActivity.this);
            View cityView = inflater.inflate(R.layout.add_new_user,
                    childContainer);
            RelativeLayout layout = (RelativeLayout) cityView
                    .findViewById(R.id.add_NewUser_rlt);
            RelativeLayout layout1 = (RelativeLayout) cityView
                    .findViewById(R.id.add_NewUser_Info);
            // Inside the inflated layout the info section is hidden and the input section shown,
            // so only the entry field and its button are visible.
            layout1.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            newUserEdit = (EditText) cityView.findViewById(R.id.add_NewUser_et);
            newUserButton = (Button) cityView
                    .findViewById(R.id.add_NewUser_btn);
            RelativeLayout layout2=(RelativeLayout)cityView.findViewById(R.id.add_new_user_rl);
            TextView textView=(TextView)cityView.findViewById(R.id.add_NewUser_hint_tv);
            skinUtil.setViewBackground(layout2,"background_content");
            skinUtil.setViewBackground(layout,"input_selected");
            skinUtil.setViewBackground(newUserButton,"button_selector_blue");
            skinUtil.setTextViewColor(textView,"edittext_light");
            skinUtil.setTextViewColor(newUserEdit,"edittext_deep");
            // This button is handled by a TransferInputClickListener built with this activity, not
            // by onClick.
            newUserButton.setOnClickListener(new TransferInputClickListener(TransferBoxDetailsActivity.this));
        }
    }
    
    /**
     * Handles the hardware back key the same way as the header back icon, ignoring repeats while
     * the key is held.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            if(transferMode){
                ToastUtil.hideSoftKeyboard(this);
                titleView.setText(getResources().getString(R.string.box_details));
                initViews();
                // Returning false without calling super keeps the default back handling from
                // running, so the activity stays open in the details view.
                return false;
            }else{
                // Outside transfer mode the activity finishes and the event still goes on to
                // super.onKeyDown.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
