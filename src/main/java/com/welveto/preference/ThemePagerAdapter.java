/*
 * Feeds the ViewPager one centred TextView per theme, reading the count and the labels from the
 * activity; each page's view also serves as its key object.
 */
package com.welveto.preference;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** One page per theme, showing its title. */
class ThemePagerAdapter extends PagerAdapter {
    private final ThemeSelectorActivity activity;

    ThemePagerAdapter(ThemeSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Must not exceed the size of themeLabels, or instantiateItem indexes past its end.
        return activity.themeCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(activity.context);
        page.setText(activity.themeLabels.get(position).toString());
        page.setTextSize(24);
        page.setGravity(Gravity.CENTER);
        container.addView(page);
        // Returning the view itself as the key is why isViewFromObject compares by identity and
        // destroyItem can cast the key back to a View.
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
