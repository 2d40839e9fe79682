/*
 * Returns a new NotificationViewsFactory, built with this service as its context, for each adapter
 * request.
 */
package com.welveto.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class NotificationRemoteViewsService extends RemoteViewsService {

	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		 return new NotificationViewsFactory(
				 this);
	}
	

}
