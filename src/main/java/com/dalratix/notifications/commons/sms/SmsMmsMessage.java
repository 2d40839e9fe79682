package com.dalratix.notifications.commons.sms;

/**
 * Message type codes compared against the mType argument of findMessageId.
 */
public class SmsMmsMessage {
	public static final int MESSAGE_TYPE_SMS = 0;
	public static final int MESSAGE_TYPE_MMS = 1;
	public static final int MESSAGE_TYPE_MESSAGE = 2;
	
}
