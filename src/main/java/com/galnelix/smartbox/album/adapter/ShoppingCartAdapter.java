/*
 * Shows cart entries as rows with name, rental days, date range, total price, quantity and a
 * picture, plus add and minus buttons. Each bind reads one ShoppingCartEntity, looks up the
 * matching lease box by property id for its image URL, and attaches fresh AddClickListener and
 * MinusClickListener objects holding that row's id and quantity. Those listeners call back through
 * the package-visible actionListener; the adapter never changes a quantity itself, so the caller
 * must update the list and refresh it for rows to show new values.
 */
package com.galnelix.smartbox.album.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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

public class ShoppingCartAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ShoppingCartEntity> items;
	private LeaseBoxDao leaseBoxDao;
	private AsyncImageLoader imageLoader;
	/**
	 * Package-visible so AddClickListener and MinusClickListener can reach it; when null, button
	 * clicks do nothing.
	 */
	OnCartActionListener actionListener;
	private SkinChangeUtil skinChangeUtil;
	
	public ShoppingCartAdapter(Context context,
			List<ShoppingCartEntity> items,OnCartActionListener actionListener) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
		this.actionListener = actionListener;
		leaseBoxDao = new LeaseBoxDao(context);
		imageLoader = new AsyncImageLoader(context);
		skinChangeUtil = new SkinChangeUtil(context);
	}

	/**
	 * Receives the quantity shown when the row was bound and the entity's database id, not a list
	 * position.
	 */
	public interface OnCartActionListener{
		void onAdd(int quantity, int dbId);
		void onMinus(int quantity, int dbId);
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		CartViewHolder holder = null;
		if (convertView == null) {
			holder = new CartViewHolder();
			convertView = inflater.inflate(R.layout.shoppingcart_item, null);
			holder.itemImage = (ImageView) convertView
					.findViewById(R.id.shoppingcart_item_img);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.shoppingcart_item_tv1);
			holder.detailText = (TextView) convertView
					.findViewById(R.id.shoppingcart_item_tv2);
			holder.daysText = (TextView) convertView
					.findViewById(R.id.shoppingcart_item_tv3);
			holder.text4 = (TextView) convertView
					.findViewById(R.id.shoppingcart_item_tv4);
			holder.rangeText = (TextView) convertView
					.findViewById(R.id.shoppingcart_item_tv5);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.shoppingcart_item_tv6);
			holder.addButton = (Button) convertView
					.findViewById(R.id.shoppingcart_item_bt1);
			holder.minusButton = (Button) convertView
					.findViewById(R.id.shoppingcart_item_bt2);
			holder.countText = (TextView) convertView
					.findViewById(R.id.shoppingcart_item_et);
			
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.shoppingcart_item_rlt);
			
			// Skin backgrounds and colours are set only when a row is inflated, since they do not
			// depend on the entry.
			skinChangeUtil.setViewBackground(holder.itemLayout, "listitem_selector_w");
			
			skinChangeUtil.setViewBackground(holder.addButton, "lease_cart_add");
			skinChangeUtil.setViewBackground(holder.minusButton, "lease_cart_minus");
			skinChangeUtil.setViewBackground(holder.countText, "lease_model_default");

			skinChangeUtil.setTextViewColor(holder.nameText, "text_deep");
			skinChangeUtil.setTextViewColor(holder.detailText, "text_deep");
			skinChangeUtil.setTextViewColor(holder.daysText, "text_deep");
			skinChangeUtil.setTextViewColor(holder.text4, "text_deep");
			skinChangeUtil.setTextViewColor(holder.rangeText, "text_deep");
			skinChangeUtil.setTextViewColor(holder.priceText, "text_red");
			skinChangeUtil.setTextViewColor(holder.addButton, "text_deep");
			skinChangeUtil.setTextViewColor(holder.minusButton, "text_deep");
			skinChangeUtil.setTextViewColor(holder.countText, "edittext_deep");
			
			convertView.setTag(holder);
		} else {
			holder = (CartViewHolder) convertView.getTag();
		}
		
		ShoppingCartEntity cartEntity = items.get(pos);
		// Days and money arrive as text; Integer.parseInt or Double.parseDouble throws
		// NumberFormatException when the text is not a number.
		int days = Integer.parseInt(cartEntity.getDays());
		int quantity = cartEntity.getQuantity();
	    String startDate = DateUtils2.formatMillisOffsetSlash(cartEntity.getStartDate(), 0);
	    // The end date uses offset days - 1, so the start day counts as the first: 3 days gives
	    // offsets 0 and 2.
	    String endDate = DateUtils2.formatMillisOffsetSlash(cartEntity.getStartDate(), days-1);
	    // formatMoney receives the quantity and the unit money, and its result is shown after a ¥
	    // sign.
	    String totalMoney = ToastUtil.formatMoney(quantity, Double.parseDouble(cartEntity.getMoney()));
		holder.nameText.setText(cartEntity.getBoxNameType());
		holder.daysText.setText(days+context.getResources().getString(R.string.days));
		holder.rangeText.setText(startDate + "-" +endDate);
		holder.priceText.setText("¥" + totalMoney);
		holder.countText.setText(""+cartEntity.getQuantity());
		// The placeholder is set first so a recycled row never shows the previous entry's picture;
		// a bitmap returned at once replaces it.
		holder.itemImage.setImageResource(R.drawable.img_chugui_blue);
		 // One lease-box query runs on every bind to find the image URL.
		 String urlPath = leaseBoxDao.queryLeaseBoxByPropertyId(cartEntity.getPropertyId()).getImageUrl();
		 if(!TextUtils.isEmpty(urlPath)){
			Bitmap bitmap = imageLoader.loadBitmap(holder.itemImage, urlPath, 1);
			if(bitmap != null)
				holder.itemImage.setImageBitmap(bitmap);
		 }
		 final int id = cartEntity.getId();
		 // New listeners replace those a recycled row had, so clicks report the entry currently
		 // bound; AddClickListener takes id before quantity and MinusClickListener the reverse.
		 holder.addButton.setOnClickListener(new AddClickListener(this, id, quantity));
		 holder.minusButton.setOnClickListener(new MinusClickListener(this, quantity, id));
		return convertView;
	}

	class CartViewHolder {
		ImageView itemImage;
		TextView nameText;
		TextView detailText;
		TextView daysText;
		TextView text4;
		TextView rangeText;
		TextView priceText;
		Button minusButton;
		TextView countText;
		Button addButton;
		
		RelativeLayout itemLayout;
	}

}
