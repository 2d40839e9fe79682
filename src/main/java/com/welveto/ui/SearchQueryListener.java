/*
 * Search listener that reuses the shared one, bound to whatever adapter the activity holds when
 * this listener is built.
 */
package com.welveto.ui;

/**
 * Narrows the grid to the apps whose names hold the text typed in the action bar's search (the
 * main version's list search).
 */
final class SearchQueryListener extends com.welveto.monitoring.SearchQueryListener {
    SearchQueryListener(MonitoringListActivity activity) {
        super(activity.adapter);
    }
}
