/*
 * Holds one GoogleApiClient and reports each sign-in attempt to a listener. setup must store the
 * listener before beginUserInitiatedSignIn or reconnectClient is called, because both go through
 * connect, which calls the listener at once.
 */
package com.jalrinor.moneywheelslotstwo.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Connects the game to Google Play Games and tells its listener how a sign-in ended.
 */
public class GameHelper {

	public static final int CLIENT_GAMES = 1;

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private static final String TAG = "GameHelper";

	private GoogleApiClient mClient;
	private GameHelperListener mListener;
	private boolean mDebugLog;

	public GameHelper(Activity activity, int clientsToUse) {
		mClient = new GoogleApiClient();
	}

	public void enableDebugLog(boolean enabled) {
		mDebugLog = enabled;
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
		debugLog("setup done");
	}

	public void setMaxAutoSignInAttempts(int max) {
		debugLog("automatic sign-in attempts: " + max);
	}

	public void beginUserInitiatedSignIn() {
		debugLog("user-initiated sign-in");
		connect();
	}

	public void reconnectClient() {
		debugLog("reconnecting");
		// Disconnects before connecting, so the result reported comes from a fresh connect call.
		mClient.disconnect();
		connect();
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		debugLog("activity result " + requestCode + ": " + responseCode);
	}

	public GoogleApiClient getApiClient() {
		return mClient;
	}

	/**
	 * The outcome is read from isConnected right after connect returns: connected calls
	 * onSignInSucceeded, anything else calls onSignInFailed, and each attempt calls exactly one of
	 * them.
	 */
	private void connect() {
		mClient.connect();
		if (mClient.isConnected()) {
			mListener.onSignInSucceeded();
		} else {
			mListener.onSignInFailed();
		}
	}

	/**
	 * Messages reach logcat under the GameHelper tag only after enableDebugLog(true); until then
	 * they are dropped.
	 */
	private void debugLog(String message) {
		if (mDebugLog) {
			Log.d(TAG, message);
		}
	}

}
