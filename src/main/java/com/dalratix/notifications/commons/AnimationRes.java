/*
 * Holds the anim resource ids as plain int constants read from R when the class loads; the private
 * constructor keeps it from ever being instantiated.
 */
package com.dalratix.notifications.commons;

/** Version B reads these anim resources under this name; each stands for the resource of the same name. */
public final class AnimationRes {
    public static final int cardEven = R.anim.cardEven;
    public static final int cardOdd = R.anim.cardOdd;
    public static final int fadeIn = R.anim.fadeIn;
    public static final int moveIn = R.anim.moveIn;

    private AnimationRes() {
    }
}
