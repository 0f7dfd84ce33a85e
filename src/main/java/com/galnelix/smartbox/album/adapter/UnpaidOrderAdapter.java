/*
 * Presents unpaid orders in an ExpandableListView, with one group row per ItemGroup and one child
 * row per LeaseBoxItem. Each child row shows item details and the group's remaining time. On a
 * group's last child it also shows the discount, total and footer. Each bind wires fresh cancel,
 * pay and row-click listeners that receive this adapter and the group position. Those listeners
 * read the package-private context, orders, handler and orderInfo directly, so the fields are
 * state shared with CancelOrderClickListener, PayOrderClickListener and OrderDetailClickListener.
 */
package com.galnelix.smartbox.album.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelix.smartbox.db.ItemGroup;
import com.galnelix.smartbox.db.LeaseBoxItem;
import com.galnelix.smartbox.db.Triple;
import com.galnelix.smartbox.util.AsyncImageLoader;
import com.galnelix.smartbox.util.DateUtils2;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;
import com.galnelix.smartbox.monitor.R;

import java.util.ArrayList;

/**
 * 未支付界面Adapter
 *
 */
public class UnpaidOrderAdapter extends BaseExpandableListAdapter {
    /**
     * Package-private so the click listeners can reach it. OrderDetailClickListener casts it to
     * Activity, so it must be one.
     */
    Context context;
    ArrayList<ItemGroup> orders;
    /**
     * Handed to ServerApi by CancelOrderClickListener when an order is cancelled.
     */
    Handler handler;
    /**
     * A single Triple reused by every pay click, which overwrites its values before sending it.
     */
    Triple orderInfo;
    private AsyncImageLoader imageLoader;
    private SkinChangeUtil skinUtil;

    public UnpaidOrderAdapter(Context context, ArrayList<ItemGroup> orders, Handler handler) {
        this.context = context;
        this.orders = orders;
        this.handler = handler;
        orderInfo = new Triple();
        imageLoader = new AsyncImageLoader(context);
        skinUtil = new SkinChangeUtil(context);
    }

