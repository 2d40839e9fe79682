/*
 * Keeps static screen and lock flags up to date from screen-off, screen-on and user-present
 * broadcasts, and runs callbacks that other code queues as Thread objects. Queued callbacks are
 * called with run() on the receiver's own thread, not started as new threads, and each batch list
 * is swapped for an empty one afterwards, so a queued callback fires at most once. The single
 * screenOffThread and screenOnThread slots are not cleared and run on every matching event. During
 * a phone call, screen-off and screen-on instead strip the show-when-locked and dismiss-keyguard
 * flags from the current LockscreenActivity and leave the queues untouched.
 */
package com.welveto.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.welveto.phone.PhoneUtil;
import com.welveto.ui.LockscreenActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScreenStateReceiver extends BroadcastReceiver {

	/**
	 * Public and static, so other classes read them directly; both start as true.
	 */
	public static boolean screenOn = true;
	public static boolean unlocked = true;

	/**
	 * Created lazily by the add methods, so each list stays null until its first add.
	 */
	private static List screenOnThreads = null;
	private static List userPresentThreads = null;
	private static List screenOffThreads = null;
	/**
	 * Single slots that persist across events, unlike the lists above.
	 */
	private static Thread screenOffThread = null;
	private static Thread screenOnThread = null;
	
	public static void addUserPresentThread(Thread t) {
		if (userPresentThreads == null) userPresentThreads = new ArrayList<Thread>();
		userPresentThreads.add(t);
	}
	
	public static void addScreenOffThread(Thread t) {
		if (screenOffThreads == null) screenOffThreads = new ArrayList<Thread>();
		screenOffThreads.add(t);
	}
	
	public static void setScreenOffThread(Thread t) {
		screenOffThread = t;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// getAction() is dereferenced directly, so an intent with no action would throw here.
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			screenOn = false;
			unlocked = false;
			
			// In a call, the queued callbacks neither run nor get cleared; they stay queued for
			// the next screen-off outside a call.
			if (PhoneUtil.isInCall(context)) {
				LockscreenActivity la = LockscreenActivity.getInstance();
				if (la != null) {
					la.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
							| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
				}
			} else {
				if (screenOffThreads != null && !screenOffThreads.isEmpty()) {
					Iterator i = screenOffThreads.iterator();
					while (i.hasNext()) {
						Thread t = (Thread) i.next();
						// run() executes the callback synchronously on this thread; no new thread
						// is started.
						t.run();
					}
					// A new list replaces the old one, so the callbacks just run are dropped.
					screenOffThreads = new ArrayList<Thread>();
				}
				
				if (screenOffThread != null) {
					screenOffThread.run();
				}
			}
		} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			screenOn = true;
			
			if (PhoneUtil.isInCall(context)) {
				LockscreenActivity la = LockscreenActivity.getInstance();
				if (la != null) {
					la.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
							| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
				}
			} else {
				if (screenOnThreads != null && !screenOnThreads.isEmpty()) {
					Iterator i = screenOnThreads.iterator();
					while (i.hasNext()) {
						Thread t = (Thread) i.next();
						t.run();
					}
					screenOnThreads = new ArrayList<Thread>();
				}
				
				if (screenOnThread != null) {
					screenOnThread.run();
				}
			}
		} else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
			screenOn = true;
			unlocked = true;
			
			// Not gated on call state, unlike the two branches above.
			if (userPresentThreads != null && !userPresentThreads.isEmpty()) {
				Iterator i = userPresentThreads.iterator();
				while (i.hasNext()) {
					Thread t = (Thread) i.next();
					t.run();
				}
				userPresentThreads = new ArrayList<Thread>();
			}
		}
	}
}
