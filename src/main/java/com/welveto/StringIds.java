package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class StringIds {
    public static final int app_name = R.string.app_name;
    public static final int licenseDialogText = R.string.licenseDialogText;
    public static final int licenseDialogTitle = R.string.licenseDialogTitle;
    public static final int preferences_name = R.string.preferences_name;
    public static final int resStrDefault = R.string.resStrDefault;
    public static final int service_notification_text = R.string.service_notification_text;
    public static final int service_notification_title = R.string.service_notification_title;
    public static final int sms_label = R.string.sms_label;
    public static final int sms_send_error = R.string.sms_send_error;
}
