package com.jalrinor.moneywheelslotstwo;

import android.app.IntentService;
import android.content.Intent;

/**
 * Receives a pushed message: "data" holds its text and, for a link, "constantHolder" the link.
 * It raises the matching flag for the next resume and tells a running MainActivity at once.
 */
public class GCMIntentService extends IntentService {

	public static boolean IsTextMessage, IsConstantHolder;

	public GCMIntentService() {
		super("GCMIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String message = intent.getStringExtra("data");
		String link = intent.getStringExtra("constantHolder");
		IsConstantHolder = link != null;
		IsTextMessage = !IsConstantHolder;

		Intent broadcast = new Intent("com.jalrinor.wheelspin");
		broadcast.putExtra("data", message);
		broadcast.putExtra("constantHolder", link);
		broadcast.putExtra("IsConstantHolder", IsConstantHolder);
		sendBroadcast(broadcast);
	}

}
