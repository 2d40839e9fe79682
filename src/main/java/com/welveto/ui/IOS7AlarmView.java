/*
 * Builds a horizontal, vertically centered row from the ios7_alarm_view layout and decides once,
 * at construction, whether its alarm_icon image is shown.
 */
package com.welveto.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welveto.device.DeviceInfo;
import com.welveto.preferences.AppPrefs;
import com.welveto.IdRes;
import com.welveto.LayoutRes;

public class IOS7AlarmView extends LinearLayout {

	public IOS7AlarmView(Context context) {
		this(context, null);
	}

	public IOS7AlarmView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IOS7AlarmView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutRes.ios7_alarm_view, this, true);

		ImageView alarmIcon = (ImageView) findViewById(IdRes.alarm_icon);
		// The icon shows only when DeviceInfo.getInfoText returns a non-empty string and
		// AppPrefs.isInfoTextEnabled is true. A null or empty text, or the preference being off,
		// sets GONE so the icon takes no space. Nothing here checks this again later.
		if (!TextUtils.isEmpty(DeviceInfo.getInfoText(context)) && AppPrefs.isInfoTextEnabled(context)) {
			alarmIcon.setVisibility(View.VISIBLE);
		} else {
			alarmIcon.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

}
