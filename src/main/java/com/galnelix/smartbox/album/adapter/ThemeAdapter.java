/*
 * Lists themes described by maps and shows each row as in use, downloaded and ready to use, or not
 * downloaded. The state comes from comparing the row's id with the id saved in preferences under
 * HideService.skinKey and checking its zip name against usedThemes. Download-bar clicks reach the
 * adapter's own onClick, which forwards the view, tagged with its row position, to
 * OnThemeClickListener; the use layout gets a SkinItemClickListener for its position.
 */
package com.galnelix.smartbox.album.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.AsyncImageLoader;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ThemeViewHolder;
import com.galnelix.smartbox.monitor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ThemeAdapter extends BaseAdapter implements View.OnClickListener {

    private static final String TAG = "ThemeAdapter";
    private LayoutInflater inflater;
    Context context;
    List<Map<String, Object>> themes;
    private ArrayList<Object> usedThemes;
    RelativeLayout firstLayout;
    RelativeLayout secondLayout;
    SharedPreferences preferences;       
    private OnThemeClickListener clickListener;
    private AsyncImageLoader imageLoader;
    SkinChangeUtil skinChangeUtil;
    
    public interface OnThemeClickListener{
    	void click(View v);
    }
    
    public ThemeAdapter(Context context, List<Map<String, Object>> themes, ArrayList<Object> usedThemes, SharedPreferences preferences,
    		 RelativeLayout firstLayout,RelativeLayout secondLayout,OnThemeClickListener listener) {
    	this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.themes = themes;
        this.usedThemes = usedThemes;
        this.preferences = preferences;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.clickListener = listener;
        imageLoader = new AsyncImageLoader(context);//init image loader
		skinChangeUtil = new SkinChangeUtil(context);
    }
    
    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public Object getItem(int pos) {
        return themes.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }
    
    /**
     * Shared holder field reassigned on every getView call; it refers only to the row currently
     * being bound.
     */
    ThemeViewHolder themeHolder=null;
    @SuppressLint("NewApi")
	@Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if(null==convertView){
        	convertView=inflater.inflate(R.layout.change_theme_item, null);
        	themeHolder =new ThemeViewHolder(convertView);
        	convertView.setTag(themeHolder);
        }else{
        	themeHolder = (ThemeViewHolder) convertView.getTag();
        }
        // Unlike the other adapters, skin resources are reapplied on every bind, not only at
        // inflation.
        skinChangeUtil.setViewBackground(themeHolder.getUseMainProgressLayout(), "theme_button_used");
        skinChangeUtil.setViewBackground(themeHolder.getUseProgressLayout(), "theme_button_default");
        skinChangeUtil.setViewColor(themeHolder.getThemeLayout(), "activity_translucent");
        skinChangeUtil.setTextViewColor(themeHolder.getThemeNameText(), "text_deep");
        skinChangeUtil.setTextViewColor(themeHolder.getUseText(), "text_color_bg");
        skinChangeUtil.setTextViewColor(themeHolder.getThemeSizeText(), "text_deep");
        // Empty when no theme id has been saved.
        String ids = preferences.getString(HideService.skinKey,"");
        
        String theme = themes.get(pos).get("themeZip").toString();
        // The label is reset to download_use first so a recycled row does not keep the zzxz text
        // once downloading ends.
        themeHolder.getUseText()
                .setText(context.getResources().getString(R.string.download_use));
        // While HideService.isSkinDownloading is set, every row's label shows R.string.zzxz.
        if (HideService.isSkinDownloading) {
            themeHolder.getUseText()
                    .setText(context.getResources().getString(R.string.zzxz));
        }
        // Each branch sets all three state views because a recycled row may carry another state;
        // the default theme never shows the download bar, showing the in-use layout unless a saved
        // id is present and differs from its own.
        if(themes.get(pos).get("skinName").toString().equals(context.getResources().getString(R.string.default_theme)))
        {
        	if(ids!="" && !ids.equals(themes.get(pos).get("id").toString()))
        	{
        		themeHolder.getDownloadProgressBar().setVisibility(View.GONE);
        		themeHolder.getUseProgressLayout().setVisibility(View.VISIBLE);
                themeHolder.getUseMainProgressLayout().setVisibility(View.GONE);
        	}
        	else
        	{
        		themeHolder.getDownloadProgressBar().setVisibility(View.GONE);
        		themeHolder.getUseProgressLayout().setVisibility(View.GONE);
                themeHolder.getUseMainProgressLayout().setVisibility(View.VISIBLE);
        	}
        }
        else if(usedThemes.toString().contains(theme))
        {
        	// A theme counts as downloaded when its themeZip text appears anywhere in
        	// usedThemes.toString(), so a zip name inside a longer entry also matches; such a row
        	// is in use when its id equals the saved id, otherwise it offers the use layout.
        	if(ids.equals(themes.get(pos).get("id").toString()))
        	{
        		themeHolder.getUseMainProgressLayout().setVisibility(View.VISIBLE);
        		themeHolder.getUseProgressLayout().setVisibility(View.GONE);
        		themeHolder.getDownloadProgressBar().setVisibility(View.GONE);
        	}
        	else
        	{
        		themeHolder.getUseMainProgressLayout().setVisibility(View.GONE);
        		themeHolder.getUseProgressLayout().setVisibility(View.VISIBLE);
        		themeHolder.getDownloadProgressBar().setVisibility(View.GONE);
        	}
        }else if(!usedThemes.toString().contains(theme)){
			// Themes not found in usedThemes show only the download bar.
			themeHolder.getUseMainProgressLayout().setVisibility(View.GONE);
			themeHolder.getUseProgressLayout().setVisibility(View.GONE);
			themeHolder.getDownloadProgressBar().setVisibility(View.VISIBLE);
		}
        //主题名字和主题大小
        themeHolder.getThemeNameText().setText(themes.get(pos).get("skinName").toString());
        themeHolder.getThemeSizeText().setText(themes.get(pos).get("skinSize").toString());
        // The preview URL is the part of skinPhoto before the first "@": "a.png@b" gives "a.png",
        // and a value without "@" is used whole.
        String urlPath = themes.get(pos).get("skinPhoto").toString().split("@")[0];
        themeHolder.getThemeImage().setTag(urlPath);
        // The preview is reset to the default background before loading so a recycled row does not
        // show another theme's image.
        themeHolder.getThemeImage().setImageResource(R.drawable.theme_original_bg);
    	if(!TextUtils.isEmpty(urlPath)){
    		Bitmap bitmap = imageLoader.loadBitmap(themeHolder.getThemeImage(), urlPath,1);
            if(bitmap != null)
            	themeHolder.getThemeImage().setImageBitmap(bitmap);
    	}
    	// Tagging the bar with its position lets the one shared click handler tell rows apart.
    	themeHolder.getDownloadProgressBar().setTag(pos);
        themeHolder.getDownloadProgressBar().setOnClickListener(this);
        themeHolder.getUseProgressLayout().setOnClickListener(new SkinItemClickListener(this, pos));

        return convertView;
    }

	@Override
	public void onClick(View v) {
		// Passes the clicked view, with the row position in its tag, to the listener given to the
		// constructor.
		clickListener.click(v);
	}
}
