/*
 * Reads the contacts and messaging content providers, and builds intents that open the messaging
 * app. The name lookups turn a contact id or lookup key into a display name, falling back to the
 * address as formatted by PhoneNumberUtils. findThreadIdFromAddress and getPersonIdFromPhoneNumber
 * map a number to its conversation thread or its contact. findMessageId searches a thread, such as
 * one findThreadIdFromAddress returns, for a message body. The intent builders fall back to the
 * inbox intent when there is no thread or address to open.
 */
package com.dalratix.notifications.commons.sms;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

public class SMSUtils {
	
	private static final Uri	MMS_SMS_CONTENT_URI		= Uri.parse("content://mms-sms/");
	/**
	 * Used two ways: with a recipient query parameter to look up a thread id, and with a thread id
	 * appended as the data of a view intent.
	 */
	private static final Uri	THREAD_ID_CONTENT_URI	= Uri.withAppendedPath(MMS_SMS_CONTENT_URI, "threadID");

	private static final Uri	CONVERSATION_CONTENT_URI	= Uri.withAppendedPath(MMS_SMS_CONTENT_URI, "conversations");
	
	private static final String SMS_MIME_TYPE = "vnd.android-dir/mms-sms";
	private static final String SMSTO_URI = "smsto:";
	
	/**
	 * A null personId, a null cursor or no contact row each give the formatted address, or null
	 * when the address is also null; only the first row's display name is read.
	 */
	public static String getPersonName(Context context, String personId, String address)
	{
		String name = null;
		if (personId == null) 
		{
			if (address != null) {
				name = PhoneNumberUtils.formatNumber(address);
			}
		}
		else
		{
			Cursor cursor1 = context.getContentResolver().query(
					Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, personId), 
					new String[] {ContactsContract.Contacts.DISPLAY_NAME},
					null, null, null);

			if (cursor1 != null) 
			{
				try {
					if (cursor1.getCount() > 0) 
					{
						cursor1.moveToFirst();
						name = cursor1.getString(0);
					}
					else
					{
						if (address != null) {
							name = PhoneNumberUtils.formatNumber(address);
						}
					}
				} 
				finally 
				{
					cursor1.close();
				}
			} 
			else 
			{
				if (address != null) 
				{
					name = PhoneNumberUtils.formatNumber(address);
				}
			}
		}
		
