/*
 * Shows one row per device model, with a title from the parallel titles list and an icon chosen
 * from substrings of the model text. getView inflates and skins a row once, then on every bind
 * sets the title and picks the icon, so a recycled row always gets the icon for its own model.
 */
package com.galnelix.smartbox.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.monitor.R;

import java.util.ArrayList;

public class SynchronizationAdapter extends BaseAdapter {
    
    private Context context;
    /**
     * Indexed by the same positions as models, so it needs at least as many entries as models.
     */
    private ArrayList<String> titles;
    private ArrayList<String> models; 
    private LayoutInflater inflater;
    private SkinChangeUtil skinChangeUtil;
    
    public SynchronizationAdapter(Context context, ArrayList<String> titles,
            ArrayList<String> models) {
        this.context = context;
        this.titles = titles;
        this.models = models;
        inflater = LayoutInflater.from(context);
        skinChangeUtil = new SkinChangeUtil(context); 
    }
    
    @Override
    public int getCount() {
        // The row count follows models; a null list gives an empty list.
        return models == null ? 0 : models.size();
    }

    @Override
    public Object getItem(int pos) {
        // Returns the model string, not the title.
        return models.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.synchronization_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.syn_img);
            holder.title = (TextView) convertView.findViewById(R.id.syn_tv);
            
            // The default icon is applied when a row is inflated.
            skinChangeUtil.setImageViewDrawable(holder.icon, "addprintfinger_chugui");
            skinChangeUtil.setTextViewColor(holder.title, "text_deep");
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(titles.get(pos));
        // Checks run in order and the first match wins. A model containing both "WF02" and "LK"
        // gets the WF02 icon. A model matching none of the three gets the default icon.
        if(models.get(pos).contains("WF02")){
            skinChangeUtil.setImageViewDrawable(holder.icon, "addprintfinger_osc2x");
        }else if(models.get(pos).contains("WF03")){
            skinChangeUtil.setImageViewDrawable(holder.icon, "addprintfinger_osc3x");
        }else if(models.get(pos).contains("LK")){
            skinChangeUtil.setImageViewDrawable(holder.icon, "addprintfinger_lock");
        }else{
            skinChangeUtil.setImageViewDrawable(holder.icon, "addprintfinger_chugui");
        }
        return convertView;
    }
    
    /**
     * Icon and title views found once per inflated row.
     */
    class ViewHolder {
        ImageView icon;
        TextView title;
    }

}
