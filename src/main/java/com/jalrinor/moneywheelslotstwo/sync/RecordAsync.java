/*
 * Registers or renames a player. In the background it sends the name, credits and IMEI to the
 * players URL and stores the outcome in Session; when views were supplied, it then updates the
 * name editor on the UI thread.
 */
package com.jalrinor.moneywheelslotstwo.sync;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrinor.moneywheelslotstwo.utils.Constants;
import com.jalrinor.moneywheelslotstwo.utils.Session;
import com.jalrinor.moneywheelslotstwo.utils.Utils;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class RecordAsync extends AsyncTask<String, Void, Boolean> {

	private Activity mActivity;
	private TextView mTextView;
	private EditText mEditText;

	/**
	 * With this constructor mTextView stays null, so onPostExecute changes no views.
	 */
	public RecordAsync(Activity activity) {
		mActivity = activity;
	}

	public RecordAsync(Activity activity, TextView textView, EditText editText) {
		mActivity = activity;
		mTextView = textView;
		mEditText = editText;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// With no first argument, name stays null; the Session name is sent instead and the stored
		// name is left unchanged.
		String name = null;
		try {
			name = params[0];
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			String response;
			List<NameValuePair> prams = new Player().mapPlayer(
					name == null ? Session.getName() : name, Session
					.getlongCredits() + "", new Utils(mActivity).getIMEINo());
			response = new UrlSync().getUrlResponse(Urls.getAllPlayersUrl(),
					prams);
			JSONObject json = null;
			try {
				// A JSON object reply with an "_id" counts as success: the id is saved, and the
				// name is saved only when one was passed in.
				json = new JSONObject(response);
				String id = json.getString(AllPlayers.ID);
				Session.setId(id);
				if (name != null) {
					Session.setName(name);
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Without an id, the request still succeeds if the "message" text contains "1" and
				// a name was passed in. When the reply was not JSON, json is null and this line
				// throws, so the catch checks for a bare "1" body instead.
				if (json.getString(Constants.KEY_MSG).contains("1") && name != null) {
					Session.setName(name);
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (response.equals("1") && name != null) {

					Session.setName(name);
					return true;

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (mTextView != null) {
			// A false result from any path above shows the taken-name error on the field.
			if (!result) {
				mEditText.setError("Name already taken!");
				mEditText.requestFocus();
			} else {
				Toast.makeText(mActivity, "Player name updated!",
						Toast.LENGTH_LONG).show();
				mEditText.setVisibility(View.GONE);
				mTextView.setVisibility(View.VISIBLE);
				mTextView.setText(Session.getName());
			}
		}
	}

}
