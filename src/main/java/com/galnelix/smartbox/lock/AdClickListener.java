package com.galnelix.smartbox.lock;

import android.content.Intent;

import com.galnelix.smartbox.album.adapter.MyLoopViewPagerAdapter;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ToastUtil;
import com.galnelix.smartbox.monitor.AdvertisingActivity;
import com.galnelix.smartbox.monitor.R;

class AdClickListener implements MyLoopViewPagerAdapter.ItemClickListener {
	final LockMainActivity2 activity;

AdClickListener(LockMainActivity2 activity) {
	this.activity = activity;
}

	@Override
	public void onPageClick(int position) 
	{
		// When the service's networkType equals 3, only a toast is shown and no page opens.
		if(HideService.networkType == 3)
		{
			ToastUtil.showToast(activity, R.string.shcs);
		}
		else
		{
			// Both the literal text "null" and an empty link are skipped, so tapping such a page
			// does nothing.
			if(!activity.imageList.get(position).getImgHrefUrl().equals("null") && !activity.imageList.get(position).getImgHrefUrl().equals(""))
			{
				activity.unusedText = activity.imageList.get(position).getImgHrefUrl();
				// A link with no "http" substring gets the prefix; one starting with "https"
				// passes unchanged because it also contains "http".
				if(!activity.unusedText.contains("http"))
				{
					activity.unusedText = "http://"+activity.imageList.get(position).getImgHrefUrl();
				}
				Intent intent = new Intent(activity,AdvertisingActivity.class);
				intent.putExtra("URL", activity.unusedText);
				activity.startActivity(intent);
			}
		}	
	}
}
