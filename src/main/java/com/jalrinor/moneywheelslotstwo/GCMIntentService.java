package com.jalrinor.moneywheelslotstwo;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

/**
 * Receives a pushed message: "data" holds its text and, for a link, "constantHolder" the link.
 * It raises the matching flag for the next resume, tells a running MainActivity at once and
 * posts a notification that opens MainActivity with the message.
 */
public class GCMIntentService extends IntentService {

	/**
	 * Set by every push and read on the next resume.
	 */
	public static boolean IsTextMessage, IsConstantHolder;

	public GCMIntentService() {
		super("GCMIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String message = intent.getStringExtra("data");
		String link = intent.getStringExtra("constantHolder");
		// After any push exactly one of the two flags is true: a link makes it a link message,
		// anything else a text message.
		IsConstantHolder = link != null;
		IsTextMessage = !IsConstantHolder;

		// A running MainActivity gets the message at once through this action; the flag tells it
		// text from link.
		Intent broadcast = new Intent("com.jalrinor.wheelspin");
		broadcast.putExtra("data", message);
		broadcast.putExtra("constantHolder", link);
		broadcast.putExtra("IsConstantHolder", IsConstantHolder);
		sendBroadcast(broadcast);

		Intent open = new Intent(this, MainActivity.class);
		open.putExtra("data", message);
		open.putExtra("constantHolder", link);
		// SINGLE_TOP with CLEAR_TOP reuses a running MainActivity, which then gets these extras
		// through onNewIntent instead of a new instance.
		open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT: every push reuses one PendingIntent and
		// replaces its extras, so a tap opens only the latest message.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, open,
				PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(this)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(message)
				.setContentIntent(contentIntent)
				.setAutoCancel(true);
		// Channels exist from Android O on; creating the same id again only updates its name, so
		// every push may call this.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel("push",
					getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId("push");
		}
		// Id 0 every time, so a new push replaces the shown notification instead of adding one.
		manager.notify(0, builder.build());
	}

}
