/*
 * Returns fixed built-in settings; only the default banner theme name "dark" is defined.
 */
package com.dalratix.notifications.commons.service;

/**
 * Version B's built-in settings.
 */
public class Configuration {
	/** One of the built-in banner themes (arrays_b.xml, b_banner_theme_values). */
	private static final String DEFAULT_BANNER_THEME = "dark";

	public String getDefaultBannerTheme() {
		return DEFAULT_BANNER_THEME;
	}
}
