/*
 * Click handler for one theme row. It applies that theme's skin, unless a skin download is in
 * progress, in which case it only shows a toast.
 */
package com.galnelix.smartbox.album.adapter;

import android.view.View;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.SkinPackageManager;
import com.galnelix.smartbox.util.ToastUtil;
import com.galnelix.smartbox.monitor.R;

import java.util.Map;

class SkinItemClickListener implements View.OnClickListener {
    private final int position;
    final ThemeAdapter adapter;

    SkinItemClickListener(ThemeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (HideService.isSkinDownloading) {
            ToastUtil.show(this.adapter.context, R.string.zzxz);
        } else {
            // The theme's id is the preferences key under which the skin's file name is stored. An
            // unset or empty value falls back to default.zip in the skin directory.
            String skinName = this.adapter.preferences.getString(((Map) this.adapter.themes.get(this.position)).get("id").toString(), "");
            if (skinName.equals("")) {
                skinName = "default.zip";
            }
            String dir = SkinPackageManager.getInstance(this.adapter.context).getSkinDir();
            SkinPackageManager.getInstance(this.adapter.context).loadSkinPackage(dir + "/" + skinName);
            // The chosen id is saved under HideService.skinKey and the theme's themeZip is saved
            // as skin_file_name. commit writes them at once, before the adapter's two layouts are
            // restyled and the list is redrawn.
            this.adapter.preferences.edit().putString(HideService.skinKey, ((Map) this.adapter.themes.get(this.position)).get("id").toString()).putString("skin_file_name", ((Map) this.adapter.themes.get(this.position)).get("themeZip").toString()).commit();
            this.adapter.skinChangeUtil.setViewBackground(this.adapter.firstLayout, "background_content");
            this.adapter.skinChangeUtil.setViewColor(this.adapter.secondLayout, "main_color");
            this.adapter.notifyDataSetChanged();
        }
    }
}
