/*
 * Builds the advanced notification and behavior settings screen from a resource, then shapes it by
 * mode. Each preference is first looked up by key so that it can later be removed from its
 * category, and keys are bound through the base class helpers, whose stockEnabled flag decides
 * what stays usable in restricted mode. The widget panel, lockscreen-only and alternate notifier
 * modes are checked in that order, with a default branch otherwise, and each branch removes the
 * preferences that do not fit it.
 */
package com.welveto.preference;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.welveto.StringIds;
import com.welveto.LayoutResources;
import com.welveto.util.Settings2;

public class AdvancedPreferencesActivity extends AbstractPreferenceActivity
{

    /**
     * Kept as fields so the mode branches in onCreate can remove them from their categories;
     * binding itself goes through the key strings.
     */
    Preference keepOnLockscreenPref;
    Preference hideIconPref;
    Preference hideSmallIconPref;
    Preference swipeToLaunchPref;
    Preference leftSwipePref;
    Preference rightSwipePref;
    Preference blockClickPref;
    Preference clickOnLockscreenPref;
    Preference scrollingTextPref;
    Preference sleepPref;
    Preference disableWidgetPanelPref;
    Preference disableShortcutPanelPref;
    ListPreference bannerDisplayPref;

    SeekBarPreference alphaPref;

    PreferenceCategory notificationsCategory;
    PreferenceCategory behaviorCategory;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        // Must run first: it sets context, which the title lookup and every bind call below use.
        super.onCreate(savedInstanceState);

        setTitle(context.getText(StringIds.advanced_title));
        addPreferencesFromResource(LayoutResources.notifications);

        keepOnLockscreenPref = findPreference("notification_keeponlockscreen");
        hideIconPref = findPreference("notification_hideicon");
        hideSmallIconPref = findPreference("notification_hidesmallicon");
        swipeToLaunchPref = findPreference("notification_swipetolaunch");
        leftSwipePref = findPreference("notification_leftswipe");
        rightSwipePref = findPreference("notification_rightswipe");
        blockClickPref = findPreference("notification_blockclick");
        clickOnLockscreenPref = findPreference("notification_clickonlockscreen");
        alphaPref = (SeekBarPreference)findPreference("notification_alpha");
        scrollingTextPref = findPreference("notification_scrollingtext");
        sleepPref = findPreference("service_sleep");
        notificationsCategory = (PreferenceCategory)findPreference("notifications");
        behaviorCategory = (PreferenceCategory)findPreference("behavior");
        disableWidgetPanelPref = findPreference("lockscreen_disablewidgetpanel");
        disableShortcutPanelPref = findPreference("lockscreen_disableshortcutpanel");

        bannerDisplayPref = (ListPreference)findPreference("notification_bannerdisplay");

        // Only the category title changes here. The rest of that mode's setup happens in the
        // alternate notifier branch further down, which is reached only when the two earlier modes
        // are off.
        if (Settings2.isAlternateNotifierMode(context)){
            notificationsCategory.setTitle(context.getString(StringIds.alternate_notifications_title));
        }
        // Of these toggles only click-on-lockscreen and block-click pass true, so they stay
        // enabled in restricted mode while the others are disabled there.
        bindToggle("notification_hidesmallicon", false);
        bindToggle("notification_scrollingtext", false);
        bindToggle("notification_hideicon", false);
        bindToggle("notification_clickonlockscreen", true);
        bindListSummary("notification_leftswipe", false);
        bindListSummary("notification_rightswipe", false);
        bindToggle("notification_blockclick", true);
        // The alpha slider and the sleep entry are handled directly because they take their own
        // listeners: a change listener for alpha and a click listener for sleep. Restricted mode
        // disables both.
        if (Settings2.isRestricted(context)){
            disablePreference(context,alphaPref);
        } else {
            alphaPref.setOnPreferenceChangeListener(new AlphaChangeListener(this));
        }

        if (Settings2.isRestricted(context)){
            disablePreference(context,sleepPref);
        } else {
            sleepPref.setOnPreferenceClickListener(new SleepClickListener(this));
        }

        // Remove the preferences that do not apply to the current mode
        if (Settings2.isWidgetPanelMode(context))
        {
            // Widget panel mode drops the banner, keep-on-lockscreen, click-on-lockscreen, alpha
            // and left swipe entries. It is the only branch that keeps and binds the two panel
            // toggles; every other branch removes them.
            notificationsCategory.removePreference(bannerDisplayPref);
            notificationsCategory.removePreference(keepOnLockscreenPref);
            notificationsCategory.removePreference(clickOnLockscreenPref);
            notificationsCategory.removePreference(alphaPref);
            notificationsCategory.removePreference(leftSwipePref);
            bindToggle("lockscreen_disablewidgetpanel", false);
            bindToggle("lockscreen_disableshortcutpanel", false);
        }
        else if (Settings2.isLockscreenOnlyMode(context))
        {
            // Lockscreen-only mode binds its own toggle with true, so it stays usable when
            // restricted. It then removes ten of the notification preferences looked up above,
            // keeping swipe-to-launch, and also drops both panel toggles.
            bindToggle("notification_lockscreenonly", true);
            notificationsCategory.removePreference(bannerDisplayPref);
            notificationsCategory.removePreference(keepOnLockscreenPref);
            notificationsCategory.removePreference(hideIconPref);
            notificationsCategory.removePreference(hideSmallIconPref);
            notificationsCategory.removePreference(leftSwipePref);
            notificationsCategory.removePreference(rightSwipePref);
            notificationsCategory.removePreference(blockClickPref);
            notificationsCategory.removePreference(alphaPref);
            notificationsCategory.removePreference(clickOnLockscreenPref);
            notificationsCategory.removePreference(scrollingTextPref);
            behaviorCategory.removePreference(disableShortcutPanelPref);
            behaviorCategory.removePreference(disableWidgetPanelPref);
        }
        else if (Settings2.isAlternateNotifierMode(context))
        {
            // Here the lockscreen-only toggle is bound with false, so it is disabled when
            // restricted, the opposite of the branch above. Only the small-icon option and the
            // panel toggles are removed.
            bindToggle("notification_lockscreenonly", false);
            bindToggle("notification_keeponlockscreen", false);
            bindListSummary("notification_bannerdisplay", false);
            notificationsCategory.removePreference(hideSmallIconPref);
            behaviorCategory.removePreference(disableShortcutPanelPref);
            behaviorCategory.removePreference(disableWidgetPanelPref);
        }
        else
        {
            // Default mode keeps every notification preference, binds keep-on-lockscreen and the
            // banner list, and removes only the panel toggles.
            bindToggle("notification_keeponlockscreen", false);
            bindListSummary("notification_bannerdisplay", false );
            behaviorCategory.removePreference(disableShortcutPanelPref);
            behaviorCategory.removePreference(disableWidgetPanelPref);
        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();

    }
}
