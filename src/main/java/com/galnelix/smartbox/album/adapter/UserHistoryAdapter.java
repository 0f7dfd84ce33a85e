/*
 * Renders a history of box events as rows, each built from a map. A row shows a user name, an
 * event type, a time, an avatar and an optional photo, and a date header appears where the day
 * changes. Alert rows and other rows fill the name, type and avatar differently. Photos and
 * avatars are fetched through AsyncImageLoader, with the view's tag set to the URL. A click on a
 * row's photo goes through PhotoClickListener to the PhotoClickCallback given to the constructor.
 */
package com.galnelix.smartbox.album.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnelix.smartbox.myViews.CircleImageView;
import com.galnelix.smartbox.util.AsyncImageLoader;
import com.galnelix.smartbox.util.DateUtil;
import com.galnelix.smartbox.util.DateUtils2;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.monitor.R;

import java.util.List;
import java.util.Map;

public class UserHistoryAdapter extends BaseAdapter {

    private List<Map<String, Object>> data;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Compared as a string with the formatted date of the first row, so it must use the same
     * format as DateUtils2.formatDateFromMillis.
     */
    private String today;
    private AsyncImageLoader imageLoader;

    private SkinChangeUtil skinUtil;
    PhotoClickCallback listener;

    public UserHistoryAdapter(Context context, List<Map<String, Object>> data, String today, PhotoClickCallback listener) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        Log.e("jiluaaa", data.toString());
        this.today = today;
        this.context = context;
        this.listener = listener;
        imageLoader = new AsyncImageLoader(this.context);
        this.skinUtil = new SkinChangeUtil(context);
    }

    @Override
    public int getCount() {
        // data must not be null; the constructor already calls toString on it.
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.user_histroy_item, null);

            holder.dateText = (TextView) convertView.findViewById(R.id.user_history_item_date_tv);
            holder.nameText = (TextView) convertView.findViewById(R.id.user_history_item_name_tv);
            holder.typeText = (TextView) convertView.findViewById(R.id.user_history_item_usetype_tv);
            holder.timeText = (TextView) convertView.findViewById(R.id.user_history_item_doortime_tv);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.user_history_item_img);
            holder.photo = (ImageView) convertView.findViewById(R.id.user_history_item_photo);

            holder.avatar.setBorderWidth(0);
            holder.avatar.setBorderColor(0XFFFFFFFF);
            holder.avatar.setBorderOverlay(false);
            convertView.setTag(holder);
        }


        String usetype = (String) data.get(i).get("type");
        Log.e("UserHistoryAdapter", data.toString());
        // A row of type "alert" shows the user name only for one fixed useType value and the
        // system label for any other. Its avatar drawable comes from the skin, named by the row's
        // img_alarm value. The type value must be present for this check.
        if (usetype.equals("alert")) {
            if (((String) data.get(i).get("useType")).equals("\u5173\u95e8\u8d85\u65f6")) {
                holder.nameText.setText((String) data.get(i)
                        .get("userName"));
            } else {
                holder.nameText.setText(context.getResources().getString(R.string.system));
            }
            holder.typeText
                    .setText((String) data.get(i).get(
                            "useType"));
            skinUtil.setImageViewDrawable(holder.avatar, String.valueOf(data.get(i).get(
                    "img_alarm")));
        } else {
            holder.nameText.setText((String) data.get(i)
                    .get("userName"));
            // A duration is shown only when both door times are present and neither is the text
            // "null". In that case both values are cast to String and parsed as long, so each must
            // be a numeric string.
            if (data.get(i).get("openDoorTime") == null || data.get(i).get("closeDoorTime") == null || data.get(i).get("openDoorTime").equals("null") || data.get(i).get("closeDoorTime").equals("null")) {
                holder.typeText.setText(String.valueOf(data.get(i).get(
                        "useType")));
            } else {
                long openDoorTime = Long.valueOf((String) data.get(i).get("openDoorTime"));
                long closeDoorTime = Long.valueOf((String) data.get(i).get("closeDoorTime"));
                holder.typeText.setText(data.get(i).get("useType") + "(" + DateUtil.formatTimeSpan(openDoorTime, closeDoorTime) + ")");
            }
            String userImage = data.get(i).get("userImg").toString();

            // The URL is put in the tag and the placeholder is set before loading, so a recycled
            // avatar does not keep the previous row's picture. A non-null bitmap returned at once
            // replaces the placeholder.
            holder.avatar.setTag(userImage);
            holder.avatar.setImageResource(R.drawable.photo_100);
            if (!TextUtils.isEmpty(userImage)) {
                Bitmap bitmap = imageLoader.loadBitmap(holder.avatar, userImage, 1);
                if (bitmap != null) {
                    holder.avatar.setImageBitmap(bitmap);
                }
            }

        }


        String userPhoto = data.get(i).get("userPhoto").toString();
        // userPhoto must be present, since toString is called on it. The empty string and the text
        // "null" hide the photo.
        if (userPhoto.isEmpty() || userPhoto.equals("null") || userPhoto == null) {
            holder.photo.setVisibility(View.GONE);
        } else {
            holder.photo.setTag(userPhoto);
            // Clearing the drawable stops a recycled row from showing the previous row's photo
            // while this one loads.
            holder.photo.setImageDrawable(null);
            if (!TextUtils.isEmpty(userPhoto)) {
                Bitmap bitmap = imageLoader.loadBitmap(holder.photo, userPhoto, 4);
                if (bitmap != null) {
                    Object tag = holder.photo.getTag();
                    if (tag.equals(userPhoto)) {
                        holder.photo.setImageBitmap(bitmap);
                    }
                }
            }
            // Visibility is restored here because a recycled row may have been hidden by the
            // branch above.
            holder.photo.setVisibility(View.VISIBLE);
        }
        // openDoorTime drives both the time column and the date header, for alert rows too. It is
        // passed in its string form, so a missing value becomes "null".
        String s = String.valueOf(data.get(i).get("openDoorTime"));
        String date = DateUtils2.formatDateFromMillis(s);
        String time = DateUtils2.formatTimeSecondsFromMillis(s);
        holder.timeText.setText(time);
        // The first row always shows a header, labelled today when its date equals the today
        // string. A later row shows a header only when its date differs from the row above. For
        // example, rows dated A, A, B show headers on rows 0 and 2.
        if (i == 0) {
            holder.dateText.setVisibility(View.VISIBLE);
            if (date.equals(today)) {
                holder.dateText.setText(context.getResources().getString(R.string.today));
            } else {
                holder.dateText.setText(date);
            }
        } else {
            String pre_date = DateUtils2.formatDateFromMillis(String.valueOf(data.get(i - 1).get("openDoorTime")));
            if (date.equals(pre_date)) {
                holder.dateText.setVisibility(View.GONE);
            } else {
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setText(date);
            }
        }
        // The listener carries no position; the callback gets only the photo view, whose tag holds
        // the photo URL.
        holder.photo.setOnClickListener(new PhotoClickListener(this));
        return convertView;
    }

    class ViewHolder {
        TextView dateText;
        TextView nameText;
        TextView typeText;
        TextView timeText;
        CircleImageView avatar;
        ImageView photo;
    }

    /**
     * Implemented by the owner to handle a photo click. The view passed in is the row's photo
     * ImageView.
     */
    public interface PhotoClickCallback {
        public void photoClick(View v);
    }

}
