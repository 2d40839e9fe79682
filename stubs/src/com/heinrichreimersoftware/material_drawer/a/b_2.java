/*
 * Stand-in for the material drawer library (com.heinrichreimersoftware.material_drawer), which no
 * registry serves: one entry of the drawer's list (icon, text, highlight, click listener, tag),
 * under the names its caller uses.
 */
package com.heinrichreimersoftware.material_drawer.a;

import android.graphics.drawable.Drawable;

public class b_2 {
    public interface a_2 {
        void a(b_2 item, int position);
    }

    private Object tag;
    private Drawable image;
    private String text;
    private boolean highlighted;
    private a_2 listener;

    public b_2() {
    }

    public b_2(Object tag) {
        this.tag = tag;
    }

    public b_2 a(Drawable image) {
        this.image = image;
        return this;
    }

    public b_2 a(String text) {
        this.text = text;
        return this;
    }

    public b_2 a(a_2 listener) {
        this.listener = listener;
        return this;
    }

    public b_2 b(boolean highlighted) {
        this.highlighted = highlighted;
        return this;
    }

    /** The tag given at construction. */
    public Object l() {
        return tag;
    }

    /** True for a divider, which takes no clicks. */
    public boolean m() {
        return false;
    }

    public Drawable getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public a_2 getListener() {
        return listener;
    }
}
