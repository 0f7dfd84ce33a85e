/*
 * Moves the page indicator of ThemeDetailsActivity's gallery. On each selection, the previously
 * highlighted dot gets the default drawable, the new one gets the selected drawable, and
 * selectedIndex is updated for the next call.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

class ThemePageSelectedListener implements AdapterView.OnItemSelectedListener {
    final ThemeDetailsActivity activity;

    ThemePageSelectedListener(ThemeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View view, int position,
                               long id) {

        // Positions can exceed the photo count, so they are wrapped: with 5 photos, position 12
        // maps to index 2. photoUrls must be non-empty, and indicator views are looked up by an id
        // equal to the index.
        int newSelectedIndex = position % activity.photoUrls.size();

        ((ImageView) activity.indicatorContainer.findViewById(activity.selectedIndex))
                .setImageDrawable(activity.getResources().getDrawable(
                        R.drawable.theme_tab_default));
        ((ImageView) activity.indicatorContainer.findViewById(newSelectedIndex))
                .setImageDrawable(activity.getResources().getDrawable(
                        R.drawable.theme_tab_select));

        activity.selectedIndex = newSelectedIndex;

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

}
