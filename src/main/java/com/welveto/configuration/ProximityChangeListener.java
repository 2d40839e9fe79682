/*
 * Only fixes the key. Accepting every change comes from ToggleChangeListener.
 */
package com.welveto.configuration;

/** Lets the proximity row store its new state ("notification_proximity2"). */
class ProximityChangeListener extends ToggleChangeListener {
    ProximityChangeListener(AdvancedPreferencesActivity activity) {
        super(activity, "notification_proximity2");
    }
}
