package com.jalrinor.moneywheelslotstwo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrinor.moneywheelslotstwo.utils.Session;

/**
 * Fires three hours after the player left (Utils.setAlarm); the next launch then offers the free
 * credits.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The alarm can start the process with no activity running, so Session is initialised here
		// before its flag is set.
		Session.init(context);
		Session.setBonusDialog(true);
	}

}
