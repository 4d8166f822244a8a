/*
 * Sends the player's current credits to the server when a name is set and a connection exists,
 * then reloads the leaderboard and finds this player in it through Session. It then shows a toast
 * comparing the new rank with the stored one, and stores the new rank.
 */
package com.jalrinor.moneywheelslotstwo.sync;

import android.app.Activity;
import android.os.AsyncTask;

import com.jalrinor.moneywheelslotstwo.utils.Session;
import com.jalrinor.moneywheelslotstwo.utils.Utils;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;

public class AsyncRankUpdateActivity extends AsyncTask<Void, Void, Void> {

	private Activity mActivity;
	private Utils mUtils;

	public AsyncRankUpdateActivity(Activity activity) {
		mActivity = activity;
		mUtils = new Utils(activity);

	}

	@Override
	protected Void doInBackground(Void... params) {
		// An empty name or no network skips only the upload; the leaderboard fetch below still
		// runs.
		if (!Session.getName().equals("")) {
			if (NetworkManager.isConnected(mActivity)) {
				try {
					syncRecord(Session.getName());

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		try {
			List<Player> list = getPlayers();
			final Player me = Session.getMyPlayer(list);
			// Toasts must be shown on the UI thread, hence runOnUiThread; me is final so the
			// Runnable can capture it.
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (me != null) {
						// A smaller number is a better position, so rank 3 after a stored rank of
						// 5 shows the congratulation message.
						if (me.rank < Session.getRank()) {
							mUtils.showToast("Congrats! Your new rank is #"
									+ me.rank);
						}

						if (me.rank == Session.getRank()) {
							mUtils.showToast("Keep Going! Current rank is #"
									+ me.rank);
						}

						if (me.rank > Session.getRank()) {
							mUtils.showToast("Oh no! Rank Decreased to #"
									+ me.rank);
						}
						// Stored after the comparison, so the next run compares against this
						// result.
						Session.setRank(me.rank);
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Sends the name, the credits as a decimal string and the device IMEI as form pairs to the
	 * players URL; on an error it prints the trace and returns null.
	 */
	private String syncRecord(String name) {

		try {
			String response;
			if (name == null) {
				name = Session.getName();
			}
			List<NameValuePair> params = new Player().mapPlayer(name, Session
					.getlongCredits() + "", mUtils.getIMEINo());
			response = new UrlSync().getUrlResponse(Urls.getAllPlayersUrl(),
					params);
			return response;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	public List<Player> getPlayers() {
		try {
			JSONArray json = new LeaderBoard().getAllPlayers();
			AllPlayers allPlayers = new AllPlayers(json);
			return allPlayers.getPlayers();
		} catch (Exception e) {
		}
		return null;
	}

}
