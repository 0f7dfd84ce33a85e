/*
 * Lists a string-resource entry followed by the titles of the device's notification sounds, and
 * shows a check image on rows whose positions are keys in selectedPositions. The constructor seeds
 * that map with the starting selection and loads the titles at once; getView then reads only
 * ringtoneNames and the map, which callers may change through the public fields between redraws.
 */
package com.galnelix.smartbox.album.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.monitor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Custom ringtone lists show adapter class
 */
@SuppressLint({ "NewApi", "UseSparseArrays" })
public class RingtoneAdapter extends BaseAdapter {

	Context context;
	public RingtoneManager ringtoneManager;
	public Cursor cursor;
	public int selectedPosition;
    public Map<Integer, Boolean> selectedPositions = new HashMap<Integer, Boolean>();
	// True on every new instance, so the constructor always records its selectedPosition in
	// selectedPositions.
	public boolean initialized = true;

	private SkinChangeUtil skinChangeUtil;
	// store for the Ringtone name
	public List<String> ringtoneNames;
	public ListView listView;
	// Overwritten by every getView call, so it refers to the holder of the row bound most
	// recently.
	public RingtoneViewHolder currentHolder;

	// constructor
	public RingtoneAdapter(Context context, int selectedPosition) {
		this.context = context;
		this.selectedPosition = selectedPosition;
		if (initialized) {
			initialized = false;
			selectedPositions.put(selectedPosition, true);
		}

		skinChangeUtil = new SkinChangeUtil(context);
		loadRingtones();
	}

	/**
	 * load ringtones original name
	 */
	public void loadRingtones() {
		// Row 0 is the resource string, so the sound at cursor row n appears at list position n +
		// 1.
		ringtoneNames = new ArrayList<>();
		ringtoneNames.add(context.getResources().getString(R.string.shioyong));
        //取得系统的铃声管理者
		ringtoneManager = new RingtoneManager(context);
		ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
        //遍历系统所有的铃声，cursor指向顶部
		cursor = ringtoneManager.getCursor();
		if (cursor.moveToFirst()) {
			do {
				ringtoneNames.add(cursor.getString(
						RingtoneManager.TITLE_COLUMN_INDEX));
			} while (cursor.moveToNext());
		}
		// After loading, the cursor field holds a closed cursor and the titles live only in
		// ringtoneNames.
		cursor.close();
	}

	// getCount() method
	@Override
	public int getCount() {
		return ringtoneNames.size();
	}

	// getItem() method
	@Override
	public Object getItem(int position) {
		return ringtoneNames.get(position);
	}

	// getItemId() method
	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	// A row's check mark shows whenever its position has any entry in selectedPositions, even
	// false, since only a null lookup hides it; with {3=true} only row 3 is marked.
	@Override
	public View getView(int i, View view, ViewGroup parent) {
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.select_iamgebutton_adapter, null);
			// UI objects in a viewholder object
			currentHolder = new RingtoneViewHolder(view);

			view.setTag(currentHolder);
		} else {
			currentHolder = (RingtoneViewHolder) view.getTag();
		}
		// put checkMark here (image)
		currentHolder.checkMark
				.setVisibility((selectedPositions.get(i)) == null ? View.INVISIBLE
						: View.VISIBLE);
		// put ringtone name here
		currentHolder.ringtoneName.setText(ringtoneNames.get(i));
		return view;
	}

	// Fetch UI objects from the item view
	public class RingtoneViewHolder {

		TextView ringtoneName;
		ImageView checkMark;
		// constructor
		public RingtoneViewHolder(View view) {
			// Skin resources are applied once per inflated row; as an inner class the holder uses
			// the adapter's skinChangeUtil.
			this.ringtoneName = (TextView) view
					.findViewById(R.id.select_imagebtn_ring_tv);
			this.checkMark = (ImageView) view
					.findViewById(R.id.select_imagebtn_btn);
			
			RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.selectadapter);
			
			skinChangeUtil.setTextViewColor(ringtoneName, "text_deep");
			skinChangeUtil.setImageViewDrawable(checkMark, "voice_choose");
			skinChangeUtil.setViewBackground(parent, "listitem_selector_w");
		}
	}
}
