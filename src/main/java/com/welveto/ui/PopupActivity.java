/*
 * Shows queued reminders as swipeable pages in a popup window, often above the lock screen. All
 * state comes from the shared PopupQueue that AlarmScheduler holds, and getPageData reads it fresh
 * on every call. For each page, bindPage picks a theme name through resolveTheme and then styles
 * the page one of three ways: with the accent style, with a built-in Theme through applyTheme, or
 * with resources read from an installed theme package. After that it wires the buttons and fills
 * in the text. Reply mode, read from the launching intent, swaps the message and footer buttons
 * for a reply field. The dismiss methods each cancel the pending reminder through
 * ReminderReceiver, then shrink or empty the queue, and finish through the static instance.
 */
package com.welveto.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welveto.AnimRes;
import com.welveto.ColorRes;
import com.welveto.DimenRes;
import com.welveto.DrawableRes;
import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.StringRes;
import com.welveto.model.Reminder;
import com.welveto.preferences.AppPrefs;
import com.welveto.utils.AppUtils;
import com.welveto.utils.DateFormatUtils;
import com.welveto.utils.NotificationActions;
import com.welveto.utils.ReminderReceiver;
import com.welveto.service.AlarmScheduler;
import com.viewpagerindicator.CirclePageIndicator;

import uk.co.androidalliance.edgeeffectoverride.EdgeEffectViewPager;

public class PopupActivity extends Activity {
	/**
	 * Holds the application context, not the activity, and is set first in onCreate. Every method
	 * here reads it, so none of them may run before onCreate.
	 */
	Context context;
	/**
	 * Built in onCreate. updateIndicator asks it to refresh after items are removed from the
	 * queue.
	 */
	private PopupPagerAdapter pagerAdapter;
	private EdgeEffectViewPager pager;
	com.welveto.utils.SettingsHelper settingsHelper;
	/**
	 * Set to the newest activity in onCreate and never cleared here. The dismiss methods finish
	 * the popup through this field rather than through this.
	 */
	protected static PopupActivity instance = null;
	/**
	 * Taken from the boolean extra "reply" of the launching intent. It stays false when the intent
	 * has no extras.
	 */
	private boolean replyMode = false;
	
	public static PopupActivity getInstance() {
		return instance;
	}
	
	/**
	 * Resolves a theme name in three steps, each able to override the last. It starts from the
	 * stored preference. Any of the nexus theme, accent style or nexus layout forces "nexus".
	 * Finally the reminder's Appearance wins unless it says "default". When the alternate theme is
	 * in use, the appearance's alternate theme is consulted; otherwise its normal theme is.
	 */
	private String resolveTheme(Reminder alarm) {
		String theme = AppPrefs.getTheme(context);
		if (AppUtils.usesNexusTheme(context) || AppUtils.usesAccentStyle(context) || AppUtils.usesNexusLayout(context))
			theme = "nexus";
		
		com.welveto.model.Appearance appearance = com.welveto.utils.AppearanceUtils.getAppearance(context, alarm);
		if (AppUtils.usesAltTheme(context)) {
			if (!appearance.getAltTheme().equals("default"))
				theme = appearance.getAltTheme();
		} else {
			if (!appearance.getTheme().equals("default"))
				theme = appearance.getTheme();
		}
		
		return theme;
	}
	
	/**
	 * Sizes the message scroll area. Outside reply mode, a message longer than 300 characters is
	 * capped at popup_scroll_max_height. A 301-character message gets the cap, and a 300-character
	 * one keeps WRAP_CONTENT.
	 */
	final void setScrollHeight(final com.welveto.service.PopupItem item, RelativeLayout currentPage, boolean replyMode) {
		final ScrollView scrollMain = (ScrollView) currentPage.findViewById(IdRes.scroll_main);
		final ViewGroup.LayoutParams scrollParams = scrollMain.getLayoutParams();
		// This writes WRAP_CONTENT into the params object the view already holds. setLayoutParams
		// is only called on the capped branch below.
		scrollParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		if (!replyMode && item.getReminder().getMessage().length() > 300) {
			scrollParams.height = context.getResources().getDimensionPixelSize(DimenRes.popup_scroll_max_height);
			scrollMain.setLayoutParams(scrollParams);	
		}
	}
	
	/**
	 * Cancels the pending reminder, then plays the exit animation on the page. The animation runs
	 * only while the queue still has items, and DismissAnimationListener receives its callbacks.
	 */
	final void animateDismiss(Context context, RelativeLayout currentPage, com.welveto.service.PopupItem item) {
		ReminderReceiver.cancelReminder(context);
		if (!getPageData().getItems().isEmpty()) {
			Animation animation = AnimationUtils.loadAnimation(context, AnimRes.popup_exit);
			animation.setAnimationListener(new DismissAnimationListener(this, currentPage, context, item));
			currentPage.startAnimation(animation);
		}
	}
	
