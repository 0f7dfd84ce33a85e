/*
 * Handles a tap on a skin row. It points ChangeTheme's static progress views at that row and
 * records the row's url, size and id statically, so ChangeThemeHandler's progress updates draw
 * into it. It then returns to ChooseDevice when networkType is 3; otherwise it opens
 * ThemeDetailsActivity with the row's fields as extras.
 */
package com.galnelix.smartbox.monitor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ToastUtil;

class ThemeItemClickListener implements AdapterView.OnItemClickListener {
    private final ChangeTheme theme;

    ThemeItemClickListener(ChangeTheme theme) {
        this.theme = theme;
    }

    @SuppressLint("NewApi")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Assigned before the network check, so these statics change even when the screen is then
        // left.
        ChangeTheme.progressBar = (ProgressBar)view.findViewById(R.id.download_main_progressBarlist);
        ChangeTheme.progressLayout = (LinearLayout)view.findViewById(R.id.use_progressBarlist);
        ChangeTheme.progressText = (TextView)view.findViewById(R.id.use_tv);
        ChangeTheme.skinUrl = theme.skinList.get(position).get("skinUrl").toString();
        ChangeTheme.skinSize = theme.skinList.get(position).get("skinSize").toString();
        ChangeTheme.skinId = theme.skinList.get(position).get("id").toString();
        // Same path ChangeThemeHandler takes for networkType 3: toast, open ChooseDevice, finish
        // this screen.
        if (HideService.networkType == 3) {
            ToastUtil.showToast(theme,	R.string.network_disconnect);
            // 将当前一页面finish掉
            Intent intent = new Intent();
            intent.setClass(theme, ChooseDevice.class);
            theme.startActivity(intent);
            theme.finish();
        } else {
            // 跳转到详情页面
            Intent intent = new Intent();
            // Copied from the map built in ChangeThemeHandler, so skinName and skinInfo already
            // hold the current locale's part of the @-split value.
            intent.putExtra("skin_id", theme.skinList.get(position).get("id").toString());
            intent.putExtra("skin_url", theme.skinList.get(position).get("skinUrl").toString());
            intent.putExtra("skin_name", theme.skinList.get(position).get("skinName").toString());
            intent.putExtra("skin_size", theme.skinList.get(position).get("skinSize").toString());
            intent.putExtra("skin_info", theme.skinList.get(position).get("skinInfo").toString());
            intent.putExtra("skin_photo", theme.skinList.get(position).get("skinPhoto").toString());
            intent.putExtra("themeZip", theme.skinList.get(position).get("themeZip").toString());
            // positon (spelled this way) is 0 when the row's name equals the localized
            // default_theme string and 1 for every other skin.
            if (theme.skinList.get(position).get("skinName").toString()
                    .equals( theme.getResources().getString(R.string.default_theme))) {
                intent.putExtra("positon", 0);
            } else {
                intent.putExtra("positon", 1);
            }
            intent.setClass(theme, ThemeDetailsActivity.class);
            theme.startActivity(intent);
        }

    }
}
