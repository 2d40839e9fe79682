/*
 * Sets up the app chooser for this app so that banner alerts can be picked but popup alerts
 * cannot. It also supplies the default map, which it writes to the "choixApplis" preference before
 * returning it. That key is the one the list adapter reads when it draws each row's icon.
 */
package com.dalratix.notificationtoaster;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.dalratix.notifications.commons.NotificationUtil;
import com.dalratix.notifications.commons.serialization.ObjectSerializer;
import com.dalratix.notifications.multiChoiceAppList.MultiChoiceAppListActivity;

import java.io.IOException;
import java.util.HashMap;

/**
 * The {@link MultiChoiceAppListActivity} class for the NotifierPro app
 * @see MultiChoiceAppListActivity
 *
 */
public class NotifierProMultiChoiceAppList extends MultiChoiceAppListActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both flags are set before super.onCreate, so they are already in place while the base
		// activity builds its screen.
		setBannerAvailable(true);
		setPopupAvailable(false);
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public HashMap<String, Integer> getDefaultSetting(Context context) {
		SharedPreferences prefs=context.getSharedPreferences(context.getString(R.string.prefsName),Context.MODE_PRIVATE);
		
		// These four packages, all set to banner, are the same defaults the accessibility service
		// seeds.
		HashMap<String, Integer> mapTypeAlerte = new HashMap<String, Integer>();
		mapTypeAlerte.put("com.android.phone",Integer.valueOf(NotificationUtil.MONITORING_TYPE_BANNER));
		mapTypeAlerte.put("messaging",Integer.valueOf(NotificationUtil.MONITORING_TYPE_BANNER));
		mapTypeAlerte.put("com.google.android.gsf",Integer.valueOf(NotificationUtil.MONITORING_TYPE_BANNER));
		mapTypeAlerte.put("com.google.android.gm",Integer.valueOf(NotificationUtil.MONITORING_TYPE_BANNER));
	
		SharedPreferences.Editor editor=prefs.edit();
		try {
			// If serialization throws, the key keeps its old value, yet the commit still runs and
			// the map is still returned.
			editor.putString("choixApplis", ObjectSerializer.serialize(mapTypeAlerte));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// commit writes synchronously, so the stored map is in place before the caller gets it.
		editor.commit();
	
		return mapTypeAlerte;
	}
	
	
}
