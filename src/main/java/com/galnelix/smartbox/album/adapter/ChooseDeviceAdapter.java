package com.galnelix.smartbox.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnelix.smartbox.db.BoxDao;
import com.galnelix.smartbox.db.BoxEntity;
import com.galnelix.smartbox.monitor.R;
import com.galnelix.smartbox.util.DateUtils2;
import com.galnelix.smartbox.util.SkinChangeUtil;

import java.util.ArrayList;

/**
 * 设备列表：自己的箱子（sortNum 0/1）显示图标、名称、编号、状态、到期时间和未读报警数；
 * 租用/转让的箱子（sortNum 2）显示名称、编号、代理商、状态和到期时间
 */
public class ChooseDeviceAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final String nowTime; // yyyy-MM-dd  HH:mm:ss
    private final ArrayList<BoxEntity> records;
    private final SkinChangeUtil skinUtil;
    private final BoxDao boxDao;

    public ChooseDeviceAdapter(Context context, String nowTime, ArrayList<BoxEntity> records) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.nowTime = nowTime;
        this.records = records;
        this.skinUtil = new SkinChangeUtil(context);
        this.boxDao = new BoxDao(context);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_choose_device, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.choose_item_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.choose_item_name_tv);
            holder.numText = (TextView) convertView.findViewById(R.id.choose_item_num_tv);
            holder.statusText = (TextView) convertView.findViewById(R.id.choose_item_status_tv);
            holder.timeText = (TextView) convertView.findViewById(R.id.choose_item_time_tv);
            holder.badgeText = (TextView) convertView.findViewById(R.id.choose_item_badge_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BoxEntity box = records.get(position);
        holder.nameText.setText(box.getBoxName());
        holder.numText.setText(box.getBoxNum());
        if (box.getSortNum() == 2) {
            bindRental(holder, box);
        } else {
            bindBox(holder, box);
        }
        return convertView;
    }

    private void bindBox(ViewHolder holder, BoxEntity box) {
        String num = box.getBoxNum();
        String icon = "box_hiss";
        if (num.contains("WF01")) {
            icon = "box_chugui";
        } else if (num.contains("WF02")) {
            icon = "box_osc_2x";
        } else if (num.contains("WF03")) {
            icon = "box_osc_3x";
        } else if (num.contains("LK")) {
            icon = "box_lock";
        }
        skinUtil.setImageViewDrawable(holder.icon, icon);

        // statusNum: 网络、门、震动、电源
        String status = box.getStatusNum();
        StringBuilder sb = new StringBuilder();
        if (status != null && status.length() >= 3) {
            char net = status.charAt(0);
            sb.append(text(net == '0' ? R.string.wifi : net == '1' ? R.string.g : R.string.wl));
            int door = doorText(status.charAt(1));
            if (door != 0) {
                sb.append("  ").append(text(door));
            }
            if (status.charAt(2) == '1') {
                sb.append("  ").append(text(R.string.yczd));
            }
        }
        holder.statusText.setText(sb.toString());
        skinUtil.setTextViewColor(holder.statusText, "text_light");

        // 有到期时间的箱子：到期显示"已到期"，否则显示到期时间
        if (box.getSortNum() == 1) {
            String end = DateUtils2.formatDateTimeFromMillis(box.getEndTime());
            holder.timeText.setText(end.compareTo(nowTime) < 0 ? text(R.string.due) : end);
            holder.timeText.setVisibility(View.VISIBLE);
        } else {
            holder.timeText.setVisibility(View.GONE);
        }

        // 未读报警数存在本地箱子表里
        BoxEntity stored = boxDao.queryBoxByNum(num);
        int unread = 0;
        if (stored != null) {
            unread = Math.max(stored.getBoxNoRead(), 0) + Math.max(stored.getDoorNoRead(), 0)
                    + Math.max(stored.getNetworkNoRead(), 0) + Math.max(stored.getPowerNoRead(), 0);
        }
        holder.badgeText.setText(String.valueOf(unread));
        holder.badgeText.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    private void bindRental(ViewHolder holder, BoxEntity box) {
        skinUtil.setImageViewDrawable(holder.icon, "box_hiss");
        String status = box.getStatus();
        String label = "1".equals(status) ? text(R.string.in_use)
                : "2".equals(status) ? text(R.string.arrearage) : "7".equals(status) ? text(R.string.due) : "";
        holder.statusText.setText(box.getAgentName() + "  " + label);
        skinUtil.setTextViewColor(holder.statusText, "1".equals(status) ? "text_green" : "text_red");
        holder.timeText.setText(box.getStartTime() + " - " + box.getEndTime());
        holder.timeText.setVisibility(View.VISIBLE);
        holder.badgeText.setVisibility(View.GONE);
    }

    private int doorText(char door) {
        switch (door) {
            case '0':
                return R.string.gmgb;
            case '1':
                return R.string.zckq;
            case '2':
                return R.string.noway;
            case '3':
                return R.string.gmcs;
            case '5':
                return R.string.fingerprint_authentication;
            default:
                return 0;
        }
    }

    private String text(int resId) {
        return context.getResources().getString(resId);
    }

    class ViewHolder {
        ImageView icon;
        TextView nameText;
        TextView numText;
        TextView statusText;
        TextView timeText;
        TextView badgeText;
    }
}
