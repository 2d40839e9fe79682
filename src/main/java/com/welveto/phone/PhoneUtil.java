/*
 * Answers whether a call is ringing or under way from a static state. A single CallStateListener
 * keeps that state current once startCallListener has run.
 */
package com.welveto.phone;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * The phone's call state, as the call listener last heard it.
 */
public final class PhoneUtil {
    /**
     * Starts idle, so isInCall is false until the listener first reports.
     */
    static int callState = TelephonyManager.CALL_STATE_IDLE;
    private static PhoneStateListener callListener;

    private PhoneUtil() {
    }

    /** A call rings or is going on. */
    public static boolean isInCall(Context context) {
        // True for both the ringing and the off-hook state; the context is not consulted.
        return callState != TelephonyManager.CALL_STATE_IDLE;
    }

    public static boolean isCallActive(Context context) {
        return isInCall(context);
    }

    /** Listens for the call state that isInCall answers from, with one listener however often it starts. */
    public static void startCallListener(Context context) {
        // Later calls reuse the first listener and register it again rather than adding a second
        // one.
        if (callListener == null) {
            callListener = new CallStateListener(context);
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
