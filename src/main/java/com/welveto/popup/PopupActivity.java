/*
 * Shows the pending notifications as swipeable pages of a popup window that can appear over the
 * lock screen. onCreate reads preferences to pick the window background and lock-screen flags,
 * then connects a ViewPager, a NotificationPagerAdapter and a CirclePageIndicator.
 * bindNotificationView fills one page's layout: it resolves a theme, applies its drawables, colors
 * and padding, places the icons and fills in the texts. It also wires the launch and dismiss
 * listeners, which reach back into launchNotification, setupQuickReply and onNotificationHandled.
 * All of these share the notification queue held by AppController and end the popup through the
 * static instance, so onCreate must have run before they are called.
 */
package com.welveto.popup;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welveto.AnimationIds;
import com.welveto.DrawableIds;
import com.welveto.ResourceIds;
import com.welveto.ResourceLayouts;
import com.welveto.StringIds;
import com.welveto.ThemeDrawables;
import com.welveto.lock.KeyguardHelper;
import com.welveto.monitoring.Monitor;
import com.welveto.monitoring.ThemeInfo;
import com.welveto.notification.Notification;
import com.welveto.notification.NotificationData;
import com.welveto.notification.NotificationFactory;
import com.welveto.notification.SmsNotification;
import com.welveto.reminder.ReminderReceiver;
import com.welveto.service.AppController;
import com.welveto.util.NotificationImages;
import com.welveto.util.PopupHelper;
import com.welveto.util.Settings2;
import com.welveto.util.ThemeUtils;
import com.welveto.view.EmojiTextView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class PopupActivity extends Activity {
    /**
     * Set in onCreate and read by the static helpers, which finish the popup through it; it keeps
     * pointing at the most recently created activity.
     */
    protected static PopupActivity instance = null;
    /**
     * Application context rather than the activity, assigned in onCreate and used for preference
     * reads and resource lookups.
     */
    Context context;
    PopupHelper helper;
    /**
     * Read in onCreate; it defaults to true unless compact mode is on, and is passed to
     * NotificationImages.loadIcon when a page is bound.
     */
    protected boolean showContactPicture;
    private boolean pendingFlag;
    private ViewPager viewPager;
    /**
     * Taken from the "reply" intent extra; when true, every SMS page opens its quick reply form as
     * soon as it is bound.
     */
    private boolean replyMode = false;
    /**
     * Own package name, used to build "package:type/name" identifiers for the built-in theme
     * resources and the default button drawables.
     */
    private String packageName;
    private NotificationPagerAdapter pagerAdapter;

    public static PopupActivity getInstance() {
        return instance;
    }

    /**
     * Ends the popup and drops every queued notification: the reminder is cancelled, the queue is
     * reset and given a new empty list, and it is told the popup closed. Only then is the activity
     * finished; the transition arguments of 0, 0 close it without an animation.
     */
    public static void closePopup(Context context) {
        ReminderReceiver.cancelReminder(context);
        AppController.getInstance().getNotificationQueue().reset();
        AppController.getInstance().getNotificationQueue().setNotifications(new ArrayList());
        AppController.getInstance().getNotificationQueue().onPopupClosed();
        instance.finish();
        instance.overridePendingTransition(0, 0);
    }

    /**
     * Turns a page into a reply form by showing the reply box, starting a thread that handles its
     * focus, and reusing the launch button as a Send button. The caller must pass an SMS
     * notification, because it is cast to NotificationData here.
     */
    private void setupQuickReply(NotificationData notificationData, RelativeLayout popupLayout) {
        EditText quickReplyBox = (EditText) popupLayout.findViewById(ResourceIds.quickreply_text);
        quickReplyBox.setVisibility(View.VISIBLE);
        new QuickReplyFocusThread(this, quickReplyBox).start();

        popupLayout.findViewById(ResourceIds.dismiss_button);

        Button sendButton = (Button) popupLayout.findViewById(ResourceIds.launch_button);
        // The Send button starts disabled; the watcher added below is given the button so it can
        // follow the box's text and change its state.
        sendButton.setEnabled(false);
        sendButton.setText(getString(StringIds.send));
        quickReplyBox.addTextChangedListener(new ReplyTextWatcher(this, sendButton));

        // The send listener holds both the reply box and the notification data, so the reply is
        // built from the box's text when the button is pressed.
        sendButton.setOnClickListener(new SendReplyClickListener(this, quickReplyBox, notificationData));
    }

    // Runs the launch action of the given notification
    static void launchNotification(PopupActivity activity, Context context, RelativeLayout popupLayout,
            Notification notification) {
        // An SMS whose launch action is "quickreply" turns into a reply form and the popup stays
        // open. Any other case launches the notification only while the queue still holds entries,
        // then marks the popup as closed and launched and finishes it.
        ReminderReceiver.cancelReminder(context);
        if (notification.isSms()) {
            // A missing preference falls back to "quickreply", so SMS pages reply in place until
            // the user picks another action.
            if (Settings2.getPreferences(context).getString("singleapp_sms_launchaction", "quickreply").equals("quickreply")) {
                activity.setupQuickReply((NotificationData) notification, popupLayout);
            } else {
                if (!getPendingNotifications().isEmpty()) {
                    // The keyguard is dismissed only when it is still up, and always before the
                    // notification is launched.
                    if (!KeyguardHelper.isDismissed(context)) {
                        KeyguardHelper.dismiss(context);
                    }
                    NotificationFactory.launch(notification, context);
                    AppController.getInstance().getNotificationQueue().remove(notification);
                    // After the launch the whole pending list is replaced, not just this entry, so
                    // any other queued notifications leave the popup with it.
                    clearPendingNotifications();
                }
                AppController.getInstance().getNotificationQueue().onPopupClosed();
                AppController.getInstance().getNotificationQueue().onLaunched();
                instance.finish();
            }
        } else {
            if (!getPendingNotifications().isEmpty()) {
                // For non-SMS notifications the keyguard dismissal and the launch happen in one
                // helper call.
                KeyguardHelper.dismissAndLaunch(context, notification);
                AppController.getInstance().getNotificationQueue().remove(notification);
                clearPendingNotifications();
            }
            AppController.getInstance().getNotificationQueue().onPopupClosed();
            AppController.getInstance().getNotificationQueue().onLaunched();
            instance.finish();
        }
    }

    /** A button press is felt when haptic feedback is on. */
    void hapticFeedback(View view) {
        // The "vibration_haptic" preference defaults to true, so feedback is on until the user
        // turns it off.
        if (Settings2.getPreferences(context).getBoolean("vibration_haptic", true)) {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }

    /**
     * Returns the queue's current list; callers test its size or emptiness to decide whether to
     * launch or to close.
     */
    static List getPendingNotifications() {
        return AppController.getInstance().getNotificationQueue().getNotifications();
    }

    static void clearPendingNotifications() {
        // Gives the queue a fresh empty list instead of clearing the existing one.
        AppController.getInstance().getNotificationQueue().setNotifications(new ArrayList());
    }

    /**
     * Runs after a page's notification has been acted on. A null notification skips the removal
     * but still runs the empty check. When nothing is left, the popup is closed, the keyguard is
     * re-enabled and the activity finishes without an animation; otherwise the pager and indicator
     * are refreshed.
     */
    public final void onNotificationHandled(Context context, Notification notification) {
        ReminderReceiver.cancelReminder(context);
        if (notification != null) {
            AppController.getInstance().getNotificationQueue().remove(notification);
            updatePageIndicator();
        }

        // Example: with two pending notifications, handling one leaves a size of 1, so the popup
        // stays open and updatePageIndicator hides the dots for the single page.
        if (getPendingNotifications().size() == 0) {
            Log.d("Welveto", "[PopupActivity] No more notification to show, closing popup");
            AppController.getInstance().getNotificationQueue().onPopupClosed();
            KeyguardHelper.reenable();
            instance.finish();
            instance.overridePendingTransition(0, 0);
        } else {
            updatePageIndicator();
        }
    }

    /**
     * Fills one page in this order: picture choice, view lookup, theme name, theme resources,
     * indicator position, icons, colors, listeners and texts. Views that the banner layout lacks
     * stay null, and each later use of them is guarded by the same isBannerLayout check.
     */
    public final void bindNotificationView(RelativeLayout popupLayout, Notification notification) {
        // Update view based on settings
        boolean showPicture = false;
        // The normal layout and the forced default theme always show the picture. Other layouts
        // follow "notification_contactpicturepopup", which defaults to false.
        boolean hideNotificationContent = Settings2.getPreferences(context).getBoolean("notification_contactpicturepopup", false);
        if (Settings2.isNormalLayout(context) || Settings2.isDefaultThemeForced(context)) {
            showPicture = true;
        } else {
            showPicture = hideNotificationContent;
        }

        // Get views
        View popupBackground = popupLayout.findViewById(ResourceIds.popup_background);
        View content = popupLayout.findViewById(ResourceIds.content);
        View contentMain = popupLayout.findViewById(ResourceIds.content_main);
        View contentHeader = popupLayout.findViewById(ResourceIds.content_header);
        View contentFooter = popupLayout.findViewById(ResourceIds.content_footer);
        ImageView contactPictureHolo = (ImageView) popupLayout.findViewById(ResourceIds.contact_picture);
        TextView title = (TextView) popupLayout.findViewById(ResourceIds.title);
        TextView title2 = null;
        if (!Settings2.isBannerLayout(context)) {
            title2 = (TextView) popupLayout.findViewById(ResourceIds.content_title);
        }
        EmojiTextView text = (EmojiTextView) popupLayout.findViewById(ResourceIds.text);
        Button launchButton = (Button) popupLayout.findViewById(ResourceIds.launch_button);
        Button dismissButton = (Button) popupLayout.findViewById(ResourceIds.dismiss_button);
        ImageView smallIcon = (ImageView) popupLayout.findViewById(ResourceIds.small_icon);
        ImageView largeIcon = (ImageView) popupLayout.findViewById(ResourceIds.large_icon);
        ImageView appIconView = null;
        if (!Settings2.isBannerLayout(context)) {
            appIconView = (ImageView) popupLayout.findViewById(ResourceIds.app_icon);
        }

        LinearLayout buttonBar = (LinearLayout) popupLayout.findViewById(ResourceIds.button_bar);
        View topIndicator = null;
        View bottomIndicator = null;
        if (!Settings2.isBannerLayout(context)) {
            topIndicator = popupLayout.findViewById(ResourceIds.top_indicator);
            bottomIndicator = popupLayout.findViewById(ResourceIds.bottom_indicator);
        }

        // Both colors start white; later the button color is applied only if a theme changed it
        // away from white.
        int textColor = Color.WHITE;
        int buttonTextColor = Color.WHITE;

        // Apply the theme
        // Apply the background image or transparency, if any
        popupBackground.setBackgroundResource(ThemeDrawables.default_background);
        // Get current theme
        String currentTheme = Settings2.getPreferences(context).getString("notification_theme", "nexus");
        if (Settings2.isDefaultThemeForced(context)) {
            currentTheme = "nexus";
        }

        // Apply the theme configured for the notification's source, if any
        ThemeInfo themeInfo = Monitor.getThemeInfo(notification.getPackageName(), Settings2.getPreferences(context));
        if (!themeInfo.getTheme().equals("default")) {
            currentTheme = themeInfo.getTheme();
        }

        // An external theme is an installed package named by currentTheme, and its resources are
        // read through a context created for that package.
        if (ThemeUtils.isExternalTheme(context, currentTheme)) {
            Context themeContext = null;
            try {
                // If the package cannot be found, themeContext stays null and the whole external
                // block is skipped, leaving only the default background on popupBackground.
                themeContext = context.getApplicationContext().createPackageContext(currentTheme, Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e2) {
                e2.printStackTrace();
            }
            if (themeContext != null) {
                // Background image
                Drawable drawable = null;
                // Each external resource is looked up under a primary name and then a second name
                // (here popup_background, then back). getIdentifier returns 0 when a name is
                // absent, and if neither exists the drawable stays null.
                int resid = themeContext.getResources().getIdentifier(currentTheme + ":drawable/popup_background", null, null);
                if (resid != 0) {
                    drawable = themeContext.getResources().getDrawable(resid);
                } else {

                    resid = themeContext.getResources().getIdentifier(currentTheme + ":drawable/back", null, null);
                    if (resid != 0) {
                        drawable = themeContext.getResources().getDrawable(resid);
                    }
                }
                // Passing a null drawable removes the view's background, so a theme without either
                // image shows no background here.
                content.setBackgroundDrawable(drawable);

                // Content main background image
                drawable = null;
                resid = themeContext.getResources().getIdentifier(currentTheme + ":drawable/popup_main", null, null);
                if (resid != 0) {
                    drawable = themeContext.getResources().getDrawable(resid);
                } else {
                    resid = themeContext.getResources().getIdentifier(currentTheme + ":drawable/main", null, null);
                    if (resid != 0) {
                        drawable = themeContext.getResources().getDrawable(resid);
                    }
                }
                contentMain.setBackgroundDrawable(drawable);

                // Content header background image
                drawable = null;
                resid = themeContext.getResources().getIdentifier(currentTheme + ":drawable/popup_header", null, null);
                if (resid != 0) {
                    drawable = themeContext.getResources().getDrawable(resid);
                } else {
                    resid = themeContext.getResources().getIdentifier(currentTheme + ":drawable/header", null, null);
                    if (resid != 0) {
                        drawable = themeContext.getResources().getDrawable(resid);
                    }
                }
                contentHeader.setBackgroundDrawable(drawable);

                // Content footer background image
                drawable = null;
                resid = themeContext.getResources().getIdentifier(currentTheme + ":drawable/popup_footer", null, null);
                if (resid != 0) {
                    drawable = themeContext.getResources().getDrawable(resid);
                } else {
                    resid = themeContext.getResources().getIdentifier(currentTheme + ":drawable/footer", null, null);
                    if (resid != 0) {
                        drawable = themeContext.getResources().getDrawable(resid);
                    }
                }
                contentFooter.setBackgroundDrawable(drawable);

                // Text color
                textColor = Color.WHITE;
                // Text color tries popup_text, then textcolor, and stays white if the theme
                // defines neither.
                resid = themeContext.getResources().getIdentifier(currentTheme + ":color/popup_text", null, null);
                if (resid != 0) {
                    textColor = themeContext.getResources().getColor(resid);
                } else {
                    resid = themeContext.getResources().getIdentifier(currentTheme + ":color/textcolor", null, null);
                    if (resid != 0) {
                        textColor = themeContext.getResources().getColor(resid);
                    }
                }

                // Button text color
                buttonTextColor = Color.WHITE;
                resid = themeContext.getResources().getIdentifier(currentTheme + ":color/button_text", null, null);
                if (resid != 0) {
                    buttonTextColor = themeContext.getResources().getColor(resid);
                } else {
                    resid = themeContext.getResources().getIdentifier(currentTheme + ":color/buttontextcolor", null, null);
                    if (resid != 0) {
                        buttonTextColor = themeContext.getResources().getColor(resid);
                    }
                }

                // Padding (int)
                String paddingString = "";
                // Padding is read as a string in dp and scaled by the theme's screen density.
                // Example: "8" at density 2.0 gives 16 px on every side; a missing or non-numeric
                // value stays 0 and clears the padding.
                resid = themeContext.getResources().getIdentifier(currentTheme + ":string/background_padding", null, null);
                if (resid != 0) {
                    paddingString = themeContext.getResources().getString(resid);
                } else {
                    resid = themeContext.getResources().getIdentifier(currentTheme + ":string/mainpadding", null, null);
                    if (resid != 0) {
                        paddingString = themeContext.getResources().getString(resid);
                    }
                }
                int padding = 0;
                if (!paddingString.equals("")) {
                    try {
                        padding = Integer.parseInt(paddingString);
                    } catch (NumberFormatException e) {
                    }
                }
                if (padding != 0) {
                    DisplayMetrics metrics = themeContext.getResources().getDisplayMetrics();
                    padding = (int) (padding * metrics.density);
                }
                content.setPadding(padding, padding, padding, padding);

                // Button backgrounds
                resid = themeContext.getResources().getIdentifier(currentTheme + ":drawable/popup_button_view", null, null);
                if (resid != 0) {
                    launchButton.setBackgroundDrawable(themeContext.getResources().getDrawable(resid));
                } else {
                    resid = themeContext.getResources().getIdentifier(currentTheme + ":drawable/clic", null, null);
                    if (resid != 0) {
                        launchButton.setBackgroundDrawable(themeContext.getResources().getDrawable(resid));
                    } else {
                        launchButton.setBackgroundResource(context.getResources().getIdentifier(packageName
                                + ":drawable/popup_button_view", null, null));
                    }
                }

                // The dismiss button uses the same chain: popup_button_close, then dismiss, then
                // this app's popup_button_close.
                resid = themeContext.getResources().getIdentifier(currentTheme + ":drawable/popup_button_close", null, null);
                if (resid != 0) {
                    dismissButton.setBackgroundDrawable(themeContext.getResources().getDrawable(resid));
                } else {
                    resid = themeContext.getResources().getIdentifier(currentTheme + ":drawable/dismiss", null, null);
                    if (resid != 0) {
                        dismissButton.setBackgroundDrawable(themeContext.getResources().getDrawable(resid));
                    } else {
                        dismissButton.setBackgroundResource(context.getResources().getIdentifier(packageName
                                + ":drawable/popup_button_close", null, null));
                    }
                }
            }
        } else { // Built-in theme
            // Background image
            int resid = context.getResources().getIdentifier(packageName + ":drawable/popup_background_" + currentTheme,
                    null, null);
            if (resid != 0) {
                content.setBackgroundResource(resid);
            } else {
                content.setBackgroundResource(ThemeDrawables.default_background);
            }

            // Content main background image
            resid = context.getResources().getIdentifier(packageName + ":drawable/popup_main_" + currentTheme, null, null);
            if (resid != 0) {
                contentMain.setBackgroundResource(resid);
            } else {
                contentMain.setBackgroundResource(ThemeDrawables.default_background);
            }

            // Content header background image
            resid = context.getResources().getIdentifier(packageName + ":drawable/popup_header_" + currentTheme, null, null);
            if (resid != 0) {
                contentHeader.setBackgroundResource(resid);
            } else {
                contentHeader.setBackgroundResource(ThemeDrawables.default_background);
            }

            // Content footer background image
            resid = context.getResources().getIdentifier(packageName + ":drawable/popup_footer_" + currentTheme, null, null);
            if (resid != 0) {
                contentFooter.setBackgroundResource(resid);
            } else {
                contentFooter.setBackgroundResource(ThemeDrawables.default_background);
            }

            // Text color
            resid = context.getResources().getIdentifier(packageName + ":color/popup_text_" + currentTheme, null, null);
            if (resid != 0) {
                textColor = context.getResources().getColor(resid);
            } else {
                textColor = Color.WHITE;
            }

            // Button text color
            resid = context.getResources().getIdentifier(packageName + ":color/button_text_" + currentTheme, null, null);
            // Without a theme-specific button color, non-nexus themes reuse the text color and
            // nexus keeps white, which leaves the layout's button text color alone.
            if (resid != 0) {
                buttonTextColor = context.getResources().getColor(resid);
            } else if (!currentTheme.equals("nexus")) {
                buttonTextColor = textColor;
            }

            // For nexus with no theme-specific drawable, both buttons keep the background given by
            // the layout.
            resid = context.getResources().getIdentifier(packageName + ":drawable/popup_button_view_" + currentTheme, null, null);
            if (resid != 0) {
                launchButton.setBackgroundResource(resid);
            } else {
                if (!currentTheme.equals("nexus")) {
                    launchButton.setBackgroundResource(context.getResources().getIdentifier(packageName
                            + ":drawable/popup_button_view", null, null));
                }
            }

            resid = context.getResources().getIdentifier(packageName + ":drawable/popup_button_close_" + currentTheme, null, null);
            if (resid != 0) {
                dismissButton.setBackgroundResource(resid);
            } else {
                if (!currentTheme.equals("nexus")) {
                    dismissButton.setBackgroundResource(context.getResources().getIdentifier(packageName
                            + ":drawable/popup_button_close", null, null));
                }
            }

            // Padding (int)
            if (!currentTheme.equals("nexus")) {
                resid = context.getResources().getIdentifier(packageName + ":string/background_padding_" + currentTheme, null,
                        null);
                if (resid != 0) {
                    String paddingString = context.getResources().getString(resid);
                    int padding = 0;
                    try {
                        padding = Integer.parseInt(paddingString);
                    } catch (NumberFormatException e) {
                    }
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    padding = (int) (padding * metrics.density);
                    content.setPadding(padding, padding, padding, padding);
                } else {
                    content.setPadding(0, 0, 0, 0);
                }
            }
        }

        // Choose the page indicator position if not in banner style
        if (!Settings2.isBannerLayout(context)) {
            // The top indicator is used only for nexus on devices that support it; every other
            // case uses the bottom one. Banner layouts are skipped because their indicator views
            // were never looked up.
            if (currentTheme.equals("nexus") && Settings2.supportsTopIndicator()) {
                topIndicator.setVisibility(View.VISIBLE);
                bottomIndicator.setVisibility(View.GONE);
            } else {
                topIndicator.setVisibility(View.GONE);
                bottomIndicator.setVisibility(View.VISIBLE);
            }
        }

        // An exception while loading or placing icons is caught, so the page still gets its
        // colors, listeners and texts.
        try {
            // Load the appropriate large icon and contact picture
            Drawable icon = NotificationImages.loadIcon(context, notification, showContactPicture);
            // Load the app icon
            BitmapDrawable appIcon = NotificationImages.loadAppIcon(context, notification);
            // Banner style layout
            if (Settings2.isBannerLayout(context)) {
                // In banner layout the contact picture view shows the theme's
                // banner_icon_background_<theme> frame, tilted by -5 degrees where rotation is
                // supported.
                int resId_lollipop = context.getResources().getIdentifier(
                        context.getPackageName() + ":drawable/banner_icon_background_" + currentTheme, null, null);
                if (showPicture) {
                    contactPictureHolo.setImageResource(resId_lollipop);
                    if (Settings2.supportsRotation()) {
                        contactPictureHolo.setRotation(-5);
                    }
                }

                // Show the large icon only if it is at level 1,
                // otherwise hide the icons
                if (icon.getLevel() == 1) {
                    largeIcon.setImageDrawable(icon);
                    if (Settings2.supportsRotation()) {
                        largeIcon.setRotation(-5);
                    }
                } else {
                    contactPictureHolo.setVisibility(View.GONE);
                    smallIcon.setVisibility(View.GONE);
                    largeIcon.setVisibility(View.GONE);
                }
            } else if (Settings2.isNormalLayout(context) || Settings2.isDefaultThemeForced(context)) {
                // Frame the large icon unless the nexus theme shows the top indicator
                boolean isLargeIcon = false;
                // The large icon is framed unless the theme is nexus and the top indicator is
                // supported. Example at density 2.0: 2 dp padding becomes 4 px, 10 dp margins
                // become 20 px and the 60 dp size becomes a 120 px square.
                if (!currentTheme.equals("nexus") || !Settings2.supportsTopIndicator()) {
                    isLargeIcon = true;
                }
                if (icon.getLevel() == 1) {
                    // If the large icon drawable specified is already at level 1,
                    // set as drawable
                    largeIcon.setImageDrawable(icon);
                    if (isLargeIcon) {
                        // Padding
                        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources()
                                .getDisplayMetrics());
                        largeIcon.setPadding(padding, padding, padding, padding);
                        // Margin and size
                        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) largeIcon.getLayoutParams();
                        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
                                .getDisplayMetrics());
                        layout.setMargins(margin, margin, margin, margin);

                        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources()
                                .getDisplayMetrics());
                        layout.height = height;

                        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources()
                                .getDisplayMetrics());
                        layout.width = width;

                        largeIcon.setLayoutParams(layout);
                        largeIcon.setBackgroundResource(ThemeDrawables.large_icon_background);
                    }
                } else {
                    // Otherwise it is a small icon: set it as small icon
                    smallIcon.setImageDrawable(icon);
                    // Clearing icon after placing a small icon makes the check below hide the app
                    // icon, so the app icon shows only next to a large icon.
                    icon = null;
                }
                if (appIcon != null && icon != null) {
                    // If there is an app icon and the large icon above was set,
                    // show the app icon
                    appIconView.setImageDrawable(appIcon);
                } else {
                    // Set invisible if unused
                    appIconView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set text colors
        title.setTextColor(textColor);
        if (!Settings2.isBannerLayout(context)) {
            title2.setTextColor(textColor);
        }
        text.setTextColor(textColor);

        // White is treated as "unchanged", so the layout's own button text color stays unless a
        // theme picked another one.
        if (buttonTextColor != Color.WHITE) {
            launchButton.setTextColor(buttonTextColor);
            dismissButton.setTextColor(buttonTextColor);
        }

        // Non-nexus themes set the top indicator to INVISIBLE, which keeps its space. Both buttons
        // then share one LayoutParams object with 10 px margins, given in raw pixels rather than
        // dp.
        if (!currentTheme.equals("nexus")) {
            if (!Settings2.isBannerLayout(context) && topIndicator != null) {
                topIndicator.setVisibility(View.INVISIBLE);
            }

            LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) launchButton.getLayoutParams();
            layout.setMargins(10, 10, 10, 10);
            launchButton.setLayoutParams(layout);
            dismissButton.setLayoutParams(layout);
        }

        // The button bar shows when the action buttons are on
        buttonBar.setVisibility(Settings2.getPreferences(context).getBoolean("notification_actions", true) ? View.VISIBLE : View.GONE);

        // Fixed sizes in sp override whatever the layout or theme set for the title and message
        // text.
        title.setTextSize(20.0f);
        text.setTextSize(16.0f);

        // Add button listeners and show appropriate button text
        View content_main = popupLayout.findViewById(ResourceIds.content);
        final View smallIcon_main = popupLayout.findViewById(ResourceIds.small_icon_main);

        View dismiss_main = popupLayout.findViewById(ResourceIds.dismiss_button);
        Button launch_main = (Button) popupLayout.findViewById(ResourceIds.launch_button);

        Animation swipe = AnimationUtils.loadAnimation(context, AnimationIds.swipe);
        swipe.setDuration(200);

        // The dismiss listener gets the page layout, this notification and the small icon and
        // content views; the launch listener gets the layout and notification. A long press on
        // dismiss only needs the activity.
        final DismissClickListener cancel_main = new DismissClickListener(this, smallIcon_main, popupLayout, notification, content_main);
        launch_main.setOnClickListener(new LaunchClickListener(this, popupLayout, notification));
        dismiss_main.setOnClickListener(cancel_main);

        dismiss_main.setOnLongClickListener(new DismissLongClickListener(this));

        // If the notification is an SMS
        if (notification.isSms()) {
            // SMS pages whose action is "quickreply" relabel the launch button "Reply". In reply
            // mode the reply form opens right away without waiting for a press.
            if (Settings2.getPreferences(context).getString("singleapp_sms_launchaction", "quickreply").equals("quickreply")) {
                launchButton.setText("Reply");
            }
            if (replyMode) {
                setupQuickReply((NotificationData) notification, popupLayout);
            }
        } else {
            if (notification.isMissedCall()) {
                // Missed calls whose action is "callback" (the default) label the launch button
                // with the call back string.
                if (Settings2.getPreferences(context).getString("singleapp_missedcalls_launchaction", "callback").equals("callback")) {
                    launchButton.setText(getString(StringIds.call_back));
                }
            }
        }

        // Populate content views
        TextView titleText = (TextView) popupLayout.findViewById(ResourceIds.title);
        TextView contentTitle = (TextView) popupLayout.findViewById(ResourceIds.content_title);
        TextView subject = (TextView) popupLayout.findViewById(ResourceIds.subject);
        EmojiTextView contentText = (EmojiTextView) popupLayout.findViewById(ResourceIds.text);
        TextView count = (TextView) popupLayout.findViewById(ResourceIds.count);

        contentTitle.setText(notification.getSubtitle());

        // Limit the height of the text area if the message is long
        if (notification.getText().length() > 300) {
            ScrollView v = (ScrollView) popupLayout.findViewById(ResourceIds.content_main);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int px = (int) (150.0f * metrics.density + 0.5f);
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px);
            v.setLayoutParams(layout);
        }

        // Populate text of content views
        if (notification != null) {
            titleText.setText(notification.getTitle());

            // Show the subject in banner style, if any
            if (notification.hasSubject()) {
                SmsNotification s = (SmsNotification) notification;
                if (!TextUtils.isEmpty(s.getSubject())) {
                    if (Settings2.isBannerLayout(context)) {
                        subject.setVisibility(View.VISIBLE);
                        subject.setText(s.getSubject());
                    }
                }
            }

            AppController.getInstance().getNotificationQueue().getReminderCount();
            if (!Settings2.isCompactMode(context)) {
                boolean pending = pendingFlag;
                getPendingNotifications().size();
            }

            // Uses setEmojiText rather than setText to put the message into the emoji-aware view.
            contentText.setEmojiText(notification.getText());

            // Show notifications badge count if avaliable
            if (notification.getCount() > 1) {
                count.setText(new StringBuilder().append(notification.getCount()).toString());
                count.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void updatePageIndicator() {
        // Refreshes the adapter first so the pager's page count matches the queue, then the
        // indicator. The dots are hidden when exactly one notification remains.
        pagerAdapter.notifyDataSetChanged();
        CirclePageIndicator titleIndicator = (CirclePageIndicator) findViewById(ResourceIds.page_indicator);
        titleIndicator.notifyDataSetChanged();
        // Do not show page indicator if only one notification:
        if (AppController.getInstance().getNotificationQueue().getNotifications().size() == 1) {
            titleIndicator.setVisibility(View.GONE);
        } else {
            titleIndicator.setVisibility(View.VISIBLE);
        }
        titleIndicator.setCurrentItem(getPendingNotifications().size());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences and resource lookups throughout the activity use the application context
        // stored here.
        context = getApplicationContext();
        packageName = context.getPackageName();

        // Contact pictures are on by default except in compact mode.
        showContactPicture = Settings2.getPreferences(context).getBoolean("notification_contactpicture", !Settings2.isCompactMode(context));

        instance = this;

        String popupMode = Settings2.getPreferences(context).getString("notification_popupdisplay", "abovelockscreen");
        String popupBackground = Settings2.getPreferences(context).getString("notification_popupbackground", "wallpaper");

        final Window win = getWindow();

        // A custom background applies only while the device is locked and the mode is
        // "abovelockscreen": "black" sets a black window background, and "wallpaper" switches to
        // the wallpaper theme. This runs before setContentView, so the layout is inflated with
        // that theme.
        if (KeyguardHelper.isLocked(context)) {
            if (popupMode.equals("abovelockscreen")) {
                if (popupBackground.equals("black")) {
                    win.setBackgroundDrawableResource(DrawableIds.black);
                } else {
                    if (popupBackground.equals("wallpaper")) {
                        this.setTheme(android.R.style.Theme_Wallpaper_NoTitleBar);
                    }
                }
            }
        }

        setContentView(ResourceLayouts.popup);

        // Get reply mode from extras if available
        if (getIntent().getExtras() != null) {
            replyMode = getIntent().getExtras().getBoolean("reply");
        }

        // The adapter is given the activity and attached to the pager, and the indicator is bound
        // to that pager so it follows page changes.
        pagerAdapter = new NotificationPagerAdapter(this);

        viewPager = (ViewPager) findViewById(ResourceIds.view_pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setAnimationCacheEnabled(false);

        CirclePageIndicator titleIndicator = (CirclePageIndicator) findViewById(ResourceIds.page_indicator);
        titleIndicator.setViewPager(viewPager);

        // Do not show page indicator if only one notification:
        if (AppController.getInstance().getNotificationQueue().getNotifications().size() == 1) {
            titleIndicator.setVisibility(View.GONE);
        } else {
            titleIndicator.setVisibility(View.VISIBLE);
        }

        // Every mode except "none" lets the window show over the lock screen as a keyguard-type
        // window.
        if (!popupMode.equals("none")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
        }

        // Dim the screen, darken amount changed below
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.50f;
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the popup through closePopup, which also empties the queue, and returns true
        // so the key goes no further.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePopup(getApplicationContext());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
