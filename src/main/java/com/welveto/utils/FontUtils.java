/*
 * Returns a Typeface for a font file named by a string resource, loaded through FontLoader; this
 * class caches nothing itself.
 */
package com.welveto.utils;

import android.content.Context;
import android.graphics.Typeface;

import com.welveto.util.FontLoader;

/**
 * The lockscreen clocks' typefaces, from the app's asset fonts.
 */
public final class FontUtils {
    private FontUtils() {
    }

    /** @param fontId string resource naming the font file in the assets */
    public static Typeface getTypeface(Context context, int fontId) {
        return FontLoader.load(context, fontId);
    }
}
