/*
 * Caches the child views of one theme list item. Each getter calls findViewById on the root view
 * the first time and returns the stored reference afterwards, so rebinding the same row skips the
 * lookups. When an id is not found, the field stays null and the lookup repeats on the next call.
 */
package com.galnelix.smartbox.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.monitor.R;

public class ThemeViewHolder {
	/**
	 * Fixed at construction; every getter searches under this view, so one holder serves one
	 * inflated row.
	 */
	private View rootView;
	private RelativeLayout themeLayout;
	private ImageView themeImage;
	private TextView themeNameText;
	private TextView themeSizeText;
	private ProgressBar downloadProgressBar;
	private LinearLayout useMainProgressLayout;
	private LinearLayout useProgressLayout;
	private TextView useText;
	
	public ThemeViewHolder(View view) {
		this.rootView = view;
	}

	public RelativeLayout getThemeLayout() {
		if(themeLayout == null)
			themeLayout = (RelativeLayout) rootView.findViewById(R.id.theme_rl);
		return themeLayout;
	}

	public ImageView getThemeImage() {
		if(themeImage == null)
			themeImage = (ImageView) rootView.findViewById(R.id.theme_img);
		return themeImage;
	}

	public TextView getThemeNameText() {
		if(themeNameText == null)
			themeNameText = (TextView) rootView.findViewById(R.id.theme_name_tv);
		return themeNameText;
	}

	public TextView getThemeSizeText() {
		if(themeSizeText == null)
			themeSizeText = (TextView) rootView.findViewById(R.id.theme_size_tv);
		return themeSizeText;
	}

	/**
	 * The getters cast their lookups, so a layout where these ids name other widget types fails
	 * with ClassCastException on first access.
	 */
	public ProgressBar getDownloadProgressBar() {
		if(downloadProgressBar == null)
			downloadProgressBar = (ProgressBar) rootView.findViewById(R.id.download_main_progressBarlist);
		return downloadProgressBar;
	}
	
	public LinearLayout getUseMainProgressLayout(){
		if(useMainProgressLayout == null)
			useMainProgressLayout = (LinearLayout) rootView.findViewById(R.id.use_main_progressBarlist);
		return useMainProgressLayout;
	}

	public LinearLayout getUseProgressLayout(){
		if(useProgressLayout == null)
			useProgressLayout = (LinearLayout) rootView.findViewById(R.id.use_progressBarlist);
		return useProgressLayout;
	}
	
	public TextView getUseText() {
		if(useText == null)
			useText = (TextView) rootView.findViewById(R.id.use_tv);
		return useText;
	}
}
