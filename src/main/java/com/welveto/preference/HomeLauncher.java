/*
 * Pairs a launcher's visible label with its package name, which is the value stored when it is
 * chosen.
 */
package com.welveto.preference;

/** A home screen app the home helper can hand Home to. */
class HomeLauncher {
    final String label;
    final String packageName;

    HomeLauncher(String label, String packageName) {
        this.label = label;
        this.packageName = packageName;
    }
}
