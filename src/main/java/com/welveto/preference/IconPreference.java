/*
 * A Preference with its own layout that draws an icon read from a styled attribute. The
 * constructor takes the drawable from the icon_preference styleable. onBindView puts it into the
 * row's icon view when both exist, and setIcon stores a new drawable and calls notifyChanged only
 * when it differs.
 */
package com.welveto.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.welveto.ResourceIds;
import com.welveto.ResourceLayouts;
import com.welveto.StyleableIds;

public class IconPreference extends Preference
{
    private Drawable icon;
    public IconPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public IconPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutResource(ResourceLayouts.icon_preference);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.icon_preference, defStyle, 0);
        // Index 0 is the first attribute of the styleable array; getDrawable gives null when it is
        // not set.
        icon = typedArray.getDrawable(0);
    }
    @Override
    public Drawable getIcon() {
        return icon;
    }
    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        ImageView imageView = (ImageView) view.findViewById(ResourceIds.icon);
        if (imageView != null && icon != null) {
            imageView.setImageDrawable(icon);
        }

    }
    @Override
    public void setIcon(Drawable icon) {
        // A change counts when the icon goes from set to null, or when a non-null icon is not
        // equal to the stored one. Null over null, or the same drawable again, skips
        // notifyChanged.
        if ((icon == null && this.icon != null)
                || (icon != null && !icon.equals(this.icon))) {
            this.icon = icon;
            notifyChanged();
        }
    }

}
