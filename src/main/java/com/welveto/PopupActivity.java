/*
 * Shows queued notifications as swipeable popup pages: onCreate wires a JazzyViewPager to a
 * PopupPagerAdapter and a CirclePageIndicator, and bindNotification fills one page with an entry's
 * title, text, icons, counter and buttons. Each page is styled by a theme chosen per notification
 * through getThemeName, then drawn either from an installed theme package's resources or from a
 * PopupTheme through applyTheme. The static instance and the shared NotificationQueue tie the
 * activity to its listeners: dismissal methods remove entries, refresh the indicator and finish
 * the activity once the queue is empty. The screen wake helper is acquired in onCreate and
 * onResume and released in onPause and onDestroy.
 */
package com.welveto;

import android.app.Activity;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.welveto.device.DeviceState;
import com.welveto.device.ScreenWakeHelper;
import com.welveto.ui.EmojiTextView;
import com.welveto.util.IconLoader;
import com.welveto.util.PopupTheme;
import com.welveto.util.ResourceLookup;
import com.welveto.util.SettingsLookup;
import com.welveto.util.ThemeResourceLookup;
import com.welveto.utils.DateFormatUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

/**
 * Main popup activity class. All notification pop ups are displayed through
 * this activity.
 */
public class PopupActivity extends Activity {

	/**
	 * Set to the running activity in onCreate and read by getInstance; dismissCurrent and
	 * dismissNotification finish through this reference rather than through this.
	 */
	protected static PopupActivity instance = null;
	/**
	 * The application context, assigned in onCreate; every theme, resource and settings lookup
	 * below goes through it, so none of them may run before onCreate.
	 */
	Context context;

	/**
	 * Read once from the "reply" intent extra in onCreate; when true, bindNotification opens the
	 * reply box on replyable items, skips action buttons, and updatePageIndicator leaves the
	 * current page alone.
	 */
	private boolean replyMode = false;

	/**
	 * Same pager object as the one handed to the adapter; kept so the indicator and the entrance
	 * animation can reach it.
	 */
	private JazzyViewPager vp;
	private PopupPagerAdapter pagerAdapter;

	com.welveto.service.NotificationStore store;

	/**
	 * Returns an instance to the activity
	 */
	public static PopupActivity getInstance() {
		// Null until the first onCreate has run.
		return instance;
	}

	/**
	 * Gets the correct theme name for the specific notification 
	 * @param item
	 */
	private String getThemeName(NotificationItem item) {
		// Resolution order, last match wins: the global default, then "nexus" if any of the three
		// nexus preferences holds, then the item's own theme. For example, default "holo", a nexus
		// preference set and an item theme of "default" gives "nexus"; the same with an item theme
		// "dark" gives "dark".
		String themeName = SettingsUtil.getDefaultTheme(context);

		if (com.welveto.util.PreferenceHelper.requiresNexusTheme(context)
				|| com.welveto.util.PreferenceHelper.prefersNexusTheme(context)
				|| com.welveto.util.PreferenceHelper.usesNexusLayout(context)) {
			themeName = "nexus";
		}

		PopupSettings settings = SettingsLookup.getSettings(context, item);

		// The secondary-theme preference picks which per-item field is consulted; only that one
		// field is checked, and the value "default" means keep what was chosen above.
		if (com.welveto.util.PreferenceHelper.useSecondaryTheme(context)) {
			if (
					!settings.getSecondaryTheme().equals("default"))
				themeName = settings.getSecondaryTheme();
		} else {
			if (!settings.getTheme().equals("default"))
				themeName = settings.getTheme();
		}

		return themeName;
	}

	/**
	 * Returns the entries of the notification queue
	 */
	static List getQueueEntries(PopupActivity activity) {
		// Thin static accessor so helper classes outside the activity can read the live queue
		// list.
		return activity.getQueue().getEntries();
	}

	/**
	 * Plays the popup exit animation on the page, as long as the queue is not
	 * empty.
	 */
	static void dismissWithAnimation(PopupActivity activity, Context context,
			RelativeLayout page, NotificationEntry entry) {
		// The reminder is cancelled on every call, even when the queue is empty and no animation
		// runs.
		ReminderReceiver.cancelReminder(context);
		// With an empty queue nothing is animated, and the listener that would receive the end of
		// the animation is never created.
		if (!activity.getQueue().getEntries().isEmpty()) {
			Animation animation = AnimationUtils.loadAnimation(context,
					AnimationIds.popupOut);
			// The listener is given the activity, page, context and entry so it can act on this
			// specific page when the exit animation reports its events.
			animation.setAnimationListener(new DismissAnimationListener(
					activity, page, context, entry));
			page.startAnimation(animation);
		}
	}

	/**
	 * Resizes the content scroll view for non reply mode
	 */
	static void resetScroll(PopupActivity activity, NotificationEntry entry,
			RelativeLayout page) {
		// Static wrapper used from helper classes; it always passes reply=false, so long text gets
		// the capped height again.
		activity.resizeScroll(entry, page, false);
	}

