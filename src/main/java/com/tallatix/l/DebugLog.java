/*
 * Writes a message to the system log at debug level under the given tag.
 */
package com.tallatix.l;

import android.util.Log;

public class DebugLog {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
