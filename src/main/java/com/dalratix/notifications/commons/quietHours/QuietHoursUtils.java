/*
 * Decides whether the current local time, to the minute, lies inside a quiet-hours window whose
 * start and end are given as "H:mm" strings. Both bounds and the current time are split at the
 * colon into hours and minutes. A window whose start is later than its end is checked as two
 * windows, start to 23:59 and 0:00 to end.
 */
package com.dalratix.notifications.commons.quietHours;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QuietHoursUtils {

	/**
	 * Both arguments need a colon with an integer on each side; a missing colon makes indexOf
	 * return -1, so substring(0, -1) throws StringIndexOutOfBoundsException.
	 */
	public static boolean isOnQuietHours(String quietHoursStartHourMinutes, String quietHoursEndHourMinutes) {
		boolean onQuietHours = false;
		// Heure de debut de mode silencieux
		int quietHoursStartHour = Integer.parseInt(quietHoursStartHourMinutes.substring(0, quietHoursStartHourMinutes.indexOf(':')));
		int quietHoursStartMinutes = Integer.parseInt(quietHoursStartHourMinutes.substring(quietHoursStartHourMinutes.indexOf(':') + 1));

		// Heure de fin de mode silencieux
		int quietHoursEndHour = Integer.parseInt(quietHoursEndHourMinutes.substring(0, quietHoursEndHourMinutes.indexOf(':')));
		int quietHoursEndMinutes = Integer.parseInt(quietHoursEndHourMinutes.substring(quietHoursEndHourMinutes.indexOf(':') + 1));

		// Heure courante
		String dateCouranteString = new SimpleDateFormat("HH:mm").format(new Date());
		int dateCouranteHour = Integer.parseInt(dateCouranteString.substring(0, dateCouranteString.indexOf(':')));
		int dateCouranteMinutes = Integer.parseInt(dateCouranteString.substring(dateCouranteString.indexOf(':') + 1));

		// A window past midnight (start 22:00, end 07:00) is the start's evening and the end's morning.
		if(quietHoursStartHour*60+quietHoursStartMinutes > quietHoursEndHour*60+quietHoursEndMinutes) {
			// Each recursive call gets a start no later than its end, so the recursion stops after
			// one level.
			return isOnQuietHours(quietHoursStartHourMinutes, "23:59") || isOnQuietHours("0:00", quietHoursEndHourMinutes);
		}

		// The window is inclusive at both ends.
		if(quietHoursStartHour<=dateCouranteHour && dateCouranteHour<=quietHoursEndHour) {
			boolean startOk = false;
			boolean endOk = false;

			if(quietHoursStartHour==dateCouranteHour) {
				if(quietHoursStartMinutes<=dateCouranteMinutes) {
					startOk = true;
				}
			} else {
				startOk = true;
			}

			if(quietHoursEndHour==dateCouranteHour) {
				if(quietHoursEndMinutes>=dateCouranteMinutes) {
					endOk = true;
				}
			} else {
				endOk = true;
			}

			if(startOk && endOk) {
				onQuietHours = true;
			}
		}

		return onQuietHours;
	}

}
