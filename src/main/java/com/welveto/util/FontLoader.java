/*
 * Creates a typeface from the assets; a string resource holds the asset path, and each call builds
 * a new Typeface.
 */
package com.welveto.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Typefaces of the app's asset fonts.
 */
public final class FontLoader {
    private FontLoader() {
    }

    /** @param fontId string resource naming the font file in the assets */
    public static Typeface load(Context context, int fontId) {
        return Typeface.createFromAsset(context.getAssets(), context.getString(fontId));
    }
}
