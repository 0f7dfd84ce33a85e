/*
 * Binds a list of BoxEntity records to rows that show an icon, a name and a toggle. Inflated rows
 * are reused through a ViewHolder kept in the view's tag. Each row's toggle gets a
 * CameraToggleListener, which forwards the click and the row position to the ItemToggleListener
 * given to the constructor. The toggle's checked state shows whether the entity has a non-empty
 * device serial.
 */
package com.galnelix.smartbox.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galnelix.smartbox.db.BoxEntity;
import com.galnelix.smartbox.monitor.R;

import java.util.ArrayList;

public class CameraListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<BoxEntity> cameras;
    ItemToggleListener toggleListener;

    public CameraListAdapter(Context context,
                             ArrayList<BoxEntity> cameras,
                             ItemToggleListener toggleListener) {
        this.context = context;
        this.cameras = cameras;
        this.toggleListener = toggleListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView and getItem are not asked for any position.
        return this.cameras == null ? 0 : this.cameras.size();
    }

    @Override
    public Object getItem(int position) {
        return this.cameras.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag. Only a new row is inflated and
        // has its views looked up.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.camera_list_item,
                    null);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.cameraadd_item_iv);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.cameraadd_name_tv);
            holder.toggle = (ToggleButton) convertView
                    .findViewById(R.id.cameraadd_item_toggle_btn);
            convertView.setTag(holder);
        }
        String deviceSerial = null;
        // Any exception, such as a null boxNum, is printed, and the row is returned partly
        // updated, still holding what it showed before.
        try {
            deviceSerial = this.cameras.get(position).getDeviceSerial();
            String boxNum = this.cameras.get(position).getBoxNum();
            String boxName = this.cameras.get(position).getBoxName();
            holder.nameText.setText(boxName);
            // Codes are checked in this order, so a number containing both "LK" and "WF01" gets
            // box_lock. A number matching none of them gets box_hiss.
            if (boxNum.contains("LK")) {
                holder.icon.setImageResource(R.drawable.box_lock);
            } else if (boxNum.contains("WF01")) {
                holder.icon.setImageResource(R.drawable.box_chugui);
            } else if (boxNum.contains("WF02")) {
                holder.icon.setImageResource(R.drawable.box_osc_2x);
            } else if (boxNum.contains("WF03")) {
                holder.icon.setImageResource(R.drawable.box_osc_3x);
            } else {
                holder.icon.setImageResource(R.drawable.box_hiss);
            }
            // The toggle is set from the data on every bind, because a recycled row still holds
            // the previous row's checked state.
            if ((deviceSerial == null) || (deviceSerial.isEmpty())) {
                holder.toggle.setChecked(false);
            } else {
                holder.toggle.setChecked(true);
            }
            // A new listener is attached on every bind, so the position it holds matches the row
            // now shown.
            holder.toggle
                    .setOnClickListener(new CameraToggleListener(this,
                            position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Implemented by the list's owner to react to a toggle click. It receives the row position and
     * the clicked toggle view.
     */
    public interface ItemToggleListener {
        public void onToggle(int position, View view);
    }

    class ViewHolder {
        ImageView icon;
        TextView nameText;
        ToggleButton toggle;
    }
}
