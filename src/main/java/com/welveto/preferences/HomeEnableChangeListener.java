/*
 * Enable listener for the home helper row; all of its behaviour is in HomeHelperEnableListener.
 */
package com.welveto.preferences;

import com.welveto.preference.HomeHelperEnableListener;

/** Switches the app's home helper on or off with its row (the main version's listener). */
class HomeEnableChangeListener extends HomeHelperEnableListener {

    HomeEnableChangeListener(HomeHelperPreferencesActivity activity) {
        super(activity);
    }
}
