/*
 * Tracks screen-off, screen-on and user-present broadcasts in the static flags screenOn and
 * unlocked, and runs queued tasks for each event. Tasks are Thread objects but are executed with
 * run(), so they run in order on the receiver's thread before onReceive returns. The one-shot
 * lists are replaced with empty lists after running, while the screen-off and screen-on threads
 * are kept and run on every matching event. During a call, screen-off and screen-on run no tasks
 * and only clear the lockscreen window's show-when-locked and dismiss-keyguard flags.
 */
package com.welveto.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.WindowManager;

import com.welveto.lockscreen.LockscreenActivity;
import com.welveto.phone.PhoneUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 * This receiver receives screen state transition messages (on, off, user present).
 * It receives this message through the broadcast intent which comes about from 
 * being registered by the LockscreenBackgroundService.
 */

public class ScreenStateReceiver extends BroadcastReceiver 
{
	public static boolean screenOn = true;
	public static boolean unlocked = true;
	private static List pendingScreenOnTasks = null;
	private static List userPresentTasks = null;
	private static List screenOffTasks = null;
	private static Thread screenOffThread = null;
	private static Thread screenOnThread = null;


	/**
	 * Queued tasks run once, at the next user-present event, and are then discarded.
	 */
	public static void addUserPresentTask(Thread task) {
		if (userPresentTasks == null)
			userPresentTasks = new ArrayList();

		userPresentTasks.add(task);
	}
	
	public static void addScreenOffTask(Thread task) {
		if (screenOffTasks == null)
			screenOffTasks = new ArrayList();
		
		screenOffTasks.add(task);
	}
	
	/**
	 * Replaces any earlier screen-off thread; it is not cleared after running.
	 */
	public static void setScreenOffThread(Thread task){
		screenOffThread = task;
	}

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
			screenOn = false;
			// Only the user-present event sets unlocked back to true.
			unlocked = false;
			
			Log.d("Welveto", "[ScreenStateReceiver] Screen off");

			if(PhoneUtil.isInCall(context)){
				LockscreenActivity lockscreenActivity = LockscreenActivity.getInstance();
				if(lockscreenActivity != null){
					// Tasks queued for screen off are left in place and run at a later screen off
					// outside a call.
					lockscreenActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
				}
			}else{
				if(screenOffTasks != null && screenOffTasks.isEmpty() == false){
					for(Iterator iter = screenOffTasks.iterator(); iter.hasNext(); ){
						((Thread) iter.next()).run();
					}
					// A fresh list means each queued task runs at most once.
					screenOffTasks = new ArrayList();
				}
				if(screenOffThread != null) {
					//Purposely not started as a new thread
					screenOffThread.run();
				}
			}
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON ) ) {
 	        // Screen on alone leaves unlocked unchanged.
 	        screenOn = true;
 	        
 	        if(PhoneUtil.isInCall(context)){
 	        	LockscreenActivity lockscreenActivity = LockscreenActivity.getInstance();
 	        	if(lockscreenActivity != null){
 	        		lockscreenActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
 	        	}
 	        }else{
 	        	if (pendingScreenOnTasks != null && pendingScreenOnTasks.isEmpty() == false){
 	        		for(Iterator iter = pendingScreenOnTasks.iterator(); iter.hasNext(); ){
 	 					((Thread) iter.next()).run();
 	 				}
 	 				pendingScreenOnTasks = new ArrayList();
 	        	}
 	        	if(screenOnThread != null){
 	        		screenOnThread.run();
 	        	}
 	        }
 	        
 	        Log.d("Welveto", "[ScreenStateReceiver] Screen on");
 	        
 	    } else if (intent.getAction().equals(  Intent.ACTION_USER_PRESENT ) ) {
 	    	screenOn = true;
 	    	unlocked = true;
 	    	
            if (userPresentTasks != null && userPresentTasks.isEmpty() == false) {
				for(Iterator iter = userPresentTasks.iterator(); iter.hasNext(); ) {
					((Thread) iter.next()).run();
				}
				userPresentTasks = new ArrayList();
            }
            
            Log.d("Welveto", "[ScreenStateReceiver] User present");
        }
    }
}
