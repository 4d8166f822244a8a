/*
 * Loads the leaderboard off the UI thread, then, back on the UI thread, fills the given ListView
 * with a LeaderBoardAdapter over the parsed players and closes the progress dialog.
 */
package com.jalrinor.moneywheelslotstwo.sync;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.ListView;

import com.jalrinor.moneywheelslotstwo.adapters.LeaderBoardAdapter;

import java.util.List;

import org.json.JSONArray;

public class AllPlayersAsync extends AsyncTask<Void, Void, List<Player>> {

	private Activity mActivity;
	private ListView mListView;
	private ProgressDialog mProgressDialog;

	public AllPlayersAsync(Activity activity, ListView listView,
			ProgressDialog progressDialog) {
		mActivity = activity;
		mListView = listView;
		mProgressDialog = progressDialog;
	}

	@Override
	protected List<Player> doInBackground(Void... params) {

		// Any exception from the fetch or the parse is swallowed, so null reaches onPostExecute
		// just as for an empty response.
		try {
			JSONArray json = new LeaderBoard().getAllPlayers();
			AllPlayers allPlayers=new AllPlayers(json);
			 return allPlayers.getPlayers();
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(List<Player> result) {
		super.onPostExecute(result);
		// On null the list keeps its previous adapter, but the dialog is dismissed either way, so
		// it cannot stay open after a failure.
		if(result != null){
			mListView.setAdapter(new LeaderBoardAdapter(mActivity, result));
		}
		mProgressDialog.dismiss();
	}
	  
   
		
}
