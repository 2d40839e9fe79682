/*
 * Stand-in for the material drawer library (com.heinrichreimersoftware.material_drawer), which no
 * registry serves: the drawer's profile header (avatar, its round background, the header
 * background, name, description and the two click actions), under the names its caller uses.
 */
package com.heinrichreimersoftware.material_drawer.a;

import android.graphics.drawable.Drawable;

public class c {
    /** a: the avatar was clicked; b: the rest of the header was clicked. */
    public interface a_2 {
        void a(c profile);

        void b(c profile);
    }

    private Drawable avatar;
    private Drawable roundedAvatar;
    private Drawable background;
    private String name;
    private String description;
    private a_2 listener;

    public c a(Drawable avatar) {
        this.avatar = avatar;
        return this;
    }

    public c b(Drawable roundedAvatar) {
        this.roundedAvatar = roundedAvatar;
        return this;
    }

    public c c(Drawable background) {
        this.background = background;
        return this;
    }

    public c a(a_2 listener) {
        this.listener = listener;
        return this;
    }

    public c a(String name) {
        this.name = name;
        return this;
    }

    public c b(String description) {
        this.description = description;
        return this;
    }

    public Drawable getAvatar() {
        return avatar;
    }

    public Drawable getRoundedAvatar() {
        return roundedAvatar;
    }

    public Drawable getBackground() {
        return background;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public a_2 getListener() {
        return listener;
    }
}
