/*
 * Volley success callback for the 0x7a photo request. The response object is cast to Bitmap, as an
 * ImageRequest delivers, and passed through BitmapUtil2.toRoundBitmap before being shown in
 * newUserImg.
 */
package com.galnelix.smartbox.lock;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.galnelix.smartbox.util.BitmapUtil2;

class UserPhotoResponseListener implements Response.Listener {

    final UserManageHandler handler;

    UserPhotoResponseListener(UserManageHandler handler) {

        this.handler = handler;
    }

    @Override
    public void onResponse(Object arg0) {

        showBitmap((Bitmap) arg0);
    }

    public void showBitmap(Bitmap bitmap) {

        // 处理用户头像后显示
        handler.activity.newUserImg.setImageBitmap(BitmapUtil2.toRoundBitmap(bitmap));

    }
}
