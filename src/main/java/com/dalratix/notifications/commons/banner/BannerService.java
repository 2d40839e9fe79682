/*
 * Shows each incoming notification as an overlay window added through the WindowManager, and keeps
 * later ones in a queue while a banner is on screen. raiseNotification reloads the preferences,
 * gives the vibration, sound and wake feedback, and then either queues the notification and
 * refreshes the visible counter or calls displayBanner. displayBanner inflates the banner, adds it
 * to the window, and sets up a ViewPager. Its inner adapter themes and fills the page from
 * currentNotification and attaches the click listener, and a swipe listener is also attached. The
 * timer, click and swipe paths clear bannerDisplayed, remove mainLayout and usually show the queue
 * head next. updatePreferences must run before displayBanner, since displayBanner and
 * getBannerLayoutParams read the fields it sets.
 */
package com.dalratix.notifications.commons.banner;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalratix.notifications.commons.NotificationUtil;
import com.dalratix.notifications.commons.R;
import com.dalratix.notifications.commons.audio.AudioUtils;
import com.dalratix.notifications.commons.bean.AccessibilityNotificationBean;
import com.dalratix.notifications.commons.bean.NotificationBean;
import com.dalratix.notifications.commons.bean.SmsNotificationBean;
import com.dalratix.notifications.commons.image.ImageUtils;
import com.dalratix.notifications.commons.lock.Lock;
import com.dalratix.notifications.commons.log.Log;
import com.dalratix.notifications.commons.service.AlertService;
import com.dalratix.notifications.commons.service.NotificationService;
import com.dalratix.notifications.commons.time.FinishTimer;
import com.dalratix.notifications.commons.vibration.VibrationUtils;
import com.welveto.util.NotificationImages;

import java.util.ArrayList;
import java.util.List;

public class BannerService implements AlertService {
	
	private static final String DEFAULT_THEME = "default";
	/**
	 * Id passed to NotificationManager.cancel when the current notification's package is this
	 * application's own package.
	 */
	private static final int TEST_NOTIFICATION_ID = 1;
	
	/**
	 * Fallbacks copied into defaultColor and defaultTextColor; updatePreferences uses those fields
	 * when the "color" and "textcolor" preferences are absent.
	 */
	private static final int DEFAULT_COLOR = Color.parseColor("#8acf25");
	private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#FFFFFF");
	
	private static final int DELAI_ACTION_SWIPE = 100;
	/**
	 * Passed with NO_REPEAT by vibrationSwipeLeft: a leading 0 followed by three entries of 100.
	 */
	public static final long[] VIBRATION_PATTERN_LEFT_SWIPE = new long[] { 
		0, 
		DELAI_ACTION_SWIPE, 
		DELAI_ACTION_SWIPE,
		DELAI_ACTION_SWIPE
	};
	
	// 	0 pas de durée au bout de laquelle la bannière se ferme automatiquement
	private static final int DURATION_STAY_UTIL_DISMISSED = 0;
	
	/**
	 * Compared with the "bannerposition" preference in getBannerLayoutParams; any other stored
	 * value leaves the layout params null.
	 */
	protected static final String BANNER_POSITION_BELOW_STATUS_BAR = "top";
	protected static final String BANNER_POSITION_ON_TOP_OF_STATUS_BAR = "top2";
	protected static final String BANNER_POSITION_BOTTOM_OF_SCREEN = "bottom";
	protected static final String BANNER_POSITION_CENTER = "center";

	/**
	 * Values of the "leftswipemode" preference checked in onSwipeLeft; any other value only
	 * removes the banner and leaves the queue untouched.
	 */
	public static final String LEFT_SWIPE_CLEAR_ALL = "clearall";
	public static final String LEFT_SWIPE_CLEAR_SAME_APP = "clearsameapp";

	/**
	 * Used both as the length of the slide animations and as the delay before the hidden banner's
	 * view is removed, so the view stays until the hide animation has played.
	 */
	public static final int BANNER_DUREE_ANIMATION = 500;
	
	/**
	 * Width and height passed to ImageUtils.resizeImage for every banner icon.
	 */
	public static final int BANNER_TAILLE_ICONE = 60;
	
	public static final int DUREE_VIBRATION_BOUTON = 100;
	/**
	 * Besides being the right-swipe vibration length, this is the FinishTimer delay before either
	 * swipe is handled, letting the vibration start before the view is removed.
	 */
	public static final int VIBRATION_RIGHT_SWIPE = 100;
	
	/**
	 * The pref fields are all reloaded by updatePreferences at the start of every
	 * raiseNotification call, so changed settings apply from the next notification on.
	 */
	protected String prefBannerPosition;
	protected String prefLeftswipemode;
	
