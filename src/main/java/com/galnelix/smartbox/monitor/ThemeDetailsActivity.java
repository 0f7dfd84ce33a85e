/*
 * Shows the details of one skin theme passed in by intent extras: its name, size, description and
 * preview images. It also shows one of three controls: an "in use" layout, an "apply" layout or a
 * download progress bar. init must run first in onCreate because it assigns intent, which the
 * following lines read. It chooses the visible control from the stored theme id,
 * HideService.downloadedSkins and HideService.isSkinDownloading. A ThemeStatusPoller thread starts
 * only when the latest entry of HideService.skinDownloadStates maps this skin id to 1. Preview
 * URLs fill photoUrls, which drives both the Gallery adapter and the row of indicator dots.
 */
package com.galnelix.smartbox.monitor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.AsyncImageLoader;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.SkinPackageManager;

import java.io.File;
import java.util.ArrayList;

public class ThemeDetailsActivity extends ChangeTheme {

	/** 图片轮播的容器,即盛放原点图片的LinearLayout */
	LinearLayout indicatorContainer = null;

	/** 主题预览图片轮播 */
	private Gallery bannerGallery = null;

	ArrayList<String> photoUrls = new ArrayList<String>();

	TextView usingText;
	/**
	 * Static, so it holds the text view of the most recently created details screen.
	 */
	public static TextView useButtonText;
	private View translucentView;
	private TextView nameText, sizeText, infoText;

	private RelativeLayout dataLayout;

	private LinearLayout detailsLayout;

	private ImageView backButton;
	Intent intent;

	private static final String TAG2 = "ThemeDetailsActivity";

	SkinChangeUtil skinChanger16;
	LinearLayout mainProgressLayout, progressLayout2;
	ProgressBar progressBar2;
	RelativeLayout detailsRoot, titleLayout2;

	/**
	 * Read from the "positon" extra with a default of 0; 0 takes the branch in init that ignores
	 * download state.
	 */
	int position = 0;
	String currentSkin;
	
	/** 服务器上这个主题的皮肤id，SKIN_ID */
	String skinId2;
	
	int selectedIndex = 0;
	
