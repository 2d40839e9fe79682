/*
 * Sets up the accessibility-based notification service for this app. It opens the second tutorial
 * on first launch, makes banners show their text with the "fullwhite" theme by default, and seeds
 * the "choixApplis" preference with four packages set to banner alerts when no map has been saved
 * yet.
 */
package com.dalratix.notificationtoaster;

import android.content.Intent;

import com.dalratix.notifications.commons.NotificationUtil;
import com.dalratix.notifications.commons.service.NotificationAccessibilityService;

import java.util.HashMap;

public class NotifierProAccessibilityService extends
		NotificationAccessibilityService {

	@Override
	public void onFirstLaunch() {
		Intent firstlaunch=new Intent(context, Tutorial2Activity.class);
		// The activity is started from a service rather than an activity, so it needs its own
		// task.
		firstlaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(firstlaunch);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		getNotificationService().getBannerService().setDisplayTextByDefault(true);
		getNotificationService().getBannerService().setDefaultTheme("fullwhite");
		
		// The seeded defaults match those written by
		// NotifierProMultiChoiceAppList.getDefaultSetting.
		HashMap<String, Integer> mapTypeAlerte=NotificationUtil.getMapTypeAlerte(context, context.getString(R.string.prefsName), "choixApplis");
		
		if(mapTypeAlerte == null){
			mapTypeAlerte = new HashMap<String, Integer>();
			mapTypeAlerte.put("com.android.phone",Integer.valueOf(NotificationUtil.MONITORING_TYPE_BANNER));
			mapTypeAlerte.put("messaging",Integer.valueOf(NotificationUtil.MONITORING_TYPE_BANNER));
			mapTypeAlerte.put("com.google.android.gsf",Integer.valueOf(NotificationUtil.MONITORING_TYPE_BANNER));
			mapTypeAlerte.put("com.google.android.gm",Integer.valueOf(NotificationUtil.MONITORING_TYPE_BANNER));
			// Persisting right away means later reads of "choixApplis" find the defaults and do
			// not seed again.
			NotificationUtil.setMapTypeAlerte(mapTypeAlerte, context, context.getString(R.string.prefsName), "choixApplis");
		}
	 
		
	}

}