	protected boolean prefHideName;
	protected boolean prefHideIcon;
	/**
	 * True from the end of displayBanner until a timeout, click or swipe clears it; while true,
	 * raiseNotification queues instead of opening a banner.
	 */
	private boolean bannerDisplayed;

	protected String prefVibratepattern;

	protected boolean prefSound;

	/**
	 * Timeout in seconds kept as text and parsed with Integer.parseInt in displayBanner and
	 * wakePhone; "0" means the banner stays until the user acts.
	 */
	protected String durationString;
	
	protected boolean prefHideText;
	/**
	 * Only consulted in the lite version; otherwise the hidetext preference alone decides whether
	 * notification text is shown.
	 */
	private boolean displayTextByDefault;

	private String defaultTheme;
	
	protected int prefColor;
	protected int prefTextColor;
	
	/**
	 * When true, applyTheme paints the background with prefColor instead of the theme drawables.
	 */
	private boolean fullColor;
	
	/**
	 * Selects the banner_content_big layout in the adapter's initView.
	 */
	private boolean big;

	protected String theme;
	protected boolean prefVibratenotif;
	
	protected boolean prefHidecount;

	protected boolean prefBannerwake;
	protected boolean prefVibrate;
	
	/**
	 * Pending notifications; index 0 is the next one shown, and it is removed from the list only
	 * when displayBanner finds it there and calls cancelNotification.
	 */
	private List<NotificationBean> queue = new ArrayList<NotificationBean>();
	
	private Context context;
	private WindowManager windowManager;

	protected boolean prefReminder;
	
	private IPhonePagerAdapter npa;
	private ViewPager pager;
	/**
	 * Remembers the last added mainLayout so cleanPreviousDisplay can remove it before another
	 * banner is added.
	 */
	private View oldLayout;
	
	private View mainLayout;
	
	/**
	 * Notification on the visible banner; read by the adapter, cancelTestNotification and
	 * updateNotificationCount.
	 */
	private NotificationBean currentNotification;
	
	/**
	 * timerBannerDisplay starts the hide after the timeout; timerBannerHide removes the view once
	 * the hide animation is over.
	 */
	private FinishTimer timerBannerDisplay;
	private FinishTimer timerBannerHide;

	private int defaultColor;

	private int defaultTextColor;
	
	
	
	/**
	 * Stores the context, the window manager and the defaults only; no preference is read until
	 * raiseNotification.
	 */
	public BannerService(Context context) {
		this.context = context;
		
		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		this.bannerDisplayed = false;
		this.displayTextByDefault = false;
		this.defaultTheme = DEFAULT_THEME;
		this.fullColor = false; 
		this.big = false;
		this.defaultColor = DEFAULT_COLOR;
		this.defaultTextColor = DEFAULT_TEXT_COLOR;
		
	}

	/**
	 * Vibration, sound and wake happen before the displayed check, so a notification that is only
	 * queued still gives full feedback.
	 */
	public void raiseNotification(NotificationBean newNotification) {
		Log.d("Lancement d'une bannière");

		// Récupère les préférences
		updatePreferences();

		// Vibre lors d'une nouvelle notification
		vibrationNewNotification();

		// Joue le son de notification
		playNotificationSound();

		// Tente de réveiller le téléphone
		wakePhone();

		if (isBannerDisplayed()) {
			Log.d("Bannière déjà affichée, mise à jour de l'affichage");
			// The new entry goes to the back of the queue, and the counts are recomputed so the
			// visible banner shows the new total.
			queue.add(newNotification);
			
			updateNotificationCount(context);
			
		} else {
			Log.d("Pas de bannière affichée, lancement d'une nouvelle bannière");
			
			// Active le rappel
			if (prefReminder) {
				// The reminder starts only when a new banner opens, not when a notification is
				// only queued.
				getNotificationService().startReminder();
			}
			
			// On crée et on affiche une nouvelle bannière
			displayBanner(context, newNotification);
		}
	}
	