	/** 开始线程 */
	Thread downloadThread = new Thread(new ThemeStatusPoller(this));
	Handler handler56 = new ThemeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_details);
		HideService.getInstance().addActivity(this);
		skinChanger16 = new SkinChangeUtil(this);
		init();
		// 下载按钮
		progressBar2.setOnClickListener(new DownloadClickListener(this));
		// 应用按钮
		progressLayout2.setOnClickListener(new ApplyThemeClickListener(this));
		// String.valueOf turns a missing extra into the text "null", so skinId2 is never null.
		skinId2 = String.valueOf(intent.getStringExtra("skin_id"));
		nameText.setText(intent.getStringExtra("skin_name"));
		sizeText.setText(intent.getStringExtra("skin_size"));
		infoText.setText(intent.getStringExtra("skin_info"));
		// 最近一次记录中此skinId的状态为1时启动线程
		if (HideService.skinDownloadStates.size()!=0&&HideService.skinDownloadStates.get(HideService.skinDownloadStates.size()-1).get(skinId2)!=null&&HideService.skinDownloadStates.get(HideService.skinDownloadStates.size()-1).get(skinId2).intValue()==1) {
			downloadThread.start();
		}
		String photosUrl = intent.getStringExtra("skin_photo");
		String[] photos = photosUrl.split("@");
		for (int i = 1; i < photos.length; i++) {
			photoUrls.add(photos[i]);
		}

		// 圆点指示器
		indicatorContainer = (LinearLayout) findViewById(R.id.ll_focus_indicator_container);
		// Adds one dot per entry of photoUrls, so it has to run after photoUrls is filled and
		// indicatorContainer is found.
		onDownloadSuccess();

		bannerGallery = (Gallery) findViewById(R.id.banner_gallery);
		bannerGallery.setAdapter(new ThemeGalleryAdapter(this));
		bannerGallery.setFocusable(true);
		bannerGallery.setOnItemSelectedListener(new ThemePageSelectedListener(this));

		backButton.setOnClickListener(new CloseClickListener(this));
		mainProgressLayout.setOnTouchListener(new TextColorTouchListener(this));

		mainProgressLayout.setOnClickListener(new NoOpClickListener(this));

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * 
	 * @Title: init
	 * @Description: 初始化布局
	 */
	private void init() {
		nameText = (TextView) findViewById(R.id.theme_name);
		sizeText = (TextView) findViewById(R.id.theme_size);
		infoText = (TextView) findViewById(R.id.theme_infor);
		backButton = (ImageView) findViewById(R.id.theme_back);
		mainProgressLayout = (LinearLayout) findViewById(R.id.use_main_progressBarlist_details);
		progressLayout2 = (LinearLayout) findViewById(R.id.use_progressBarlist_details);
		progressBar2 = (ProgressBar) findViewById(R.id.download_details_progressBarlist);
		detailsRoot = (RelativeLayout) findViewById(R.id.theme_details_rl);
		titleLayout2 = (RelativeLayout) findViewById(R.id.theme_details_title);
		useButtonText = (TextView) findViewById(R.id.use_tv);
		usingText = (TextView) findViewById(R.id.using_tv);

		detailsLayout = (LinearLayout) findViewById(R.id.theme_details_ll);
		dataLayout = (RelativeLayout) findViewById(R.id.theme_datails_rl);

		translucentView = (View) findViewById(R.id.theme_details_view);
		

			// Skins the views found above, so it must follow every findViewById and relies on
			// skinChanger16 having been created in onCreate.
			initViews();
			
			currentSkin = SkinPackageManager.getInstance(this).getSkinDir();
			// Id of the applied theme, defaulting to empty when the preference is absent.
			String theme_id = preferences.getString(HideService.skinKey, "");
			intent = getIntent();
			position = intent.getIntExtra("positon", 0);

			/** 皮肤包文件名，用于判断是否在pendingObjects中 */
			String[] names2 = intent.getStringExtra("skin_url").toString().split("/");
			String name2 = names2[names2.length-1];
			// Any non-zero position starts with the download label, which switches to the
			// downloading label while HideService.isSkinDownloading is true. It then picks one
			// control by whether the file name is among the downloaded skins.
			if (position != 0) {
				System.out.println("ThemeDetailsActivity,name==" + HideService.downloadedSkins.toString());
				useButtonText.setText(getResources().getString(R.string.download_use));
				if (HideService.isSkinDownloading==true) {
					useButtonText.setText(getResources().getString(R.string.zzxz));
				}
				// Matches when the name appears anywhere in the string form of downloadedSkins. A
				// matching downloaded skin shows "in use" if it is the stored theme, otherwise
				// "apply".
				if (HideService.downloadedSkins.toString().contains(name2)) {
					if (theme_id.equals(intent.getStringExtra("skin_id"))) {
						mainProgressLayout.setVisibility(View.VISIBLE);
						progressLayout2.setVisibility(View.GONE);
						progressBar2.setVisibility(View.GONE);
					} else {
						mainProgressLayout.setVisibility(View.GONE);
						progressLayout2.setVisibility(View.VISIBLE);
						progressBar2.setVisibility(View.GONE);
					}

				} else if (!HideService.downloadedSkins.toString().contains(name2)) {
					mainProgressLayout.setVisibility(View.GONE);
					progressLayout2.setVisibility(View.GONE);
					progressBar2.setVisibility(View.VISIBLE);
				}

			} else {
				// At position 0 no download check is made. The in-use control shows when this skin
				// is the stored theme or no theme is stored; otherwise the apply control shows.
				if (theme_id.equals(intent.getStringExtra("skin_id"))||theme_id.equals("")) {
					mainProgressLayout.setVisibility(View.VISIBLE);
					progressLayout2.setVisibility(View.GONE);
					progressBar2.setVisibility(View.GONE);
				} else {
					mainProgressLayout.setVisibility(View.GONE);
					progressLayout2.setVisibility(View.VISIBLE);
					progressBar2.setVisibility(View.GONE);
				}
			}

		}

	/**
	 * Maps each view to a skin resource key through SkinChangeUtil; every field used here must
	 * already be set by init.
	 */
	final void initViews(){
		// 换肤
		skinChanger16.setViewColor(titleLayout2, "main_color");
		skinChanger16.setViewBackground(detailsRoot, "background_content");
		skinChanger16.setViewBackground(mainProgressLayout, "theme_use");
		skinChanger16.setViewBackground(progressLayout2, "theme_button_default");
		skinChanger16.setTextViewColor(nameText, "text_deep");
		skinChanger16.setTextViewColor(sizeText, "text_deep");
		skinChanger16.setTextViewColor(infoText, "text_deep");
		skinChanger16.setTextViewColor(useButtonText, "text_color_bg");
		skinChanger16.setTextViewColor(usingText, "text_color_bg");
		skinChanger16.setViewColor(detailsLayout, "activity_translucent");
		skinChanger16.setViewColor(dataLayout, "activity_translucent");
		skinChanger16.setViewColor(translucentView, "activity_translucent_pressed");
	}
	
	/**
	 * 
	 * @ClassName: ThemeGalleryAdapter
	 * @Description: Gallery的适配器
	 *
	 */
	public class ThemeGalleryAdapter extends BaseAdapter {
		private Context context;
		private AsyncImageLoader imageLoader;

		public ThemeGalleryAdapter(Context context) {
			this.context = context;
			imageLoader = new AsyncImageLoader(context);
		}

		@Override
		public int getCount() {
			// photoUrls backs the gallery directly, so an empty list gives no items.
			return photoUrls.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			ImageView imageView = null;
			// A new ImageView is built only when there is no recycled view; its ViewHolder is
			// stored as the view's tag for reuse.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				imageView = new ImageView(context);
				imageView.setAdjustViewBounds(true);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				// 40 pixels of horizontal padding keep neighbouring previews apart in the Gallery.
				imageView.setPadding(40, 0, 40, 0);
				viewHolder.imageView = imageView;
				imageView.setTag(viewHolder);
				convertView = imageView;
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
				imageView = viewHolder.imageView;
			}

			// The modulo keeps the index within photoUrls; with getCount equal to the list size it
			// is simply position.
			String uri = photoUrls.get(position % photoUrls.size()).toString();
			imageView.setTag(uri);
			// 加载前先显示默认图片
			imageView.setImageResource(R.drawable.ic_launcher);
			if (!TextUtils.isEmpty(uri)) {
				Bitmap bitmap = imageLoader.loadBitmap(imageView, uri, 1);
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				}
			}
			return convertView;
		}

	}

	private static class ViewHolder {
		ImageView imageView;
	}

	/**
	 * 当扫描到其中的文件的时候
	 */
	@Override
	public void scanFiles(File[] files) {
		System.out.println("ThemeDetailsActivity,getFileName()执行了！");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch that reaches the activity without being handled by a
		// view.
		return true;
	}

	/**
	 * 将dp转换为px
	 * 
	 * @param dp
	 * @return
	 */
	public static float dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 makes a later cast to int round to the nearest value; at density 2.0, 10 dp
		// gives 20.5.
		return dp * scale + 0.5f;
	}

	/**
	 * 将px转换为dp
	 * 
	 * @param px
	 * @return
	 */
	public static float pxToDp(Context context, float px) {
		float scale = context.getResources().getDisplayMetrics().density;
		Log.i("msg", "scale:" + scale);
		// At density 2.0, 30 px gives 15.5; the 0.5 again serves rounding by a later int cast.
		return px / scale + 0.5f;
	}

	/**
	 * 动态添加轮播图片所对应的圆点
	 * 
	 */
	private void onDownloadSuccess() {
		int count = photoUrls.size();
		ImageView indicator;

		for (int i = 0; i < count; ++i) {
			indicator = new ImageView(this);
			// Dots get ids 0 to count - 1, and all start with the default image.
			indicator.setId(i);
			indicator.setScaleType(ImageView.ScaleType.FIT_XY);
			indicator
					.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			indicator.setPadding(10, 0, 10, 0);
			indicator.setImageResource(R.drawable.theme_tab_default);
			indicatorContainer.addView(indicator);
		}
	}
	
}
