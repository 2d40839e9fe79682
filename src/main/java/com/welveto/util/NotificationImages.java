/*
 * Picks a notification's picture by falling through its sources in order: the contact photo if
 * allowed, the large icon, the icon resource of the launching app, that app's own icon, and last
 * the system default icon. The drawable level tells callers whether a large picture or a small
 * icon came back.
 */
package com.welveto.util;

import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.welveto.notification.Notification;

import java.io.InputStream;

/**
 * The pictures of a notification. A large picture (the contact's photo, the notification's large
 * icon) comes back at drawable level 1; a small icon at level 0.
 */
public final class NotificationImages {
    private NotificationImages() {
    }

    public static Drawable loadIcon(Context context, Notification notification, boolean showContactPicture) {
        Bitmap picture = null;
        // A contact id of 0 or below counts as no contact, so the photo lookup is skipped.
        if (showContactPicture && notification.getContactId() > 0) {
            InputStream photo = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(),
                    ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, notification.getContactId()));
            // openContactPhotoInputStream gives null for a contact without a photo, and
            // decodeStream gives null for data it cannot decode. Both cases fall through to the
            // large icon.
            if (photo != null) {
                picture = BitmapFactory.decodeStream(photo);
            }
        }
        if (picture == null) {
            picture = notification.getLargeIcon();
        }
        if (picture != null) {
            Drawable large = new BitmapDrawable(context.getResources(), picture);
            large.setLevel(1);
            return large;
        }
        Drawable small = null;
        // An icon id of 0 means there is no icon resource. The id is looked up in the launch
        // package's resources. Any failure, such as an uninstalled package or an unknown id, drops
        // to the app icon.
        if (notification.getIconId() != 0 && !TextUtils.isEmpty(notification.getLaunchPackage())) {
            try {
                small = context.getPackageManager().getResourcesForApplication(notification.getLaunchPackage())
                        .getDrawable(notification.getIconId());
            } catch (Exception e) {
                small = null;
            }
        }
        if (small == null) {
            small = loadAppIcon(context, notification);
        }
        if (small == null) {
            // The system default icon ensures that loadIcon never returns null.
            small = context.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
        }
        small.setLevel(0);
        return small;
    }

    /** The icon of the notification's app, or null when it has none. */
    public static BitmapDrawable loadAppIcon(Context context, Notification notification) {
        Drawable icon = null;
        // The launch package is tried first. Only without one is the source package name used,
        // through Settings2.getAppIcon, which maps "sms" and "missedcalls" to the messaging and
        // phone apps.
        if (!TextUtils.isEmpty(notification.getLaunchPackage())) {
            try {
                icon = context.getPackageManager().getApplicationIcon(notification.getLaunchPackage());
            } catch (PackageManager.NameNotFoundException e) {
                icon = null;
            }
        } else if (notification.getPackageName() != null) {
            icon = Settings2.getAppIcon(context, notification.getPackageName());
        }
        return toBitmap(context, icon);
    }

    /** The drawable as a bitmap one (an adaptive icon is drawn into a bitmap); null stays null. */
    public static BitmapDrawable toBitmap(Context context, Drawable icon) {
        if (icon == null || icon instanceof BitmapDrawable) {
            return (BitmapDrawable) icon;
        }
        // Drawables without an intrinsic size report -1, and createBitmap rejects sizes under 1,
        // so each side is at least 1. For example, a drawable of -1 by 48 becomes a 1 by 48
        // bitmap.
        int size = Math.max(1, icon.getIntrinsicWidth());
        Bitmap bitmap = Bitmap.createBitmap(size, Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        icon.draw(new Canvas(bitmap));
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
