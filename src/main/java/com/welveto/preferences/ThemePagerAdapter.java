/*
 * Builds each theme page in code as a horizontally centred TextView of text size 24 that shows the
 * theme title at that position. The title sits at the top only when the activity's titlePosition
 * equals top exactly; any other value puts it at the bottom. The page count and titles come from
 * the activity's fields, and each page view is its own key object. setViewPager must run before
 * the first page is built, because the view pager supplies the context.
 */
package com.welveto.preferences;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;

/** One page per theme, its title at the top or the bottom ("titleposition"). */
class ThemePagerAdapter extends PagerAdapter {
    private final ThemeSelectorActivity activity;
    private JazzyViewPager viewPager;

    ThemePagerAdapter(ThemeSelectorActivity activity) {
        this.activity = activity;
    }

    void setViewPager(JazzyViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return activity.itemCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(viewPager.getContext());
        page.setText(activity.themeTitles.get(position).toString());
        page.setTextSize(24);
        page.setGravity(Gravity.CENTER_HORIZONTAL | (activity.titlePosition.equals("top") ? Gravity.TOP : Gravity.BOTTOM));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
