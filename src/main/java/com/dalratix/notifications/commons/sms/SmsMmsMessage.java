package com.dalratix.notifications.commons.sms;

import android.content.Context;
import android.telephony.SmsMessage;

/**
 * Message type codes compared against the mType argument of findMessageId.
 * An instance is one received SMS: its sender, text and time, and its row in the messages store.
 */
public class SmsMmsMessage {
	public static final int MESSAGE_TYPE_SMS = 0;
	public static final int MESSAGE_TYPE_MMS = 1;
	public static final int MESSAGE_TYPE_MESSAGE = 2;

	private Context context;
	private String address;
	private String body;
	private long timestamp;

	/** The parts of one message, as an SMS broadcast carries them. */
	public SmsMmsMessage(Context context, SmsMessage[] messages, long timestamp)
	{
		this.context = context;
		this.address = messages[0].getOriginatingAddress();
		this.timestamp = timestamp;
		StringBuilder sb = new StringBuilder();
		for (SmsMessage message : messages)
		{
			sb.append(message.getMessageBody());
		}
		this.body = sb.toString();
	}

	/** Id of the message in the messages store, or 0 while it is not stored yet. */
	public long getId()
	{
		return SMSUtils.findMessageId(context, SMSUtils.findThreadIdFromAddress(context, address), timestamp, body, MESSAGE_TYPE_SMS);
	}
}
