/*
 * Looks up this device's record by appending the IMEI to the players URL and, when an array comes
 * back, copies the first entry's name and id into Session.
 */
package com.jalrinor.moneywheelslotstwo.sync;

import android.content.Context;
import android.os.AsyncTask;

import com.jalrinor.moneywheelslotstwo.utils.Session;
import com.jalrinor.moneywheelslotstwo.utils.Utils;

import org.json.JSONArray;

public class RestoreAsync extends AsyncTask<Void, Void, Void> {

	private Utils mUtils;

	public RestoreAsync(Context context) {
		mUtils = new Utils(context);

	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			JSONArray json = (JSONArray) new JSONParser().getJSONfromUrl(
					Urls.getAllPlayersUrl() + "/" + mUtils.getIMEINo(),
					JSONParser.Type.GET);
			if (json != null) {
				// An empty array throws here and is only logged, leaving Session unchanged.
				String id = json.getJSONObject(0).getString(AllPlayers.ID);
				String name = json.getJSONObject(0).getString(AllPlayers.NAME);
				Session.setName(name);
				Session.setId(id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
