/*
 * Gives the JazzyViewPager one plain TextView per theme label, count pages in all. setPager must
 * be called first, because each page takes its context from the pager.
 */
package com.welveto.configuration;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;

/** One page per theme, its name at the top or the bottom ("titleposition"). */
class ThemePagerAdapter extends PagerAdapter {
    private final ThemeSelectorActivity activity;
    private JazzyViewPager pager;

    ThemePagerAdapter(ThemeSelectorActivity activity) {
        this.activity = activity;
    }

    void setPager(JazzyViewPager pager) {
        this.pager = pager;
    }

    @Override
    public int getCount() {
        return activity.count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(pager.getContext());
        // themeLabels must hold at least count entries. Each entry is shown through toString.
        page.setText(activity.themeLabels.get(position).toString());
        // 24 is in scaled pixels, the unit that setTextSize(float) uses.
        page.setTextSize(24);
        // Any titlePosition other than exactly "top" puts the label at the bottom; for example,
        // "Top" gives BOTTOM. A null titlePosition throws.
        page.setGravity(Gravity.CENTER_HORIZONTAL | (activity.titlePosition.equals("top") ? Gravity.TOP : Gravity.BOTTOM));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Nothing is cached. A page is rebuilt when it comes back into range.
        container.removeView((View) object);
    }
}