	private void displayBanner(final Context context, final NotificationBean newNotification) {

		// For example, "5" gives 5; the value must be numeric or parseInt throws
		// NumberFormatException before anything is shown.
		int displayDuration = Integer.parseInt(durationString);
		// When called from nextNotification or the click handler, newNotification is queue.get(0),
		// so cancelNotification drops that head and decrements the counters of similar queued
		// entries.
		if (queue.contains(newNotification)) {
			// Remplacement de la notification 
			cancelNotification(newNotification);
		}
		
		currentNotification = newNotification;
		if (newNotification.getCptTitre() > 1) {
			// Mise a jour de l'affichage
			updateNotificationCount(context);
		}
		
		// Removes the previous overlay before the new one is added, so at most the latest
		// mainLayout stays attached; a failure to remove it is only printed.
		cleanPreviousDisplay();

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mainLayout = inflater.inflate(R.layout.banner, null);

		// Masquer la bannière au bout d'un délai
		if (displayDuration != DURATION_STAY_UTIL_DISMISSED) {
			if (timerBannerDisplay != null) {
				// Cancel previous timer
				timerBannerDisplay.cancel();
			}
			// The timeout in seconds is scaled by 1000 with 1000 more added, in the same unit as
			// BANNER_DUREE_ANIMATION; a "5" preference gives 6000.
			timerBannerDisplay = new FinishTimer(displayDuration * 1000 + 1 * 1000) {
				@Override
				public void finish() {
					try {
						// The flag is cleared before the hide animation, so a raiseNotification
						// arriving during it opens a new banner instead of queuing.
						setBannerDisplayed(false);
						cancelTestNotification(context);

						pager.startAnimation(getHideAnimation());
						
						// Remove view when animation is done
						if (timerBannerHide != null) {
							// Cancel previous timer
							timerBannerHide.cancel();
						}
						timerBannerHide = new FinishTimer(BANNER_DUREE_ANIMATION){
							public void finish() {
								try {
									// Errors from removeView are printed, and the relock and
									// next-notification steps still run in the separate try block
									// below.
									windowManager.removeView(mainLayout);
								} catch (Exception e) {
									try {
										e.printStackTrace();
									} catch (Exception ex) {
										// Ignored
										return;
									}
								}
								try {								
									
					                // Relocks only when bannerwake is set, which is the case where
					                // wakePhone woke the device.
					                if (prefBannerwake) {
										Lock.verouiller();
									}
					                
					                nextNotification();
								} catch (Exception ex) {
									// Nothing to do
								}
							}
						};
						timerBannerHide.start();
						
					} catch (Exception e) {
						// Ignored
					}
				}
			};
			// With a "0" timeout no timer is created, and only a click or a swipe dismisses the
			// banner.
			timerBannerDisplay.start();
		}

		// Window position and size come from the position preference; see getBannerLayoutParams
		// for each value.
		windowManager.addView(mainLayout, getBannerLayoutParams());
		npa = new IPhonePagerAdapter();
		pager = (ViewPager) mainLayout.findViewById(R.id.banner_pager);
		pager.setAdapter(npa);
		// Starts on item 1 rather than 0; the page-change listener set next reports swipes as left
		// or right.
		pager.setCurrentItem(1);
		updateSwipeAction(context, pager, newNotification);

		// Set only once addView has succeeded; if addView throws, the flag keeps its previous
		// value.
		setBannerDisplayed(true);

		pager.setAnimation(getDisplayAnimation());
		oldLayout = mainLayout;
		
	}
	
	/**
	 * Applique le thème pour la création des bannière affichée
	 * @param context
	 * @param layout
	 */
	public void applyTheme(Context context, View layout) {
		ImageView bannerBackground = (ImageView) layout.findViewById(R.id.banner_background);
		ImageView separateur = (ImageView) layout.findViewById(R.id.banner_separator);
		ImageView icone = (ImageView) layout.findViewById(R.id.banner_icon);	
		RelativeLayout layoutMain = (RelativeLayout) layout.findViewById(R.id.banner_main);
		RelativeLayout layoutContent = (RelativeLayout) layout.findViewById(R.id.banner_content);
		
		TextView count = (TextView) layout.findViewById(R.id.banner_count);
		int textColor;
		
		// Icon visibility follows hideicon here, and updateDisplay and updateNotificationCount
		// also hide the counter badge when the icon is hidden.
		if (prefHideIcon) {
			icone.setVisibility(View.GONE);
		} else {
			icone.setVisibility(View.VISIBLE);
		}
		
		if (this.fullColor) {
			try {
				// Full-color mode paints only the background and the counter; the separator keeps
				// its layout default.
				bannerBackground.setBackgroundColor(this.prefColor);
				textColor = this.prefTextColor;
				count.setBackgroundResource(context.getResources().getIdentifier(context.getPackageName() + ":" + "drawable/banner_count_background", null, null));
			} catch (Exception e) {
				e.printStackTrace();
				//en cas d'erreur on affiche la bannière par défaut
				bannerBackground.setBackgroundColor(context.getResources().getColor(context.getResources().getIdentifier(context.getPackageName() + ":" + "color/" + defaultTheme, null, null)));
				textColor = context.getResources().getColor(context.getResources().getIdentifier(context.getPackageName() + ":" + "color/" + defaultTheme + "_bannerTextColor", null, null));				
				count.setBackgroundResource(context.getResources().getIdentifier(context.getPackageName() + ":" + "drawable/banner_count_background", null, null));
			}
		} else {
			try {
				// Resource names are built as package:drawable/<theme>_fond and so on;
				// getIdentifier returns 0 for an unknown name.
				bannerBackground.setBackgroundResource(context.getResources().getIdentifier(context.getPackageName() + ":" + "drawable/" + theme + "_fond", null, null));
				separateur.setBackgroundResource(context.getResources().getIdentifier(context.getPackageName() + ":" + "drawable/" + theme + "_separateur", null, null));
				// With no <theme>_bannerTextColor color, getColor receives id 0 and throws
				// Resources.NotFoundException, which switches the whole banner to the defaultTheme
				// resources in the catch block.
				textColor = context.getResources().getColor(context.getResources().getIdentifier(context.getPackageName() + ":" + "color/" + theme + "_bannerTextColor", null, null));
				count.setBackgroundResource(context.getResources().getIdentifier(context.getPackageName() + ":" + "drawable/banner_count_background", null, null));
			} catch (Exception e) {
				e.printStackTrace();
				//en cas d'erreur on affiche la bannière par défaut
				bannerBackground.setBackgroundResource(context.getResources().getIdentifier(context.getPackageName() + ":" + "drawable/" + defaultTheme + "_fond", null, null));
				separateur.setBackgroundResource(context.getResources().getIdentifier(context.getPackageName() + ":" + "drawable/" + defaultTheme + "_separateur", null, null));
				textColor = context.getResources().getColor(context.getResources().getIdentifier(context.getPackageName() + ":" + "color/" + defaultTheme + "_bannerTextColor", null, null));
				count.setBackgroundResource(context.getResources().getIdentifier(context.getPackageName() + ":" + "drawable/banner_count_background", null, null));				
			}
		}
		
		TextView titre = (TextView) layout.findViewById(R.id.banner_title);
		TextView texte = (TextView) layout.findViewById(R.id.banner_subtitle);
		
		// Every branch above assigns textColor, and the title and subtitle get the same color.
		titre.setTextColor(textColor);
		texte.setTextColor(textColor);
		
	}


