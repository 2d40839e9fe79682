/*
 * A Preference that uses the icon_preference layout and keeps its own icon. The icon is read from
 * the first attribute of the IconPreference styleable and drawn into preference_icon each time the
 * row is bound.
 */
package com.welveto.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.StyleableRes;

public class IconPreference extends Preference {
    private Drawable icon;

    public IconPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Set Custom android:layout attribute for this Preference.
        setLayoutResource(LayoutRes.icon_preference);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, StyleableRes.IconPreference, defStyle, 0);
        // Index 0 is the first entry of StyleableRes.IconPreference; when that attribute is
        // absent, getDrawable returns null and no icon is drawn.
        icon = styledAttributes.getDrawable(0);

    }

    @Override
    public Drawable getIcon() {
        return icon;
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        ImageView iconView = (ImageView) view.findViewById(IdRes.preference_icon);

        if (iconView != null && icon != null) {
            iconView.setImageDrawable(icon);
        }
    }

    @Override
    public void setIcon(Drawable drawable) {
        // Only a change calls notifyChanged. Null to null, or a drawable equal to the current one,
        // returns without a rebind; any other value is stored and the row redrawn.
        if ((drawable == null && icon != null) || (drawable != null && !drawable.equals(icon))) {
            icon = drawable;
            notifyChanged();
        }
    }
}
