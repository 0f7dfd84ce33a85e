/*
 * Lists devices, each shown with a name cut from its deviceMac and with its deviceIP. The data
 * comes from either a JSONArray or a list of maps, depending on which constructor was used. Each
 * constructor sets only one source, and getCount, getItem and getView use the array whenever it is
 * non-null. Rows reuse a ViewHolder and get their skin styling once, when inflated.
 */
package com.galnelix.smartbox.album.adapter;

import android.content.Context;
import android.util.Log;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class WifiDeviceAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private SkinChangeUtil skinUtil;
    /**
     * Set only by the first constructor; when it is null, dataList is the source.
     */
    private JSONArray jsonArray;
    /**
     * Set only by the second constructor. getCount reads it whenever jsonArray is null.
     */
    List<Map<String, Object>> dataList;

    public WifiDeviceAdapter(Context context, JSONArray jsonArray) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.jsonArray = jsonArray;
        this.skinUtil = new SkinChangeUtil(context);
    }

    public WifiDeviceAdapter(Context context, List<Map<String, Object>> dataList) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
        this.skinUtil = new SkinChangeUtil(context);
    }

    @Override
    public int getCount() {
        return jsonArray == null ? dataList.size() : jsonArray.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an array-backed adapter and the row's map for a list-backed one.
        return jsonArray == null ? dataList.get(position) : null;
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
            convertView = inflater.inflate(R.layout.item_wifi_device, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_wifiDeviceName_tv);
            holder.ipText = (TextView) convertView.findViewById(R.id.item_wifiDeviceIP_tv);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.wifi_device_item);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_wifiDevice_iv);
            // Icon, text colour and background are set once, at inflation, and recycled rows keep
            // them.
            this.skinUtil.setImageViewDrawable(holder.icon, "adddevice_box_connect");
            this.skinUtil.setTextViewColor(holder.nameText, "text_deep");
            this.skinUtil.setViewBackground(holder.container, "listitem_selector_w");
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Row text is filled from the JSON array, or from the map with the same keys. A missing key
        // or an empty deviceMac throws; the exception is logged and the row keeps its previous text.
        try {
            // A map is wrapped in a new JSONObject so that both sources are read through the same
            // calls.
            JSONObject json = jsonArray != null ? jsonArray.getJSONObject(position)
                    : new JSONObject(dataList.get(position));
            String deviceMac = json.getString("deviceMac");
            // The name is deviceMac without its last character; for example, "AB12" gives "AB1".
            String deviceName = deviceMac.substring(0, deviceMac.length() - 1);
            String deviceIP = json.getString("deviceIP");
            Log.i("------adapter中的数据------", "搜索到的>>>>>>" + "deviceName" + deviceName);
            holder.nameText.setText(deviceName);
            holder.ipText.setText(deviceIP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        RelativeLayout container;
        TextView nameText;
        TextView ipText;
        ImageView icon;
    }
}
