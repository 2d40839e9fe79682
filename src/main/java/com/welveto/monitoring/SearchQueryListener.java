package com.welveto.monitoring;

import android.widget.SearchView;

/**
 * Filters the list by the text typed in the action bar's search.
 */
final class SearchQueryListener implements SearchView.OnQueryTextListener {
    private final MonitoringActivity activity;

    SearchQueryListener(MonitoringActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.appListAdapter.filter(newText);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.appListAdapter.filter(query);
        return true;
    }
}
