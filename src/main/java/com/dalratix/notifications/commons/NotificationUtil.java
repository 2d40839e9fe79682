/*
 * Converts status-bar notifications, seen through accessibility events, into the app's
 * notification beans, and provides helpers that format, open and compare those beans.
 * getNotificationFromAccessibility filters the event by package and text. It then reads the user's
 * monitored-package map from SharedPreferences through getMapTypeAlerte, splits the text into
 * title and body using the package lists in NotificationConstants, and truncates both to the
 * limits carried by the params. getTitreNotification and getTexteNotification build display
 * strings with counters and privacy masking. launchNotification opens the source according to the
 * bean's concrete class, and the similarity and equality helpers group beans. Every method is
 * static; the only state involved is the preferences read and written.
 */
package com.dalratix.notifications.commons;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalratix.notifications.commons.bean.AccessibilityNotificationBean;
import com.dalratix.notifications.commons.bean.AccessibilityNotificationParams;
import com.dalratix.notifications.commons.bean.IntentNotificationBean;
import com.dalratix.notifications.commons.bean.NotificationBean;
import com.dalratix.notifications.commons.bean.SmsNotificationBean;
import com.dalratix.notifications.commons.log.Log;
import com.dalratix.notifications.commons.serialization.ObjectSerializer;
import com.dalratix.notifications.commons.sms.SMSUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotificationUtil {
	
	/**
	 * Values stored per package in the monitoring map. A package with any other value, or with no
	 * entry, is not monitored.
	 */
	public static final int MONITORING_TYPE_BANNER = 0;
	public static final int MONITORING_TYPE_ALERT = 1;
	
	/**
    * Cette fonction retourne une notification générée à partir d'un évènement d'accessibilité
    * (c.a.d. l'envoi de la notification sur la barre d'état Android),
    * et si cet évènement est intéressant pour l'application.
    * 
    * @param context			Le contexte Android
    * @param params				L'évènement d'accessibilité d'intéret.
    * 
    * @return 					Une AccessibilityNotificationBean si l'évènement d'accessibilité
    * 							est intéressant pour l'application, et null sinon.
    */
	public static AccessibilityNotificationBean getNotificationFromAccessibility(Context context, AccessibilityNotificationParams params){
		
		Log.d("Récupération d'une notification d'accessibilité");
		// Stays null unless every filter passes and the label lookup succeeds, so callers get null
		// for ignored events.
		AccessibilityNotificationBean notification = null;
		//On récupère la notification à partir de l'évènement d'accessibilité
        Notification n = (Notification) params.getParamAccessibilityEvent().getParcelableData();
        
        // Each per-package block below overwrites this flag. The blocks test different package
        // names, so at most one of them decides.
        boolean afficherNotification = true;
        
        if (n != null){
           Log.d("Notification valide");
           
           //Appel manqué : on filtre les notifications inutiles.
           if (params.getParamAccessibilityEvent().getPackageName().toString().equals(NotificationConstants.PACKAGE_MISSED_CALLS)){
              // HONEYCOMB_MR2 is API 13 and ICE_CREAM_SANDWICH is 14, so every SDK level meets
              // exactly one test. From 14 on, a notification is kept only when its defaults equal
              // DEFAULT_LIGHTS alone. Below 14 it is always kept. Comparing the String forms gives
              // the same result as comparing the ints.
              if ((String.valueOf(n.defaults).equals(String.valueOf(Notification.DEFAULT_LIGHTS)) && (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB_MR2)) 
                    || (params.getParamAccessibilityEvent().getPackageName().toString().equals(NotificationConstants.PACKAGE_MISSED_CALLS) && (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH))){
                    afficherNotification = true;
              }else{
                    afficherNotification = false;
              }
           }
           
           //eBuddy : on filtre les messages de discussion en cours
           if(params.getParamAccessibilityEvent().getPackageName().toString().equals(NotificationConstants.PACKAGE_EBUDDY)){
                 // getText() returns a List whose toString wraps the entries in brackets. This
                 // comparison therefore matches only when the list holds that single entry, and
                 // only then is the event dropped.
                 if (!(params.getParamAccessibilityEvent().getText().toString().equals(NotificationConstants.EBUDDY_DISMISS_TEXT))){
                       afficherNotification = true;
                 }else{
                       afficherNotification = false;
                 }
           }
           
           //Skype : on filtre les messages de discussion en cours (format : [Skype]...)
           if(params.getParamAccessibilityEvent().getPackageName().toString().equals(NotificationConstants.PACKAGE_SKYPE)){
                 // Uses the same bracketed list form, but with a prefix test. The event is dropped
                 // whenever the first entry starts with the word after the bracket, whatever
                 // follows.
                 if (!(params.getParamAccessibilityEvent().getText().toString().startsWith(NotificationConstants.SKYPE_DISMISS_PREFIX))){
                       afficherNotification = true;
                 }else{
                       afficherNotification = false;
                 }
           }
           
           //Viber : on filtre les messages de discussion en cours (format : [Viber]...)
           if(params.getParamAccessibilityEvent().getPackageName().toString().equals(NotificationConstants.PACKAGE_VIBER)){
                 if (!(params.getParamAccessibilityEvent().getText().toString().equals(NotificationConstants.VIBER_DISMISS_TEXT))){
                       afficherNotification = true;
                 }else{
                       afficherNotification = false;
                 }
           }
           
           //Si la notification n'a pas été filtrée...
           if (afficherNotification){
              
              //Sous-titre de la notification
               String texteNotificationU = "";
               
               //Récupération du sous-titre de la notification dans un String
               if (params.getParamAccessibilityEvent().getText().size() > 0){
                    // The first text entry takes priority over tickerText. With neither, the text
                    // stays empty and the later non-empty check drops the event.
                    texteNotificationU = params.getParamAccessibilityEvent().getText().get(0).toString();
               }else if (n.tickerText != null){
                    texteNotificationU = n.tickerText.toString();
               }
               
               //On récupère le nom du package
               String packageAppli = "";
               // Every later lookup uses the content intent's target package, not the event's
               // package. A notification without a content intent is dropped here.
               if (n.contentIntent != null){
                    packageAppli = n.contentIntent.getTargetPackage();
               }
               else{
                    afficherNotification = false;
               }
               
               if (afficherNotification){
                   
                   
                   boolean packageAExclure = false;
                   // Exact-match scan of PACKAGES_EXCLUDE. Excluded packages only produce a log
                   // line.
                   for (String packageExclu : NotificationConstants.PACKAGES_EXCLUDE){
                         if (packageExclu.equals(packageAppli)) packageAExclure = true;
                   }
                         
                   if (!packageAExclure){

                         // Null when nothing is saved or deserialization fails. In that case only
                         // this app's own notifications pass the check below.
                         HashMap<String, Integer> mapTypeAlerte = getMapTypeAlerte(context, context.getString(R.string.prefsName), NotificationConstants.PREF_MONITORING);

                         boolean packageClosedContainsInclusAppli=false;

                         if(mapTypeAlerte != null && mapTypeAlerte.containsKey(packageAppli) && (mapTypeAlerte.get(packageAppli) == MONITORING_TYPE_BANNER || mapTypeAlerte.get(packageAppli) == MONITORING_TYPE_ALERT)){
                                 packageClosedContainsInclusAppli=true;
                         }
                         
                         //Les notifications de l'application elle-même sont toujours affichées
                         if(packageAppli.equals(context.getPackageName())) packageClosedContainsInclusAppli=true;
                         

                         // The event needs both a monitored (or own) package and non-empty text.
                         // Otherwise the result stays null.
                         if (packageClosedContainsInclusAppli && texteNotificationU!=null && !("".equals(texteNotificationU))){

                             //On commence à générer la notification
                             PackageManager pm=context.getPackageManager();
                             ApplicationInfo ai;

                             try {

                                 // The title and app name both start as the installed app's label.
                                 // An unknown package throws NameNotFoundException, which the
                                 // catch below turns into a null result.
                                 ai = pm.getPackageInfo(packageAppli, 0).applicationInfo;
                                 String titreNotificationUStatiqueApplication=ai.loadLabel(pm).toString();
                                 String nomAppliStatique=ai.loadLabel(pm).toString();
                                 String titreNotificationUStatique=titreNotificationUStatiqueApplication;

                                 //On spécifie les titres de notifications statiques.

                                 boolean isPackageSms = false;
                                 // The colon test is part of the match. A messaging package whose
                                 // text has no colon keeps the app label as title and can still
                                 // reach the later rules.
                                 for (String packageSms : NotificationConstants.PACKAGES_MESSAGING){
                                     if (n.contentIntent.getTargetPackage().equals(packageSms)
                                          && texteNotificationU.contains(":")){
                                       isPackageSms = true;
                                    }
                                 }
                                 
                                 boolean isPackageNewLine = NotificationUtil.packageListContains(NotificationConstants.PACKAGES_NEW_LINE, packageAppli);
                                 boolean isPackageComma = NotificationUtil.packageListContains(NotificationConstants.PACKAGES_COMMA, packageAppli);
                                 
                                 // Rules are tried in order: colon, newline, comma, then the fixed
                                 // talk title. Only the first matching rule applies. The split
                                 // drops the separator, and the text keeps whatever follows it,
                                 // including a leading space.
                                 if (isPackageSms){
                                    int pos = texteNotificationU.indexOf(":");
                                    titreNotificationUStatique = texteNotificationU.substring(0, pos);
                                    texteNotificationU = texteNotificationU.substring(pos + 1);
                                 }
                                 else if (isPackageNewLine){
                                    int pos = texteNotificationU.indexOf("\n");
                                    titreNotificationUStatique = texteNotificationU.substring(0, pos);
                                    texteNotificationU = texteNotificationU.substring(pos + 1);
                                 }
                                 else if(isPackageComma){
                                    int pos = texteNotificationU.indexOf(",");
                                    titreNotificationUStatique = texteNotificationU.substring(0, pos);
                                    texteNotificationU = texteNotificationU.substring(pos + 1);
                                 }
                                 
                                 else if (n.contentIntent.getTargetPackage().equals(NotificationConstants.PACKAGE_TALK)){
                                    titreNotificationUStatique = NotificationConstants.GOOGLE_TALK_TITLE;
                                 }

                                 // Unlike the title, the app name is replaced for talk
                                 // notifications even when a separator rule has already set the
                                 // title.
                                 if (n.contentIntent.getTargetPackage().equals(NotificationConstants.PACKAGE_TALK)){
                                    nomAppliStatique = NotificationConstants.GOOGLE_TALK_TITLE;
                                 }

                                 // Keeps the first max characters and appends "...". A
                                 // 25-character title with a limit of 20 becomes 23 characters
                                 // long, and a title of exactly the limit is left alone.
                                 if (titreNotificationUStatique.length() > params.getMaxCharsTitre()){
                                       titreNotificationUStatique = titreNotificationUStatique.substring(0, params.getMaxCharsTitre()).concat("...");
                                 }
                                 
                                 if (texteNotificationU.length() > params.getMaxCharsTexte()){
                                       texteNotificationU = texteNotificationU.substring(0, params.getMaxCharsTexte()).concat("...");
                                 }
                                 
                                 //Enfin, on construit la notification en utilisant notre classe utilitaire.
                                 notification = new AccessibilityNotificationBean();
                                 // The raw Notification is stored so that launchNotification can
                                 // later send its contentIntent and deleteIntent.
                                 notification.setTitre(titreNotificationUStatique);
                                 notification.setTexte(texteNotificationU);
                                 notification.setNotification(n);
                                 notification.setPackageAppli(packageAppli);
                                 notification.setNomAppli(nomAppliStatique);
                                 
                                 Log.d("Notification générée : ");
                                 Log.d("Titre : " + notification.getTitre());
                                 Log.d("Texte : " + notification.getTexte());
                                 
                             } catch (Exception e) {
						         // Any exception in the block above is only printed, and the
						         // method returns null.
						         e.printStackTrace();
					         }

                          }
                         
                   }else{
                         Log.d("Package exclu");
                   }
              }
           }
        }else{
          Log.d("Notification invalide");
        }

		return notification;
	}
    
    /**
     * Linear scan with exact string comparison. A null packageName never matches, so the result is
     * false.
     */
    private static boolean packageListContains(String[] packageList, String packageName){
       boolean isPackageContained = false;
       for (String packageItem : packageList){
          if (packageItem.equals(packageName)){
             isPackageContained = true;
          }
       }
       return isPackageContained;
    }
    
    /**
    * A partir d'une notification au sens de l'application, cette fonction retourne
    * son titre sous forme de String.
    * 
    * @param notification La notification.
    * @return             Le titre de la notification ("" si cette dernière est null).
    */
    
    public static String getTitreNotification(NotificationBean notification, boolean compteur, boolean privacyName){
        // A null bean yields the empty string.
        String retour = "";
        if (notification != null){
        	String titreString = notification.getTitre();
        	
        	// With privacyName the app name replaces the title, hiding for example a sender name
        	// taken from the text.
        	if(privacyName){
        		titreString = notification.getNomAppli();
        	}
        	// The counter is appended only when it is above 1. Title "Sender" with count 3 gives
        	// "Sender (3)".
        	if (notification.getCptTitre() > 1 && compteur){
        		retour =  titreString + " (" + notification.getCptTitre() + ")" ;
        	}
        	else{
        		retour = titreString;
        	}
        	
        	//Suppression de l'espace au début si nécessaire.
        	if (retour.startsWith(" ")){
        		// Removes only one leading space, which covers the space left after splitting at a
        		// colon.
        		retour = retour.substring(1);
        	}
        	
        }
        return retour;
    }
    

    /**
    * A partir d'une notification au sens de l'application, cette fonction retourne
    * son sous-titre sous forme de String en cachant éventuellement les messages en fonction de
    * l'option choisie par l'utilisateur.
    * 
    * @param notification             	La notification.
    * @return 							Le sous-titre de la notification.
    * @param messageAppliCachee			le texte à afficher quand le message est caché (i.e. "1 SMS reçu"), pour l'adapter en fonction de l'application
    */
   
    public static String getTexteNotification(NotificationBean notification, boolean compteur, boolean texte, String messageAppliCachee , String messageAppliCachePlural){
        String retour;
        // The bean must not be null. The shown counter uses getCptTexte and applies only when the
        // text is visible, e.g. text "hi" with count 2 gives "hi (2)".
        if (notification.getCptTexte() > 1 && compteur && texte){
           retour = notification.getTexte() + " (" + notification.getCptTexte() + ")";
        }
        else{
        	
        	if (texte == true) 				// on affiche le message
        		retour = notification.getTexte();
        	
        	else {							// on cache le message
        		// While the text is hidden, the count comes from getCptTitre. A count of 3 gives
        		// "3 " plus the plural label, and a count of 0 or 1 gives "1 " plus the singular
        		// label.
        		if(notification.getCptTitre() > 1)		// on a plusieurs messages caches
        			retour = notification.getCptTitre() + " " +messageAppliCachePlural;
        		else
        			retour = "1 "+ messageAppliCachee;
        	}
           
        }
        
        //Suppression de l'espace au début si nécessaire.
        if (retour.startsWith(" ")){
           // Same single-space trim as in getTitreNotification.
           retour = retour.substring(1);
        }
        
        return retour;
    }
    
    public static void launchNotification(NotificationBean notification, Context context){
	   // Dispatch uses exact class equality. Any bean that is of neither of the first two classes
	   // is cast to IntentNotificationBean in the last branch.
	   if (notification.getClass().equals(AccessibilityNotificationBean.class)){
			boolean isAlarme = false;
    		// The loop does not stop early. Any match in PACKAGES_ALARM suppresses the launch.
    		for (String pAlarme : NotificationConstants.PACKAGES_ALARM){
    			if (pAlarme.equals(((AccessibilityNotificationBean)notification).getNotification().contentIntent.getTargetPackage())) isAlarme = true;
    		}
    	   
       	   if (!isAlarme){
       		   // Sends the content intent as if the user had tapped the notification, then the
       		   // delete intent if there is one. A cancelled intent is ignored, and a cancelled
       		   // content intent skips the delete intent.
       		   try {
				((AccessibilityNotificationBean)notification).getNotification().contentIntent.send();
				if (((AccessibilityNotificationBean)notification).getNotification().deleteIntent != null){
				    ((AccessibilityNotificationBean)notification).getNotification().deleteIntent.send();
				}
			} catch (PendingIntent.CanceledException e) {
			}
       	   }
       }
       else if (notification.getClass().equals(SmsNotificationBean.class)){
    	   
    	   // Finds the thread for the sender address through SMSUtils and starts an activity for
    	   // it with the context's startActivity.
    	   long threadID = SMSUtils.findThreadIdFromAddress(context, ((SmsNotificationBean)notification).getSmsAdress());
    	   Intent intent = SMSUtils.getSmsToIntent(context, threadID);
    	   context.startActivity(intent);
            
       }
       else{
    	   // Starts the intent stored in the bean.
    	   context.startActivity(((IntentNotificationBean)notification).getIntent());
       }
    }
    
    
    
    public static boolean isLiteVersionInstalled(Context context, String versionLitePackage){		
	    boolean isLiteVersionInstalle = false;
	    
		// Fetches every installed package and compares names one by one, without stopping at a
		// match.
		List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(0);
		for(int i=0;i<packs.size();i++) {
		    PackageInfo p = packs.get(i);
		    if (p.packageName.equals(versionLitePackage)) isLiteVersionInstalle = true;
		}
		return isLiteVersionInstalle;
    }
    
    public static HashMap<String, Integer> getMapTypeAlerte(Context context, String prefsName, String prefChoixApplis){
	   // Null when the preference is missing or empty, or when deserialization throws IOException.
	   HashMap<String, Integer> mapTypeAlerte = null;
       SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
       String packagesInclus = prefs.getString(prefChoixApplis,"");
       
       if (packagesInclus != null && !"".equals(packagesInclus)){
			try {
				// Unchecked cast. The stored object is taken to be the map written by
				// setMapTypeAlerte.
				mapTypeAlerte = (HashMap<String, Integer>) ObjectSerializer.deserialize(packagesInclus);
			} catch (IOException e) {
				e.printStackTrace();
			}
       }
       return mapTypeAlerte;
    }
    
    public static void setMapTypeAlerte(HashMap<String, Integer> mapTypeAlerte, Context context, String prefsName, String prefChoixApplis){
       SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
       SharedPreferences.Editor editor = prefs.edit();
       
       try {
			// If serialization throws, nothing is put, and the commit below leaves this key
			// unchanged.
			editor.putString(prefChoixApplis,ObjectSerializer.serialize(mapTypeAlerte));
		} catch (IOException e) {
			e.printStackTrace();
		}
       
       // commit writes synchronously and returns a success flag, which is not checked here.
       editor.commit();
    }
    
    /**
     * The class of notification1 decides the test: same sender address for SMS beans, same target
     * package and title for accessibility beans, and equal intents for intent beans. Beans of
     * different classes are never similar.
     */
    public static boolean isNotificationSimilar(NotificationBean notification1, NotificationBean notification2){
       
       boolean isNotificationSimilar = false;
       if (notification1.getClass().equals(SmsNotificationBean.class)){
          if (notification2.getClass().equals(SmsNotificationBean.class)
             && ((SmsNotificationBean)notification1).getSmsAdress().equals(((SmsNotificationBean)notification2).getSmsAdress())){
             isNotificationSimilar = true;
          }
       }
       else if (notification1.getClass().equals(AccessibilityNotificationBean.class)){
          if (notification2.getClass().equals(AccessibilityNotificationBean.class)
               && ((AccessibilityNotificationBean)notification1).getPackageAppli().equals(((AccessibilityNotificationBean)notification2).getPackageAppli())
               && notification1.getTitre().equals(notification2.getTitre())){
             isNotificationSimilar = true;
          }
       }
       else if (notification1.getClass().equals(IntentNotificationBean.class)
                    && notification2.getClass().equals(IntentNotificationBean.class)
                    && (((IntentNotificationBean)notification1).getIntent().equals(((IntentNotificationBean)notification2).getIntent()))){
          isNotificationSimilar = true;
       }
       return isNotificationSimilar;
    }
    
    /**
     * Stricter than isNotificationSimilar, because SMS and accessibility beans must also have
     * equal text. Intent beans use the same equal-intent test, so for them equality and similarity
     * are the same.
     */
    public static boolean isNotificationEqual(NotificationBean notification1, NotificationBean notification2){
        
        boolean isNotificationEqual = false;
        if (notification1.getClass().equals(SmsNotificationBean.class)){
           if (notification2.getClass().equals(SmsNotificationBean.class)
              && ((SmsNotificationBean)notification1).getSmsAdress().equals(((SmsNotificationBean)notification2).getSmsAdress())
              && notification1.getTexte().equals(notification2.getTexte())){
              isNotificationEqual = true;
           }
        }
        else if (notification1.getClass().equals(AccessibilityNotificationBean.class)){
           if (notification2.getClass().equals(AccessibilityNotificationBean.class)
                && ((AccessibilityNotificationBean)notification1).getPackageAppli().equals(((AccessibilityNotificationBean)notification2).getPackageAppli())
                && notification1.getTitre().equals(notification2.getTitre())
                && notification1.getTexte().equals(notification2.getTexte())){
              isNotificationEqual = true;
           }
        }
        else if (notification1.getClass().equals(IntentNotificationBean.class)
                 && notification2.getClass().equals(IntentNotificationBean.class)
                 && (((IntentNotificationBean)notification1).getIntent().equals(((IntentNotificationBean)notification2).getIntent()))){
           isNotificationEqual = true;
        }
        return isNotificationEqual;
     }
    
    /**
     * Each list entry is passed as the first argument, so its class picks the comparison branch.
     * The result keeps list order and includes notificationAComparer itself if it is in the list.
     */
    public static List<NotificationBean> getSimilarNotifications(List<NotificationBean> notifications, NotificationBean notificationAComparer){
       List<NotificationBean> notificationsSimilaires = new ArrayList<NotificationBean>();
       for (NotificationBean notification : notifications){
          if (isNotificationSimilar(notification, notificationAComparer)){
             notificationsSimilaires.add(notification);
          }
       }
       return notificationsSimilaires;
    }
}
