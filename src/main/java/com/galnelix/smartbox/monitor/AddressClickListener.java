/*
 * Returns the tapped invoice address to the calling screen. On a click it reads the JSON record at
 * the clicked position in activity.addresses, puts its id and a joined address string into a
 * result intent, sets result code 1 and finishes the activity.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

class AddressClickListener implements AdapterView.OnItemClickListener {
    final SelectInvoiceAddressActivity activity;
    AddressClickListener(SelectInvoiceAddressActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            JSONObject address = (JSONObject) activity.addresses.get(i);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("addressId", address.getString("addressId"));
            // Province, city, district and street parts are joined with no separator, and a
            // missing key throws JSONException, which is logged with no result set.
            resultIntent.putExtra("address", address.getString("provinceName") + address.getString("cityName") +
                    address.getString("districtName") + address.getString("address"));
            activity.setResult(1, resultIntent);
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