	/**
	 * Supprime la notification équivalente de la liste des éléments à traiter.
	 * 
	 * @param currentNotification
	 */
	private void cancelNotification(NotificationBean currentNotification) {

		// Sets every similar queued entry to the argument's count minus one, so a count of 3
		// becomes 2 on each, and then removes index 0; the argument is expected to be the queue
		// head.
		int cptTitre = currentNotification.getCptTitre();
		for (NotificationBean notificationBean : queue) {
			if (NotificationUtil.isNotificationSimilar(currentNotification, notificationBean)) {
				notificationBean.setCptTitre(cptTitre - 1);
			}
		}
		queue.remove(0);		
	}
	

	/**
	 * Met à jour le cpt affichant le nombre de notifications en attente
	 * @param context
	 */
	private void updateNotificationCount(Context context) {
		// Two passes. The first gives each queued notification a count starting at 1 plus the
		// queue entries isNotificationSimilar matches, for example 3 when two entries match. The
		// second does the same for currentNotification and then updates the visible page.
		List<NotificationBean> notificationsEquivalentesTitre;
		int nbNotificationsEquivalentesTitre;

		// Si aplusieurs notifications similaires, on met à jour le compteur
		for (NotificationBean notification : queue) {
			// Comptage du nombre de notifications similaires
			nbNotificationsEquivalentesTitre = 1;
			notificationsEquivalentesTitre = new ArrayList<NotificationBean>();
			for (NotificationBean notificationInList : queue) {
				// Comparaison des notifications
				if (NotificationUtil.isNotificationSimilar(notificationInList, notification)) {
					nbNotificationsEquivalentesTitre++;
					notificationsEquivalentesTitre.add(notificationInList);
				}
			}
			for (NotificationBean notificationBean : notificationsEquivalentesTitre) {
				notificationBean.setCptTitre(nbNotificationsEquivalentesTitre);
			}
			// The outer entry is set after its matches, so its own count wins when it is also
			// among them.
			notification.setCptTitre(nbNotificationsEquivalentesTitre);
			
		}
		
		// The counter starts at 1 for the displayed notification itself; with two matching queued
		// entries all three get 3.
		nbNotificationsEquivalentesTitre = 1;
		notificationsEquivalentesTitre = new ArrayList<NotificationBean>();
		for (NotificationBean notificationBean : queue) {
			// Comparaison des notifications
			if (NotificationUtil.isNotificationSimilar(currentNotification, notificationBean)) {
				nbNotificationsEquivalentesTitre++;
				notificationsEquivalentesTitre.add(notificationBean);
			}
		}
		for (NotificationBean notificationBean : notificationsEquivalentesTitre) {
			notificationBean.setCptTitre(nbNotificationsEquivalentesTitre);
		}
		currentNotification.setCptTitre(nbNotificationsEquivalentesTitre);
		
		// Reads the pager's first child as the content page; any failure to find or update its
		// views is printed and ignored.
		View toastLayout = pager.getChildAt(0);
		try {
			TextView cpt = (TextView) toastLayout.findViewById(R.id.banner_count);
			TextView sousTitre = (TextView) toastLayout.findViewById(R.id.banner_subtitle);
			
			// Lite version: displayTextByDefault decides; other versions: text is shown unless
			// hidetext is set.
			boolean afficherTexte = this.displayTextByDefault;
			if (!getNotificationService().isVersionLite()) {
				if (prefHideText) {
					afficherTexte = false;
				} else {
					afficherTexte = true;
				}
			}
			
			if (!afficherTexte) {
				if (currentNotification.getCptTitre() > 1) {
					// When text is hidden, the subtitle becomes a count; a count of 3 gives "3 "
					// plus the new_notifications string.
					sousTitre.setText(currentNotification.getCptTitre() + " "+ context.getString(R.string.new_notifications));
				} else {
					sousTitre.setText("1 " + context.getString(R.string.new_notification));
				}
			}
			
			// The badge appears only for counts above 1, when hidecount is off and the icon is
			// visible.
			if (currentNotification.getCptTitre() > 1 && !prefHidecount) {
				if (!prefHideIcon) {
					cpt.setVisibility(View.VISIBLE);
					cpt.setText("" + currentNotification.getCptTitre());
				} else {
					cpt.setVisibility(View.GONE);
				}
			} else {
				cpt.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Retourne le service permettant de récupérer les préférences
	 * @return
	 */
	protected NotificationService getNotificationService() {
		return NotificationService.getInstance();
	}

	
	/**
	 * Keys are read with defaults: bannertimeout "0" keeps the banner open, the position defaults
	 * to "top2", and theme falls back to defaultTheme, so setDefaultTheme must come before
	 * raiseNotification to change it.
	 */
	private void updatePreferences() {
		prefVibrate = getNotificationService().getPreferences().getBoolean("vibrate", true);
		prefBannerwake = getNotificationService().getPreferences().getBoolean("bannerwake", false);
		prefHidecount = getNotificationService().getPreferences().getBoolean("hidecount", false);
		theme = getNotificationService().getPreferences().getString("theme", defaultTheme);
		prefVibratenotif = getNotificationService().getPreferences().getBoolean("vibratenotif", false);
		prefSound = getNotificationService().getPreferences().getBoolean("soundnotification", false);
		prefReminder = getNotificationService().getPreferences().getBoolean("reminder", false);
		prefVibratepattern = getNotificationService().getPreferences().getString("vibratepattern", "0,1000,500");
		durationString = getNotificationService().getPreferences().getString("bannertimeout", "0");
		prefLeftswipemode = getNotificationService().getPreferences().getString("leftswipemode", LEFT_SWIPE_CLEAR_SAME_APP);
		prefBannerPosition = getNotificationService().getPreferences().getString("bannerposition", BANNER_POSITION_ON_TOP_OF_STATUS_BAR);
		prefHideName= getNotificationService().getPreferences().getBoolean("hidename", false);
		prefHideText= getNotificationService().getPreferences().getBoolean("hidetext", false);
		prefColor = getNotificationService().getPreferences().getInt("color", this.defaultColor);
		prefTextColor = getNotificationService().getPreferences().getInt("textcolor", this.defaultTextColor);
		prefHideIcon = getNotificationService().getPreferences().getBoolean("hideicon", false);
	}

	/**
	 * Si la notification provient de l'application elle-même, on supprime la notification de test
	 * @param context
	 */
	private void cancelTestNotification(Context context) {
		// getClass().equals matches the exact class only, so a subclass of
		// AccessibilityNotificationBean is not handled here.
		if (currentNotification.getClass().equals(AccessibilityNotificationBean.class)) {
			if (((AccessibilityNotificationBean) currentNotification).getPackageAppli() != null) {
				if (((AccessibilityNotificationBean) currentNotification).getPackageAppli().equals(context.getPackageName())) {
					NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					notificationManager.cancel(TEST_NOTIFICATION_ID);					
				}
			}
		}
	}
	
	
	/**
	 * Supprime toutes les notifications similaires de la file d'exécution
	 * @param context
	 * @param notificationBeanToast
	 */
	private void cancelSimilarNotifications(Context context,NotificationBean notificationBeanToast) {

		// Matches are collected first and removed afterwards, so the queue is never changed while
		// a loop iterates over it.
		List<NotificationBean> notificationsToRemove = NotificationUtil.getSimilarNotifications(queue, notificationBeanToast);
		
		for (NotificationBean notificationBean : notificationsToRemove) {
			queue.remove(notificationBean);
		}
	}

	/**
	 * Affecte l'image, le texte et le titre de la notification à la vue 
	 * @param context
	 * @param toastLayout
	 * @param currentNotification
	 */
	private void updateDisplay(final Context context, View toastLayout, NotificationBean currentNotification) {
		
		TextView titre = (TextView) toastLayout.findViewById(R.id.banner_title);
		TextView texte = (TextView) toastLayout.findViewById(R.id.banner_subtitle);
		TextView compteur = (TextView) toastLayout.findViewById(R.id.banner_count);
		ImageView icone = (ImageView) toastLayout.findViewById(R.id.banner_icon);		
		
		// The icon comes from getIcon and may be null; setImageDrawable(null) leaves the image
		// empty.
		icone.setImageDrawable(getIcon(context, currentNotification));		
		titre.setText(NotificationUtil.getTitreNotification(currentNotification, false, prefHideName));
		
		boolean afficherTexte = this.displayTextByDefault;
		if (!getNotificationService().isVersionLite()) {
			if (prefHideText) {
				afficherTexte = false;
			} else {
				afficherTexte = true;
			}
		}
		// The counter flag is !prefHidecount, and afficherTexte follows the same lite/hidetext
		// rule as in updateNotificationCount.
		texte.setText(NotificationUtil.getTexteNotification(currentNotification, !prefHidecount, afficherTexte, context.getString(R.string.new_notification), context.getString(R.string.new_notifications)));
		if (currentNotification.getCptTitre() > 1 && !prefHidecount) {
			if (!prefHideIcon) {
				compteur.setVisibility(View.VISIBLE);
				compteur.setText("" + currentNotification.getCptTitre());
			} else {
				compteur.setVisibility(View.GONE);
			}
		} else {
			compteur.setVisibility(View.GONE);
		}
		
		//Selected pour permettre le défilement sur les titres et textes trop longs
		titre.setSelected(true);
		texte.setSelected(true);
	}


	/**
	 * Récupère l'icon à afficher pour la bannière
	 * 
	 * @param context
	 * @param currentNotification
	 * @return
	 */
	private BitmapDrawable getIcon(Context context, NotificationBean currentNotification) {
		// Accessibility beans get a bundled drawable for two fixed target packages and the sending
		// application's icon otherwise; SMS beans get the sms drawable. The result is scaled to
		// BANNER_TAILLE_ICONE on both sides.
		PackageManager pm = context.getPackageManager();
		BitmapDrawable icon = null;
		
		try {
			if (currentNotification.getClass().equals(AccessibilityNotificationBean.class)) {
				if ((((AccessibilityNotificationBean) currentNotification).getNotification() != null) && ((AccessibilityNotificationBean) currentNotification).getNotification().contentIntent.getTargetPackage().equals("com.google.android.gsf")) {
					icon = (BitmapDrawable) context.getResources().getDrawable(R.drawable.talk);
				} else if ((((AccessibilityNotificationBean) currentNotification).getNotification() != null) && ((AccessibilityNotificationBean) currentNotification).getNotification().contentIntent.getTargetPackage().equals("org.mikebannion.fbnotifications") || (((AccessibilityNotificationBean) currentNotification).getNotification() != null) && ((AccessibilityNotificationBean) currentNotification).getNotification().contentIntent.getTargetPackage().equals("org.mikebannion.fbnotificationsFree")) {
					icon = (BitmapDrawable) context.getResources().getDrawable(R.drawable.facebook);
				} else {
					icon = NotificationImages.toBitmap(context, pm.getApplicationIcon(((AccessibilityNotificationBean) currentNotification).getPackageAppli()));
				}
			} else if (currentNotification.getClass().equals(SmsNotificationBean.class)) {
				icon = (BitmapDrawable) context.getResources().getDrawable(R.drawable.sms);
			}
			icon = ImageUtils.resizeImage(icon.getBitmap(), BANNER_TAILLE_ICONE, BANNER_TAILLE_ICONE);
		} catch (PackageManager.NameNotFoundException e) {
			// When the application package is not found, the error is printed and null is
			// returned.
			e.printStackTrace();
		}
		
		return icon;
	}

	private void vibrationClick() {
		// Vibrates only when vibrate is enabled and the phone is not in silent mode, as in the
		// swipe vibrations.
		if (prefVibrate && !getNotificationService().isPhoneSilentMode()) {
			getNotificationService().vibrate(DUREE_VIBRATION_BOUTON);
		}
	}


	/**
	 * The click path launches the notification, removes the banner, disables reminders, drops
	 * every queued notification similar to the clicked one and shows the next head, if any.
	 */
	private void updateClickAction(final Context context, View toastLayout, final NotificationBean currentNotification) {
		
		View.OnClickListener ecouteurClickBannerNotification = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//on indique que la bannière est à présent retirée pour traiter l'action
				bannerDisplayed = false;
				
				//on supprime la notification test
				cancelTestNotification(context);
				
				// Réveille et déverrouille le téléphone
				Lock.reveillerEtDeverouiller(context, false, 30);
				NotificationUtil.launchNotification(currentNotification, context);
				
				vibrationClick();
								
				// Retire la notification du gestionnaire d'alertes
				try {							
					windowManager.removeView(mainLayout);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (prefBannerwake) {
					Lock.verouiller();
				}
				getNotificationService().setDesactiverReminder(true); // supprime les rappels
				
				// Suppression des notifications similaires
				cancelSimilarNotifications(context, currentNotification);
				// displayBanner receives the head while it is still queued, and its
				// cancelNotification call then removes it.
				if (!queue.isEmpty() && queue.get(0) != null) {
					// Mise a jour de l'affichage
					updateNotificationCount(context);
					displayBanner(context, queue.get(0));
				}
			
			}
		};
		
		toastLayout.setOnClickListener(ecouteurClickBannerNotification);
	}

	/**
	 * Right swipe dismisses only this banner and shows the next one. Left swipe with clearall
	 * empties the queue and shows nothing; with clearsameapp it removes similar notifications and
	 * then shows the next one.
	 */
	private void updateSwipeAction(final Context context, ViewPager pager, final NotificationBean notificationBeanToast) {
		pager.setOnPageChangeListener(new OnSwipeListener() {
			@Override
			public void onSwipeRight() {
				vibrationSwipeRight();
				
				new FinishTimer(VIBRATION_RIGHT_SWIPE) {
					@Override
					protected void finish() {

						setBannerDisplayed(false);
						try {
							windowManager.removeView(mainLayout);
						} catch (Exception e) {
							e.printStackTrace();
						}
						cancelTestNotification(context);
						
						if (prefBannerwake) {
							Lock.verouiller();
						}
						getNotificationService().setDesactiverReminder(true);
						nextNotification();
					};
				}.start();
				
			}

			@Override
			public void onSwipeLeft() {
				vibrationSwipeLeft();
				
				new FinishTimer(VIBRATION_RIGHT_SWIPE) {
					@Override
					protected void finish() {

						setBannerDisplayed(false);
						cancelTestNotification(context);
						try {
							windowManager.removeView(mainLayout);
						} catch (Exception e) {
							e.printStackTrace();
						}
						getNotificationService().setDesactiverReminder(true);
						if (prefBannerwake) {
							Lock.verouiller();
						}
						
						if (prefLeftswipemode.equals(LEFT_SWIPE_CLEAR_ALL)) {
							// A fresh list replaces the queue; nextNotification is not called, so
							// no further banner appears.
							queue = new ArrayList<NotificationBean>();
						} else if (prefLeftswipemode.equals(LEFT_SWIPE_CLEAR_SAME_APP)) {
							cancelSimilarNotifications(context,
									notificationBeanToast);
							nextNotification();
						}
					};
				}.start();

				
			}
		});

	}
	

	/**
	 * The pattern string is parsed by VibrationUtils; the default is "0,1000,500". It plays once
	 * and is skipped in silent mode.
	 */
	private void vibrationNewNotification() {
		if (prefVibratenotif && !getNotificationService().isPhoneSilentMode()) {
			getNotificationService().vibrate(VibrationUtils.getVibrationPattern(prefVibratepattern), VibrationUtils.NO_REPEAT);
		}
	}

	
	private void vibrationSwipeLeft() {
		if (prefVibrate && !getNotificationService().isPhoneSilentMode()) {
			getNotificationService().vibrate(VIBRATION_PATTERN_LEFT_SWIPE, VibrationUtils.NO_REPEAT);
		}
	}
	
	private void vibrationSwipeRight() {
		if (prefVibrate && !getNotificationService().isPhoneSilentMode()) {
			getNotificationService().vibrate(VIBRATION_RIGHT_SWIPE);
		}
	}
	
	private void playNotificationSound() {
		if (prefSound) {
			try {
				AudioUtils.playDefaultNotificationRingtone(context, getNotificationService().getAudioManager());
			} catch (Exception e) {
				// Impossible de jouer le son de notification
				e.printStackTrace();
			}
				
		}
	}

	/**
	 * Réveille le téléphone ou non selon les préférences
	 */
	private void wakePhone() {
		// With a "10" timeout the phone stays awake for 15; with "0" it stays awake for 5.
		if (prefBannerwake) {
			// Reste réveillé pendant l'affichage de la bannière, plus 5 secondes
			int duration = Integer.parseInt(durationString);
			Lock.reveillerEtDeverouiller(context, false, duration + 5);
		}
	}

	private Animation getDisplayAnimation() {
		// The animation resource's own duration is replaced by BANNER_DUREE_ANIMATION.
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
		animation.setDuration(BANNER_DUREE_ANIMATION);
		return animation;
	}

	private Animation getHideAnimation() {
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_up);
		animation.setDuration(BANNER_DUREE_ANIMATION);
		return animation;
	}

	/**
	 * Called before each new addView; when oldLayout was already removed by a timer, click or
	 * swipe, the exception is printed and ignored.
	 */
	private void cleanPreviousDisplay() {
		if (oldLayout != null) {
			try {
				windowManager.removeView(oldLayout);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	@SuppressWarnings("deprecation")
	private WindowManager.LayoutParams getBannerLayoutParams() {
		WindowManager.LayoutParams params = null;
		int type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;

		if (prefBannerPosition.equals(BANNER_POSITION_BELOW_STATUS_BAR)) {
			params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, 80, type, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
			params.gravity = Gravity.TOP | Gravity.CENTER;
		} else if (prefBannerPosition.equals(BANNER_POSITION_ON_TOP_OF_STATUS_BAR)) {
			params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, 80, type, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
			params.gravity = Gravity.TOP | Gravity.CENTER;
		} else if (prefBannerPosition.equals(BANNER_POSITION_BOTTOM_OF_SCREEN)) {
			params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, 67, type, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
			params.gravity = Gravity.BOTTOM | Gravity.CENTER;
		} else if (prefBannerPosition.equals(BANNER_POSITION_CENTER)) {
			params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, 67, type, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
			params.gravity = Gravity.CENTER;
		}
		return params;
	}
    
    /**
     * initView reads the currentNotification field when it runs, so each page it builds shows the
     * notification that is current at that moment.
     */
    private class IPhonePagerAdapter extends BannerPagerAdapter {

		@Override
		public View initView() {
			
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			View toastLayout =inflater.inflate(R.layout.banner_content, null);
			if (big) {
				// The big layout replaces the standard one, which is inflated first in any case.
				toastLayout =inflater.inflate(R.layout.banner_content_big, null);
			}
			
			//Ajout du thème
			applyTheme(context, toastLayout);
			
			//affiche le texte
			updateDisplay(context, toastLayout, currentNotification);
			
			// Ecouteur : clic	
			updateClickAction(context, toastLayout, currentNotification);			
				
			return toastLayout;
		}

    }

	/**
	 * Shows the head without removing it; displayBanner finds it in the queue and removes it
	 * through cancelNotification.
	 */
	private void nextNotification() {
		if (queue.isEmpty()) {
			return;
		} else {
			displayBanner(context, queue.get(0));
		}
	}

	public boolean isBannerDisplayed() {
		return bannerDisplayed;
	}

	/**
	 * Public so the FinishTimer callbacks and callers can clear the flag; raiseNotification relies
	 * on it to choose between queuing and displaying.
	 */
	public void setBannerDisplayed(boolean bannerDisplayed) {
		this.bannerDisplayed = bannerDisplayed;
	}

	public boolean isDisplayTextByDefault() {
		return displayTextByDefault;
	}

	public void setDisplayTextByDefault(boolean displayTextByDefault) {
		this.displayTextByDefault = displayTextByDefault;
	}

	public String getDefaultTheme() {
		return defaultTheme;
	}

	/**
	 * Sets the fallback theme for the "theme" preference and for the resources used when
	 * applyTheme fails.
	 */
	public void setDefaultTheme(String defaultTheme) {
		this.defaultTheme = defaultTheme;
	}

	public boolean isFullColor() {
		return fullColor;
	}

	/**
	 * Active ou désactive le fond intégral pour la bannière
	 * @param fullColor true active la coloration pour l'intégralité de la bannière
	 */
	public void setFullColor(boolean fullColor) {
		this.fullColor = fullColor;
	}

	public boolean isBig() {
		return big;
	}

	public void setBig(boolean big) {
		this.big = big;
	}

	public int getDefaultColor() {
		return defaultColor;
	}

	/**
	 * Used only as the default value of the "color" preference in updatePreferences, so it takes
	 * effect from the next raiseNotification.
	 */
	public void setDefaultColor(int defaultColor) {
		this.defaultColor = defaultColor;
	}

	public int getDefaultTextColor() {
		return defaultTextColor;
	}

	/**
	 * Default for the "textcolor" preference, read the same way as defaultColor.
	 */
	public void setDefaultTextColor(int defaultTextColor) {
		this.defaultTextColor = defaultTextColor;
	}

}