	/**
	 * Resizes the main content scroll view
	 * 
	 * @param entry
	 *            Notification entry
	 * @param page
	 *            Layout view
	 * @param reply
	 *            Reply mode on or off
	 */
	final void resizeScroll(NotificationEntry entry, RelativeLayout page,
			boolean reply) {
		// Height starts at WRAP_CONTENT and is capped to the scrollMaxHeight dimension only when
		// not in reply mode and the text is longer than 300 characters; for example a
		// 301-character message outside reply mode gets the fixed height, a 300-character one does
		// not.
		ScrollView scrollView = (ScrollView) page.findViewById(ViewIds.contentScroll);
		ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();

		// The height is written straight into the view's existing layout params object before the
		// length test.
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		if (!reply && entry.getItem().getText().length() > 300) {
			layoutParams.height = context.getResources()
					.getDimensionPixelSize(DimenIds.scrollMaxHeight);
			scrollView.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Applies the specified theme to the current notification.
	 * 
	 * @param themeName
	 *            Theme name to apply.
	 * @param page
	 *            Layout view
	 */
	private void applyTheme(String themeName, RelativeLayout page) {
		// A null theme leaves every view on the page as the layout defined it.
		PopupTheme theme = PopupTheme.load(context, themeName);

		if (theme != null) {
			View titleBar = page.findViewById(ViewIds.popupFrame);
			TextView text;

			// Icon-header themes put the title in a different TextView, so the view to colour must
			// be chosen from the same flag bindNotification uses when it fills the title.
			if (theme.hasIconHeader()) {
				text = (TextView) page.findViewById(ViewIds.headerTitle);
			} else {
				text = (TextView) page.findViewById(ViewIds.title);
			}

			EmojiTextView desc = (EmojiTextView) page.findViewById(ViewIds.message);
			ScrollView scrollView = (ScrollView) page.findViewById(ViewIds.contentScroll);
			Button viewButton = (Button) page.findViewById(ViewIds.viewButton);
			Button closeButton = (Button) page.findViewById(ViewIds.closeButton);
			Button actionButton = (Button) page.findViewById(ViewIds.actionButton);
			Button sendButton = (Button) page.findViewById(ViewIds.sendButton);
			Button cancelButton = (Button) page.findViewById(ViewIds.cancelButton);
			EditText editView = (EditText) page.findViewById(ViewIds.replyInput);
			View buttonDivider1 = page.findViewById(ViewIds.buttonDivider);
			View buttonDivider2 = page.findViewById(ViewIds.actionDividerStart);
			View buttonDivider3 = page.findViewById(ViewIds.actionDividerEnd);
			View accentPane = page.findViewById(ViewIds.accentBar);
			TextView counterView;

			// Without an accent the bar is removed from layout entirely (GONE) instead of being
			// coloured.
			if (!theme.hasAccent()) {
				accentPane.setVisibility(View.GONE);
			} else {
				accentPane.setBackgroundColor(theme.getAccentColor());
			}
			
			// Both bold flags only add bold, never remove it; the primary-only flag covers the
			// view and send buttons, which play the same role in normal and reply mode.
			if (theme.hasBoldButtons()) {
				viewButton.setTypeface(null, Typeface.BOLD);
				closeButton.setTypeface(null, Typeface.BOLD);
				actionButton.setTypeface(null, Typeface.BOLD);
				sendButton.setTypeface(null, Typeface.BOLD);
				cancelButton.setTypeface(null, Typeface.BOLD);
			}

			if (theme.hasBoldPrimaryButtons()) {
				viewButton.setTypeface(null, Typeface.BOLD);
				sendButton.setTypeface(null, Typeface.BOLD);
			}

			// Counter view is chosen by the same icon-header rule as the title, matching where
			// bindNotification writes the count.
			if (theme.hasIconHeader()) {
				counterView = (TextView) page.findViewById(ViewIds.headerCounter);
			} else {
				counterView = (TextView) page.findViewById(ViewIds.counter);
			}

			counterView.setBackgroundResource(theme.getCounterBackground());

			// Divider colours are set only here; hiding dividers for themes without them is done
			// separately in bindNotification.
			if (theme.hasDividers()) {
				buttonDivider1.setBackgroundColor(theme.getDividerColor());
				buttonDivider2.setBackgroundColor(theme.getDividerColor());
				buttonDivider3.setBackgroundColor(theme.getDividerColor());
			}

			if (!theme.isOverScrollEnabled()) {
				scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			}

			// Send reuses the view button's background and cancel reuses the close button's, so
			// the reply-mode buttons match the normal ones until showReplyInput replaces them.
			titleBar.setBackgroundResource(theme.getBackgroundResource());
			viewButton.setBackgroundDrawable(theme.getViewButtonBackground(context));
			sendButton.setBackgroundDrawable(theme.getViewButtonBackground(context));
			closeButton.setBackgroundDrawable(theme.getCloseButtonBackground(context));
			cancelButton.setBackgroundDrawable(theme.getCloseButtonBackground(context));
			actionButton.setBackgroundDrawable(theme.getActionButtonBackground(context));

			text.setTextColor(theme.getTitleColor());
			desc.setTextColor(theme.getTextColor());
			editView.setTextColor(theme.getTextColor());
			viewButton.setTextColor(theme.getButtonTextColor());
			closeButton.setTextColor(theme.getButtonTextColor());
			actionButton.setTextColor(theme.getButtonTextColor());
			sendButton.setTextColor(theme.getButtonTextColor());
			cancelButton.setTextColor(theme.getButtonTextColor());

			// Shadow of radius 1 shifted 2 pixels upward in black, applied to the title, message
			// and the five buttons but not to the reply input.
			if (theme.hasTextShadow()) {
				text.setShadowLayer(1.0f, 0.0f, -2.0f, Color
						.parseColor("#000000"));
				desc.setShadowLayer(1.0f, 0.0f, -2.0f, Color
						.parseColor("#000000"));
				viewButton.setShadowLayer(1.0f, 0.0f, -2.0f, Color
						.parseColor("#000000"));
				closeButton.setShadowLayer(1.0f, 0.0f, -2.0f, Color
						.parseColor("#000000"));
				actionButton.setShadowLayer(1.0f, 0.0f, -2.0f, Color
						.parseColor("#000000"));
				sendButton.setShadowLayer(1.0f, 0.0f, -2.0f, Color
						.parseColor("#000000"));
				cancelButton.setShadowLayer(1.0f, 0.0f, -2.0f, Color
						.parseColor("#000000"));
			}
		}
	}

	/*
	 * Get queue.
	 */
	/**
	 * Returns the notification queue instance
	 */
	final NotificationQueue getQueue() {
		// Looked up on every call rather than cached, so each caller sees whatever queue the
		// manager holds at that moment.
		return NotificationQueueManager.getInstance(context).getQueue();
	}

	/**
	 * Clears the notification queue
	 */
	static void clearQueue(PopupActivity activity) {
		// Static wrapper for helper classes; it only clears the entries and does not finish the
		// activity.
		activity.getQueue().clear();
	}
	
	/*
	 * Dismiss current.
	 */
	/**
	 * Dismisses the current notification and all notifications in the queue.
	 * 
	 * @param ctx
	 *            Context
	 */
	public final void dismissCurrent(Context ctx) {
		// Order matters: the current entry is read and dismissed before the queue is emptied,
		// because clear() would remove it.
		ReminderReceiver.cancelReminder(ctx);
		// The queue's current position must point at an existing entry, otherwise get() throws
		// before anything is closed.
		NotificationDispatcher.dismiss(ctx, ((NotificationEntry) getQueue()
				.getEntries().get(getQueue().getCurrentPosition())).getItem());
		// Pending queue work is cancelled, the entries removed and the queue closed before the
		// activity finishes.
		getQueue().cancelAll();
		getQueue().clear();
		getQueue().close();
		instance.finish();
		// A zero enter animation and popupOut as exit, so the popup slides away without a
		// transition for what lies below.
		instance.overridePendingTransition(0, AnimationIds.popupOut);
	}

	/**
	 * Dismisses the current notification in the notification queue.
	 * 
	 * @param ctx
	 *            Context
	 * @param entry
	 *            Notification entry
	 */
	public final void dismissNotification(Context ctx, NotificationEntry entry) {
		// Unlike dismissCurrent, only the given entry is removed and the activity stays open while
		// any entry remains.
		ReminderReceiver.cancelReminder(ctx);

		// A null entry skips removal and just falls through to the empty-queue check.
		if (entry != null) {
			getQueue().getEntries().remove(entry);
			updatePageIndicator();
		}

		// When the last entry goes, the queue is closed and device state reset before finishing
		// with the exit animation.
		if (getQueue().getEntries().size() == 0) {
			getQueue().close();

			DeviceState.reset();
			instance.finish();
			instance.overridePendingTransition(0, AnimationIds.popupOut);
		} else {
			updatePageIndicator();
		}
	}

	/**
	 * Displays the notification
	 * 
	 * @param page
	 *            Layout view
	 * @param entry
	 *            Current notification entry
	 */
	public final void bindNotification(RelativeLayout page,
			NotificationEntry entry) {
		// The theme is resolved once here for layout decisions and again further down for content
		// binding; both calls read the same settings.
		String themeName = getThemeName(entry.getItem());
		PopupTheme theme = PopupTheme.load(context, themeName);

		// Nothing changes for a missing theme or an icon-header theme; otherwise the icon header
		// is swapped for the text header and the frame gets a top margin to make room for it.
		if (theme == null || theme.hasIconHeader()) {
		} else {
			View header = page.findViewById(ViewIds.iconHeader);
			header.setVisibility(View.GONE);

			View textHeader = page.findViewById(ViewIds.textHeader);
			textHeader.setVisibility(View.VISIBLE);

			View titleBar = page.findViewById(ViewIds.popupFrame);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBar
					.getLayoutParams();
			// The margin is written into the frame's existing layout params object; only the top
			// edge is set, the others are zeroed.
			layoutParams.setMargins(0, context.getResources()
					.getDimensionPixelSize(DimenIds.headerTopMargin), 0, 0);
		}

		// Themes without dividers hide all three divider views so the buttons sit flush.
		if (theme != null && !theme.hasDividers()) {
			View buttonDivider1 = page.findViewById(ViewIds.buttonDivider);
			buttonDivider1.setVisibility(View.GONE);

			View buttonDivider2 = page.findViewById(ViewIds.actionDividerStart);
			buttonDivider2.setVisibility(View.GONE);

			View buttonDivider3 = page.findViewById(ViewIds.actionDividerEnd);
			buttonDivider3.setVisibility(View.GONE);
		}

		// A theme name that matches an installed theme package is styled from that package's
		// resources; any other name goes to applyTheme.
		if (ThemeResourceLookup
				.isInstalledTheme(context, themeName)) {
			// A null theme context means the package could not be opened, and the page falls back
			// to the built-in "nexus" theme.
			Context themeContext = ThemeResourceLookup.createThemeContext(context,
					themeName);

			if (themeContext != null) {
				// The theme name doubles as the package name in every resource lookup below, as in
				// "<name>:drawable/popup_background".
				String packageName = themeName;
				View titleBar = page.findViewById(ViewIds.popupFrame);
				View containerView = page.findViewById(ViewIds.contentScroll);
				View headerView = page.findViewById(ViewIds.headerFrame);
				View footerView = page.findViewById(ViewIds.footerFrame);
				TextView topTextView = (TextView) page
						.findViewById(ViewIds.headerText);
				EmojiTextView bottomTextView = (EmojiTextView) page
						.findViewById(ViewIds.message);
				Button viewButton = (Button) page.findViewById(ViewIds.viewButton);
				Button closeButton = (Button) page.findViewById(ViewIds.closeButton);
				Button actionButton = (Button) page.findViewById(ViewIds.actionButton);
				Button sendButton = (Button) page.findViewById(ViewIds.sendButton);
				Button cancelButton = (Button) page.findViewById(ViewIds.cancelButton);

				Drawable popup_background = null;
				// getIdentifier returns 0 when the resource is absent, which is why each lookup
				// tries a newer name first and then an older one; if neither exists the background
				// is set to null, clearing it.
				int drawableId = themeContext.getResources()
						.getIdentifier(packageName + ":drawable/popup_background",
								null, null);

				if (drawableId != 0) {
					popup_background = themeContext.getResources().getDrawable(
							drawableId);
				} else {
					int backId = themeContext.getResources()
							.getIdentifier(packageName + ":drawable/back", null, null);
					if (backId != 0) {
						popup_background = themeContext.getResources()
								.getDrawable(backId);
					}
				}

				titleBar.setBackgroundDrawable(popup_background);

				Drawable popup_main = null;
				drawableId = themeContext.getResources().getIdentifier(packageName + ":drawable/popup_main",
                        null, null);

				if (drawableId != 0) {
					popup_main = themeContext.getResources().getDrawable(
							drawableId);
				} else {
					int mainId = themeContext.getResources().getIdentifier(
							packageName + ":drawable/main", null, null);

					if (mainId != 0) {
						popup_main = themeContext.getResources().getDrawable(
								mainId);
					}
				}

				containerView.setBackgroundDrawable(popup_main);

				Drawable popup_header = null;
				drawableId = themeContext.getResources()
						.getIdentifier(packageName + ":drawable/popup_header",
								null, null);

				if (drawableId != 0) {
					popup_header = themeContext.getResources().getDrawable(
							drawableId);
				} else {
					int headerId = themeContext.getResources().getIdentifier(
							packageName + ":drawable/header", null, null);

					if (headerId != 0) {
						popup_header = themeContext.getResources().getDrawable(
								headerId);
					}
				}

				headerView.setBackgroundDrawable(popup_header);

				Drawable popup_footer = null;
				drawableId = themeContext.getResources()
						.getIdentifier(packageName + ":drawable/popup_footer",
								null, null);

				if (drawableId != 0) {
					popup_footer = themeContext.getResources().getDrawable(
							drawableId);
				} else {
					int footId = themeContext.getResources().getIdentifier(
							packageName + ":drawable/footer", null, null);

					if (footId != 0) {
						popup_footer = themeContext.getResources().getDrawable(
								footId);
					}
				}

				footerView.setBackgroundDrawable(popup_footer);

				// Text colour defaults to white when the package defines neither popup_text nor
				// textcolor.
				int textColor = Color.WHITE;
				int colorId = themeContext.getResources()
						.getIdentifier(packageName + ":color/popup_text", null,
								null);

				if (colorId != 0) {
					textColor = themeContext.getResources().getColor(colorId);
				} else {
					int textColorId = themeContext.getResources().getIdentifier(
							packageName + ":color/textcolor", null, null);
					if (textColorId != 0) {
						textColor = themeContext.getResources()
								.getColor(textColorId);
					}
				}

				// Button text colour also defaults to white, and white is later treated as "leave
				// the layout's colour alone".
				int buttonTextColor = Color.WHITE;
				colorId = themeContext.getResources().getIdentifier(packageName 
						+ ":color/button_text", null, null);

				if (colorId != 0) {
					buttonTextColor = themeContext.getResources().getColor(
							colorId);
				} else {
					int buttonTextColorId = themeContext.getResources().getIdentifier(
							packageName + ":color/buttontextcolor", null,
							null);

					if (buttonTextColorId != 0) {
						buttonTextColor = themeContext.getResources().getColor(
								buttonTextColorId);
					}
				}

				// Same two-name lookup for padding, but the value is a string resource rather than
				// a dimension.
				String backgroundPadStr = "";
				int padId = themeContext.getResources()
						.getIdentifier(packageName + ":string/background_padding",
								null, null);

				if (padId != 0) {
					backgroundPadStr = themeContext.getResources().getString(
							padId);
				} else {
					int mainPaddingId = themeContext.getResources().getIdentifier(
							packageName + ":string/mainpadding", null, null);

					if (mainPaddingId != 0) {
						backgroundPadStr = themeContext.getResources()
								.getString(mainPaddingId);
					}
				}

				int backgroundPaddingValue = 0;
				// The padding is a string resource holding a whole number of dp. An empty, missing
				// or non-numeric value means no padding.
				if (!backgroundPadStr.equals("")) {
					try {
						backgroundPaddingValue = Integer
								.parseInt(backgroundPadStr);
					} catch (NumberFormatException e) {
						backgroundPaddingValue = 0;
					}
				}

				// The dp value is scaled by the theme context's display density and truncated; for
				// example "8" at density 2.0 gives 16 pixels on every side of the frame.
				if (backgroundPaddingValue != 0) {
					backgroundPaddingValue = (int) (backgroundPaddingValue * themeContext
							.getResources().getDisplayMetrics().density);
				}

				titleBar.setPadding(backgroundPaddingValue,
						backgroundPaddingValue, backgroundPaddingValue,
						backgroundPaddingValue);

				// Each button background tries the new resource name, then the package's old name,
				// then the app's own drawable, so a partial theme package still yields a
				// background on every button.
				Drawable aDrawable = ThemeResourceLookup.getThemeDrawable(
						themeContext, packageName, "popup_button_view");

				if (aDrawable != null) {
					viewButton.setBackgroundDrawable(aDrawable);
					sendButton.setBackgroundDrawable(aDrawable);
				} else {
					// "clic" is the older name for the view button background; send shares it so
					// the reply-mode primary button matches.
					aDrawable = ThemeResourceLookup.getThemeDrawable(themeContext, packageName, "clic");
					
					if(aDrawable != null) {
						viewButton.setBackgroundDrawable(aDrawable);
						sendButton.setBackgroundDrawable(aDrawable);
					} else {
						viewButton.setBackgroundResource(ResourceLookup.getDrawableId(context, "popup_button_view"));
						sendButton.setBackgroundResource(ResourceLookup.getDrawableId(context, "popup_button_view"));
					}
				}

				aDrawable = ThemeResourceLookup.getThemeDrawable(themeContext,
						packageName, "popup_button_close");
				if (aDrawable != null) {
					closeButton.setBackgroundDrawable(aDrawable);
					cancelButton.setBackgroundDrawable(aDrawable);
				} else {
					aDrawable = ThemeResourceLookup.getThemeDrawable(themeContext, packageName, "dismiss");
					
					if(aDrawable != null) {
						closeButton.setBackgroundDrawable(aDrawable);
						cancelButton.setBackgroundDrawable(aDrawable);
					} else {
						closeButton.setBackgroundResource(ResourceLookup.getDrawableId(context, 
								"popup_button_close"));
						cancelButton.setBackgroundResource(ResourceLookup.getDrawableId(context,
								"popup_button_close"));
					}
				}

				// With no popup_button_action, the action button reuses the package's "dismiss"
				// drawable, and failing that the app's close button drawable.
				aDrawable = ThemeResourceLookup
						.getThemeDrawable(themeContext, packageName, "popup_button_action");
				if (aDrawable != null) {
					actionButton.setBackgroundDrawable(aDrawable);
				} else {
					aDrawable = ThemeResourceLookup.getThemeDrawable(themeContext, 
							packageName, "dismiss");
					
					if(aDrawable != null) {
						actionButton.setBackgroundDrawable(aDrawable);
					} else {
						actionButton.setBackgroundResource(ResourceLookup.getDrawableId(context,
								"popup_button_close"));
					}
				}

				// Only the header text and message take the package colour; the title view
				// coloured by applyTheme is not touched on this path.
				topTextView.setTextColor(textColor);
				bottomTextView.setTextColor(textColor);

				// The colour is applied only when it differs from white, the default above, so a
				// package can override button text but never force it to white.
				if (buttonTextColor != Color.WHITE) {
					viewButton.setTextColor(buttonTextColor);
					closeButton.setTextColor(buttonTextColor);
					actionButton.setTextColor(buttonTextColor);
				}
			} else {
				applyTheme("nexus", page);
			}
		} else {
			applyTheme(themeName, page);
		}

		// Footer padding comes from the app's dimensions, not the theme package, and leaves the
		// top edge at zero.
		if (theme != null && theme.hasFooterPadding()) {
			LinearLayout lbuttonContainer = (LinearLayout) page
					.findViewById(ViewIds.footerFrame);
			lbuttonContainer.setPadding(
					context.getResources()
							.getDimensionPixelSize(DimenIds.footerPaddingLeft), 0,
					context.getResources()
							.getDimensionPixelSize(DimenIds.footerPaddingRight),
					context.getResources()
							.getDimensionPixelSize(DimenIds.footerPaddingBottom));
		}

		if (theme != null && theme.hasButtonMargins()) {
			Button viewButton = (Button) page.findViewById(ViewIds.viewButton);
			Button closeButton = (Button) page.findViewById(ViewIds.closeButton);
			Button actionButton = (Button) page.findViewById(ViewIds.actionButton);
			Button sendButton = (Button) page.findViewById(ViewIds.sendButton);
			Button cancelButton = (Button) page.findViewById(ViewIds.cancelButton);

			// One layout params object, taken from the view button, gets the margin on all sides
			// and is then assigned to all five buttons, so they share the same params instance.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewButton
					.getLayoutParams();
			int margin = context.getResources().getDimensionPixelSize(
					DimenIds.buttonMargin);
			layoutParams.setMargins(margin, margin, margin, margin);

			viewButton.setLayoutParams(layoutParams);
			sendButton.setLayoutParams(layoutParams);
			closeButton.setLayoutParams(layoutParams);
			cancelButton.setLayoutParams(layoutParams);
			actionButton.setLayoutParams(layoutParams);
		}

		final View titleBar = page.findViewById(ViewIds.popupFrame);
		final View mainPaneView = page.findViewById(ViewIds.mainPane);
		final Button closeButton = (Button) page.findViewById(ViewIds.closeButton);
		final Button viewButton = (Button) page.findViewById(ViewIds.viewButton);
		final Button actionButton = (Button) page.findViewById(ViewIds.actionButton);

		// The close listener gets the frame and main pane as well as the page so it can work on
		// this page's own views.
		CloseButtonClickListener dismissListener = new CloseButtonClickListener(
				this, page, mainPaneView, entry, titleBar);

		viewButton.setOnClickListener(new ViewButtonClickListener(this, page, entry));
		closeButton.setOnClickListener(dismissListener);

		closeButton.setOnLongClickListener(new ButtonLongClickListener(this));

		// Reply input opens immediately only when the activity was started in reply mode and this
		// item accepts replies.
		if (entry.getItem().isReplyable() && replyMode) {
			showReplyInput(entry, page);
		}

		// Action button click handling follows a fixed priority: explicit actions, then reply,
		// then a generic action; it applies when either action preference is on and the activity
		// is not in reply mode.
		if ((SettingsUtil.isActionButtonsEnabled(context) || com.welveto.util.PreferenceHelper.isQuickActionsEnabled(context))
				&& !replyMode) {
			// hasActions() returning true is what makes the cast to ActionNotificationItem valid;
			// a listener is attached only when the actions array is non-null and non-empty.
			if (entry.getItem().hasActions() == true) {
				ActionNotificationItem aItem = (ActionNotificationItem) entry
						.getItem();
				if (aItem.getActions() != null) {
					if (aItem.getActions().length > 0) {
						actionButton.setOnClickListener(new ActionClickListener(
								this, aItem, entry));
					}
				}
			} else if (entry.getItem().isReplyable() == true) {
				actionButton.setOnClickListener(new ReplyClickListener(this, entry,
						page));
			} else if (entry.getItem().isActionable() == true) {
				actionButton.setOnClickListener(new ActionButtonClickListener(this,
						entry));
			}
		}

		// Content binding; the theme is loaded again here and its null case is checked at each
		// use.
		if (entry != null) {
			resizeScroll(entry, page, false);
			PopupTheme ctheme = PopupTheme.load(context,
					getThemeName(entry.getItem()));

			TextView tview;

			if (ctheme != null && ctheme.hasIconHeader()) {
				tview = (TextView) page.findViewById(ViewIds.headerTitle);
			} else {
				tview = (TextView) page.findViewById(ViewIds.title);
			}

			tview.setText(entry.getItem().getTitle());

			// Only icon-header themes have a time field, filled with the item's time formatted for
			// the current context.
			if (ctheme != null && ctheme.hasIconHeader()) {
				tview = (TextView) page.findViewById(ViewIds.headerTime);
				tview.setText(DateFormatUtils.formatTime(context,entry
						.getItem().getTime()));
			}

			if (ctheme != null && ctheme.hasIconHeader()) {
				NotificationItem item = entry.getItem();
				themeName = getThemeName(item);

				ImageView smallIcon = (ImageView) page
						.findViewById(ViewIds.smallIcon);
				ImageView appIconView = (ImageView) page
						.findViewById(ViewIds.appIcon);
				ImageView largeIconView = (ImageView) page
						.findViewById(ViewIds.largeIcon);
				boolean color = SettingsUtil.isColoredIconsEnabled(context);
				// Icons are drawn round only for the "nexus" theme on API 14 or later; every other
				// case gets the padded, boxed style below.
				boolean doNotUseRound = true;
				Drawable icon = IconLoader.loadIcon(context, item,
						color);
				BitmapDrawable largeIcon = IconLoader.loadLargeIcon(
						context, item);

				if (themeName.equals("nexus")
						&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					doNotUseRound = false;
				}

				// Level 1 marks an icon meant for the app icon slot; any other level goes to the
				// small icon view. loadIcon must return a drawable, since getLevel is called
				// without a check.
				if (icon.getLevel() == 1) {
					appIconView.setImageDrawable(icon);
					if (doNotUseRound) {
						int defPadding = context
								.getResources()
								.getDimensionPixelSize(
										DimenIds.iconPadding);
						appIconView.setPadding(defPadding, defPadding,
								defPadding, defPadding);

						RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) appIconView
								.getLayoutParams();
						int iconMargin = context
								.getResources()
								.getDimensionPixelSize(
										DimenIds.iconMargin);
						iconLayoutParams.setMargins(iconMargin, iconMargin,
								iconMargin, iconMargin);
						// Height and width both use the iconSize dimension, so the boxed icon is
						// square.
						iconLayoutParams
								.height = context
								.getResources()
								.getDimensionPixelSize(
										DimenIds.iconSize);
						iconLayoutParams
								.width = context
								.getResources()
								.getDimensionPixelSize(
										DimenIds.iconSize);

						appIconView.setLayoutParams(iconLayoutParams);
						appIconView.setBackgroundResource(DrawableIds.iconBackground);
					}
				} else {
					smallIcon.setImageDrawable(icon);
				}

				// Without a large icon the view is removed from layout instead of showing an empty
				// image.
				if (largeIcon != null) {
					largeIconView.setImageDrawable(largeIcon);
				} else {
					largeIconView.setVisibility(View.GONE);
				}
			}

			EmojiTextView desc = (EmojiTextView) page.findViewById(ViewIds.message);
			// setEmojiText is used instead of setText so the message goes through the emoji view's
			// own handling.
			desc.setEmojiText(entry.getItem().getText());

			TextView counterView;

			if (ctheme != null && ctheme.hasIconHeader()) {
				counterView = (TextView) page.findViewById(ViewIds.headerCounter);
			} else {
				counterView = (TextView) page.findViewById(ViewIds.counter);
			}

			// The counter appears only for a count above 1, e.g. 3 shows "3"; for 1 or less the
			// view keeps the visibility the layout gave it.
			if (entry.getCount() > 1) {
				counterView.setText(entry.getCount() + "");
				counterView.setVisibility(View.VISIBLE);
			}

			View buttonDivider2 = page.findViewById(ViewIds.actionDividerStart);
			View buttonDivider3 = page.findViewById(ViewIds.actionDividerEnd);

			// Mirrors the listener priority above, but here the actions branch also needs the
			// action-buttons setting; with only quick actions on, an item with actions is tested
			// for reply and generic action instead.
			if ((SettingsUtil.isActionButtonsEnabled(context) || com.welveto.util.PreferenceHelper.isQuickActionsEnabled(context))
					&& !replyMode) {
				if (entry.getItem().hasActions() == true
						&& SettingsUtil.isActionButtonsEnabled(context)) {
					ActionNotificationItem aItem = (ActionNotificationItem) entry
							.getItem();

					if (aItem.getActions() != null) {
						if (aItem.getActions().length > 0) {
							actionButton.setVisibility(View.VISIBLE);

							if (ctheme != null && ctheme.hasDividers()) {
								buttonDivider2.setVisibility(View.VISIBLE);
								buttonDivider3.setVisibility(View.VISIBLE);
							}

							// The button shows only the first action's label, although the
							// listener gets the whole item.
							actionButton.setText(aItem.getActions()[0].getLabel());
						}
					}
				} else if (entry.getItem().isReplyable() == true) {
					actionButton.setVisibility(View.VISIBLE);

					if (ctheme != null && ctheme.hasDividers()) {
						buttonDivider2.setVisibility(View.VISIBLE);
						buttonDivider3.setVisibility(View.VISIBLE);
					}

					actionButton.setText(getString(StringIds.replyLabel));
				} else if (entry.getItem().isActionable() == true) {
					actionButton.setVisibility(View.VISIBLE);

					if (ctheme != null && ctheme.hasDividers()) {
						buttonDivider2.setVisibility(View.VISIBLE);
						buttonDivider3.setVisibility(View.VISIBLE);
					}

					actionButton.setText(getString(StringIds.actionLabel));
				}
			}
		}
	}

	/**
	 * Displays the reply text box and sets up the main content pane.
	 * 
	 * @param entry
	 *            Notification entry
	 * @param page
	 *            Layout view
	 */
	public final void showReplyInput(NotificationEntry entry, RelativeLayout page) {
		// Passing reply=true resets the scroll view to WRAP_CONTENT, since the message is hidden
		// below while typing.
		resizeScroll(entry, page, true);

		PopupTheme ctheme = PopupTheme.load(context,
				getThemeName(entry.getItem()));

		EditText editView = (EditText) page.findViewById(ViewIds.replyInput);
		editView.setVisibility(View.VISIBLE);

		// A focus thread is started each time the input is shown, tied to this activity and
		// the edit box.
		ReplyInputFocusThread focusThread = new ReplyInputFocusThread(this, editView);
		// The thread gets the activity and the edit box so it can move focus to the input after
		// the view is visible.
		focusThread.start();

		Button viewButton = (Button) page.findViewById(ViewIds.viewButton);
		Button actionButton = (Button) page.findViewById(ViewIds.actionButton);
		Button closeButton = (Button) page.findViewById(ViewIds.closeButton);
		Button cancelButton = (Button) page.findViewById(ViewIds.cancelButton);
		Button sendButton = (Button) page.findViewById(ViewIds.sendButton);
		View buttonDivider2 = page.findViewById(ViewIds.actionDividerStart);
		View buttonDivider3 = page.findViewById(ViewIds.actionDividerEnd);
		TextView descView = (TextView) page.findViewById(ViewIds.message);

		// The message is hidden and only cancel and send remain, swapping the normal button row
		// for the reply row.
		descView.setVisibility(View.GONE);

		viewButton.setVisibility(View.GONE);
		closeButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.VISIBLE);

		if (ctheme != null) {
			cancelButton.setBackground(ctheme.getCancelButtonBackground(context));
			sendButton.setBackground(ctheme.getSendButtonBackground(context));
		}

		actionButton.setVisibility(View.GONE);
		// The dividers are checked for null here, unlike in bindNotification.
		if (buttonDivider3 != null) {
			buttonDivider3.setVisibility(View.GONE);
		}
		if (buttonDivider2 != null) {
			buttonDivider2.setVisibility(View.GONE);
		}

		// The watcher receives both reply buttons so it can update them as the typed text changes.
		editView.addTextChangedListener(new ReplyTextWatcher(this, sendButton,
				cancelButton));

		sendButton.setOnClickListener(new SendClickListener(this, editView, entry));

		// The cancel listener gets every view that was hidden or shown here, plus the theme, entry
		// and page, so it can put the normal button row back.
		cancelButton.setOnClickListener(new ReplyCancelClickListener(this, editView,
				descView, cancelButton, sendButton, viewButton, closeButton, actionButton, ctheme,
				buttonDivider2, buttonDivider3, entry, page));
	}

