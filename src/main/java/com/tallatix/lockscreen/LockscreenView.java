/*
 * Assembles the lock screen from an inflated layout: a vertical banner list, a clock view and an
 * unlock view chosen by the app variant, and a sliding control panel. The constructor sets up the
 * banners first because the clock and unlock setups register on the banner list. Lifecycle calls
 * such as resume, pause, stop and reset are passed on to the child views. One area of the clock
 * cross-fades between the date and an indicator text, driven both by banner expansion and by a
 * two-tap clear confirmation.
 */
package com.tallatix.lockscreen;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallatix.AppSettings;
import com.tallatix.R;
import com.tallatix.preference.PreferenceHelper;
import com.tallatix.util.AnimationEndListener;
import com.tallatix.util.DelayedAction;
import com.tallatix.view.BannerHelper;
import com.tallatix.view.BannerRecyclerView;
import com.tallatix.view.ControlPanelView;
import com.tallatix.view.SlidingControlPanelView;

public class LockscreenView extends FrameLayout {

    private Context context;
    private BannerRecyclerView swipeableBannerList;
    private LockscreenClockView clockView;
    private LockscreenUnlockView unlockView;
    private SlidingControlPanelView controlPanel;
    /**
     * True from the first clear tap until the second tap or the timeout; it decides whether a tap
     * starts a prompt or ends it.
     */
    private boolean clearConfirmPending = false;
    /**
     * Raised once per prompt, so each delayed timer can tell whether it still belongs to the
     * latest prompt.
     */
    private int clearConfirmCount = 0;

    public LockscreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockscreenView(Context context) {
        this(context, null, 0);
    }

    public LockscreenView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        // Inflate a new view that contains all children
        LayoutInflater.from(context).inflate(R.layout.view_lockscreen, this, true);
        controlPanel = (SlidingControlPanelView) findViewById(R.id.lockscreen_control_panel);

