/*
 * Click handler for an address row's check box. Ticking it sends the row's address fields to the
 * server through ServerApi.editDeliveryAddress, with the current user id, the fixed value "1" and
 * the adapter's handler. A click that would untick it is undone, so the box stays checked.
 */
package com.galnelix.smartbox.album.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;

import org.json.JSONException;
import org.json.JSONObject;

class AddressCheckListener implements View.OnClickListener {
    private final JSONObject address;
    final AddressAdapter adapter;

    AddressCheckListener(AddressAdapter adapter, JSONObject address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        CheckBox checkBox = (CheckBox) v;
        // CheckBox toggles itself before onClick runs, so isChecked reports the new state. A click
        // on a box that was already checked arrives here unchecked and falls through to the
        // re-check below.
        if (checkBox.isChecked()) {
            try {
                // If a key is missing, getString throws before the request is sent, so nothing
                // reaches the server.
                ServerApi.editDeliveryAddress(HideService.userId, this.address.getString("addressId"), this.address.getString("consignee"), this.address.getString("phone"), this.address.getString("districtId"), this.address.getString("address"), "1", this.adapter.handler);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
        checkBox.setChecked(true);
    }
}
