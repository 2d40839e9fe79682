/*
 * Activity shown over the keyguard that lays out the shared notification cards over a wallpaper
 * and runs their entry animations. It ticks a clock once a second while started, and starts a
 * swipe-to-unlock gesture when the handle is touched. onCreate builds the views, registers the
 * static instance and moves every card from LockScreenActivityService.cards into its container.
 * onStart creates the clock timer and onStop cancels it. onDestroy clears the instance and
 * detaches the cards. Package-level static helpers expose the time, the date and the ready and
 * animating flags to other code in this package.
 */
package com.dalratix.notifications.commons.lockscreen;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalratix.notifications.commons.AnimationRes;
import com.dalratix.notifications.commons.IdRes;
import com.dalratix.notifications.commons.LayoutIds;
import com.dalratix.notifications.commons.card.NotificationCard;
import com.dalratix.notifications.commons.anim.CardAnimator;
import com.dalratix.notifications.commons.service.ServiceLocator;
import com.dalratix.notifications.commons.swipetounlock.SwipeToUnlockLayout;
import com.dalratix.notifications.commons.view.CustomScrollView;
import com.welveto.lockscreen.ClockTimerTask;
import com.welveto.view.swipetounlock.SwipeController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;

public class LockScreenActivity extends Activity implements View.OnTouchListener
{
	private LinearLayout notificationContainer;
	TextView timeView;
	TextView dateView;
	private Timer clockTimer;
	
	private SwipeController swipeController;
	private SwipeToUnlockLayout swipeLayout;
	private boolean touchDisabled = false;
	
	/**
	 * Set by animateCards and cleared only through resetAnimating; while it is true, animateCards
	 * does nothing.
	 */
	boolean animating;
	
	/**
	 * Set in onCreate so other classes can reach the live activity; null until then and once it is
	 * destroyed.
	 */
	protected static LockScreenActivity instance = null;
	
	Context context;
	
	public static LockScreenActivity getInstance() {
	    return instance;
	}
	
    public static LockScreenActivityService getService()
    {
    	return ServiceLocator.getInstance().getLockScreenService();
    }

    static void markReady(LockScreenActivity activity)
    {
    	activity.ready = true;
    }

    /**
     * Follows the device's 12/24-hour setting. It reads activity.context, so it works only after
     * onCreate has set it.
     */
    static String formatTime(LockScreenActivity activity)
    {
    	Calendar now = Calendar.getInstance();
    	return DateFormat.getTimeFormat(activity.context).format(now.getTime());
    }

    /**
     * Fixed pattern: full month name, two-digit day, four-digit year, with month names from the
     * default locale.
     */
    static String formatDate()
    {
    	Calendar now = Calendar.getInstance();
    	return new SimpleDateFormat("MMMM dd, yyyy").format(now.getTime());
    }

    static void resetAnimating(LockScreenActivity activity)
    {
    	activity.animating = false;
    }
	
    /**
     * Set only through markReady; this class never sets it back to false.
     */
    boolean ready = false;
    
    private RelativeLayout rootLayout;
	/**
	 * Fill-after keeps each view at its animation's end state instead of letting it snap back. The
	 * swipe handle is placed at the controller's current position before the animations start.
	 */
	public final void showLockScreen()
	{
		RelativeLayout topLayout = (RelativeLayout) findViewById(IdRes.topLayout);
		RelativeLayout bottomLayout = (RelativeLayout) findViewById(IdRes.bottomLayout);
		
		Animation fadeIn = AnimationUtils.loadAnimation(context, AnimationRes.fadeIn);
		Animation moveIn = AnimationUtils.loadAnimation(context, AnimationRes.moveIn);
		fadeIn.setFillEnabled(true);
		fadeIn.setFillAfter(true);
		
		moveIn.setFillEnabled(true);
		moveIn.setFillAfter(true);
		
		animateCards();
		
		ImageView swipeView = (ImageView) findViewById(IdRes.swipeHandle);
		swipeView.setX(swipeController.getPosition());
		
		new AnimationStarter(this).start();
		
		
		topLayout.startAnimation(fadeIn);
		bottomLayout.startAnimation(moveIn);
	}
	
	public final LinearLayout getNotificationContainer()
	{
		return notificationContainer;
	}
	
