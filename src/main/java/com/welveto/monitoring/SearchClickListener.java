/*
 * Expands a clicked SearchView into its text field; the activity passed to the constructor is not
 * kept.
 */
package com.welveto.monitoring;

import android.view.View;
import android.widget.SearchView;

/**
 * Opens the search field when the search view is clicked.
 */
final class SearchClickListener implements View.OnClickListener {
    SearchClickListener(MonitoringActivity activity) {
    }

    @Override
    public void onClick(View view) {
        ((SearchView) view).setIconified(false);
    }
}
