/*
 * Holds two drawable resource ids as int constants read from R, in a class that only carries
 * constants.
 */
package com.dalratix.notifications.commons;

/** Version B reads these drawable resources under this name; each stands for the resource of the same name. */
public final class DrawableIds {
    public static final int blank = R.drawable.blank;
    public static final int reply = R.drawable.reply;

    private DrawableIds() {
    }
}
