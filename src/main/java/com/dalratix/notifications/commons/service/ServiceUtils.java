/*
 * Shows a long toast at the bottom of the screen saying whether a service is active, built from
 * resources of the package named by packageAppli. The layout, view ids, icon, texts and text
 * colour are all looked up through ContextUtils. The active flag only picks which title and
 * subtitle strings are shown.
 */
package com.dalratix.notifications.commons.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalratix.notifications.commons.context.ContextUtils;
import com.dalratix.notifications.commons.image.ImageUtils;

public class ServiceUtils {
	
	/**
	 * Used as both width and height when the icon is resized.
	 */
	private static final int TAILLE_ICONE = 80;
	
	/**
	 * Affiche un toast indiquant l'etat du service de l'application
	 * 
	 * @param context
	 * @param packageAppli
	 * @param actif
	 */
	public static void toastService(Context context,String packageAppli,boolean actif) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(ContextUtils.getRemoteLayout(context, packageAppli, "service_toast"), null);
		
		// Icone
		ImageView image = (ImageView) layout.findViewById(ContextUtils.getIdentifier(context, packageAppli, "service_toast_icon"));
		// The cast requires the "icon" drawable to be a BitmapDrawable, otherwise a
		// ClassCastException is thrown.
		Bitmap bitmapIcon = ((BitmapDrawable)ContextUtils.getRemoteDrawable(context, packageAppli, "icon")).getBitmap();
		image.setImageDrawable(ImageUtils.resizeImage(bitmapIcon, TAILLE_ICONE, TAILLE_ICONE));
		
		TextView textView = (TextView) layout.findViewById(ContextUtils.getIdentifier(context, packageAppli, "service_toast_title"));
		TextView textView2 = (TextView) layout.findViewById(ContextUtils.getIdentifier(context, packageAppli, "service_toast_subtitle"));
		
		if(!actif) {
			textView.setText(ContextUtils.getRemoteString(context, packageAppli, "service_toast_inactive_title"));
			textView2.setText(ContextUtils.getRemoteString(context, packageAppli, "service_toast_inactive_subtitle"));
		} else {
			textView.setText(ContextUtils.getRemoteString(context, packageAppli, "service_toast_active_title"));
			textView2.setText(ContextUtils.getRemoteString(context, packageAppli, "service_toast_active_subtitle"));
		}
		
		// Background
		View linearLayout = layout.findViewById(ContextUtils.getIdentifier(context, packageAppli, "service_toast_content"));
		try {
			// The drawable is looked up by its fully qualified "package:drawable/name" form; if it
			// is not found, getIdentifier returns 0, which clears the background. Exceptions are
			// printed and ignored.
			linearLayout.setBackgroundResource(context.getResources().getIdentifier(packageAppli+":"+"drawable/service_toast", null, null));
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// Couleur
		int textColor = Color.WHITE;
		try {
			textColor = ContextUtils.getRemoteColor(context, packageAppli, "service_toast_textColor");
		} catch(Exception e) {
			e.printStackTrace();
		}
		textView.setTextColor(textColor);
		textView2.setTextColor(textColor);
		
		Toast toast = new Toast(context);
		
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

}
