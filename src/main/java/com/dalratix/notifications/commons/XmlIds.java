/*
 * Holds the single xml resource id banner_preferences as an int constant from R, in a class that
 * cannot be instantiated.
 */
package com.dalratix.notifications.commons;

/** Version B reads these xml resources under this name; each stands for the resource of the same name. */
public final class XmlIds {
    public static final int banner_preferences = R.xml.banner_preferences;

    private XmlIds() {
    }
}