	/**
	 * Updates the current page indicator
	 */
	public final void updatePageIndicator() {
		// The adapter refreshes first so the indicator's notifyDataSetChanged sees the new page
		// count.
		pagerAdapter.refresh();

		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(ViewIds.pageIndicator);
		indicator.notifyDataSetChanged();

		// A single entry hides the indicator; any other count shows it.
		if (getQueue().getEntries().size() == 1) {
			indicator.setVisibility(View.GONE);
		} else {
			indicator.setVisibility(View.VISIBLE);
		}

		if (!replyMode) {
			// Outside reply mode the indicator is asked to move to the position equal to the entry
			// count, e.g. 3 for three entries.
			indicator.setCurrentItem(getQueue().getEntries().size());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The application context is kept rather than the activity, and later lookups depend on it
		// being set before anything else.
		context = getApplicationContext();

		ScreenWakeHelper.acquire(context);

		// On a locked device the screen is additionally held on for the configured screen-on time.
		if (DeviceState.isLocked(context)) {
			ScreenWakeHelper
					.acquireFor(context, SettingsUtil.getScreenOnTime(context));
		}

		// Published before setContentView, so helpers calling getInstance during layout already
		// see this activity.
		instance = this;

		String showMode = SettingsUtil.getShowMode(context);
		String background = com.welveto.util.PreferenceHelper.getPreferences(context).getString(
				"notification_popupbackground", "wallpaper");

		// The background preference ("black" or "wallpaper") applies only when locked and shown
		// above the lock screen; setTheme has to run before setContentView to take effect.
		if (DeviceState.isLocked(context)) {
			if(showMode.equals("abovelockscreen")) {
				if(background.equals("black")) {
					getWindow().setBackgroundDrawableResource(android.R.color.black);
				} else if(background.equals("wallpaper")) {
					setTheme(android.R.style.Theme_Wallpaper_NoTitleBar);
				}
			}
		}

		setContentView(LayoutIds.activityPopup);

		// Without extras replyMode stays false; getBoolean also yields false when the "reply" key
		// is absent.
		if (getIntent().getExtras() != null) {
			replyMode = getIntent().getExtras().getBoolean("reply");
		}

		pagerAdapter = new PopupPagerAdapter(this);
		JazzyViewPager pager = (JazzyViewPager) findViewById(ViewIds.pager);

		// The adapter is given the pager before becoming its adapter so it can reach the pager
		// when pages are created.
		pagerAdapter.setPager(pager);
		pager.setAdapter(pagerAdapter);

		pager.setAnimationCacheEnabled(false);

		vp = pager;

		CirclePageIndicator mIndicator = (CirclePageIndicator) findViewById(ViewIds.pageIndicator);
		mIndicator.setViewPager(vp);

		// Initial indicator visibility uses the same rule as updatePageIndicator: hidden for
		// exactly one entry.
		if (getQueue().getEntries().size() == 1) {
			mIndicator.setVisibility(View.GONE);
		} else {
			mIndicator.setVisibility(View.VISIBLE);
		}
		
		// Any show mode except "none" lets the window appear over the lock screen.
		if (!showMode.equals("none")) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
		}

		getWindow().getDecorView().setBackgroundResource(DrawableIds.windowBackground);

		// Entrance animation runs on the pager, the counterpart of the popupOut exit used when
		// finishing.
		vp.startAnimation(AnimationUtils.loadAnimation(context,
				AnimationIds.popupIn));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Releases what onCreate and onResume acquired.
		ScreenWakeHelper.release(context);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;

		// Back dismisses the current entry and clears the whole queue, and the event is consumed
		// so the default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.dismissCurrent(context);
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}

		return consumed;
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Released on pause so the screen is not held on while the popup is in the background.
		ScreenWakeHelper.release(context);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-acquires what onPause released, with the same locked-device extension as onCreate.
		ScreenWakeHelper.acquire(context);

		if (DeviceState.isLocked(context)) {
			ScreenWakeHelper
					.acquireFor(context, SettingsUtil.getScreenOnTime(context));
		}
	}
}
