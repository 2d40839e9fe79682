/*
 * Compound view that inflates view_t_banner into itself and keeps its four child views, which the
 * setters then fill. The setters work only on the views found in the constructor. applyStyle
 * recolours the background and text for light or dark and can fade the whole banner in.
 */
package com.tallatix.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallatix.R;

/** A notification-like banner: picture, title, text and a small icon in the accent colour. */
public class BannerView extends LinearLayout {

    private final ImageView picture;
    private final ImageView smallIcon;
    private final TextView title;
    private final TextView text;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true places the layout's views inside this LinearLayout, so the
        // findViewById calls below find them as children.
        LayoutInflater.from(context).inflate(R.layout.view_t_banner, this, true);
        picture = (ImageView) findViewById(R.id.t_banner_picture);
        smallIcon = (ImageView) findViewById(R.id.t_banner_small_icon);
        title = (TextView) findViewById(R.id.t_banner_title);
        text = (TextView) findViewById(R.id.t_banner_text);
    }

    public void setTitle(String value) {
        title.setText(value);
    }

    public void setText(String value) {
        text.setText(value);
    }

    public void setPicture(Drawable drawable) {
        picture.setImageDrawable(drawable);
    }

    public void setAccentColor(int color) {
        smallIcon.setColorFilter(color);
    }

    public void setHideSmallIcon(boolean hide) {
        // GONE, unlike INVISIBLE, also frees the icon's space in the layout.
        smallIcon.setVisibility(hide ? GONE : VISIBLE);
    }

    public void setOnIconClickListener(View.OnClickListener listener) {
        picture.setOnClickListener(listener);
        // Passing a non-null listener makes the view clickable, but passing null does not undo
        // that. Setting clickable explicitly means a removed listener also stops the picture from
        // taking taps.
        picture.setClickable(listener != null);
    }

    /** Light or dark (BannerHelper's styles); animated fades the new colours in. */
    public void applyStyle(int style, boolean animate) {
        boolean dark = style == BannerHelper.STYLE_DARK;
        // Colours are ARGB ints, and the ff alpha byte keeps the dark background opaque.
        setBackgroundColor(dark ? 0xff303030 : Color.WHITE);
        title.setTextColor(dark ? Color.WHITE : Color.BLACK);
        text.setTextColor(dark ? Color.LTGRAY : Color.DKGRAY);
        if (animate) {
            // Starts fully transparent and then fades to opaque over 200 ms. Without animate, the
            // alpha is left as it was.
            setAlpha(0f);
            animate().alpha(1f).setDuration(200).start();
        }
    }
}
