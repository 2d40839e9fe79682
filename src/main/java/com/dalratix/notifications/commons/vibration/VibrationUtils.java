/*
 * Parses a comma-separated string such as 0,200,100 into a long array for vibration; a non-numeric
 * part throws NumberFormatException.
 */
package com.dalratix.notifications.commons.vibration;

public class VibrationUtils
{
	public static final int NO_REPEAT = -1;
	
	public static long[] getVibrationPattern(String mVibrationPattern)
	{
		String [] temp = mVibrationPattern.split(",");
		long [] vibrationPattern = new long[temp.length];
		int i = 0;
		for (String s : temp)
		{
			vibrationPattern[i] = Long.parseLong(s);
			i++;
		}

		return vibrationPattern;
	}
	
}
