/*
 * Lists the users of the current box from JSON objects. Each row shows an avatar, a user name, a
 * login name, and either a super-user label or a more icon. Which of the label and icon appear
 * depends on the latest stored user, the row's id, and the admin id that HideService records for
 * the current box number. setData swaps in a new list and redraws, and avatars load through the
 * AsyncImageLoader passed to the constructor.
 */
package com.galnelix.smartbox.album.adapter;

import android.annotation.SuppressLint;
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

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.myViews.CircleImageView;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.AsyncImageLoader;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.monitor.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserManagerAdapter extends BaseAdapter {
    private ArrayList<JSONObject> items;
    private String photoUrl;
    private AsyncImageLoader imageLoader;
    private LayoutInflater inflater;
    private Context context;

    private SkinChangeUtil skinUtil;

    public UserManagerAdapter(Context context,
                              ArrayList<JSONObject> items, AsyncImageLoader imageLoader) {
        this.items = items;
        this.context = context;
        this.imageLoader = imageLoader;
        inflater = LayoutInflater.from(context);
        this.skinUtil = new SkinChangeUtil(context);
    }

    public void setData(ArrayList<JSONObject> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public int getCount() {
        // The row count follows whatever list setData last supplied.
        return items.size();
    }

    public Object getItem(int position) {
        // Returns null for every position, so callers cannot fetch a row's JSON object through the
        // adapter.
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Any exception, such as a missing JSON key, is printed, and the row is returned filled
        // only as far as the bind got.
        try {

            if (convertView != null) {

                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.usermanager_item, null);

                holder = new ViewHolder();
                holder.container = (RelativeLayout) convertView.findViewById(R.id.usermanager_item);
                holder.avatar = (CircleImageView) convertView.findViewById(R.id.usermanager_photo);
                holder.moreIcon = (ImageView) convertView.findViewById(R.id.usermanager_more);
                holder.nameText = (TextView) convertView.findViewById(R.id.usermanager_name);
                holder.numberText = (TextView) convertView.findViewById(R.id.usermanager_number);
                holder.userIdText = (TextView) convertView.findViewById(R.id.usermanager_userId);
                holder.superUserText = (TextView) convertView.findViewById(R.id.super_user_tv);
                // The id text view is hidden but is still filled on every bind.
                holder.userIdText.setVisibility(View.GONE);
                this.skinUtil.setViewBackground(holder.container, "listitem_selector_w");
                this.skinUtil.setTextViewColor(holder.nameText, "text_deep");
                this.skinUtil.setTextViewColor(holder.numberText, "text_light");
                holder.avatar.setBorderWidth(6);
                holder.avatar.setBorderOverlay(true);
                convertView.setTag(holder);
            }
            // loginUserId is the latest user's id. boxAdminId is the value stored in boxAdminIds under
            // currentBoxNum.
            String loginUserId = UserDao.getInstance(context).queryLatestUser().getUserId();
            String perId = items.get(position).getString("id");
            String boxAdminId = HideService.boxAdminIds.get(HideService.currentBoxNum);
            // When the logged-in user is the admin, their own row shows the label and every other
            // row shows the more icon. For example, with login 7 and admin 7, row 7 gets the label
            // and row 9 gets the more icon. If no admin id is stored for the box, boxAdminId is
            // null, both checks fail and no row shows either.
            if (loginUserId.equals(boxAdminId)) {
                if (loginUserId.equals(perId)) {
                    holder.superUserText.setVisibility(View.VISIBLE);
                    holder.moreIcon.setVisibility(View.INVISIBLE);
                } else {
                    holder.moreIcon.setVisibility(View.VISIBLE);
                    holder.superUserText.setVisibility(View.GONE);
                }
            } else if (perId.equals(boxAdminId)) {
                // Otherwise only the row whose id equals boxAdminId is labelled, and no row shows
                // the more icon.
                holder.superUserText.setVisibility(View.VISIBLE);
                holder.moreIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.superUserText.setVisibility(View.GONE);
                holder.moreIcon.setVisibility(View.INVISIBLE);
            }
            if (items != null) {
                photoUrl = (String) items.get(position).getString(
                        "userPhoto");
                // The tag and the placeholder are set before loading, so a recycled avatar shows
                // the default picture until this row's image arrives. A non-null bitmap returned
                // at once is shown directly, and an empty userPhoto leaves the placeholder.
                holder.avatar.setTag(photoUrl);
                holder.avatar.setImageResource(R.drawable.photo_100);
                if (!TextUtils.isEmpty(photoUrl)) {
                    Bitmap bitmap = imageLoader.loadBitmap(
                            holder.avatar, photoUrl,
                            1);
                    if (bitmap != null) {
                        holder.avatar.setImageBitmap(bitmap);
                    }
                }
                // The texts are set after the avatar, so a missing userName or loginName stops the
                // bind after the avatar has already been updated.
                holder.userIdText.setText(items.get(position).getString("id"));
                holder.nameText.setText(items.get(position).getString("userName"));
                holder.numberText.setText(items.get(position).getString("loginName"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        RelativeLayout container;
        CircleImageView avatar;
        TextView nameText;
        TextView numberText;
        TextView userIdText;
        TextView superUserText;
        ImageView moreIcon;
    }
}
