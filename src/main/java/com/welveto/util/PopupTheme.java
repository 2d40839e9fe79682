/*
 * Loads a theme by name and exposes the Theme superclass's values under popup-oriented names. Most
 * getters forward to a superclass method, and a few read a trait, a colour or a drawable by a
 * fixed key.
 */
package com.welveto.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.welveto.model.Theme;

import java.util.List;

/** Version C's names for a built-in popup theme: version Q's {@link Theme}. */
public class PopupTheme extends Theme {
    PopupTheme(Context context, String name, List<String> traits) {
        super(context, name, traits);
    }

    /** The built-in or installed theme of that name, or null when there is none. */
    public static PopupTheme load(Context context, String name) {
        List<String> traits = traits(context, name);
        // A null trait list means no theme of that name was found, so no object is built and the
        // caller gets null.
        return traits == null ? null : new PopupTheme(context, name, traits);
    }

    /**
     * hasAccent checks for an "accent" trait, while the accent colour and the background come from
     * keys prefixed "popup_".
     */
    public boolean hasAccent() { return has("accent"); }
    public int getAccentColor() { return color("popup_accent"); }
    public boolean hasBoldPrimaryButtons() { return hasBoldMainButtons(); }
    public boolean hasDividers() { return hasDivider(); }
    public int getCounterBackground() { return getCountBackground(); }
    public int getBackgroundResource() { return drawable("popup_background"); }
    public int getTextColor() { return getMessageColor(); }
    public Drawable getViewButtonBackground(Context context) { return getViewButtonDrawable(context); }
    public Drawable getCloseButtonBackground(Context context) { return getCloseButtonDrawable(context); }
    public Drawable getActionButtonBackground(Context context) { return getActionButtonDrawable(context); }
    public Drawable getSendButtonBackground(Context context) { return getReplySendDrawable(context); }
    public Drawable getCancelButtonBackground(Context context) { return getReplyCloseDrawable(context); }
}
