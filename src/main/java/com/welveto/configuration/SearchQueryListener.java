/*
 * Sends every change of the search text straight to the blacklist adapter's filter, so the list
 * narrows as the user types.
 */
package com.welveto.configuration;

import android.widget.SearchView;

/** Filters the blacklist by the text typed in the action bar's search. */
class SearchQueryListener implements SearchView.OnQueryTextListener {
    private final BlackListActivity activity;

    SearchQueryListener(BlackListActivity activity) {
        this.activity = activity;
    }

    public boolean onQueryTextChange(String newText) {
        activity.appListAdapter.filter(newText);
        // True marks the change as handled.
        return true;
    }

    public boolean onQueryTextSubmit(String query) {
        activity.appListAdapter.filter(query);
        // Filters by the submitted text as well. False then lets the SearchView go on with its
        // default submit action.
        return false;
    }
}
