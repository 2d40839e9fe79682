/*
 * Loads another package's string, drawable, layout or color by name through the given context's
 * own Resources. Each method builds a qualified "package:type/name" string and turns it into a
 * numeric id before loading; getIdentifier returns that id itself.
 */
package com.dalratix.notifications.commons.context;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

public class ContextUtils {

	public static String getRemoteString(Context context, String packageAppli, String resourceName)
	{
		Resources remoteResources = context.getResources();

		String resourceFullPath = packageAppli + ":" + "string/" + resourceName;

		// Type and package arguments are null because the qualified name already carries both; an
		// unknown name yields 0.
		int id = remoteResources.getIdentifier(resourceFullPath, null, null);

		// An id of 0 makes getString throw Resources.NotFoundException rather than return null;
		// the other loaders behave alike.
		return context.getString(id);
	}

	@SuppressWarnings("deprecation")
	public static Drawable getRemoteDrawable(Context context, String packageAppli, String remoteResourceName) {
		Resources remoteResources = context.getResources();

		String resourceFullPath = packageAppli + ":" + "drawable/" + remoteResourceName;

		int idRemote = remoteResources.getIdentifier(resourceFullPath, null, null);

		// The one-argument getDrawable is deprecated, hence the suppression above; it loads
		// without any theme.
		return context.getResources().getDrawable(idRemote);
	}

	public static XmlResourceParser getRemoteLayout(Context context, String packageAppli, String remoteResourceName) {
		Resources remoteResources = context.getResources();

		String resourceFullPath = packageAppli + ":" + "layout/" + remoteResourceName;

		int idRemote = remoteResources.getIdentifier(resourceFullPath, null, null);

		return context.getResources().getLayout(idRemote);
	}

	@SuppressWarnings("deprecation")
	public static int getRemoteColor(Context context, String packageAppli, String remoteResourceName) {
		Resources remoteResources = context.getResources();

		String resourceFullPath = packageAppli + ":" + "color/" + remoteResourceName;

		int idRemote = remoteResources.getIdentifier(resourceFullPath, null, null);

		return context.getResources().getColor(idRemote);
	}

	/**
	 * Unlike the loaders, a missing resource comes back as 0 with no exception, so callers must
	 * check for it.
	 */
	public static int getIdentifier(Context context, String packageAppli, String localReference)
	{
		Resources remoteResources = context.getResources();

		String resourceFullPath = packageAppli + ":" + "id/" + localReference;

		return remoteResources.getIdentifier(resourceFullPath, null, null);
	}
}
