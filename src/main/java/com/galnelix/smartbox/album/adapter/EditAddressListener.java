/*
 * Edit-button handler for an address row. It copies the address's fields into Intent extras under
 * the same key names and starts UpdateAddressActivity from the adapter's context.
 */
package com.galnelix.smartbox.album.adapter;

import android.content.Intent;
import android.view.View;

import com.galnelix.smartbox.monitor.UpdateAddressActivity;

import org.json.JSONException;
import org.json.JSONObject;

class EditAddressListener implements View.OnClickListener {
    private final JSONObject address;
    final AddressAdapter adapter;

    EditAddressListener(AddressAdapter adapter, JSONObject address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        try {
            // All nine fields are read as strings. If any key is missing, getString throws, the
            // trace is printed and the activity is not started.
            Intent intent = new Intent();
            intent.putExtra("addressId", this.address.getString("addressId"));
            intent.putExtra("consignee", this.address.getString("consignee"));
            intent.putExtra("phone", this.address.getString("phone"));
            intent.putExtra("districtId", this.address.getString("districtId"));
            intent.putExtra("address", this.address.getString("address"));
            intent.putExtra("provinceName", this.address.getString("provinceName"));
            intent.putExtra("cityName", this.address.getString("cityName"));
            intent.putExtra("districtName", this.address.getString("districtName"));
            // isDefault is passed on as the raw string from the JSON, not converted to a boolean.
            intent.putExtra("isDefault", this.address.getString("isDefault"));
            intent.setClass(this.adapter.context, UpdateAddressActivity.class);
            this.adapter.context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
