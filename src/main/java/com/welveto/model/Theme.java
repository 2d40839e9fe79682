/*
 * Resolves a popup theme by name, then answers layout questions from its list of trait strings and
 * colour or drawable questions from resources named kind_name. load builds a Theme only when
 * traits finds a list, checking this app's own popup_theme_<name> array first and an installed
 * theme app second. Trait checks are plain list lookups, while resource lookups rebuild the name
 * on every call, so nothing is cached between calls.
 */
package com.welveto.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.welveto.ColorRes;
import com.welveto.utils.ExternalThemes;
import com.welveto.utils.ResourceUtils;

import java.util.Arrays;
import java.util.List;

/**
 * A built-in popup theme ("nexus", "light"). Its traits are listed in the array
 * popup_theme_&lt;name&gt;; its pictures and colours are the main version's popup resources of the
 * theme (popup_main_&lt;name&gt;, popup_button_view_&lt;name&gt;, popup_text_&lt;name&gt; …). A theme app
 * (named by its package) lists its traits in its own array popup_theme, else has what the layouts
 * start with (icon header and dividers); its button pictures are its own.
 */
public class Theme {
    private final Context context;
    private final String name;
    private final List<String> traits;

    protected Theme(Context context, String name, List<String> traits) {
        this.context = context;
        this.name = name;
        this.traits = traits;
    }

    /** The built-in or installed theme of that name, or null when there is none. */
    public static Theme load(Context context, String name) {
        // A null trait list is the only way load returns null, so callers must check the result
        // before use.
        List<String> traits = traits(context, name);
        return traits == null ? null : new Theme(context, name, traits);
    }

    /** The traits of the built-in or installed theme of that name, or null when there is none. */
    protected static List<String> traits(Context context, String name) {
        int arrayId = context.getResources().getIdentifier("popup_theme_" + name, "array", context.getPackageName());
        // getIdentifier returns 0 when no such resource exists; a built-in array wins even if a
        // theme app of the same name is installed.
        if (arrayId != 0) {
            return Arrays.asList(context.getResources().getStringArray(arrayId));
        }
        Context themeContext = ExternalThemes.isInstalled(context, name) ? ExternalThemes.getContext(context, name) : null;
        if (themeContext == null) {
            return null;
        }
        // The fully qualified form name:array/popup_theme lets getIdentifier search the theme
        // app's package with no separate type or package argument.
        arrayId = themeContext.getResources().getIdentifier(name + ":array/popup_theme", null, null);
        // A theme app without a popup_theme array gets three defaults, so hasIconHeader,
        // hasDivider and hasFooterDividers are true and every other trait is false.
        return arrayId == 0 ? Arrays.asList("iconheader", "divider", "footerdividers")
                : Arrays.asList(themeContext.getResources().getStringArray(arrayId));
    }

    protected boolean has(String trait) {
        return traits.contains(trait);
    }

    protected int drawable(String kind) {
        // For example, kind popup_main on theme light looks up popup_main_light.
        return ResourceUtils.getResourceId(context, kind + "_" + name);
    }

    protected int color(String kind) {
        // Goes through ResourceUtils.getColorId on the same kind_name pattern, then resolves that
        // id to a colour int.
        return context.getResources().getColor(ResourceUtils.getColorId(context, kind + "_" + name));
    }

    public boolean hasIconHeader() { return traits.contains("iconheader"); }
    public boolean hasDivider() { return traits.contains("divider"); }
    public boolean hasThinDivider() { return traits.contains("thindivider"); }
    public boolean hasBoldButtons() { return traits.contains("boldbuttons"); }
    public boolean hasBoldMainButtons() { return traits.contains("boldmainbuttons"); }
    public boolean hasFooterDividers() { return traits.contains("footerdividers"); }
    public boolean isOverScrollEnabled() { return traits.contains("overscroll"); }
    public boolean hasTextShadow() { return traits.contains("textshadow"); }
    public boolean hasFooterPadding() { return traits.contains("footerpadding"); }
    public boolean hasButtonMargins() { return traits.contains("buttonmargins"); }

    /**
     * Same colour for every theme, since the theme's name plays no part; footer dividers share it.
     */
    public int getDividerColor() { return context.getResources().getColor(ColorRes.popup_divider); }
    public int getFooterDividerColor() { return getDividerColor(); }
    public int getTitleColor() { return color("popup_text"); }
    /**
     * Title, message and reply text all read popup_text_<name>, so they cannot differ within one
     * theme.
     */
    public int getMessageColor() { return color("popup_text"); }
    public int getReplyTextColor() { return color("popup_text"); }
    public int getButtonTextColor() { return color("button_text"); }

    /**
     * Not suffixed with the name, so every theme shares one count background.
     */
    public int getCountBackground() { return ResourceUtils.getResourceId(context, "popup_count_background"); }
    public int getMainBackground() { return drawable("popup_main"); }
    public int getFooterBackground() { return drawable("popup_footer"); }
    /** No built-in theme draws the reply field itself: drawable/empty. */
    public int getReplyBackground() { return ResourceUtils.getResourceId(context, "empty"); }

    /** The padding of the main layout in dp (string background_padding_&lt;name&gt;), 0 when the theme has none. */
    public int getMainPadding() {
        int paddingId = context.getResources().getIdentifier("background_padding_" + name, "string", context.getPackageName());
        // For theme nexus this reads string background_padding_nexus; a value of "8" gives 8, and
        // Integer.parseInt throws on text that is not a whole number.
        return paddingId == 0 ? 0 : Integer.parseInt(context.getString(paddingId));
    }

    // Each button takes a drawable of its own (a drawable keeps its state for one view).
    public Drawable getViewButtonDrawable(Context context) { return picture(context, "popup_button_view"); }
    public Drawable getCloseButtonDrawable(Context context) { return picture(context, "popup_button_close"); }
    /**
     * Action buttons and the reply close button reuse the close picture, and reply send reuses the
     * view picture, each through a fresh lookup.
     */
    public Drawable getActionButtonDrawable(Context context) { return getCloseButtonDrawable(context); }
    public Drawable getReplySendDrawable(Context context) { return getViewButtonDrawable(context); }
    public Drawable getReplyCloseDrawable(Context context) { return getCloseButtonDrawable(context); }

    /** A theme app's own picture of that kind (null when it has none), else the built-in one. */
    private Drawable picture(Context context, String kind) {
        // Installation is checked on each call, so installing or removing the theme app switches
        // pictures without rebuilding the Theme; the built-in id comes from the Theme's own
        // context, the drawable from the caller's.
        return ExternalThemes.isInstalled(context, name)
                ? ExternalThemes.getDrawable(ExternalThemes.getContext(context, name), name, kind)
                : context.getResources().getDrawable(drawable(kind));
    }
}
