/*
 * Shows cart entries as read-only rows with name, rental days, date range, total price, a ×
 * quantity and a picture, with no buttons. Each bind formats one ShoppingCartEntity the same way
 * ShoppingCartAdapter does and queries the lease box by property id for the image URL.
 */
package com.galnelix.smartbox.album.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.db.LeaseBoxDao;
import com.galnelix.smartbox.db.ShoppingCartEntity;
import com.galnelix.smartbox.util.AsyncImageLoader;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.DateUtils2;
import com.galnelix.smartbox.util.ToastUtil;
import com.galnelix.smartbox.monitor.R;

import java.util.List;

public class SubmitOrderAdapter extends BaseAdapter {

	private Context context;
	private List<ShoppingCartEntity> items;
	private LeaseBoxDao leaseBoxDao;
	private LayoutInflater inflater;
	private AsyncImageLoader imageLoader;
	private SkinChangeUtil skinChangeUtil;
	
	public SubmitOrderAdapter(Context context, List<ShoppingCartEntity> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new AsyncImageLoader(context);
		leaseBoxDao = new LeaseBoxDao(context);
		skinChangeUtil = new SkinChangeUtil(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.submitorder_item, null);
			holder.itemImage = (ImageView) convertView.findViewById(R.id.submitorder_item_img);
			holder.nameText = (TextView) convertView.findViewById(R.id.submitorder_item_tv1);
			holder.detailText = (TextView) convertView.findViewById(R.id.submitorder_item_tv2);
			holder.daysText = (TextView) convertView.findViewById(R.id.submitorder_item_tv3);
			holder.text5 = (TextView) convertView.findViewById(R.id.submitorder_item_tv4);
			holder.rangeText = (TextView) convertView.findViewById(R.id.submitorder_item_tv5);
			holder.priceText = (TextView) convertView.findViewById(R.id.submitorder_item_tv6);
			holder.countText = (TextView) convertView.findViewById(R.id.submitorder_item_tv7);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.submitorder_item_rlt);
			
			// Skin colours are set only when a row is inflated; each bind changes only texts and
			// the image.
			skinChangeUtil.setViewBackground(holder.itemLayout, "listitem_selector_w");
			
			skinChangeUtil.setTextViewColor(holder.nameText, "text_deep");
			skinChangeUtil.setTextViewColor(holder.detailText, "text_deep");
			skinChangeUtil.setTextViewColor(holder.daysText, "text_deep");
			skinChangeUtil.setTextViewColor(holder.text5, "text_deep");
			skinChangeUtil.setTextViewColor(holder.rangeText, "text_deep");
			skinChangeUtil.setTextViewColor(holder.priceText, "text_red");
			skinChangeUtil.setTextViewColor(holder.countText, "text_deep");
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		ShoppingCartEntity cartEntity = items.get(position);
		// getDays and getMoney are text; a non-numeric value makes parseInt or parseDouble throw
		// NumberFormatException.
		int days = Integer.parseInt(cartEntity.getDays());
		int quantity = cartEntity.getQuantity();
	    String startDate = DateUtils2.formatMillisOffsetSlash(cartEntity.getStartDate(), 0);
	    // The range ends at offset days - 1 so both ends count: a 5-day entry gives offsets 0 and
	    // 4.
	    String endDate = DateUtils2.formatMillisOffsetSlash(cartEntity.getStartDate(), days-1);
	    String totalMoney = ToastUtil.formatMoney(quantity, Double.parseDouble(cartEntity.getMoney()));
	    
	    holder.nameText.setText(cartEntity.getBoxNameType());
	    holder.daysText.setText(days + context.getResources().getString(R.string.days));
	    holder.rangeText.setText(startDate + "-" + endDate);
	    // Unlike the cart rows, the price has no ¥ prefix here and the count is shown as ×
	    // followed by the quantity, e.g. ×2.
	    holder.priceText.setText(totalMoney);
	    holder.countText.setText("×" + cartEntity.getQuantity());
	    // Resetting to the placeholder keeps a recycled row from showing the previous entry's
	    // picture; a bitmap returned at once replaces it, otherwise the placeholder remains for
	    // this bind.
	    holder.itemImage.setImageResource(R.drawable.img_chugui_blue);
	    
	    // This lease-box lookup runs on each bind.
	    String urlPath = leaseBoxDao.queryLeaseBoxByPropertyId(cartEntity.getPropertyId()).getImageUrl();
		 if(!TextUtils.isEmpty(urlPath)){
			Bitmap bitmap = imageLoader.loadBitmap(holder.itemImage, urlPath, 1);
			if(bitmap != null)
				holder.itemImage.setImageBitmap(bitmap);
		 }
		
		return convertView;
	}
	
	/**
	 * Widget references found once per inflated row; text5 holds the fourth text view.
	 */
	class ViewHolder {
		ImageView itemImage;
		TextView nameText;
		TextView detailText;
		TextView daysText;
		TextView text5;
		TextView rangeText;
		TextView priceText;
		TextView countText;
		RelativeLayout itemLayout;
	}
}
