/*
 * Stand-in for the material drawer library (com.heinrichreimersoftware.material_drawer), which no
 * registry serves: the drawer's profile header (avatar, its round background, the header
 * background, name, description and the two click actions), under the names its caller uses.
 */
package com.heinrichreimersoftware.material_drawer.structure;

import android.graphics.drawable.Drawable;

public class DrawerProfile {
    /** onAvatarClick: the avatar was clicked; onClick: the rest of the header was clicked. */
    public interface OnProfileClickListener {
        void onAvatarClick(DrawerProfile profile);

        void onClick(DrawerProfile profile);
    }

    private Drawable avatar;
    private Drawable roundedAvatar;
    private Drawable background;
    private String name;
    private String description;
    private OnProfileClickListener listener;

    public DrawerProfile setAvatar(Drawable avatar) {
        this.avatar = avatar;
        return this;
    }

    public DrawerProfile setRoundedAvatar(Drawable roundedAvatar) {
        this.roundedAvatar = roundedAvatar;
        return this;
    }

    public DrawerProfile setBackground(Drawable background) {
        this.background = background;
        return this;
    }

    public DrawerProfile setOnProfileClickListener(OnProfileClickListener listener) {
        this.listener = listener;
        return this;
    }

    public DrawerProfile setName(String name) {
        this.name = name;
        return this;
    }

    public DrawerProfile setDescription(String description) {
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

    public OnProfileClickListener getListener() {
        return listener;
    }
}
