/*
 * Forwards every query change and submission to AppListAdapter.filter, so the list narrows as the
 * user types.
 */
package com.welveto.monitoring;

import android.widget.SearchView;

/**
 * Filters the list by the text typed in the action bar's search.
 */
public class SearchQueryListener implements SearchView.OnQueryTextListener {
    private final AppListAdapter adapter;

    SearchQueryListener(MonitoringActivity activity) {
        this(activity.appListAdapter);
    }

    protected SearchQueryListener(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        adapter.filter(newText);
        // Returning true marks the event as handled, so the SearchView takes no default action of
        // its own.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        adapter.filter(query);
        return true;
    }
}
