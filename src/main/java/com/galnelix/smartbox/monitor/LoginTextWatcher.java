/*
 * Keeps LoginActivity's clear button in step with the name field: it is shown while the field has
 * text and hidden when the field is empty.
 */
package com.galnelix.smartbox.monitor;

import android.text.Editable;
import android.text.TextWatcher;

class LoginTextWatcher implements TextWatcher {
    final LoginActivity activity;

    @Override
    public void afterTextChanged(Editable editable) {}
    
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
        // Values 0 and 4 are View.VISIBLE and View.INVISIBLE. An invisible view still keeps its
        // layout space, so the layout does not shift.
        if (activity.nameEdit.getText().toString().length() > 0) {
            activity.cleanView.setVisibility(0);
        } else {
            activity.cleanView.setVisibility(4);
        }
    }

    LoginTextWatcher(LoginActivity loginActivity) {
        super();
        activity = loginActivity;
    }
}