	/**
	 * Even-indexed cards get one animation and odd-indexed cards the other, each animation shared
	 * by its whole group. The index comes from indexOf, so a card listed twice takes the parity of
	 * its first position.
	 */
	public final void animateCards()
	{
		if (!animating)
		{
		animating = true;
		Animation evenCardAnimation = AnimationUtils.loadAnimation(context, AnimationRes.cardEven);
		evenCardAnimation.setFillEnabled(true);
		evenCardAnimation.setFillAfter(true);
		Animation oddCardAnimation = AnimationUtils.loadAnimation(context, AnimationRes.cardOdd);
		oddCardAnimation.setFillEnabled(true);
		oddCardAnimation.setFillAfter(true);
		
		CardAnimator cardAnimationTask = new CardAnimationTask(this);
		// cards alternate between two animations
		for(NotificationCard nc : ServiceLocator.getInstance().getLockScreenService().cards) {
			if (ServiceLocator.getInstance().getLockScreenService().cards.indexOf(nc) % 2 == 0)
			{
				nc.getView().startAnimation(evenCardAnimation);
			}
			else
			{
				nc.getView().startAnimation(oddCardAnimation);
			}
		}
		
		cardAnimationTask.start();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// requestWindowFeature must run before any content is set, or Android throws. The two
		// keyguard flags let this window show over the lock screen and dismiss it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		ServiceLocator.init(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		SharedPreferences ps = ServiceLocator.getInstance().getPreferences();
		boolean hideStatusBar = ps.getBoolean("hidestatusbar", false); 
		if (hideStatusBar)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(LayoutIds.lockScreen);
		
		timeView = (TextView) findViewById(IdRes.timeText);
		
		
		// Assigned before showLockScreen runs at the end of onCreate, which loads its animations
		// through it.
		context = this.getApplicationContext();
		
		dateView = (TextView) findViewById(IdRes.dateText);
		
		instance = this;

        rootLayout = (RelativeLayout) findViewById(IdRes.rootLayout);
        boolean altWall = ps.getBoolean("alternatewallpaper", false);
        // With alternatewallpaper set, the image comes from the stored URI and is cropped to fill.
        // Otherwise the system wallpaper is shown centred and unscaled.
        if (altWall)
        {
        	String path = ps.getString("wallpaper", "");
        	ImageView wall = (ImageView) findViewById(IdRes.wallpaperImage);
        	wall.setScaleType(ImageView.ScaleType.CENTER_CROP);
        	System.out.println(path);
        	wall.setImageURI(Uri.parse(path));
        }
        else
        {
        	Drawable wallpaperDrawable = WallpaperManager.getInstance(this).getDrawable();
        	ImageView wall = (ImageView) findViewById(IdRes.wallpaperImage);
        	wall.setScaleType(ImageView.ScaleType.CENTER);
        	wall.setImageDrawable(wallpaperDrawable);
        }
		
        this.notificationContainer = (LinearLayout) ((CustomScrollView) rootLayout.findViewById(IdRes.notificationScroll)).findViewById(IdRes.notificationContainer);
		ImageView dismiss = (ImageView) rootLayout.findViewById(IdRes.dismissButton);
        dismiss.setOnClickListener(new DismissClickListener(this));
        
        swipeController = new SwipeController(this, new SwipeUnlockListener(this));
        
        swipeLayout = (SwipeToUnlockLayout) findViewById(IdRes.swipeLayout);
        swipeLayout.setController(swipeController);
        
        
        swipeController.setLayout(swipeLayout);
        
        ImageView swipeView = (ImageView) findViewById(IdRes.swipeHandle);
        swipeView.setOnTouchListener(this);
		
        for (NotificationCard nc : LockScreenActivityService.cards)
        {
        	// A card still shown by an earlier lock screen leaves it first: a view has one parent.
        	if (nc.getView().getParent() != null)
        		((ViewGroup) nc.getView().getParent()).removeView(nc.getView());
        	// Each card gets wrap-content width and the service's card height.
        	notificationContainer.addView(nc.getView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ServiceLocator.getInstance().getLockScreenService().getCardHeight()));
        }
        showLockScreen();
	}
    
    @Override
    protected void onStart()
    {   
     super.onStart();
     
     // This schedules a runnable task every second
     clockTimer = new Timer("DigitalClock");
     Calendar newCalendar = Calendar.getInstance();
     ClockUpdater r = new ClockUpdater(this);
     // Delays the first tick to just before the next whole second. Example: at 250 ms past the
     // second the delay is 749 ms, then a tick follows every 1000 ms.
     int delay = 999 - newCalendar.get(Calendar.MILLISECOND);
     clockTimer.scheduleAtFixedRate(new ClockTimerTask(this, r), 
                   delay, 1000);
    }

    @Override
    protected void onDestroy()
    {
     super.onDestroy();
     // Clears the instance only if no newer activity has replaced it.
     if (instance == this)
     	instance = null;
     // The cards outlive this screen (LockScreenActivityService.cards): their views are let go so
     // the next lock screen can show them.
     notificationContainer.removeAllViews();
    }

    @Override
    protected void onStop()
    {
     super.onStop();
     // Stops the timer made in onStart; each onStart builds a fresh one.
     clockTimer.cancel();
     clockTimer.purge();
     clockTimer = null;
    }
    
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if (!touchDisabled)
		{
         // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this listener.
         // Other actions, or a disabled touch, return false.
         if (event.getAction() == MotionEvent.ACTION_DOWN)
         {
            swipeController.startSwipe(v, swipeLayout, v);
            return true;
         }
		}
		return false;
	}
}
