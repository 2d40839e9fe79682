/*
 * Handles two SMS broadcasts. An incoming message is decoded from its PDUs into a NotificationData
 * with sender name, body, time, contact and stored message id, and passed to AppController. A send
 * result is either forwarded with the same result code to the system messaging app's SMS receiver,
 * or, when that receiver is missing or the app also has a conversation composer, the message is
 * moved in the SMS store to the sent, queued or failed folder directly. The result code is
 * captured in sendResultCode at the start of onReceive and used by both paths.
 */
package com.welveto.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.PendingIntent.CanceledException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Telephony.Sms;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import com.dalratix.notifications.commons.sms.SMSUtils;
import com.dalratix.notifications.commons.sms.SmsMmsMessage;
import com.welveto.StringIds;
import com.welveto.notification.NotificationData;
import com.welveto.service.AppController;

import java.util.Date;
import java.util.List;

public class SMSReceiver extends BroadcastReceiver
{
    private int sendResultCode;

    /**
     * Builds the notification for a received SMS; a long message arrives as several PDUs, each
     * parsed into its own SmsMessage in order.
     */
    static private NotificationData createNotification(Context context, Intent intent) 
    {
		String smsSender = "";
		String text = "";
		
		NotificationData notificationData = new NotificationData();

		Object[] pdus = (Object[]) intent.getSerializableExtra("pdus");
		SmsMessage[] messages = null;
		if (pdus != null) 
		{
			if(pdus.length == 0)
				messages = null;
			else {
				byte[][] pduObjs = new byte[pdus.length][];
				for (int i = 0; i < pdus.length; i++)
					pduObjs[i] = (byte[]) pdus[i];
				
				byte[][] pdus0 = new byte[pduObjs.length][];
				int pduCount = pdus0.length;
				messages = new SmsMessage[pduCount];
				for (int i = 0; i < pduCount; i++) {
					pdus0[i] = pduObjs[i];
					messages[i] = SmsMessage.createFromPdu(pdus0[i]);
				}				
			}
		}

		try
		{
			// Any lookup failure leaves the sender null, which falls back to the raw originating
			// address below.
			smsSender = SMSUtils.getPersonName(context, (SMSUtils.getPersonIdFromPhoneNumber(context, messages[0].getOriginatingAddress())).contactId, messages[0].getOriginatingAddress());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			smsSender = null;
		}
		if(smsSender == null)
			smsSender = messages[0].getOriginatingAddress();

		SmsMmsMessage message = new SmsMmsMessage(context, messages, messages[0].getTimestampMillis());
		
		try
		{
			StringBuilder sb;
			// A single part or a replacement message uses the first part's display body; otherwise
			// the raw bodies are joined in order, e.g. parts "Hel" and "lo" give "Hello".
			if ((messages.length == 1) || messages[0].isReplace()) 
			{
				text = messages[0].getDisplayMessageBody();
			} 
			else 
			{
				sb = new StringBuilder();
				int i = 0;
				while (i < messages.length) 
				{
					sb.append(messages[i].getMessageBody());
					i++;
				}
				text = sb.toString();
			}
		}
		catch(Exception e)
		{
			// On failure the text stays empty and the notification is still built.
			Log.d("Welveto", "[SMSReceiver] SmsMmsMessage<init> exception: " + e.toString());
		}

		
		notificationData.setPackageName("sms");
		notificationData.setTitle(smsSender);
		notificationData.setText(text);
		notificationData.setSource(context.getString(StringIds.sms_label));
		notificationData.setMessageId(message.getId());
		notificationData.setMessage(message);
		boolean is24Hr = DateFormat.is24HourFormat(context);
		// A message at 13:05 shows as "13:05" in 24-hour mode and "1:05" otherwise.
		String time = ((is24Hr) ? "k:mm" : "h:mm");
		notificationData.setTime(DateFormat.format(time, new Date(messages[0].getTimestampMillis())).toString());
		if(SMSUtils.getPersonIdFromPhoneNumber(context, messages[0].getOriginatingAddress()) != null) {
			notificationData.setContactId(Long.parseLong(SMSUtils.getPersonIdFromPhoneNumber(context, messages[0].getOriginatingAddress()).contactId));
		}
		// Replaces the id set from SmsMmsMessage with the one found in the store by thread,
		// timestamp and first part's body.
		notificationData.setMessageId(SMSUtils.findMessageId(context, SMSUtils.findThreadIdFromAddress(context, messages[0].getOriginatingAddress()), messages[0].getTimestampMillis(), messages[0].getMessageBody(), 0));

		notificationData.setAddress(messages[0].getOriginatingAddress());

		Log.d("Welveto", "[SMSReceiver] New SMS notification generated : " + notificationData);
		
		return notificationData;
    }

    
    @Override
    public void onReceive(Context context, Intent intent) 
    {
	    String action = intent.getAction();

		// A receiver can run before any service has initialised the controller, so it is set up
		// with this context if needed.
		if (AppController.getInstance().getContext() == null) 
			AppController.getInstance().init(context);

		// Read first, since the send-result branch and the forwarded broadcast both use it.
		sendResultCode = getResultCode();
		
		if (intent != null)
		{
			if ("android.provider.Telephony.SMS_RECEIVED".equals(action))
			{
				Log.d("Welveto", "[SMSReceiver] SMS received event");

				NotificationData newNotification = createNotification(context, intent);
				
				AppController.getInstance().addNotification(newNotification);
			}
	        else if ("com.android.mms.transaction.MESSAGE_SENT".equals(action))
			{
	        	Log.d("Welveto", "[SMSReceiver] SMS sent event");

	        	PackageManager packageManager = context.getPackageManager();
        		
	        	// Look for the SMS receiver of the system messaging app
	        	Intent futureSmsUserIntent = intent.setClassName("com.android.mms", "com.android.mms.transaction.SmsReceiver");
	        	// The intent queried here came from setClassName on the received intent, which
	        	// retargets that same object, so its data URI is kept when it is forwarded.
	        	List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(futureSmsUserIntent, 0);
				if (receivers.size() > 0)
        		{
					Log.d("Welveto", "[SMSReceiver] Found system messaging app - " + receivers.get(0).toString());
        			
					Intent composerIntent = new Intent();
        			composerIntent.setClassName("com.android.mms", "com.android.mms.ui.ConversationComposer");
        			
        			// When the conversation composer exists, messages are moved directly
        			List<ResolveInfo> mmsPackages = packageManager.queryIntentActivities(composerIntent, 0);
        			// If the composer exists too, forwarding is dropped and the message is filed
        			// here.
        			if (mmsPackages.size() > 0)
        			{
        				futureSmsUserIntent = null;
        			}
        		}
				else
				{
					futureSmsUserIntent = null;
				}
        		
	        	// Nothing found
	        	boolean shouldSendEvent = true;
	        	if (futureSmsUserIntent == null)
	        	{
	        		Log.d("Welveto", "[SMSReceiver] Did not find system messaging app, moving messages directly");

	        		shouldSendEvent = false;
	        		Uri uri = intent.getData();
	        		
	        		// RESULT_OK files it as sent; no service or radio off queues it for a later
	        		// send; any other code marks it failed.
	        		if (sendResultCode == Activity.RESULT_OK) 
	        		{
	        			SmsStore.moveToFolder(context, uri, Sms.MESSAGE_TYPE_SENT);
	        		}
	        		else if ((sendResultCode == SmsManager.RESULT_ERROR_NO_SERVICE) || 
	        				 (sendResultCode == SmsManager.RESULT_ERROR_RADIO_OFF)) 
	        		{
	        			SmsStore.moveToFolder(context, uri, Sms.MESSAGE_TYPE_QUEUED);
	        		}
	        		else 
	        		{
	        			SmsStore.moveToFolder(context, uri, Sms.MESSAGE_TYPE_FAILED);
	        		}
	        	}
    			
    			if (sendResultCode == Activity.RESULT_OK)
        		{
        			Log.d("Welveto", "[SMSReceiver] Message was sent");
        		}
        		else if ((sendResultCode == SmsManager.RESULT_ERROR_NO_SERVICE) || 
						 (sendResultCode == SmsManager.RESULT_ERROR_RADIO_OFF))
        		{
        			Log.d("Welveto", "[SMSReceiver] Error sending message (will send later)");
	    			// Both error kinds show the same toast; only the log line differs.
	    			Toast.makeText(context, context.getString(StringIds.sms_send_error), Toast.LENGTH_LONG).show();
        		}
    			else
    			{
    				Log.d("Welveto", "[SMSReceiver] Error sending message");
	    			Toast.makeText(context, context.getString(StringIds.sms_send_error), Toast.LENGTH_LONG).show();
    			}
	        		
    			// Forward the send result to the system messaging app
        		if (shouldSendEvent)
        		{
        			try 
        			{
            			Log.d("Welveto", "[SMSReceiver] Broadcasting send complete to system messaging app");
        				// Request code 0 wraps the retargeted intent; send passes the captured
        				// result code so the messaging app sees the same outcome.
        				PendingIntent.getBroadcast(context, 0, futureSmsUserIntent, 0).send(sendResultCode);
        			} 
        			catch (CanceledException e) 
        			{
        				// A cancelled PendingIntent is only logged; the result is not forwarded.
        				e.printStackTrace();
        			}
        		}
			}
		}
    }
}
