/*
 * Shows each unlock view alone as the content of a plain Activity and drags its handle through
 * UnlockTest.drag, counting calls of the unlock listener in unlocks. JUnit makes a new instance
 * per test, so both the activity and the counter start fresh each time. Glow pad tests write
 * lockscreen_lefthandle before building the view.
 */
package com.welveto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.dalratix.notificationtoaster.R;
import com.welveto.lockscreen.UnlockTest;
import com.welveto.util.Settings2;
import com.welveto.view.swipetounlock.MyAbsoluteLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnlockViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private int unlocks;

    /**
     * Idling after setContentView lets the view attach and lay out, so widths and heights are
     * known before a drag.
     */
    private void show(View view) {
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void drag(View view, float dx, float dy) {
        UnlockTest.drag(activity, view, dx, dy);
    }

    @Test public void aFullSwipeOfTheArrowUnlocksAndAShortOneSpringsBack() {
        IPhoneUnlockView unlockView = new IPhoneUnlockView(activity);
        unlockView.setUnlockListener(() -> unlocks++);
        show(unlockView);
        View layout = unlockView.findViewById(R.id.swipe_layout);
        View arrow = unlockView.findViewById(R.id.arrow_image);

        // Half the bar's width is not enough: there is no unlock, the arrow's x goes back to 0 and
        // a spring-back animation is set. A drag of the full width then unlocks once.
        drag(arrow, layout.getWidth() / 2f, 0);
        assertEquals(0, unlocks);
        assertEquals(0, ((MyAbsoluteLayout.LayoutParams) arrow.getLayoutParams()).x);
        assertNotNull(arrow.getAnimation());

        drag(arrow, layout.getWidth(), 0);
        assertEquals(1, unlocks);
    }

    private JBUnlockView glowPad(String leftHandle) {
        Settings2.getPreferences(activity).edit().putString("lockscreen_lefthandle", leftHandle).commit();
        JBUnlockView unlockView = new JBUnlockView(activity);
        unlockView.setUnlockListener(() -> unlocks++);
        show(unlockView);
        return unlockView;
    }

    /**
     * Dragging right by half the pad's height reaches the right target, which unlocks without
     * starting an activity. Dragging left by the same distance with the camera handle unlocks and
     * also starts the still-image camera from the application.
     */
    @Test public void theGlowPadsRightTargetUnlocksAndTheLeftOneOpensTheCameraFirst() {
        View pad = glowPad("camera").findViewById(R.id.glow_pad_view);
        drag(pad, pad.getHeight() / 2f, 0);
        assertEquals(1, unlocks);
        assertNull(shadowOf(activity).getNextStartedActivity());

        drag(pad, -pad.getHeight() / 2f, 0);
        assertEquals(2, unlocks);
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(activity.getApplication()).getNextStartedActivity().getAction());
    }

    @Test public void theRingerTargetSwitchesTheRingerWithoutUnlocking() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        View pad = glowPad("ringer").findViewById(R.id.glow_pad_view);
        // With the ringer handle, the left target switches the ringer from normal to silent and
        // does not unlock.
        drag(pad, -pad.getHeight() / 2f, 0);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(0, unlocks);
    }

    /**
     * The default theme registers one screen-on receiver while attached. Showing, replacing and
     * showing the view again must leave exactly one, so detaching unregisters it. After the theme
     * is set to light a new view registers none, and the old view has already been detached.
     */
    @Test public void onlyTheNexusThemeWavesAgainWhenTheScreenComesOnWhileShown() {
        Intent screenOn = new Intent(Intent.ACTION_SCREEN_ON);
        JBUnlockView nexus = new JBUnlockView(activity);
        show(nexus);
        show(new View(activity));
        show(nexus);
        assertEquals(1, shadowOf(activity.getApplication()).getReceiversForIntent(screenOn).size());
        Settings2.getPreferences(activity).edit().putString("lockscreen_theme", "light").commit();
        show(new JBUnlockView(activity));
        assertEquals(0, shadowOf(activity.getApplication()).getReceiversForIntent(screenOn).size());
    }
}