	/**
	 * Styles a page from the built-in Theme loaded by name. If Theme.load returns null, the page
	 * keeps its layout defaults. Both the header title and the count view come from either the
	 * icon-header set of views or the bar set, depending on hasIconHeader.
	 */
	private void applyTheme(String theme, RelativeLayout currentPage) {
		com.welveto.model.Theme themes = com.welveto.model.Theme.load(context, theme);
		
		if (themes != null) {
			View mainLayout, footerLayout;
			FrameLayout replyLayout;
			TextView title;
			EmojiTextView message;
			EditText replyText;
			ScrollView scrollMain;
			Button send, dismiss, action, reply, close;
			
			View mainDivider, footerDividerLeft, footerDivider, footerDividerRight;
			
			mainLayout = currentPage.findViewById(IdRes.main_layout);
			footerLayout = currentPage.findViewById(IdRes.footer_layout);
			message = (EmojiTextView) currentPage.findViewById(IdRes.message);
			scrollMain = (ScrollView) currentPage.findViewById(IdRes.scroll_main);
			send = (Button) currentPage.findViewById(IdRes.button_send);
			dismiss = (Button) currentPage.findViewById(IdRes.button_dismiss);
			action = (Button) currentPage.findViewById(IdRes.button_action);
			reply = (Button) currentPage.findViewById(IdRes.button_reply);
			close = (Button) currentPage.findViewById(IdRes.button_close);
			
			replyLayout =  (FrameLayout) currentPage.findViewById(IdRes.reply_layout);
			replyText = (EditText) currentPage.findViewById(IdRes.reply_text);
			
			footerDividerLeft = currentPage.findViewById(IdRes.footer_divider_left);
			footerDivider = currentPage.findViewById(IdRes.footer_divider);
			footerDividerRight = currentPage.findViewById(IdRes.footer_divider_right);
			
			mainDivider = currentPage.findViewById(IdRes.main_divider);
			if (themes.hasIconHeader()) {
				title = (TextView) currentPage.findViewById(IdRes.header_title);
			} else {
				title = (TextView) currentPage.findViewById(IdRes.bar_title);
			}
			
			
			// Without a divider the view is hidden. A thin divider gets 20 px side margins and a
			// height of 2 px, both raw pixels that are not scaled by density.
			if (themes.hasDivider()) {
				mainDivider.setBackgroundColor(themes.getDividerColor());
				if (themes.hasThinDivider()) {
					LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) mainDivider.getLayoutParams();
					lParams.setMargins(20, 0, 20, 0);
					lParams.height = 2;
				}
			} else {
				mainDivider.setVisibility(View.GONE);
			}
			
			
			if (themes.hasBoldButtons()) {
				send.setTypeface(null, Typeface.BOLD);
				dismiss.setTypeface(null, Typeface.BOLD);
				action.setTypeface(null, Typeface.BOLD);
				reply.setTypeface(null, Typeface.BOLD);
				close.setTypeface(null, Typeface.BOLD);
			}
			
			// This makes only send and reply bold. It adds to the all-buttons bold above and does
			// not replace it.
			if (themes.hasBoldMainButtons()) {
				send.setTypeface(null, Typeface.BOLD);
				reply.setTypeface(null, Typeface.BOLD);
			}
			
			
			TextView appName;
			if (themes.hasIconHeader()) {
				appName = (TextView) currentPage.findViewById(IdRes.header_count);
			} else {
				appName = (TextView) currentPage.findViewById(IdRes.bar_count);
			}
			
			appName.setBackgroundResource(themes.getCountBackground());
			if (themes.hasFooterDividers()) {
				footerDividerLeft.setBackgroundColor(themes.getFooterDividerColor());
				footerDivider.setBackgroundColor(themes.getFooterDividerColor());
				footerDividerRight.setBackgroundColor(themes.getFooterDividerColor());
			}
			
			if (!themes.isOverScrollEnabled()) {
				scrollMain.setOverScrollMode(View.OVER_SCROLL_NEVER);
			}
			
			// set background
			mainLayout.setBackgroundResource(themes.getMainBackground());
			footerLayout.setBackgroundResource(themes.getFooterBackground());
			send.setBackgroundDrawable(themes.getViewButtonDrawable(context));
			reply.setBackgroundDrawable(themes.getViewButtonDrawable(context));
			dismiss.setBackgroundDrawable(themes.getCloseButtonDrawable(context));
			close.setBackgroundDrawable(themes.getCloseButtonDrawable(context));
			action.setBackgroundDrawable(themes.getActionButtonDrawable(context));
			
			// Padding is applied unless the theme is "nexus" without the alternate theme. The
			// theme value is in dp and is scaled here: 8 at density 2.0 gives 16 px on every side,
			// and 0 clears the padding.
			if (!theme.equals("nexus") || AppUtils.usesAltTheme(context)) {
				int bgObjPadding = themes.getMainPadding();
				if (bgObjPadding != 0) {
					bgObjPadding = (int) (bgObjPadding * getResources().getDisplayMetrics().density);	
					mainLayout.setPadding(bgObjPadding, bgObjPadding, bgObjPadding, bgObjPadding);
				} else {
					mainLayout.setPadding(0, 0, 0, 0);
				}
			}
			
			
			title.setTextColor(themes.getTitleColor());
			message.setTextColor(themes.getMessageColor());
			replyText.setTextColor(themes.getReplyTextColor());
			replyLayout.setBackgroundResource(themes.getReplyBackground());
			
			// If the reply background is anything other than the package's "empty" drawable, the
			// EditText's own background is removed. This leaves the frame's background as the only
			// one showing.
			if (themes.getReplyBackground() != getResources().getIdentifier(context.getPackageName() + ":drawable/empty", null, null)) {
				replyText.setBackgroundDrawable(null);	
			}
			
			
			send.setTextColor(themes.getButtonTextColor());
			dismiss.setTextColor(themes.getButtonTextColor());
			action.setTextColor(themes.getButtonTextColor());
			reply.setTextColor(themes.getButtonTextColor());
			close.setTextColor(themes.getButtonTextColor());
			
			if (themes.hasTextShadow()) {
				// Each shadow uses radius 1 and an offset of 0 horizontally and −2 vertically, in
				// black.
				title.setShadowLayer(1, 0, -2, Color.parseColor("#000000"));
				message.setShadowLayer(1, 0, -2, Color.parseColor("#000000"));
				send.setShadowLayer(1, 0, -2, Color.parseColor("#000000"));
				dismiss.setShadowLayer(1, 0, -2, Color.parseColor("#000000"));
				action.setShadowLayer(1, 0, -2, Color.parseColor("#000000"));
				reply.setShadowLayer(1, 0, -2, Color.parseColor("#000000"));
				close.setShadowLayer(1, 0, -2, Color.parseColor("#000000"));
			}
		}
	}
	
	/**
	 * Not cached. Each call asks AlarmScheduler for the queue again, so callers always see its
	 * current contents.
	 */
	final com.welveto.service.PopupQueue getPageData() {
		return AlarmScheduler.getInstance(context).getQueue();
	}
	
	/**
	 * Closes the whole popup. The current item's reminder is read before dismissAll, clear and
	 * close run, because clear would empty the list that getCurrentIndex indexes.
	 */
	public final void dismissCurrent(Context context) {
		ReminderReceiver.cancelReminder(context);
		NotificationActions.dismiss(context, ((com.welveto.service.PopupItem) getPageData().getItems().get(getPageData().getCurrentIndex())).getReminder());		
		getPageData().dismissAll();
		getPageData().clear();
		getPageData().close();
		instance.finish();
		instance.overridePendingTransition(0, AnimRes.popup_exit);
	}
	
	/**
	 * Removes a single item, or none when current is null. The popup closes once the queue is
	 * empty; otherwise the pager and indicator are refreshed.
	 */
	public final void dismissNotification(Context context, com.welveto.service.PopupItem current) {
		ReminderReceiver.cancelReminder(context);
		if (current != null) {
			getPageData().getItems().remove(current);
			updateIndicator();
		}
		
		if (getPageData().getItems().size() == 0) {
			getPageData().close();	
			com.welveto.device.DeviceState.reset();
			instance.finish();
			instance.overridePendingTransition(0, AnimRes.popup_exit);
		} else {
			updateIndicator();	
		}
	}
	
	/**
	 * Fills one pager page for one queued item. First it styles the page using one of three paths.
	 * Then it applies shared layout extras and wires the buttons. Last it sets the title, time,
	 * icons, message, count and action label. The theme name comes from resolveTheme, and the
	 * later steps reload the same Theme.
	 */
	public final void bindPage(RelativeLayout currentPage, final com.welveto.service.PopupItem item) {
		Reminder alarm = item.getReminder();
		String themeName = resolveTheme(alarm);
		com.welveto.model.Theme themes = com.welveto.model.Theme.load(context, themeName);
		
		if (themes != null) {
			// Themes without an icon header use the bar instead. The main layout is pushed down by
			// popup_main_margin_top, so it sits below the bar.
			if (!themes.hasIconHeader()) {
				currentPage.findViewById(IdRes.header).setVisibility(View.GONE);
				View bar = currentPage.findViewById(IdRes.bar);
				bar.setVisibility(View.VISIBLE);
				
				View mainLayout = currentPage.findViewById(IdRes.main_layout);
				RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
				int offsetHeight = context.getResources().getDimensionPixelSize(DimenRes.popup_main_margin_top);
				rParams.setMargins(0, offsetHeight, 0, 0);
			}
			
			// The footer dividers start hidden here. Later, showing the action button can make two
			// of them visible again.
			if (!themes.hasFooterDividers()) {
				currentPage.findViewById(IdRes.footer_divider_left).setVisibility(View.GONE);
				currentPage.findViewById(IdRes.footer_divider).setVisibility(View.GONE);
				currentPage.findViewById(IdRes.footer_divider_right).setVisibility(View.GONE);
			}
		}
		
		// Names that are not an installed theme package go to the built-in paths: accent style
		// when enabled, applyTheme otherwise. Installed packages are styled from their own
		// resources.
		if (!com.welveto.utils.ExternalThemes.isInstalled(context, themeName)) {
			if (AppUtils.usesAccentStyle(context)) {
				View mainLayout;
				TextView time, title;
				EmojiTextView message;
				ScrollView scrollMain;
				Button send, dismiss, action, reply, close;
				EditText replyText;
				View mainDivider;
				
				mainLayout = currentPage.findViewById(IdRes.main_layout);
				message = (EmojiTextView) currentPage.findViewById(IdRes.message);
				scrollMain = (ScrollView) currentPage.findViewById(IdRes.scroll_main);
				send = (Button) currentPage.findViewById(IdRes.button_send);
				dismiss = (Button) currentPage.findViewById(IdRes.button_dismiss);
				action = (Button) currentPage.findViewById(IdRes.button_action);
				reply = (Button) currentPage.findViewById(IdRes.button_reply);
				close = (Button) currentPage.findViewById(IdRes.button_close);
				replyText = (EditText) currentPage.findViewById(IdRes.reply_text);
				
				mainDivider = currentPage.findViewById(IdRes.main_divider);
				time = (TextView) currentPage.findViewById(IdRes.header_time);
				title = (TextView) currentPage.findViewById(IdRes.header_title);
				
				mainDivider.setBackgroundResource(DrawableRes.accent_divider);
				
				// The background colour is resolved in three steps, each overriding the last. The
				// start is the stored custom accent colour if custom colours are on, otherwise the
				// package colour notification_accent_<accentName>. Next comes the appearance's
				// accent name unless it is "default". Last, colour mode 1 uses the appearance's
				// own custom colour.
				String accentName = AppPrefs.getAccentName(context);
				boolean enableCustomColor = AppPrefs.isCustomColorEnabled(context);
				
				int defaultAccentColor = AppPrefs.getCustomAccentColor(context);
				com.welveto.model.Appearance appearance = com.welveto.utils.AppearanceUtils.getAppearance(context, alarm);
				// Builds the resource name from the accent preference. An accent name "blue" looks
				// up "<package>:color/notification_accent_blue" in this app's package.
				int themeAccentColor = context.getResources().getColor(context.getResources().getIdentifier(context.getPackageName() + ":color/notification_accent_" + accentName, null, null));
				if (!enableCustomColor) {
					defaultAccentColor = themeAccentColor;
				}
				
				String customAccentName = appearance.getAccentName();
				if (!customAccentName.equals("default")) {
					defaultAccentColor = context.getResources().getColor(context.getResources().getIdentifier(context.getPackageName() + ":color/notification_accent_" + customAccentName, null, null));
				}
				
				if (appearance.getColorMode() == 1) {
					defaultAccentColor = appearance.getCustomAccentColor();
				}
				
				mainLayout.setBackgroundColor(defaultAccentColor);				
				scrollMain.setOverScrollMode(View.OVER_SCROLL_NEVER);
				// The text colour follows the same three steps as the background, using
				// notification_textcolor_<name>. The id lookup for the appearance's accent is
				// checked against 0 before it is resolved to a colour.
				accentName = AppPrefs.getAccentName(context);
				enableCustomColor = AppPrefs.isCustomColorEnabled(context);
				int defaultTextColor = AppPrefs.getCustomTextColor(context);
				
				appearance = com.welveto.utils.AppearanceUtils.getAppearance(context, alarm);
				themeAccentColor = context.getResources().getColor(com.welveto.utils.ResourceUtils.getColorId(context, "notification_textcolor_" + accentName));
				if (!enableCustomColor) {
					defaultTextColor = themeAccentColor;
				}
				
				customAccentName = appearance.getAccentName();
				if (!customAccentName.equals("default")) {
					// This reuses defaultAccentColor to hold a resource id. The background has
					// already been set at this point, so only the text colour depends on it from
					// here.
					defaultAccentColor = com.welveto.utils.ResourceUtils.getColorId(context, "notification_textcolor_" + customAccentName);
					if (defaultAccentColor != 0)
						defaultTextColor = context.getResources().getColor(defaultAccentColor);
				}
				
				if (appearance.getColorMode() == 1) {
					defaultTextColor = appearance.getCustomTextColor();
				}
				
				time.setTextColor(defaultTextColor);
				title.setTextColor(defaultTextColor);
				message.setTextColor(defaultTextColor);
				send.setTextColor(defaultTextColor);
				reply.setTextColor(defaultTextColor);
				dismiss.setTextColor(defaultTextColor);
				close.setTextColor(defaultTextColor);
				action.setTextColor(defaultTextColor);
				
				TextView ticker = (TextView) currentPage.findViewById(IdRes.accent_count);
				ticker.setTextColor(defaultTextColor);
				
				// Accent style shows all button labels in lower case. The action label set later
				// in bindPage is lower-cased the same way.
				send.setText(((String) send.getText()).toLowerCase());
				reply.setText(((String) reply.getText()).toLowerCase());
				dismiss.setText(((String) dismiss.getText()).toLowerCase());
				close.setText(((String) close.getText()).toLowerCase());
				action.setText(((String) action.getText()).toLowerCase());
				
				// Call to action buttons
				send.setBackgroundResource(DrawableRes.accent_button);
				reply.setBackgroundResource(DrawableRes.accent_button);
				dismiss.setBackgroundResource(DrawableRes.accent_button);
				close.setBackgroundResource(DrawableRes.accent_button);
				action.setBackgroundResource(DrawableRes.accent_button);
				
				replyText.setBackgroundResource(DrawableRes.accent_reply_background);
				replyText.setTextColor(Color.parseColor("#FFFFFF"));
				
				// Set margins for buttons
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) send.getLayoutParams();
				int objMargin = context.getResources().getDimensionPixelSize(DimenRes.accent_button_margin);
				lParams.setMargins(objMargin, objMargin, objMargin, objMargin);
				send.setLayoutParams(lParams);
				reply.setLayoutParams(lParams);
				dismiss.setLayoutParams(lParams);
				close.setLayoutParams(lParams);
				action.setLayoutParams(lParams);
			} else {
				applyTheme(themeName, currentPage);
			}
		} else {
			// A theme package that yields no context falls back to applyTheme with "nexus".
			Context contextPackage = com.welveto.utils.ExternalThemes.getContext(context, themeName);
			if (contextPackage != null) {
				View mainLayout;
				View scrollMain;
				View headerLayout, footerLayout;
				TextView title;
				EmojiTextView message;
				Button send, dismiss, action, reply, close;
				
				mainLayout = currentPage.findViewById(IdRes.main_layout);
				scrollMain = currentPage.findViewById(IdRes.scroll_main);
				headerLayout = currentPage.findViewById(IdRes.header);
				footerLayout = currentPage.findViewById(IdRes.footer_layout);
				title = (TextView) currentPage.findViewById(IdRes.header_title);
				message = (EmojiTextView) currentPage.findViewById(IdRes.message);
				send = (Button) currentPage.findViewById(IdRes.button_send);
				dismiss = (Button) currentPage.findViewById(IdRes.button_dismiss);
				action = (Button) currentPage.findViewById(IdRes.button_action);
				reply = (Button) currentPage.findViewById(IdRes.button_reply);
				close = (Button) currentPage.findViewById(IdRes.button_close);
				
				// External themes always use the icon header. The bar is hidden, the header is
				// shown, and the divider is given fixed 20 px margins and a height of 2 px.
				View footerHeaderLayout = currentPage.findViewById(IdRes.bar);
				footerHeaderLayout.setVisibility(View.GONE);
				headerLayout.setVisibility(View.VISIBLE);
				
				View mainDivider = currentPage.findViewById(IdRes.main_divider);
				mainDivider.setBackgroundColor(getResources().getColor(ColorRes.popup_divider));
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) mainDivider.getLayoutParams();
				lParams.setMargins(20, 0, 20, 0);
				lParams.height = 2;
				
				// Load background
				String appPackage = themeName; Drawable mainBack = null;
				// Each background is looked up under a primary name and then an older name:
				// popup_background then back here. If neither exists, the drawable stays null and
				// the view's background is cleared.
				int resId = contextPackage.getResources().getIdentifier(appPackage + ":drawable/popup_background", null, null);
				if (resId != 0) {
					mainBack = contextPackage.getResources().getDrawable(resId);
				} else {
					resId = contextPackage.getResources().getIdentifier(appPackage + ":drawable/back", null, null);
					if (resId != 0) {
						mainBack = contextPackage.getResources().getDrawable(resId);	
					}
				}
				mainLayout.setBackgroundDrawable(mainBack);
				
				int objPadding;
				Drawable mainObj;
				resId = contextPackage.getResources().getIdentifier(appPackage + ":drawable/popup_main", null, null);
				if (resId != 0) {
					mainObj = contextPackage.getResources().getDrawable(resId);
				} else {
					resId = contextPackage.getResources().getIdentifier(appPackage + ":drawable/main", null, null);
					if (resId != 0) {
						mainObj = contextPackage.getResources().getDrawable(resId);	
					} else {
						mainObj = null;
					}
				}
				scrollMain.setBackgroundDrawable(mainObj);
				
				mainObj = null;
				resId = contextPackage.getResources().getIdentifier(appPackage + ":drawable/popup_header", null, null);
				if (resId != 0) {
					mainObj = contextPackage.getResources().getDrawable(resId);	
				} else {
					resId = contextPackage.getResources().getIdentifier (appPackage + ":drawable/header", null, null);
					if (resId != 0) {
						mainObj = contextPackage.getResources().getDrawable(resId);	
					}
				}
				headerLayout.setBackgroundDrawable(mainObj);
				
				mainObj = null;
				resId = contextPackage.getResources().getIdentifier(appPackage + ":drawable/popup_footer", null, null);
				if (resId != 0) {
					mainObj = contextPackage.getResources().getDrawable(resId);	
				} else {
					resId = contextPackage.getResources().getIdentifier(appPackage + ":drawable/footer", null, null);
					if (resId != 0) {
						mainObj = contextPackage.getResources().getDrawable(resId);	
					}
				}
				footerLayout.setBackgroundDrawable(mainObj);
				
				// Both text colours default to white when the package defines neither the primary
				// nor the older colour name.
				int activeTextColor = Color.WHITE, buttonTextColor = Color.WHITE;
				resId = contextPackage.getResources().getIdentifier(appPackage+":color/popup_text", null, null);
				if (resId != 0) {	
					activeTextColor = contextPackage.getResources().getColor(resId);
				} else {
					resId = contextPackage.getResources().getIdentifier(appPackage + ":color/textcolor", null, null);
					if (resId != 0) {
						activeTextColor = contextPackage.getResources().getColor(resId);
					}
				}
				
				resId = contextPackage.getResources().getIdentifier(appPackage + ":color/button_text", null, null);
				if (resId != 0) {
					buttonTextColor = contextPackage.getResources().getColor(resId);
				} else {
					resId = contextPackage.getResources().getIdentifier(appPackage + ":color/buttontextcolor", null, null);
					if (resId != 0) {
						buttonTextColor = contextPackage.getResources().getColor(resId);
					}
				}
				
				int bgObjPadding;
				String bgObjPaddingText = "";
				resId = contextPackage.getResources().getIdentifier(appPackage + ":string/background_padding", null, null);
				if (resId != 0) {
					bgObjPaddingText = contextPackage.getResources().getString(resId);
				} else {
					resId = contextPackage.getResources().getIdentifier(appPackage + ":string/mainpadding", null, null);
					if (resId != 0) {
						bgObjPaddingText = contextPackage.getResources().getString(resId);
					}
				}
				
				// The padding comes as text from the theme package and must be an integer. Other
				// text makes Integer.parseInt throw NumberFormatException. A missing string counts
				// as 0.
				if (!bgObjPaddingText.equals("")) {
					bgObjPadding = Integer.parseInt(bgObjPaddingText);
				} else {
					bgObjPadding = 0;
				}
				
				if (bgObjPadding != 0) {
					// Scaled with the theme package's display density. "6" at density 1.5 gives 9
					// px on each side.
					bgObjPadding = (int) (bgObjPadding * contextPackage.getResources().getDisplayMetrics().density);	
				}
				
				mainLayout.setPadding(bgObjPadding, bgObjPadding, bgObjPadding, bgObjPadding);
				
				// Apply button view clic
				Drawable drawable = com.welveto.utils.ExternalThemes.getDrawable(contextPackage, themeName, "popup_button_view");
				if (drawable != null) {
					send.setBackgroundDrawable(drawable);
					reply.setBackgroundDrawable(drawable);
				} else {
					drawable = com.welveto.utils.ExternalThemes.getDrawable(contextPackage, themeName, "clic");
					if (drawable != null) {
						send.setBackgroundDrawable(drawable);
						reply.setBackgroundDrawable(drawable);
					} else {
						send.setBackgroundResource(com.welveto.utils.ResourceUtils.getDrawableId(context, "popup_button_view"));
						reply.setBackgroundResource(com.welveto.utils.ResourceUtils.getDrawableId(context, "popup_button_view"));
					}
				}
				
				// Apply button close clic
				drawable = com.welveto.utils.ExternalThemes.getDrawable(contextPackage, themeName, "popup_button_close");
				if (drawable != null) {
					dismiss.setBackgroundDrawable(drawable);
					close.setBackgroundDrawable(drawable);
				} else {
					drawable = com.welveto.utils.ExternalThemes.getDrawable(contextPackage, themeName, "dismiss");
					if (drawable != null) {
						dismiss.setBackgroundDrawable(drawable);
						close.setBackgroundDrawable(drawable);
					} else {
						dismiss.setBackgroundResource(com.welveto.utils.ResourceUtils.getDrawableId(context, "popup_button_close"));
						close.setBackgroundResource(com.welveto.utils.ResourceUtils.getDrawableId(context, "popup_button_close"));
					}
				}
				
				// Apply button action clic
				drawable = com.welveto.utils.ExternalThemes.getDrawable(contextPackage, themeName, "popup_button_action");
				if (drawable != null) {
					action.setBackgroundDrawable(drawable);
				} else {
					drawable = com.welveto.utils.ExternalThemes.getDrawable(contextPackage, themeName, "dismiss");
					if (drawable != null) {
						action.setBackgroundDrawable(drawable);
					} else {
						action.setBackgroundResource(com.welveto.utils.ResourceUtils.getDrawableId(context, "popup_button_close"));
					}
				}
				
				title.setTextColor(activeTextColor);
				message.setTextColor(activeTextColor);
				
				// White is also the default, so a package colour of exactly white leaves the
				// buttons' own text colour from the layout unchanged.
				if (buttonTextColor != Color.WHITE) {
					send.setTextColor(buttonTextColor);
					dismiss.setTextColor(buttonTextColor);
					action.setTextColor(buttonTextColor);
					reply.setTextColor(buttonTextColor);
					close.setTextColor(buttonTextColor);
				}
				
				// Set margins for buttons
				lParams = (LinearLayout.LayoutParams) send.getLayoutParams();
				objPadding = context.getResources().getDimensionPixelSize(DimenRes.popup_button_margin);
				lParams.setMargins(objPadding, objPadding, objPadding, objPadding);
				send.setLayoutParams(lParams);
				reply.setLayoutParams(lParams);
				dismiss.setLayoutParams(lParams);
				close.setLayoutParams(lParams);
				action.setLayoutParams(lParams);
			} else {
				applyTheme("nexus", currentPage);
			}
		}
		
		// These extras run after whichever styling path ran. They are skipped when the theme
		// resolved by name failed to load.
		if (themes != null && themes.hasFooterPadding()) {
			LinearLayout layout = (LinearLayout) currentPage.findViewById(IdRes.footer_layout);
			layout.setPadding(context.getResources().getDimensionPixelSize(DimenRes.popup_footer_padding_left), 0, context.getResources().getDimensionPixelSize(DimenRes.popup_footer_padding_right), context.getResources().getDimensionPixelSize(DimenRes.popup_footer_padding_bottom));
		}
		
		// For themes with button margins, this replaces the margins set by the accent or external
		// path with popup_button_margin.
		if (themes != null && themes.hasButtonMargins()) {
			Button send, dismiss, action, reply, close;
			
			send = (Button) currentPage.findViewById(IdRes.button_send);
			dismiss = (Button) currentPage.findViewById(IdRes.button_dismiss);
			action = (Button) currentPage.findViewById(IdRes.button_action);
			reply = (Button) currentPage.findViewById(IdRes.button_reply);
			close = (Button) currentPage.findViewById(IdRes.button_close);
			
			// Set margins for buttons
			LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) send.getLayoutParams();
			int bgObjPadding = context.getResources().getDimensionPixelSize(DimenRes.popup_button_margin);
			lParams.setMargins(bgObjPadding, bgObjPadding, bgObjPadding, bgObjPadding);
			
			send.setLayoutParams(lParams);
			reply.setLayoutParams(lParams);
			dismiss.setLayoutParams(lParams);
			close.setLayoutParams(lParams);
			action.setLayoutParams(lParams);
		}
		
		View mainLayout;
		View footerLayout;
		Button send, dismiss, action;
		
		mainLayout = currentPage.findViewById(IdRes.main_layout);
		// Despite the variable name, this is the expand_layout view. The dismiss listener receives
		// it together with the main layout.
		footerLayout = currentPage.findViewById(IdRes.expand_layout);
		send = (Button) currentPage.findViewById(IdRes.button_send);
		dismiss = (Button) currentPage.findViewById(IdRes.button_dismiss);
		action = (Button) currentPage.findViewById(IdRes.button_action);
		
		// A single dismiss listener is built per page, holding this page's views and item.
		DismissButtonClickListener dismissButtonClickListener = new DismissButtonClickListener(this, currentPage, footerLayout, item, mainLayout);
		
		send.setOnClickListener(new ViewClickListener(this, currentPage, item));
		dismiss.setOnClickListener(dismissButtonClickListener);
		dismiss.setOnLongClickListener(new LongClickListener(this));
		
		// An activity launched in reply mode opens the reply field straight away, but only for
		// reminders that allow replies.
		if (item.getReminder().canReply() && replyMode) {
			showReplyView(item, currentPage);
		}
		
		// The action button gets a listener in priority order: the first action list (with the
		// action-button preference on, as its label below), then reply, then dismiss. Only one
		// applies to a reminder.
		if ((AppPrefs.isActionButtonEnabled(context) || AppUtils.hasActionSupport(context)) && !replyMode) {
			if (item.getReminder().hasActions() && AppPrefs.isActionButtonEnabled(context)) {
				// Relies on every reminder that reports hasActions being an ActionReminder. Any
				// other type makes this cast throw ClassCastException.
				com.welveto.model.ActionReminder actionReminder = (com.welveto.model.ActionReminder) item.getReminder();
				if (actionReminder.getActions() != null && actionReminder.getActions().length > 0) {
					action.setOnClickListener(new ActionClickListener(this, actionReminder, item));
				}
			} else if (item.getReminder().canReply()) {
				action.setOnClickListener(new ReplyStarter(this, item, currentPage));
			} else if (item.getReminder().canDismiss()) {
				action.setOnClickListener(new DismissClickListener(this, item));
			}	
		}
		
		// Set the content of the alarm
		if (item != null) {
			setScrollHeight(item, currentPage, false);
			com.welveto.model.Theme currentTheme = com.welveto.model.Theme.load(context, resolveTheme(item.getReminder()));
			TextView title;
			if (currentTheme != null && currentTheme.hasIconHeader()) {
				title = (TextView) currentPage.findViewById(IdRes.header_title);
			} else {
				title = (TextView) currentPage.findViewById(IdRes.bar_title);
			}
			title.setText(item.getReminder().getTitle());
			
			if (currentTheme != null && currentTheme.hasIconHeader()) {
				TextView time = (TextView) currentPage.findViewById(IdRes.header_time);
				time.setText(DateFormatUtils.formatTime(context, item.getReminder().getTime()));
			}
			
			if (currentTheme != null && currentTheme.hasIconHeader()) {
				Reminder iconReminder = item.getReminder();
				String iconTheme = resolveTheme(iconReminder);
				
				ImageView iconLeft, iconMain, iconRight;
				iconLeft = (ImageView) currentPage.findViewById(IdRes.icon_left);
				iconMain = (ImageView) currentPage.findViewById(IdRes.icon_main);
				iconRight = (ImageView) currentPage.findViewById(IdRes.icon_right);
				boolean disableIcon = AppPrefs.isIconDisabled(context);
				Drawable drawable = com.welveto.utils.IconLoader.getIcon(context, iconReminder, disableIcon);
				BitmapDrawable avatar = com.welveto.utils.IconLoader.getAvatar(context, iconReminder);
				boolean show = false;
				
				// The icon is shown with framing unless the theme is "nexus" on API 14 or later.
				// The accent style turns framing on in every case.
				if (!iconTheme.equals("nexus") || Build.VERSION.SDK_INT < 14) {
					show = true;
				}
				
				if (AppUtils.usesAccentStyle(context)) show = true;
				
				// A drawable from IconLoader at level 1 goes into the main slot. With framing, it
				// also gets popup_icon_padding, popup_icon_margin, a square popup_icon_size and a
				// background. Any other level goes into the left slot with no changes.
				if (drawable.getLevel() == 1) {
					iconMain.setImageDrawable(drawable);
					
					if (show) {
						int iconMainPadding = context.getResources().getDimensionPixelSize(DimenRes.popup_icon_padding);
						iconMain.setPadding(iconMainPadding, iconMainPadding, iconMainPadding, iconMainPadding);
						RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) iconMain.getLayoutParams();
						int iconLayoutParamsMargins = context.getResources().getDimensionPixelSize(DimenRes.popup_icon_margin);
						iconLayoutParams.setMargins(iconLayoutParamsMargins, iconLayoutParamsMargins, iconLayoutParamsMargins, iconLayoutParamsMargins);
						iconLayoutParams.height = context.getResources().getDimensionPixelSize(DimenRes.popup_icon_size);
						iconLayoutParams.width = context.getResources().getDimensionPixelSize(DimenRes.popup_icon_size);
						iconMain.setLayoutParams(iconLayoutParams);
						iconMain.setBackgroundResource(DrawableRes.icon_background);
					}
				} else {
					iconLeft.setImageDrawable(drawable);
				}
				
				// Without an avatar, the right icon is removed from the layout, so it takes no
				// space.
				if (avatar != null) {
					iconRight.setImageDrawable(avatar);
				} else {
					iconRight.setVisibility(View.GONE);
				}
			}
			
			EmojiTextView body = (EmojiTextView) currentPage.findViewById(IdRes.message);
			body.setEmojiText(item.getReminder().getMessage());
			
			// The count view is chosen to match the layout in use: the accent count, the header
			// count, or the bar count.
			TextView count;
			if (AppUtils.usesAccentStyle(context)) {
				count = (TextView) currentPage.findViewById(IdRes.accent_count);
			} else if (currentTheme != null && currentTheme.hasIconHeader()) {
				count = (TextView) currentPage.findViewById(IdRes.header_count);
			} else {
				count = (TextView) currentPage.findViewById(IdRes.bar_count);
			}
			
			// A count of 1 or less leaves the view at its layout visibility. Only counts of 2 and
			// above are written and shown.
			if (item.getCount() > 1) {
				count.setText(item.getCount() + "");
				count.setVisibility(View.VISIBLE);
			}
			
			action = (Button) currentPage.findViewById(IdRes.button_action);
			
			View footerDivider = currentPage.findViewById(IdRes.footer_divider);
			View footerDividerRight = currentPage.findViewById(IdRes.footer_divider_right);
			
			// && binds before ||. The test therefore reads: the preference is on, or action
			// support is present without the alternate theme.
			if (AppPrefs.isActionButtonEnabled(context) || AppUtils.hasActionSupport(context) && !AppUtils.usesAltTheme(context)) {
				if (!replyMode) {
					// The action-list branch also needs the preference itself, as the listener set
					// earlier in bindPage does. With action support alone, a reminder with actions
					// falls through to the reply or dismiss label and listener.
					if (item.getReminder().hasActions() && AppPrefs.isActionButtonEnabled(context)) {
						com.welveto.model.ActionReminder actionAlarm = (com.welveto.model.ActionReminder) item.getReminder();
						if (actionAlarm.getActions() != null && actionAlarm.getActions().length > 0) {
							action.setVisibility(View.VISIBLE);
							if (currentTheme != null && currentTheme.hasFooterDividers()) {
								footerDivider.setVisibility(View.VISIBLE);
								footerDividerRight.setVisibility(View.VISIBLE);
							}
							// Only the first action's label is shown on the button.
							com.welveto.model.ReminderAction firstEntry = actionAlarm.getActions()[0];
							if (AppUtils.usesAccentStyle(context)) {
								action.setText(firstEntry.getLabel().toString().toLowerCase());
							} else {
								action.setText(firstEntry.getLabel());
							}
							
						}
					} else if (item.getReminder().canReply()) {
						action.setVisibility(View.VISIBLE);
						if (currentTheme != null && currentTheme.hasFooterDividers()) {
							footerDivider.setVisibility(View.VISIBLE);
							footerDividerRight.setVisibility(View.VISIBLE);
						}
						if (AppUtils.usesAccentStyle(context)) {
							action.setText(getString(StringRes.action_reply).toLowerCase());	
						} else {
							action.setText(getString(StringRes.action_reply));
						}
					} else if (item.getReminder().canDismiss()) {
						action.setVisibility(View.VISIBLE);
						if (currentTheme != null && currentTheme.hasFooterDividers()) {
							footerDivider.setVisibility(View.VISIBLE);
							footerDividerRight.setVisibility(View.VISIBLE);
						}
						if (AppUtils.usesAccentStyle(context)) {
							action.setText(getString(StringRes.action_dismiss).toLowerCase());
						} else {
							action.setText(getString(StringRes.action_dismiss));
						}
					}
				}
			}
		}
	}
	
	/**
	 * Turns a page into its reply form. The message and the send, dismiss and action buttons are
	 * hidden; the reply field and close button are shown. Reply and close are styled from the
	 * accent style or the page's Theme. The close listener receives every view it will need to
	 * bring back the normal layout.
	 */
	public final void showReplyView(final com.welveto.service.PopupItem item, RelativeLayout currentPage) {
		FrameLayout replyLayout;
		Button reply, dismiss, close, send, action;
		TextView message;
		View divider, dividerRight;
		EditText replyText;
		
		send = (Button) currentPage.findViewById(IdRes.button_send);
		action = (Button) currentPage.findViewById(IdRes.button_action);
		divider = currentPage.findViewById(IdRes.footer_divider);
		dividerRight = currentPage.findViewById(IdRes.footer_divider_right);
		dismiss = (Button) currentPage.findViewById(IdRes.button_dismiss);
		close = (Button) currentPage.findViewById(IdRes.button_close);
		message = (TextView) currentPage.findViewById(IdRes.message);
		reply = (Button) currentPage.findViewById(IdRes.button_reply);
		replyLayout = (FrameLayout) currentPage.findViewById(IdRes.reply_layout);
		replyText = (EditText) replyLayout.findViewById(IdRes.reply_text);
		
		// Passing true keeps the scroll area at WRAP_CONTENT, whatever the message length.
		setScrollHeight(item, currentPage, true);
		replyLayout.setVisibility(View.VISIBLE);
		message.setVisibility(View.GONE);
		send.setVisibility(View.GONE);
		dismiss.setVisibility(View.GONE);
		close.setVisibility(View.VISIBLE);
		action.setVisibility(View.GONE);
		
		String themeName = resolveTheme(item.getReminder());
		com.welveto.model.Theme theme = com.welveto.model.Theme.load(context, themeName);
		
		// A separate thread is started with the reply field, so the field is handled off the
		// calling thread.
		new ReplyFocusThread(this, replyText).start();
		
		// Apply theme to view
		if (theme != null) {
			// Button styling is skipped entirely when the Theme fails to load.
			if (AppUtils.usesAccentStyle(context)) {
				close.setBackgroundResource(DrawableRes.accent_button);
				reply.setBackgroundResource(DrawableRes.accent_button);
			} else {
				close.setBackgroundDrawable(theme.getReplyCloseDrawable(context));
				reply.setBackgroundDrawable(theme.getReplySendDrawable(context));
			}
		}
		
		// Null checks guard against a page whose layout lacks these dividers.
		if (dividerRight != null) dividerRight.setVisibility(View.GONE);
		if (divider != null) divider.setVisibility(View.GONE);
		
		// Send starts as the watcher leaves it: disabled while the field is empty.
		ReplyTextWatcher replyWatcher = new ReplyTextWatcher(this, reply, close);
		replyWatcher.afterTextChanged(replyText.getText());
		replyText.addTextChangedListener(replyWatcher);
		reply.setOnClickListener(new SendClickListener(this, replyText, item, replyLayout));				
		close.setOnClickListener(new ReplyCloseClickListener(this, replyText, message, replyLayout, close, reply, send, dismiss, action, theme, divider, dividerRight, item, currentPage));
	}
	
	/**
	 * Rebuilds the pager and indicator after the queue changes. The indicator is hidden when
	 * exactly one item is left.
	 */
	public final void updateIndicator() {
		pagerAdapter.refresh();
		CirclePageIndicator mIndicator = (CirclePageIndicator)findViewById(IdRes.indicator);
		mIndicator.notifyDataSetChanged();
		if (getPageData().getItems().size() == 1) {
			mIndicator.setVisibility(View.GONE);
		} else {
			mIndicator.setVisibility(View.VISIBLE);
		}
		
		// Outside reply mode the pager moves on to the last page.
		if (!replyMode)
			mIndicator.setCurrentItem(getPageData().getItems().size());
	}
		
	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		// Uses the application context for the field, so the helpers called later hold nothing
		// tied to this activity.
		context = getApplicationContext();
		
		// Starts screen handling. On a locked device it also applies the stored screen setting,
		// the same way onResume does.
		com.welveto.device.ScreenController.start(context);
		if (com.welveto.device.DeviceState.isLocked(context)) {
			com.welveto.device.ScreenController.applySetting(context, AppPrefs.getScreenSetting(context));
		}
		
		// Set before the content view is built, so listeners created during page binding can reach
		// the activity through getInstance.
		instance = this;
		String lockSetting = AppPrefs.getLockscreenMode(context);
		SharedPreferences sPrefs = AppUtils.getPreferences(context);
		String style = sPrefs.getString("notification_popupbackground", "wallpaper");
    	// The window background only changes when the device is locked and the mode is
    	// "abovelockscreen". "black" paints the window black; "wallpaper" switches the theme.
    	// Other values keep the default.
    	if (com.welveto.device.DeviceState.isLocked(context) && lockSetting.equals("abovelockscreen")) {
    		if (style.equals("black")) {
        		getWindow().setBackgroundDrawableResource(android.R.color.black);
        	} else if (style.equals("wallpaper")) {
        		// setTheme takes effect here because it runs before setContentView inflates the
        		// layout.
        		setTheme(android.R.style.Theme_Wallpaper_NoTitleBar);
        	} 
    	}
    	
    	setContentView(LayoutRes.popup);
    	if (getIntent().getExtras() != null) {
    		replyMode = getIntent().getExtras().getBoolean("reply");
    	}
    	
		// The adapter is created before it is attached to the pager, and the indicator is linked
		// to the pager after that.
		this.pagerAdapter =  new PopupPagerAdapter(this);
		this.pager = (EdgeEffectViewPager) findViewById(IdRes.pager);
		this.pager.setEdgeEffectColor(Color.parseColor("#FFFFFF"));
		this.pager.setAdapter(this.pagerAdapter);
		this.pager.setAnimationCacheEnabled(false);
		
		CirclePageIndicator mIndicator = (CirclePageIndicator) findViewById(IdRes.indicator);
		mIndicator.setViewPager(this.pager);
		if (getPageData().getItems().size() == 1) {
			mIndicator.setVisibility(View.GONE);
		} else {
			mIndicator.setVisibility(View.VISIBLE);
		}
		
		// Every lock mode other than "none" lets the window show over the keyguard.
		if (!lockSetting.equals("none")) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
		}
		
		getWindow().getDecorView().setBackgroundResource(DrawableRes.popup_window_background);
		// The enter animation plays on the whole pager, not on a single page.
		pager.startAnimation(AnimationUtils.loadAnimation(context, AnimRes.popup_enter));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Stops the screen handling that onCreate and onResume started. onPause stops it as well.
		com.welveto.device.ScreenController.stop(context);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean ret = false;
		// Back does not just leave the popup: it goes through dismissCurrent, which dismisses the
		// shown reminder and empties the whole queue, and the event is reported as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismissCurrent(context);
			ret = true;
		} else {
			// Keys other than back get the default Activity handling.
			ret = super.onKeyDown(keyCode, keyEvent);
		}
		return ret;
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// Paired with the start in onResume, so screen handling only runs while the popup is in
		// the foreground.
		com.welveto.device.ScreenController.stop(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repeats onCreate's start and lock-screen setting each time the popup comes back to the
		// foreground.
		com.welveto.device.ScreenController.start(context);
		if (com.welveto.device.DeviceState.isLocked(context)) {
			com.welveto.device.ScreenController.applySetting(context, AppPrefs.getScreenSetting(context));
		}
	}
}
