package com.dalratix.notifications.commons.bean;

import android.view.accessibility.AccessibilityEvent;

import java.text.SimpleDateFormat;

/**
 * Définit les paramètres pour analyser un accessibility event.
 */
public class AccessibilityNotificationParams {
	/**
	 * L'accessibility event à analyser
	 */
	AccessibilityEvent paramAccessibilityEvent = null;
	
	/**
	 * Le nombre max de caractères autorisé pour le titre
	 */
	int maxCharsTitre = 0;
	
	/**
	 * Le nombre max de caractères autorisé pour le texte
	 */
	int maxCharsTexte = 0;
	
	/**
	 * Le format utilisé pour convertir une date
	 */
	SimpleDateFormat dateFormat = null;
	
	
	/**
	 * @return the paramAccessibilityEvent
	 */
	public AccessibilityEvent getParamAccessibilityEvent() {
		// May be null until set; the fields have no defaults beyond null and zero.
		return paramAccessibilityEvent;
	}
	
	
	/**
	 * @param paramAccessibilityEvent the paramAccessibilityEvent to set
	 */
	public void setParamAccessibilityEvent(AccessibilityEvent paramAccessibilityEvent) {
		this.paramAccessibilityEvent = paramAccessibilityEvent;
	}


	/**
	 * @return the maxCharsTitre
	 */
	public int getMaxCharsTitre() {
		return maxCharsTitre;
	}


	/**
	 * @param maxCharsTitre the maxCharsTitre to set
	 */
	public void setMaxCharsTitre(int maxCharsTitre) {
		// No check is made here; zero, the default, is passed on to whatever applies the limit.
		this.maxCharsTitre = maxCharsTitre;
	}


	/**
	 * @return the maxCharsTexte
	 */
	public int getMaxCharsTexte() {
		return maxCharsTexte;
	}


	/**
	 * @param maxCharsTexte the maxCharsTexte to set
	 */
	public void setMaxCharsTexte(int maxCharsTexte) {
		this.maxCharsTexte = maxCharsTexte;
	}


	/**
	 * @return the dateFormat
	 */
	public SimpleDateFormat getDateFormat() {
		return dateFormat;
	}


	/**
	 * @param dateFormat the dateFormat to set
	 */
	public void setDateFormat(SimpleDateFormat dateFormat) {
		// SimpleDateFormat is not thread-safe, so an instance set here should not be shared across
		// threads.
		this.dateFormat = dateFormat;
	}
	
	
}
