/*
 * Presents paid orders in an ExpandableListView. Each ItemGroup is a group row showing its
 * getValue4() text, and each LeaseBoxItem inside it is a child row with lease details, amount and
 * picture. Group and child views are inflated once and recycled through view holders, with skin
 * colours applied only at inflation. The last child of a group also shows the group's discount and
 * total. The adapter doubles as the child-click listener and opens OrderDetailsActivity with the
 * group's fields. That takes effect only once it is registered on the list with
 * setOnChildClickListener.
 */
package com.galnelix.smartbox.album.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelix.smartbox.db.ItemGroup;
import com.galnelix.smartbox.db.LeaseBoxItem;
import com.galnelix.smartbox.util.AsyncImageLoader;
import com.galnelix.smartbox.util.DateUtils2;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;
import com.galnelix.smartbox.monitor.OrderDetailsActivity;
import com.galnelix.smartbox.monitor.R;

import java.util.ArrayList;

/**
 * 已完成界面的Adapter
 *
 */
public class CompletedOrderAdapter extends BaseExpandableListAdapter implements
        ExpandableListView.OnChildClickListener {

    private Context context;
    /**
     * Groups in display order. Group positions index straight into this list, and child positions
     * into each group's items.
     */
    private ArrayList<ItemGroup> orders;
    private LayoutInflater inflater;
    private AsyncImageLoader imageLoader;
    private SkinChangeUtil skinUtil;

    public CompletedOrderAdapter(Context context, ArrayList<ItemGroup> orders) {
        this.context = context;
        this.orders = orders;
        imageLoader = new AsyncImageLoader(context);
        inflater = LayoutInflater.from(context);
        skinUtil = new SkinChangeUtil(context);
    }

    @Override
    public int getGroupCount() {
        return orders.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes from the group's getItemCount(). The last-child test in
        // getChildView depends on this same count.
        return orders.get(groupPosition).getItemCount();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return orders.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return orders.get(groupPosition).getItem(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and child ids restart at 0 in every group, so a child id is
        // unique only together with its group id.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        ItemGroup group = (ItemGroup) getGroup(groupPosition);
        // A fresh group view is inflated and skinned once. Later calls reuse the holder kept in
        // the view's tag.
        if (convertView == null) {
            viewHolder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.completed_list_item, null);
            viewHolder.completeLayout = (LinearLayout) convertView.findViewById(R.id.complete_line_ll);
            viewHolder.positionImage = (ImageView) convertView.findViewById(R.id.position_img);
            viewHolder.alreadyPayText = (TextView) convertView.findViewById(R.id.already_pay);
            viewHolder.agentNameText = (TextView) convertView.findViewById(R.id.agentName_titl_tv);
            skinUtil.setViewBackground(viewHolder.completeLayout, "listitem_selector_w");
            skinUtil.setImageViewDrawable(viewHolder.positionImage, "lease_location");
            skinUtil.setTextViewColor(viewHolder.alreadyPayText, "text_green");
            skinUtil.setTextViewColor(viewHolder.agentNameText, "text_deep");
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Only the agent-name text changes per group. The paid label and location icon carry skin
        // colours alone.
        viewHolder.agentNameText.setText(group.getValue4());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        LeaseBoxItem item = orders.get(groupPosition).getItem(childPosition);
        // Inflation and skinning run only for a new child view. A recycled one is rebound through
        // the holder in its tag.
        if (convertView == null) {
            viewHolder = new ChildViewHolder();
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.completed_list_items, null);
            viewHolder.discountLayout = (LinearLayout) convertView.findViewById(R.id.ll3);
            viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.completed_item_p);
            viewHolder.typeText = (TextView) convertView.findViewById(R.id.type);
            viewHolder.startTimeText = (TextView) convertView.findViewById(R.id.start_time);
            viewHolder.amountText = (TextView) convertView.findViewById(R.id.amount);
            viewHolder.discountText = (TextView) convertView.findViewById(R.id.discountAmount_tv);
            viewHolder.discountText2 = (TextView) convertView.findViewById(R.id.discountAmount_tv2);
            viewHolder.leaseText = (TextView) convertView.findViewById(R.id.lease);
            viewHolder.totalAmountText = (TextView) convertView.findViewById(R.id.totalAmount_tv);
            viewHolder.totalAmountText2 = (TextView) convertView.findViewById(R.id.totalAmount_tv2);
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.date_tv);
            viewHolder.startDateText = (TextView) convertView.findViewById(R.id.start_date_tv);
            viewHolder.pictureImage = (ImageView) convertView.findViewById(R.id.pictureUrl);
            viewHolder.cancelButton = (Button) convertView.findViewById(R.id.cancel_order);
            viewHolder.payButton = (Button) convertView.findViewById(R.id.now_pay);
            viewHolder.timesText = (TextView) convertView.findViewById(R.id.times);
            viewHolder.countText = (TextView) convertView.findViewById(R.id.count);
            viewHolder.completedView = convertView.findViewById(R.id.completred_view);
            skinUtil.setViewColor(viewHolder.completedView, "white_bg_line");
            skinUtil.setTextViewColor(viewHolder.countText, "text_deep");
            skinUtil.setViewBackground(viewHolder.cancelButton, "lease_model_select9");
            skinUtil.setViewBackground(viewHolder.payButton, "lease_model_select9");
            skinUtil.setViewBackground(viewHolder.itemLayout, "listitem_selector_w");
            skinUtil.setTextViewColor(viewHolder.cancelButton, "white_color");
            skinUtil.setTextViewColor(viewHolder.payButton, "white_color");
            skinUtil.setTextViewColor(viewHolder.typeText, "text_deep");
            skinUtil.setTextViewColor(viewHolder.startTimeText, "text_light");
            skinUtil.setTextViewColor(viewHolder.amountText, "text_deep");
            skinUtil.setTextViewColor(viewHolder.discountText, "text_deep");
            skinUtil.setTextViewColor(viewHolder.discountText2, "text_deep");
            skinUtil.setTextViewColor(viewHolder.leaseText, "text_light");
            skinUtil.setTextViewColor(viewHolder.totalAmountText, "text_deep");
            skinUtil.setTextViewColor(viewHolder.totalAmountText2, "text_deep");
            skinUtil.setTextViewColor(viewHolder.dateText, "text_light");
            skinUtil.setTextViewColor(viewHolder.startDateText, "text_light");
            skinUtil.setTextViewColor(viewHolder.timesText, "text_deep");
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Hidden on every bind, so a view recycled from a group's last child does not keep showing
        // the summary.
        viewHolder.discountLayout.setVisibility(View.GONE);
        viewHolder.typeText.setText(item.getValue4());
        viewHolder.leaseText.setText(item.getValue13());
        String startTime = DateUtils2.formatMillisOffsetSlash(item.getValue11(), 0);
        String endTime = DateUtils2.formatMillisOffsetSlash(item.getValue12(), 0);
        viewHolder.startTimeText.setText(startTime + "-" + endTime);
        // getValue10() must be a numeric string. It is parsed and shown with a leading yuan sign,
        // whereas the group total below has no sign.
        double itemAmount = Double.parseDouble(item.getValue10());
        viewHolder.amountText.setText("¥" + ToastUtil.formatDecimal(1, itemAmount));

        // The count is hidden by default and shown as "X" plus getValue9() only when the group's
        // getValue3() equals "PAID". A null getValue3() throws here.
        viewHolder.countText.setVisibility(View.GONE);
        if (orders.get(groupPosition).getValue3().equals("PAID")) {
            viewHolder.countText.setVisibility(View.VISIBLE);
            viewHolder.countText.setText("X" + item.getValue9());
        }

        // For a group of 3 items, child 2 gives 2 + 1 == 3, so only that row shows the group's
        // getValue6() discount and its getValue5() total, which is parsed as a double.
        if ((childPosition + 1) == orders.get(groupPosition).getItemCount()) {
            viewHolder.discountLayout.setVisibility(View.VISIBLE);
            viewHolder.discountText.setText(orders.get(groupPosition).getValue6());
            double total = Double.parseDouble(orders.get(groupPosition).getValue5());
            viewHolder.totalAmountText.setText(ToastUtil.formatDecimal(1, total));
        }

        String url = item.getValue3();
        // The tag records the URL this view now wants, and the placeholder replaces any picture
        // left from an earlier binding.
        viewHolder.pictureImage.setTag(url);
        viewHolder.pictureImage.setImageResource(R.drawable.ic_launcher);
        if (!TextUtils.isEmpty(url)) {
            // A non-null bitmap is shown immediately, and a null result keeps the placeholder for
            // now. An empty URL is never passed to the loader.
            Bitmap bitmap = imageLoader.loadBitmap(viewHolder.pictureImage, url, 2);
            if (bitmap != null) {
                viewHolder.pictureImage.setImageBitmap(bitmap);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive clicks, which onChildClick relies on.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // Only group fields are sent and childPosition is ignored, so every child of a group opens
        // the same details.
        ItemGroup group = (ItemGroup) getGroup(groupPosition);
        Intent intent = new Intent();
        intent.putExtra("orderNo", group.getValue2());
        intent.putExtra("paymentMethod", group.getValue7());
        intent.putExtra("paymentTime", group.getValue9());
        intent.putExtra("agentName", group.getValue4());
        intent.putExtra("discountAmount", group.getValue6());
        intent.putExtra("totalAmount", group.getValue5());
        intent.putExtra("items", group.getValue10());

        intent.setClass(context, OrderDetailsActivity.class);
        context.startActivity(intent);
        // Returning true marks the click as handled by this listener.
        return true;
    }

    /**
     * Holds the looked-up views of a group row. Only agentNameText is refreshed on each bind.
     */
    class GroupViewHolder {
        View itemView;
        LinearLayout completeLayout;
        ImageView positionImage;
        TextView alreadyPayText;    //已支付
        TextView agentNameText;     //代理商名称
    }

    /**
     * Holds the looked-up views of one child row, so that rebinding a recycled view skips
     * findViewById.
     */
    class ChildViewHolder {
        View itemView;
        LinearLayout itemLayout;
        LinearLayout discountLayout;   //优惠价总计
        TextView typeText;
        TextView startTimeText;    //开始时间和结束时间
        TextView amountText;
        TextView totalAmountText;
        TextView totalAmountText2;
        TextView discountText;
        TextView discountText2;
        TextView leaseText;
        TextView dateText;
        TextView startDateText;
        ImageView pictureImage;
        Button cancelButton;
        Button payButton;
        TextView countText;    //购买数量
        TextView timesText;
        View completedView;
        Button spareButton, spareButton2;
        LinearLayout summaryLayout;
    }
}