        // Order matters here: setUpClock and setUpUnlockView both use swipeableBannerList, which
        // must be assigned first.
        setUpBanners();
        setUpClock();
        setUpUnlockView();
    }

    public void resume() {
        swipeableBannerList.refresh();
        clockView.resume();
        unlockView.resume();
        // reloadSettings refreshes the banners again, so a resume refreshes them twice.
        reloadSettings();
    }

    public void pause() {
        clockView.pause();
        unlockView.pause();
    }

    public void hideControlPanel() {
        controlPanel.hide();
    }

    /**
     * Applies the stored swipe preference, shows the date again without animation and clears the
     * control panel's margins. The cast requires the panel's parent to give it RelativeLayout
     * params.
     */
    public void reloadSettings() {
        swipeableBannerList.setSwipeRightToOpen(PreferenceHelper.getBoolean(context, "pref_lockscreen_swiperighttoopen"));
        swipeableBannerList.refresh();
        animateClearIndicator(false);
        clockView.reloadSettings();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) controlPanel.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        controlPanel.setLayoutParams(params);
    }

    public void stop() {
        clockView.stop();
        unlockView.stop();
    }

    public void reset() {
        // Goes back to the first banner and hides the panel, so a new lock starts from the top.
        swipeableBannerList.scrollToPosition(0);
        clockView.reset();
        unlockView.reset();
        controlPanel.hide();
    }

    private void setUpBanners() {
        swipeableBannerList = (BannerRecyclerView) findViewById(R.id.swipeableBannerList);
        swipeableBannerList.setTheme(BannerHelper.getTheme(context));
        swipeableBannerList.setOverScrollMode(BannerRecyclerView.OVER_SCROLL_NEVER);
        swipeableBannerList.setOrientation(LinearLayoutManager.VERTICAL);
        swipeableBannerList.setVerticalFadingEdgeEnabled(true);
    }

    private void setUpUnlockView() {
        boolean vibrateHaptic = PreferenceHelper.getBoolean(context, "pref_sound_vibrate_haptic");
        String unlockText;
        FrameLayout bottomLayout = (FrameLayout) findViewById(R.id.lockscreen_bottom);

        // Pick the unlock view matching the app variant
        if (AppSettings.isSlideLock(context)) {
            unlockView = new SlideLockUnlockView(context);
        } else if (AppSettings.isLockerPro(context)) {
            unlockView = new LockerProUnlockView(context);
            ((LockerProUnlockView) unlockView).getShortcutPanel().setBannerRecyclerView(swipeableBannerList);
        } else if (AppSettings.isNotifier(context) || AppSettings.isNotifierPro(context)) {
            unlockView = new NotifierProUnlockView(context);
        }
        unlockView.clearAnimation();
        // Emptying the bottom container first means it only ever holds this one unlock view.
        bottomLayout.removeAllViews();
        bottomLayout.addView(unlockView);

        bottomLayout.setHapticFeedbackEnabled(vibrateHaptic);
        unlockText = PreferenceHelper.getString(context, "pref_lockscreen_unlock_text");
        // When the stored text is null or empty, the unlock view keeps its own default text.
        if (!TextUtils.isEmpty(unlockText)) {
            unlockView.setText(unlockText);
        }
    }

    private void setUpClock() {
        FrameLayout clockLayout = (FrameLayout) findViewById(R.id.lockscreen_clock);

        if (AppSettings.isSlideLock(context)) {
            clockView = new SlideLockClockView(context);
        } else if (AppSettings.isLockerPro(context)) {
            clockView = new LockerProClockView(context);

            ((LockerProClockView) clockView).setOnClearButtonClickedListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // First tap: swap the date for the confirmation text and start a 1000 ms
                    // window. A tap inside that window takes the else branch, which here only
                    // restores the date and ends the prompt.
                    if (!clearConfirmPending) {
                        ((TextView) (clockView.findViewById(R.id.lockscreen_clock_expand_indicator_text))).setText(
                                context.getString(R.string.lockscreen_clear_confirm_indicator));
                        animateDateToIndicator();
                        clearConfirmPending = true;
                        // After 1000 ms the prompt is withdrawn and the pending flag cleared, so a
                        // later tap starts a fresh confirmation; a timer of an earlier prompt does
                        // nothing.
                        final int confirmation = ++clearConfirmCount;
                        new DelayedAction(1000) {
                            @Override
                            protected void onDelayElapsed() {
                                // Example: a tap at 0 ms makes count 1, a tap at 400 ms ends that
                                // prompt, and a tap at 600 ms makes count 2. At 1000 ms the first
                                // timer sees 1 ≠ 2 and returns, and the second timer fades the
                                // date back in at 1600 ms.
                                if (confirmation != clearConfirmCount) return;
                                animateClearIndicator(true);
                                clearConfirmPending = false;
                            }
                        }.start();
                    } else {
                        animateClearIndicator(true);
                        clearConfirmPending = false;
                    }
                }
            });
        } else if (AppSettings.isNotifier(context) || AppSettings.isNotifierPro(context)) {
            clockView = new NotifierProClockView(context);
        }

        // Set layout for the clockView
        LinearLayout.LayoutParams clockParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        clockParams.gravity = Gravity.CENTER;
        clockLayout.addView(clockView, clockParams);

        // Expanding a banner shows the expand indicator in place of the date, and collapsing it
        // brings the date back.
        swipeableBannerList.setOnBannerExpandedListener(new BannerRecyclerView.OnBannerExpandedListener() {
            @Override
            public void onExpandedChanged(boolean isExpanded) {
                if (isExpanded) {
                    ((TextView) (clockView.findViewById(R.id.lockscreen_clock_expand_indicator_text))).setText(
                            context.getString(R.string.lockscreen_expand_indicator));
                    animateDateToIndicator();
                } else {
                    animateClearIndicator(true);
                }
            }
        });

        // Started here rather than waiting for resume, so the clock runs as soon as the view is
        // built.
        clockView.resume();
        clockView.setOnSwipeUpListener(new LockscreenClockView.OnSwipeUpListener() {
            @Override
            public void onSwipeUp() {
                // Swiping up on the clock is what opens the control panel; reset and
                // hideControlPanel close it.
                controlPanel.show();
            }
        });

    }

    /**
     * Fades the date out over 100 ms, then the indicator in over 100 ms. The last listener sets
     * both alphas outright, so each ends exactly at 0 and 1.
     */
    private void animateDateToIndicator() {
        ViewCompat.animate(clockView.findViewById(R.id.lockscreen_date_layout))
                .alpha(0.0f)
                .setDuration(100)
                .setListener(new AnimationEndListener() {
                    @Override
                    public void onFinished() {
                        ViewCompat.animate(clockView.findViewById(R.id.lockscreen_clock_expand_indicator))
                                .alpha(1.0f)
                                .setListener(new AnimationEndListener() {
                                    @Override
                                    public void onFinished() {
                                        clockView.findViewById(R.id.lockscreen_clock_expand_indicator).setAlpha(1.0f);
                                        clockView.findViewById(R.id.lockscreen_date_layout).setAlpha(0.0f);
                                    }
                                })
                                .setDuration(100).start();
                    }
                })
                .start();
    }

    /**
     * The reverse of animateDateToIndicator. With animate false, both alphas are set at once;
     * reloadSettings uses this to show the date immediately.
     */
    private void animateClearIndicator(boolean animate) {
        if (animate) {
            ViewCompat.animate(clockView.findViewById(R.id.lockscreen_clock_expand_indicator))
                    .alpha(0.0f)
                    .setDuration(100)
                    .setListener(new AnimationEndListener() {
                        @Override
                        public void onFinished() {
                            ViewCompat.animate(clockView.findViewById(R.id.lockscreen_date_layout))
                                    .setListener(new AnimationEndListener() {
                                        @Override
                                        public void onFinished() {
                                            clockView.findViewById(R.id.lockscreen_clock_expand_indicator).setAlpha(0.0f);
                                            clockView.findViewById(R.id.lockscreen_date_layout).setAlpha(1.0f);
                                        }
                                    })
                                    .alpha(1.0f)
                                    .setDuration(100)
                                    .start();
                        }
                    })
                    .start();
        } else {
            clockView.findViewById(R.id.lockscreen_clock_expand_indicator).setAlpha(0.0f);
            clockView.findViewById(R.id.lockscreen_date_layout).setAlpha(1.0f);
        }
    }

    public BannerRecyclerView getSwipeableBannerList() {
        return swipeableBannerList;
    }

    public LockscreenClockView getClockView() {
        return clockView;
    }

    public LockscreenUnlockView getUnlockView() {
        return unlockView;
    }

    public void setOnControlPanelCloseListener(ControlPanelView.OnCloseListener listener) {
        controlPanel.setOnCloseListener(listener);
    }

    public SlidingControlPanelView getSlidingControlPanelView() {
        return controlPanel;
    }
}
