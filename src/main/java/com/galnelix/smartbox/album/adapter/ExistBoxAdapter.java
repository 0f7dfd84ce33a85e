/*
 * Shows a list of existing boxes, each row taken from a map with boxNum and boxName, with an icon
 * chosen from the number. Text colour, background and icon are set through SkinChangeUtil by
 * resource name, so they follow the current skin. Rows are reused through a ViewHolder kept in the
 * view's tag, and skin styling is applied only when a row is first inflated.
 */
package com.galnelix.smartbox.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.monitor.R;

import java.util.List;
import java.util.Map;

public class ExistBoxAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private List<Map<String, Object>> boxList;

    private SkinChangeUtil skinUtil;

    public ExistBoxAdapter(Context context,
                           List<Map<String, Object>> boxList) {
        inflater = LayoutInflater.from(context);
        this.boxList = boxList;
        this.skinUtil = new SkinChangeUtil(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return boxList != null ? boxList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return boxList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a new row is inflated and styled. A recycled row keeps the text colour and
        // background it got when it was created.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_existwifibox, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_existbox_iv);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_existbox_tv);
            holder.numText = (TextView) convertView.findViewById(R.id.item_existbox_num_tv);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.existbox_item_rlt);
            // The default icon is set at creation. Rebinding sets it again on every use.
            this.skinUtil.setTextViewColor(holder.nameText, "text_deep");
            this.skinUtil.setImageViewDrawable(holder.icon, "box_chugui");
            this.skinUtil.setViewBackground(holder.container, "listitem_selector_w");
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both keys must be present: calling toString on a missing value throws, and this method
        // has no catch. A non-string value is shown as its string form.
        String boxnum = boxList.get(position).get("boxNum").toString();
        String boxname = boxList.get(position).get("boxName").toString();
        // Name and number are set on every bind, so a recycled row never shows a previous row's
        // text.
        holder.nameText.setText(boxname);
        holder.numText.setText(boxnum);
        // The codes are checked in this order, so a number containing both "WF01" and "LK" gets
        // box_chugui. A number that matches none gets the default icon, box_chugui.
        if (boxnum.contains("WF01")) {
            this.skinUtil.setImageViewDrawable(holder.icon, "box_chugui");
        } else if (boxnum.contains("WF02")) {
            this.skinUtil.setImageViewDrawable(holder.icon, "box_osc_2x");
        } else if (boxnum.contains("WF03")) {
            this.skinUtil.setImageViewDrawable(holder.icon, "box_osc_3x");
        } else if (boxnum.contains("LK")) {
            this.skinUtil.setImageViewDrawable(holder.icon, "box_lock");
        } else {
            this.skinUtil.setImageViewDrawable(holder.icon, "box_chugui");
        }
        return convertView;
    }

    /**
     * Holds a row's views so getView can skip findViewById for recycled rows.
     */
    class ViewHolder {
        RelativeLayout container;
        TextView nameText;
        TextView numText;
        ImageView icon;
    }
}