    @Override
    public int getGroupCount() {
        return orders.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes from getItemCount() and also drives the last-child test in
        // getChildView.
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
        // Ids are plain positions, and child ids restart at 0 in each group.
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
        UnpaidGroupViewHolder viewHolder;
        ItemGroup group = orders.get(groupPosition);
        // A new group view is inflated and skinned once. Recycled ones reuse the holder in their
        // tag.
        if (convertView == null) {
            viewHolder = new UnpaidGroupViewHolder();
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.completed_unpaid_item, null);
            viewHolder.rowLayout = (LinearLayout) convertView.findViewById(R.id.completed_unpaid_ll);
            viewHolder.iconImage = (ImageView) convertView.findViewById(R.id.completed_unpaid_img);
            viewHolder.agentNameText = (TextView) convertView.findViewById(R.id.agentName_tv);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.completed_unpaid_tv3);
            skinUtil.setViewBackground(viewHolder.rowLayout, "listitem_selector_w");
            skinUtil.setImageViewDrawable(viewHolder.iconImage, "lease_location");
            skinUtil.setTextViewColor(viewHolder.agentNameText, "text_deep");
            // Status text takes the red skin entry. Only the agent name below changes per group.
            skinUtil.setTextViewColor(viewHolder.statusText, "text_red");
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UnpaidGroupViewHolder) convertView.getTag();
        }
        viewHolder.agentNameText.setText(group.getValue4());
        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        UnpaidChildViewHolder viewHolder;
        LeaseBoxItem item = orders.get(groupPosition).getItem(childPosition);
        // A new child view is inflated, looked up and skinned once. Later binds reuse its holder.
        if (convertView == null) {
            viewHolder = new UnpaidChildViewHolder();
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.completed_list_items, null);
            viewHolder.summaryLayout = (LinearLayout) convertView.findViewById(R.id.ll3);
            viewHolder.footerLayout = (LinearLayout) convertView.findViewById(R.id.ll4);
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
            skinUtil.setTextViewColor(viewHolder.cancelButton, "white_color");
            skinUtil.setTextViewColor(viewHolder.payButton, "white_color");
            skinUtil.setViewBackground(viewHolder.itemLayout, "listitem_selector_w");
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
            viewHolder = (UnpaidChildViewHolder) convertView.getTag();
        }
        // Summary and footer are hidden on every bind and reopened only for the last child, since
        // views are recycled across positions.
        viewHolder.summaryLayout.setVisibility(View.GONE);
        viewHolder.footerLayout.setVisibility(View.GONE);
        // The type text joins the item's getValue4() and getValue1() with a slash.
        viewHolder.typeText.setText(item.getValue4() + "/" + item.getValue1());
        viewHolder.leaseText.setText(item.getValue13());
        String startTime = DateUtils2.formatMillisOffsetSlash(item.getValue11(), 0);
        String endTime = DateUtils2.formatMillisOffsetSlash(item.getValue12(), 0);
        viewHolder.startTimeText.setText(startTime + "-" + endTime);
        // getValue10() must parse as a double, or NumberFormatException is thrown.
        viewHolder.amountText.setText(ToastUtil.formatDecimal(1, Double.valueOf(item.getValue10()).doubleValue()));
        // The count appears as "X" plus getValue9() only when the group's getValue3() equals
        // "UNPAID". Otherwise it is hidden explicitly, so recycled views do not keep an old count.
        if (orders.get(groupPosition).getValue3().equals("UNPAID")) {
            viewHolder.countText.setVisibility(View.VISIBLE);
            viewHolder.countText.setText("X" + item.getValue9());
        } else {
            viewHolder.countText.setVisibility(View.GONE);
        }
        // For a group of 3 items only child 2 passes, since 2 + 1 == 3. It shows the group's
        // getValue6() discount and its parsed getValue5() total.
        if ((childPosition + 1) == orders.get(groupPosition).getItemCount()) {
            viewHolder.summaryLayout.setVisibility(View.VISIBLE);
            viewHolder.footerLayout.setVisibility(View.VISIBLE);
            viewHolder.discountText.setText(orders.get(groupPosition).getValue6());
            double total = Double.parseDouble(orders.get(groupPosition).getValue5());
            viewHolder.totalAmountText.setText(ToastUtil.formatDecimal(1, total));

        }

        // getTimestamp() is treated as milliseconds and split into minutes and seconds. For
        // example, 125000 gives 125 seconds, shown as 2, the minutes string, 5, then the cancel
        // string. The text is recomputed only when the row is rebound.
        long timeLeft = orders.get(groupPosition).getTimestamp() / 1000;
        viewHolder.timesText.setText("" + timeLeft / 60 + context.getResources().getString(R.string.pickerview_minutes) + timeLeft % 60 + context.getResources().getString(R.string.second_cancel));
        // Listeners are recreated on each bind, so a recycled view acts on its current group. Only
        // groupPosition is passed, so all children of a group act on the same order.
        viewHolder.cancelButton.setOnClickListener(new CancelOrderClickListener(this, groupPosition));
        viewHolder.payButton.setOnClickListener(new PayOrderClickListener(this, groupPosition));
        // The whole child row opens the order details, separately from the two buttons.
        convertView.setOnClickListener(new OrderDetailClickListener(this, groupPosition));
        String url = item.getValue3();
        // The tag records the wanted URL, and the placeholder clears any picture from a previous
        // binding.
        viewHolder.pictureImage.setTag(url);
        viewHolder.pictureImage.setImageResource(R.drawable.ic_launcher);
        if (!TextUtils.isEmpty(url)) {
            // A non-null bitmap is shown at once, and a null result keeps the placeholder. An
            // empty URL skips the loader.
            Bitmap bitmap = imageLoader.loadBitmap(viewHolder.pictureImage, url, 2);
            if (bitmap != null) {
                viewHolder.pictureImage.setImageBitmap(bitmap);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows must be selectable for their click listeners to respond as list items.
        return true;
    }

    /**
     * Holds the looked-up views of a group row. Only agentNameText changes per bind.
     */
    class UnpaidGroupViewHolder {
        LinearLayout rowLayout;
        ImageView iconImage;
        TextView agentNameText;
        TextView statusText;
    }

    /**
     * Holds the looked-up views of a child row, so rebinding avoids findViewById.
     */
    class UnpaidChildViewHolder {
        View itemView;
        LinearLayout itemLayout;
        LinearLayout summaryLayout;
        LinearLayout footerLayout;
        TextView typeText;
        TextView startTimeText;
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
        TextView countText;
        TextView timesText;
        View completedView;
        Button spareButton, spareButton2;
    }
}
