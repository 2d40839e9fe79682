/*
 * Sets up a GlowPadView from the jb_unlock_view layout. Its target set comes from a preference,
 * and for the ringer option also from the current ringer mode. It then attaches a
 * GlowTriggerListener that holds this view and styles the pad by theme. For the "nexus" theme, a
 * ScreenOnReceiver holding this view is registered for ACTION_SCREEN_ON while the view is
 * attached.
 */
package com.welveto.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fima.glowpadview.GlowPadView;
import com.welveto.ArrayRes;
import com.welveto.DrawableRes;
import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.preferences.AppPrefs;
import com.welveto.utils.AppUtils;

/**
 * Glow-pad unlock whose left target depends on the "lockscreen_lefthandle" preference and whose
 * look depends on the lockscreen theme.
 */
public class JBUnlockView extends LinearLayout {
	/**
	 * Package-visible and assigned only through setUnlockListener, so it is null until a caller
	 * sets it.
	 */
	UnlockEventListener unlockListener;
	GlowPadView glowPadView;
	private BroadcastReceiver screenReceiver;
	private boolean hapticEnabled;
	private Context context;

	public JBUnlockView(Context context) {
		this(context, null, 0);

	}

	public JBUnlockView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public JBUnlockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;

		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutRes.jb_unlock_view, this, true);

		glowPadView = (GlowPadView) findViewById(IdRes.glow_pad_view);
		// The preference defaults to "camera". A value other than camera, google or ringer sets no
		// targets, leaving whatever the layout defines.
		String lefthandlePref = AppUtils.getPreferences(context).getString("lockscreen_lefthandle", "camera");

		if (lefthandlePref.equals("camera")) {
			glowPadView.setTargetResources(ArrayRes.targets_camera);
		} else if (lefthandlePref.equals("google")) {
			glowPadView.setTargetResources(ArrayRes.targets_google);
		} else if (lefthandlePref.equals("ringer")) {
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

			// Example: with "ringer" chosen and the phone on vibrate, the targets become
			// targets_ringer_vibrate. They reflect the mode at construction only; nothing in this
			// class changes them when the mode changes.
			switch (audioManager.getRingerMode()) {
				case AudioManager.RINGER_MODE_SILENT: {
					glowPadView.setTargetResources(ArrayRes.targets_ringer_silent);

				}
					break;
				case AudioManager.RINGER_MODE_VIBRATE: {
					glowPadView.setTargetResources(ArrayRes.targets_ringer_vibrate);
				}
					break;
				case AudioManager.RINGER_MODE_NORMAL: {
					glowPadView.setTargetResources(ArrayRes.targets_ringer_normal);
				}
					break;
			}
		}

		// The trigger listener receives this view and the context. It is set after the targets, so
		// every branch above ends up with it.
		glowPadView.setOnTriggerListener(new GlowTriggerListener(this, context));

		// Only the "nexus" theme animates and has a screen-on receiver; others hide the
		// point cloud and use a plain handle.
		if (AppPrefs.getThemeValue(context).equals("nexus")) {
			glowPadView.startWaveAnimation();
			// screenReceiver stays null for other themes, so attach and detach register and
			// unregister it only in the "nexus" case.
			screenReceiver = new ScreenOnReceiver(this);

		} else {
			glowPadView.setPointCloudVisible(false);
			glowPadView.setHandleResource(DrawableRes.glowpad_handle);
		}

	}

	public final void setUnlockListener(UnlockEventListener listener) {
		unlockListener = listener;
	}

	public final void setHapticFeedback(boolean enabled) {
		hapticEnabled = enabled;
		// Forwards the stored flag to the glow pad, which was assigned in the constructor.
		if (glowPadView != null) {
			glowPadView.setHapticFeedback(hapticEnabled);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (screenReceiver != null) {
			// Registered on the stored Context so that detach can unregister the same receiver
			// from it; the filter matches only ACTION_SCREEN_ON.
			context.registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (screenReceiver != null) {
			context.unregisterReceiver(screenReceiver);
		}

	}

}
