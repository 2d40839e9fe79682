/*
 * Adds a clearCache method to BlackListAppLoader.
 */
package com.welveto.configuration;

import android.content.pm.PackageManager;

import com.welveto.preferences.BlackListAppLoader;

/** The blacklist's cache of app names and icons (version Q's loader), cleared when the screen closes. */
class AppIconLoader extends BlackListAppLoader {
    AppIconLoader(PackageManager packageManager) {
        super(packageManager);
    }

    /**
     * Delegates entirely to the superclass's release.
     */
    void clearCache() {
        release();
    }
}
