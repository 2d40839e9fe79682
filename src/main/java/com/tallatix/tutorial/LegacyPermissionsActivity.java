/*
 * Shows a permissions screen with up to three banners: notification access, drawing over other
 * apps, and changing system settings. onCreate sets up the window colours, layout and toolbar.
 * onStart binds and styles the banners and plays the entrance animation. onResume calls
 * updateBanners, which marks each permission as granted or pending and closes the screen once
 * AppSettings reports that everything is granted. A pending banner opens the matching system
 * settings page through AppLinks, so coming back from that page triggers onResume and a fresh
 * check.
 */
package com.tallatix.tutorial;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.tallatix.AppSettings;
import com.tallatix.MainActivity;
import com.tallatix.R;
import com.tallatix.preference.AppLinks;
import com.tallatix.service.ServiceState;
import com.tallatix.system.SystemCheck;
import com.tallatix.view.BannerHelper;
import com.tallatix.view.BannerView;

public class LegacyPermissionsActivity extends AppCompatActivity {
    /**
     * onStart runs again each time the screen comes back to the foreground, for example after a
     * settings page. This flag limits the entrance animation to the first start of this activity
     * instance; a recreated instance starts again at false.
     */
    private boolean animationStarted = false;
    /**
     * Holds the activity itself so the anonymous click listeners can open settings pages with it.
     */
    private Context context;
    /**
     * The three banners are looked up in onStart and reused by updateBanners. That method runs
     * from onResume, which follows onStart, so these fields are always set before it reads them.
     */
    private BannerView notificationBanner;
    private BannerView overlayBanner;
    private BannerView writeSettingsBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // Status and navigation bar colours can only be set from API 21; older versions keep the
        // theme's bars.
        if (Build.VERSION.SDK_INT >= 21) {
            this.getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.app_color_primary));
            this.getWindow().setNavigationBarColor(ContextCompat.getColor(context, R.color.app_color_primary));
        }
        setContentView(R.layout.activity_permissions);
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.permission_title));
        }
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.app_color_primary));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cache views
        notificationBanner = findViewById(R.id.permissions_banner_1);
        overlayBanner = findViewById(R.id.permissions_banner_2);
        writeSettingsBanner = findViewById(R.id.permissions_banner_3);

        // Set up banners
        notificationBanner.setTitle(getString(R.string.permission_notification_access_title));
        notificationBanner.setText(getString(R.string.permission_notification_access_text));
        // Each banner starts with the "off" picture and a listener that opens its settings page;
        // updateBanners replaces these with the real state on resume.
        notificationBanner.applyStyle(BannerHelper.getBannerStyle(this), false);
        notificationBanner.setPicture(ContextCompat.getDrawable(context, R.drawable.ic_avatar_off));
        notificationBanner.setAccentColor(ContextCompat.getColor(context, R.color.app_color_accent));
        notificationBanner.setHideSmallIcon(true);
        notificationBanner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppLinks.openNotificationAccessSettings(context);
            }
        });
        notificationBanner.setOnIconClickListener(null);

        // When SystemCheck says the two special permissions are not needed, only the notification
        // banner is shown. The hidden banners are left unconfigured but still receive their
        // animations below.
        if (!SystemCheck.requiresSpecialPermissions()) {
            overlayBanner.setVisibility(View.GONE);
            writeSettingsBanner.setVisibility(View.GONE);
        } else {
            overlayBanner.setTitle(getString(R.string.permission_draw_over_other_apps_title));
            overlayBanner.setText(getString(R.string.permission_draw_over_other_apps_text));
            overlayBanner.applyStyle(BannerHelper.getBannerStyle(this), false);
            overlayBanner.setPicture(ContextCompat.getDrawable(context, R.drawable.ic_avatar_off));
            overlayBanner.setAccentColor(ContextCompat.getColor(context, R.color.app_color_accent));
            overlayBanner.setHideSmallIcon(true);
            overlayBanner.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AppLinks.openOverlaySettings(context);
                }
            });
            overlayBanner.setOnIconClickListener(null);

            writeSettingsBanner.setTitle(getString(R.string.permission_write_settings_title));
            writeSettingsBanner.setText(getString(R.string.permission_write_settings_text));
            writeSettingsBanner.applyStyle(BannerHelper.getBannerStyle(this), false);
            writeSettingsBanner.setPicture(ContextCompat.getDrawable(context, R.drawable.ic_avatar_off));
            writeSettingsBanner.setAccentColor(ContextCompat.getColor(context, R.color.app_color_accent));
            writeSettingsBanner.setHideSmallIcon(true);
            writeSettingsBanner.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AppLinks.openWriteSettings(context);
                }
            });
            writeSettingsBanner.setOnIconClickListener(null);
        }

        // Banners fade in one after another through three separate animation resources, after the
        // logo, logo text and intro text.
        if (!animationStarted) {
            findViewById(R.id.welcome_logo).startAnimation(AnimationUtils.loadAnimation(context, R.anim.welcome_logo));
            findViewById(R.id.welcome_logo_text).startAnimation(AnimationUtils.loadAnimation(context, R.anim.welcome_logo_text));
            findViewById(R.id.permissions_text).startAnimation(AnimationUtils.loadAnimation(context, R.anim.welcome_text_fade_in));
            notificationBanner.startAnimation(AnimationUtils.loadAnimation(context, R.anim.welcome_banner_fade_in_1));
            overlayBanner.startAnimation(AnimationUtils.loadAnimation(context, R.anim.welcome_banner_fade_in_2));
            writeSettingsBanner.startAnimation(AnimationUtils.loadAnimation(context, R.anim.welcome_banner_fade_in_3));
            animationStarted = true;
        }
    }

    @Override
    public void onBackPressed() {
        // Close the main activity too, if it is running
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().finish();
        }
        super.onBackPressed();
    }

    /**
     * Re-reads each permission on every resume. A granted permission gets the "on" picture and its
     * click listener cleared; a missing one gets the "off" picture and a listener for its settings
     * page.
     */
    private void updateBanners() {
        if (AppSettings.arePermissionsGranted(context)) {
            // Once everything is granted the screen finishes and sends the welcome broadcast, and
            // the return skips updating banners on an activity that is closing.
            finish();
            sendBroadcast(new Intent("action_handle_welcome_notification"));
            return;
        }
        if (ServiceState.isNotificationAccessEnabled(context)) {
            notificationBanner.setPicture(ContextCompat.getDrawable(context, R.drawable.ic_avatar));
            notificationBanner.setOnClickListener(null);
        } else {
            notificationBanner.setPicture(ContextCompat.getDrawable(context, R.drawable.ic_avatar_off));
            notificationBanner.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AppLinks.openNotificationAccessSettings(context);
                }
            });
        }

        // Settings.canDrawOverlays and Settings.System.canWrite exist only from API 23, so below
        // that these two banners keep the state set in onStart. From API 23 on they are refreshed
        // even when onStart hid them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(context)) {
                overlayBanner.setPicture(ContextCompat.getDrawable(context, R.drawable.ic_avatar));
                overlayBanner.setOnClickListener(null);
            } else {
                overlayBanner.setPicture(ContextCompat.getDrawable(context, R.drawable.ic_avatar_off));
                overlayBanner.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AppLinks.openOverlaySettings(context);
                    }
                });
            }
            if (Settings.System.canWrite(context)) {
                writeSettingsBanner.setPicture(ContextCompat.getDrawable(context, R.drawable.ic_avatar));
                writeSettingsBanner.setOnClickListener(null);
            } else {
                writeSettingsBanner.setPicture(ContextCompat.getDrawable(context, R.drawable.ic_avatar_off));
                writeSettingsBanner.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AppLinks.openWriteSettings(context);
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onStart on first launch and again after every return from a settings page, so
        // a permission granted there shows up at once.
        updateBanners();
    }
}
