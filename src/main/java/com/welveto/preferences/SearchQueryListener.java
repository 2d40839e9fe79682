/*
 * Sends every change of the query text, and every submit, to the activity adapter's filter, so the
 * list narrows as the user types.
 */
package com.welveto.preferences;

import android.widget.SearchView;

/** Filters the blacklist grid by the text typed in the action bar's search. */
class SearchQueryListener implements SearchView.OnQueryTextListener {
    private final BlackListActivity activity;

    SearchQueryListener(BlackListActivity activity) {
        this.activity = activity;
    }

    public boolean onQueryTextChange(String newText) {
        activity.adapter.filter(newText);
        return true;
    }

    public boolean onQueryTextSubmit(String query) {
        activity.adapter.filter(query);
        // Returning false after filtering lets the SearchView also carry out its default submit
        // action.
        return false;
    }
}
