/*
 * Stand-in for the material drawer library (com.heinrichreimersoftware.material_drawer), which no
 * registry serves: one entry of the drawer's list (icon, text, highlight, click listener, tag),
 * under the names its caller uses.
 */
package com.heinrichreimersoftware.material_drawer.structure;

import android.graphics.drawable.Drawable;

public class DrawerItem {
    public interface OnItemClickListener {
        void onClick(DrawerItem item, int position);
    }

    private Object tag;
    private Drawable image;
    private String text;
    private boolean highlighted;
    private OnItemClickListener listener;

    public DrawerItem() {
    }

    public DrawerItem(Object tag) {
        this.tag = tag;
    }

    public DrawerItem setImage(Drawable image) {
        this.image = image;
        return this;
    }

    public DrawerItem setTextPrimary(String text) {
        this.text = text;
        return this;
    }

    public DrawerItem setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public DrawerItem setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        return this;
    }

    /** The tag given at construction. */
    public Object getTag() {
        return tag;
    }

    /** True for a divider, which takes no clicks. */
    public boolean isHeader() {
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

    public OnItemClickListener getListener() {
        return listener;
    }
}
