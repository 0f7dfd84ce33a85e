/*
 * Delete-button handler for an address row. It shows a MyDialog built on the adapter's context,
 * with a message and cancel and confirm labels taken from string resources. The dialog is given a
 * DeleteConfirmListener holding the same address, and that listener sends the deletion request.
 */
package com.galnelix.smartbox.album.adapter;

import android.view.View;

import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.monitor.R;

import org.json.JSONObject;

class DeleteAddressListener implements View.OnClickListener {
    private final JSONObject address;
    final AddressAdapter adapter;

    DeleteAddressListener(AddressAdapter adapter, JSONObject address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        MyDialog dialog = new MyDialog(this.adapter.context, R.style.MyDialog, this.adapter.context.getResources().getString(R.string.qdyscdzm), this.adapter.context.getResources().getString(R.string.cancel), this.adapter.context.getResources().getString(R.string.confirm), new DeleteConfirmListener(this, this.address));
        dialog.show();
    }
}
