/*
 * Shows a permissions screen with up to three banners: notification access, drawing over other
 * apps, and changing system settings. onCreate sets up the window colours, layout and toolbar.
 * onStart binds and styles the banners and plays the entrance animation. onResume calls
 * updateBanners, which refreshes each banner and finishes the screen once AppSettings reports that
 * everything is granted. The two special-permission banners are left out both when the device does
 * not need them and when AppSettings.skipsSpecialPermissions is true.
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

public class PermissionsActivity extends AppCompatActivity {
    /**
     * onStart runs again each time the screen returns to the foreground, for example after a
     * settings page. This flag limits the entrance animation to the first start of this instance;
     * a recreated instance starts again at false.
     */
    private boolean animationStarted = false;
    /**
     * The activity itself, kept so the anonymous click listeners can open settings pages with it.
     */
    private Context context;
    /**
     * These banner fields are set in onStart and read in updateBanners. Because onResume always
     * follows onStart, they are never read before being set.
     */
    private BannerView notificationBanner;
    private BannerView overlayBanner;
    private BannerView writeSettingsBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // Bar colours can only be set on API 21 and later; older versions keep the theme's
        // colours.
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
        // The banner starts as "off", with a listener that opens the notification access page.
        // updateBanners switches it to the real state on resume.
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

        // The overlay and write-settings banners are hidden if the device does not need them or if
        // the skip setting is on. The same skip setting is checked again in updateBanners, so
        // hidden banners are not refreshed there.
        if (!SystemCheck.requiresSpecialPermissions() || AppSettings.skipsSpecialPermissions(context)) {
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

        // The logo, logo text, intro text and three banners each get their own fade-in resource;
        // hidden banners are animated too, without being visible.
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
     * A granted permission gets the "on" picture and its click listener cleared. A missing one
     * gets the "off" picture and a listener that opens its settings page, so the user can fix only
     * what is still pending.
     */
    private void updateBanners() {
        if (AppSettings.arePermissionsGranted(context)) {
            // When all permissions are granted the screen finishes and sends the welcome
            // broadcast, and the return skips touching banners of a closing activity.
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

        // Overlay and write-settings checks run only on API 23 and later, where those Settings
        // methods exist, and only when the skip setting is off. This matches the condition under
        // which onStart showed these banners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && AppSettings.skipsSpecialPermissions(context) == false) {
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
        // Runs after onStart on first launch and again after each settings page closes, so changes
        // made there are picked up right away.
        updateBanners();
    }
}
