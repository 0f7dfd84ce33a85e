/*
 * Applies the theme shown in ThemeDetailsActivity when its apply button is clicked, but only shows
 * a toast while a skin download is in progress. Position 0 loads the bundled default.zip. Any
 * other position looks up a zip file name stored in preferences under the skin id extra. After a
 * load, the skin id and file name are saved, the main progress layout is shown, the download
 * widgets are hidden and the activity rebuilds its views.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.SkinPackageManager;
import com.galnelix.smartbox.util.ToastUtil;

class ApplyThemeClickListener implements View.OnClickListener {
    final ThemeDetailsActivity activity;

    ApplyThemeClickListener(ThemeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (HideService.isSkinDownloading) {
            ToastUtil.showToast(activity, R.string.zzxz);
        } else {
            // This is set before either branch runs, so it stays true even when the lookup below
            // finds no file and nothing is loaded.
            HideService.skinApplied = true;
            if (activity.position == 0) {
                SkinPackageManager.getInstance(activity).loadSkinPackage(activity.currentSkin + "/" + "default.zip");
                ThemeDetailsActivity.preferences.edit().putString(HideService.skinKey, activity.intent.getStringExtra("skin_id")).commit();
                ThemeDetailsActivity.preferences.edit().putString("skin_file_name", "default.zip").commit();

                activity.mainProgressLayout.setVisibility(View.VISIBLE);
                activity.progressLayout2.setVisibility(View.GONE);
                activity.progressBar2.setVisibility(View.GONE);

                activity.initViews();
            } else {

                // The preference keyed by the skin id holds the downloaded zip name. An empty
                // result means no file was recorded, and the click then only logs.
                String s = ThemeDetailsActivity.preferences.getString(activity.intent.getStringExtra("skin_id"), "");
                if (s.equals("")) {
                    System.out.println("s为空，去出来的值===" + s);
                } else {
                    System.out.println("s不为空，去出来的值===" + s);
                    SkinPackageManager.getInstance(activity).loadSkinPackage(activity.currentSkin + "/" + s);
                    ThemeDetailsActivity.preferences.edit().putString(HideService.skinKey, activity.intent.getStringExtra("skin_id")).commit();
                    // skin_file_name is taken from the themeZip intent extra, while the package
                    // loaded above uses the stored value s.
                    ThemeDetailsActivity.preferences.edit().putString("skin_file_name", activity.intent.getStringExtra("themeZip")).commit();

                    activity.mainProgressLayout.setVisibility(View.VISIBLE);
                    activity.progressLayout2.setVisibility(View.GONE);
                    activity.progressBar2.setVisibility(View.GONE);

                    activity.initViews();
                }

            }
        }
    }
}