		return name;
	}
	
	/**
	 * Has the same fallbacks as getPersonName, but finds the contact by lookup key; moveToFirst
	 * returning false serves as the empty-cursor check.
	 */
	public static String getPersonNameByLookup(Context context, String lookUpKey, String address)
	{
		String name = null;
		if (lookUpKey == null)
		{
			if (address != null) {
				name = PhoneNumberUtils.formatNumber(address);
			}
		}
		else
		{
			Cursor cursor1 = context.getContentResolver().query(
					Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookUpKey), 
					new String[] {ContactsContract.Contacts.DISPLAY_NAME},
					null, null, null);

			if (cursor1 != null) 
			{
				try {
					if (cursor1.moveToFirst()) 
					{
						name = cursor1.getString(0);
					}
					else
					{
						if (address != null) {
							name = PhoneNumberUtils.formatNumber(address);
						}
					}
				} 
				finally 
				{
					cursor1.close();
				}
			} 
			else 
			{
				if (address != null) 
				{
					name = PhoneNumberUtils.formatNumber(address);
				}
			}
		}
		
		return name;
	}
	
	/**
	 * Gives the _id of the newest row (date DESC) in the thread whose body equals body exactly, or
	 * 0 when threadId is not positive, nothing matches or the query returns null. Being static
	 * synchronized, it shares one class lock with findThreadIdFromAddress.
	 */
	public static synchronized long findMessageId(Context context, long threadId, long date, String body, int mType)
	{
		long retVal = 0;
		
		// Si le thread existe, on recherche le message avec tous les elements
		String where = "body = " + 
		DatabaseUtils.sqlEscapeString(body);
		
		String[] projection = new String[] {
				"_id",
				"date",
				"thread_id",
				"body"
		};
		
		// Only MMS also matches on date, divided by 1000 to seconds: 5000 becomes date = 5.
		// sqlEscapeString quotes the body and doubles inner quotes, so text like it's stays one
		// literal.
		if (threadId > 0)
		{
			// Conditions selon le type de message
			if (SmsMmsMessage.MESSAGE_TYPE_MMS == mType)
			{
				// Date au format secondes
				where += " and date = " + (date / 1000);
			}
			
			// Liste des messages
			Uri uri = ContentUris.withAppendedId(SMSUtils.CONVERSATION_CONTENT_URI, threadId);
			Cursor cursor = context.getContentResolver().query(uri, projection, where, null, "date DESC");

			if (cursor != null) {		
				try {
					if (cursor.moveToFirst()) 
					{
						retVal = cursor.getLong(0);
					}
				} finally {
					cursor.close();
				}
			}
		}
		
		return retVal;
	}
	
	/**
	 * Intents 
	 */
	
	public static Intent getSmsInboxIntent()
	{
		// The messaging directory MIME type opens the conversation list. NEW_TASK allows starting
		// it from a non-activity context, and CLEAR_TOP with SINGLE_TOP reuses an existing
		// instance.
		Intent intent = new Intent(Intent.ACTION_MAIN);

		intent.setType(SMS_MIME_TYPE);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_SINGLE_TOP |
				Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return intent;
	}
	
	public static Intent getSmsToIntent(Context context, long threadId)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);

		intent.setFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// A thread id of 0 or less replaces the whole intent with the inbox intent, so the flags
		// set above give way to that intent's own flags.
		if (threadId > 0)
		{
			intent.setData(Uri.withAppendedPath(THREAD_ID_CONTENT_URI, String.valueOf(threadId)));
		}
		else
		{
			// Aller dans la liste des gens si l'on essaie d'acceder a une conversation inexistante
			intent = getSmsInboxIntent();
		}

		return intent;
	}

	public static Intent getSmsToIntent(Context context, String addr)
	{
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		
		intent.setFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// The address is URI-encoded after the smsto: scheme, so +1 555 becomes smsto:%2B1%20555;
		// an empty address opens the inbox instead.
		if (!"".equals(addr))
		{
			intent.setData(Uri.parse(SMSTO_URI + Uri.encode(addr)));
		}
		else
		{
			intent = getSmsInboxIntent();
		}
		
		return intent;
	}
	
	/**
	 * Returns the first row's _id for the recipient, or 0 for a null number or no row; finally
	 * closes the cursor even if the query throws.
	 */
	public static synchronized long findThreadIdFromAddress(Context context, String phoneNumber)
	{
		if (phoneNumber == null)
		{
			return 0;
		}

		final String THREAD_RECIPIENT_QUERY = "recipient";
		Uri.Builder uriBuilder = THREAD_ID_CONTENT_URI.buildUpon();
		uriBuilder.appendQueryParameter(THREAD_RECIPIENT_QUERY, phoneNumber);

		long threadId = 0;

		Cursor cursor = null;

		try
		{
			cursor = context.getContentResolver().query(uriBuilder.build(), new String[] {"_id"}, null, null, null);

			if (cursor != null && cursor.moveToFirst())
			{
				threadId = cursor.getLong(0);
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return threadId;
	}

	public static class ContactIdentification
	{
		public String contactLookup = null;
		public String contactName = null;
		public String contactId = null;

		public ContactIdentification(String personId, String lookUpKey, String personName)
		{
			contactId = personId;
			contactLookup = lookUpKey;
			contactName = personName;
		}
	}

	/**
	 * Returns the first contact whose phone matches number, or null for a null number or no match.
	 * It also returns null when the query throws, since the catches leave the cursor null.
	 */
	public static ContactIdentification getPersonIdFromPhoneNumber(Context context, String number)
	{
		if (number == null)
		{
			return null;
		}

		Cursor cursor = null;
		try
		{
			cursor = context.getContentResolver().query(
					Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)), 
					new String[]{ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.LOOKUP_KEY},
					null, null, null);
		}
		catch (IllegalArgumentException ex)
		{
		}
		catch (Exception ex)
		{
		}

		if (cursor != null)
		{
			try
			{
				if (cursor.getCount() > 0)
				{
					cursor.moveToFirst();
					// The id is read as a long and turned into a decimal string, the same String
					// form that getPersonName takes.
					String personId = String.valueOf(cursor.getLong(0));
					String personName = cursor.getString(1);
					String lookUpKey = cursor.getString(2);
					return new ContactIdentification(personId, lookUpKey, personName);
				}
			}
			finally
			{
				cursor.close();
			}
		}

		return null;
	}
	
}
