// Stand-in for SlidingMenu (com.slidingmenu.lib, the side-menu library): a small working replacement,
// written from this app's calls. It wraps an activity's content;
// a menu slides in over it from the left edge and a secondary menu from the right edge, and a touch
// beside an open menu, or Back, closes it.
package com.slidingmenu.lib;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SlidingMenu extends FrameLayout {

    public interface OnOpenListener {
        void onOpen();
    }

    private static final int LEFT = 0, RIGHT = 1;
    private static final int TOUCHMODE_MARGIN = 0;

    private int mode = LEFT;
    private int touchMode = TOUCHMODE_MARGIN;
    private int shadowWidth, behindOffset;
    private float fadeDegree;
    private Drawable shadow, secondaryShadow;
    private View content, menu;
    private View menuFrame, secondaryFrame;
    private OnOpenListener secondaryOpenListener;
    private final int margin, touchSlop;
    private float downX, downY;
    private boolean closing;

    public SlidingMenu(Activity activity) {
        super(activity);
        margin = (int) (48 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /** Mode: 0 menu on the left, 1 on the right, 2 both (the secondary one on the right). */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Touch mode: 0 a menu opens by a swipe from the screen's edge, 1 by a swipe anywhere. */
    public void setTouchModeAbove(int touchMode) {
        // Any value other than 0 counts here as a swipe from anywhere. In SlidingMenu, 2 turns
        // swiping off, but in this stub it opens menus from anywhere.
        this.touchMode = touchMode;
    }

    /** Shadow width, a dimension resource. */
    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    /** The menu's shadow drawable. */
    public void setShadowDrawable(int resId) {
        shadow = getResources().getDrawable(resId);
    }

    /** The secondary menu's shadow drawable. */
    public void setSecondaryShadowDrawable(int resId) {
        secondaryShadow = getResources().getDrawable(resId);
    }

    /** How much of the content stays uncovered by an open menu, a dimension resource. */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    /** How far the content fades while a menu is open (0 to 1). */
    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    /** Scroll scale of the menu behind the content: the menus here slide in whole, so it has no effect. */
    public void setBehindScrollScale(float scale) {
    }

    /** Puts the activity's content into this view (slide style 1: the content slides). */
    public void attachToActivity(Activity activity, int slideStyle) {
        // slideStyle is ignored, and the stub always moves the content view. SlidingMenu with
        // style 0 wraps the whole window's decor view instead.
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        content = contentParent.getChildAt(0);
        contentParent.removeView(content);
        addView(content, 0);
        contentParent.addView(this);
    }

    /** The menu, from a layout. */
    public void setMenu(int layoutResId) {
        menu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        menuFrame = frame(menu, shadow, mode == RIGHT);
    }

    /** The secondary menu, from a layout. */
    public void setSecondaryMenu(int layoutResId) {
        secondaryFrame = frame(LayoutInflater.from(getContext()).inflate(layoutResId, this, false), secondaryShadow, true);
    }

    public View getMenu() {
        return menu;
    }

    /** Told when the secondary menu opens. */
    public void setSecondaryOnOpenListner(OnOpenListener listener) {
        secondaryOpenListener = listener;
    }

    /**
     * The shadow, its width and the behind offset are read when a menu frame is built. Setting
     * them after setMenu or setSecondaryMenu therefore has no effect here, unlike in SlidingMenu,
     * which applies them whenever they are set.
     */
    private View frame(View menuView, Drawable shadowDrawable, boolean right) {
        LinearLayout frame = new LinearLayout(getContext());
        View shadowView = new View(getContext());
        shadowView.setBackgroundDrawable(shadowDrawable);
        frame.addView(menuView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        frame.addView(shadowView, right ? 0 : 1, new LinearLayout.LayoutParams(shadowWidth, LayoutParams.MATCH_PARENT));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                right ? Gravity.RIGHT : Gravity.LEFT);
        params.leftMargin = right ? behindOffset - shadowWidth : 0;
        params.rightMargin = right ? 0 : behindOffset - shadowWidth;
        frame.setVisibility(GONE);
        addView(frame, params);
        return frame;
    }

    private View openFrame() {
        if (menuFrame != null && menuFrame.getVisibility() == VISIBLE) return menuFrame;
        if (secondaryFrame != null && secondaryFrame.getVisibility() == VISIBLE) return secondaryFrame;
        return null;
    }

    private void show(View frame) {
        // The menu appears at once, with no slide animation and no drag that follows the finger,
        // unlike in SlidingMenu.
        frame.setVisibility(VISIBLE);
        content.setAlpha(1 - fadeDegree);
        if (frame == secondaryFrame && secondaryOpenListener != null) {
            secondaryOpenListener.onOpen();
        }
    }

    /** Shows the content, the menus closed (Back closes an open menu with it). */
    public void showContent() {
        if (menuFrame != null) menuFrame.setVisibility(GONE);
        if (secondaryFrame != null) secondaryFrame.setVisibility(GONE);
        if (content != null) content.setAlpha(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        if (closing && ev.getAction() == MotionEvent.ACTION_UP) {
            showContent();
        }
        return true;
    }

    /** Follows a gesture; true once it is this view's: a swipe that opened a menu, or a touch beside an open one. */
    private boolean track(MotionEvent ev) {
        View open = openFrame();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            closing = open != null && (downX < open.getLeft() || downX > open.getRight());
            return closing;
        }
        float dx = ev.getX() - downX;
        if (open != null || ev.getAction() != MotionEvent.ACTION_MOVE
                || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(ev.getY() - downY)) {
            return false;
        }
        boolean fullscreen = touchMode != TOUCHMODE_MARGIN;
        View left = mode == RIGHT ? secondaryFrame : menuFrame;
        View right = mode == RIGHT ? menuFrame : secondaryFrame;
        if (dx > 0 && left != null && (fullscreen || downX < margin)) {
            show(left);
            return true;
        }
        if (dx < 0 && right != null && (fullscreen || downX > getWidth() - margin)) {
            show(right);
            return true;
        }
        return false;
    }
}
