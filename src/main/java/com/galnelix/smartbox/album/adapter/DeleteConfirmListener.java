/*
 * Dialog callback for deleting one delivery address. It sends ServerApi.deleteDeliveryAddress the
 * current user id, the address's addressId and the adapter's handler, which it reaches through the
 * DeleteAddressListener that created it.
 */
package com.galnelix.smartbox.album.adapter;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.ServerApi;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteConfirmListener implements MyDialog.InputCallback {
    private final JSONObject address;
    final DeleteAddressListener listener;

    DeleteConfirmListener(DeleteAddressListener listener, JSONObject address) {
        this.listener = listener;
        this.address = address;
    }

    @Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onCancel(Dialog dialog, EditText editText) {
        try {
            // If addressId is missing, getString throws before the request, and dismiss is
            // skipped, so the dialog stays open.
            ServerApi.deleteDeliveryAddress(HideService.userId, this.address.getString("addressId"), this.listener.adapter.handler);
            dialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
