/*
 * Feeds a flat list of completed order lines, each a map from string keys to values, into a
 * ListView. A new view is inflated once, its child views are cached in an ItemViewHolder, and skin
 * colours are applied then. Each later getView call only refills the row from the map at that
 * position. The last row also shows the order's discount and total. Each row's picture is
 * requested from an AsyncImageLoader, keyed by the row's URL.
 */
package com.galnelix.smartbox.album.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelix.smartbox.util.AsyncImageLoader;
import com.galnelix.smartbox.util.DateUtils2;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;
import com.galnelix.smartbox.monitor.R;

import java.util.List;
import java.util.Map;

/**
 * 已完成界面的Adapter
 *
 */
public class CompletedItemListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Rows in display order. The list may be null, which getCount treats as empty. Each map must
     * hold every key read in getView, since most values are read with toString().
     */
    private List<Map<String, Object>> orders;
    private LayoutInflater inflater;
    private AsyncImageLoader imageLoader;
    private SkinChangeUtil skinUtil;

    public CompletedItemListAdapter(Context context, List<Map<String, Object>> orders) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.orders = orders;
        imageLoader = new AsyncImageLoader(context);
        skinUtil = new SkinChangeUtil(context);
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids follow position rather than any order identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        // Inflation, view lookups and skin colouring happen only for a fresh view. A recycled view
        // reuses the holder stored in its tag, so the skin calls are not repeated while scrolling.
        if (convertView == null) {
            viewHolder = new ItemViewHolder();
            convertView = inflater.inflate(R.layout.completed_list_items, null);
            viewHolder.discountLayout = (LinearLayout) convertView.findViewById(R.id.ll3);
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
            // These skin entries do not depend on row data, so applying them once per inflated
            // view is enough.
            skinUtil.setViewColor(viewHolder.completedView, "white_bg_line");
            skinUtil.setViewBackground(viewHolder.cancelButton, "lease_model_select9");
            skinUtil.setViewBackground(viewHolder.payButton, "lease_model_select9");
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
            skinUtil.setTextViewColor(viewHolder.countText, "text_deep");
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        // Hidden again on every bind, because a recycled view may come from the last row, where
        // the summary was made visible.
        viewHolder.discountLayout.setVisibility(View.GONE);
        // Joins type and model with a slash. Model is concatenated without toString, so a missing
        // model prints "null", while a missing type throws.
        viewHolder.typeText.setText(orders.get(position).get("type").toString() + "/" + orders.get(position).get("model"));
        viewHolder.leaseText.setText(orders.get(position).get("lease").toString());

        // Both ends of the lease period are formatted by DateUtils2 with an offset of 0 and then
        // joined with a hyphen.
        String startTime = DateUtils2.formatMillisOffsetSlash(orders.get(position).get("startTime").toString(), 0);
        String endTime = DateUtils2.formatMillisOffsetSlash(orders.get(position).get("endTime").toString(), 0);
        viewHolder.startTimeText.setText(startTime + "-" + endTime);
        // The amount string is parsed as a double before it is formatted, so a non-numeric value
        // throws NumberFormatException.
        viewHolder.amountText.setText(ToastUtil.formatDecimal(1, Double.valueOf(orders.get(position).get("amount").toString()).doubleValue()));

        viewHolder.countText.setVisibility(View.VISIBLE);
        viewHolder.countText.setText("X" + orders.get(position).get("count").toString());
        // Only the final row shows the summary. With 4 rows, position 3 gives 3 + 1 == 4, and that
        // row reads discount and total from its own map.
        if (position + 1 == orders.size()) {
            viewHolder.discountLayout.setVisibility(View.VISIBLE);
            viewHolder.discountText.setText(orders.get(position).get("discount").toString());
            double total = Double.parseDouble(orders.get(position).get("total").toString());
            viewHolder.totalAmountText.setText(ToastUtil.formatDecimal(1, total));

        }

        String url = orders.get(position).get("pictureUrl").toString();
        // The URL goes into the view's tag and the placeholder is set first, so a recycled view
        // does not keep the previous row's picture.
        viewHolder.pictureImage.setTag(url);
        viewHolder.pictureImage.setImageResource(R.drawable.ic_launcher);
        if (!TextUtils.isEmpty(url)) {
            // A non-null bitmap from loadBitmap is shown at once, and a null result leaves the
            // placeholder for this call. An empty URL skips the loader entirely.
            Bitmap bitmap = imageLoader.loadBitmap(viewHolder.pictureImage, url, 2);
            if (bitmap != null) {
                viewHolder.pictureImage.setImageBitmap(bitmap);
            }
        }
        return convertView;
    }

    /**
     * Caches the looked-up views of one row, so that getView avoids repeating findViewById on each
     * bind.
     */
    class ItemViewHolder {
        View itemView;
        LinearLayout spareLayout;
        LinearLayout discountLayout;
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
