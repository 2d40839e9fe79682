/*
 * Inflates a container, then adds one banner pager to it for each ThemeItem from ThemeRepository.
 * Each pager gets its own layout, a BannerItemAdapter and a BannerPageListener bound to that item,
 * so the pagers run on their own. With no items, the container stays empty.
 */
package com.welveto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welveto.ViewIds;
import com.welveto.LayoutIds;
import com.welveto.util.ThemeItem;
import com.welveto.util.ThemeRepository;

import java.util.List;

public class CalendarView extends LinearLayout {

	Context context;
	private LinearLayout container;
	
	public CalendarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;

		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View r = li.inflate(LayoutIds.m, this, true);
		container = (LinearLayout) r.findViewById(ViewIds.H);

		
		List<ThemeItem> themeItems = ThemeRepository.getItems(context);
		// One banner pager per item, stacked in the container.
		for(ThemeItem themeItem : themeItems) {
			LinearLayout pagerContainer = (LinearLayout) ((LayoutInflater) this.context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.e, null);
			BannerViewPager pager = (BannerViewPager) pagerContainer.findViewById(ViewIds.z);
		
			BannerPagerAdapter bannerAdapter = new BannerItemAdapter(this, themeItem);
			bannerAdapter.setPager(pager);

			pager.setAdapter(bannerAdapter);
			// Each pager opens on index 1, its second page.
			pager.setCurrentItem(1);
			pager.setOnPageChangeListener(new BannerPageListener(this, pager, themeItem));
			
			container.addView(pagerContainer);
		}
		
		
	}

	public CalendarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Only calls super; no listeners or receivers are registered here.
		super.onDetachedFromWindow();
	}
}
