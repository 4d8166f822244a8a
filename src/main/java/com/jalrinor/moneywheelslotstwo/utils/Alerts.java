/*
 * Builds the game's alert dialogs on the activity passed to the constructor: a plain error notice
 * with an OK button, a rating prompt whose Yes opens the store page, and a bonus dialog that pays
 * the player through Session.
 */
package com.jalrinor.moneywheelslotstwo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

/**
 * The game's simple alert dialogs.
 */
public class Alerts {

	private Activity mActivity;

	public Alerts(Activity activity) {
		mActivity = activity;
	}

	public void showErrorDialog(String message, String title) {
		new AlertDialog.Builder(mActivity).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}

	/**
	 * Yes opens the game's page in the store; no closes the dialog.
	 */
	public void showRateAlert(String message) {
		new AlertDialog.Builder(mActivity).setMessage(message)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The store link is built from the running package name, so it names
						// whichever package the app is installed as.
						mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id="
										+ mActivity.getPackageName())));
					}
				}).setNegativeButton("No", null).show();
	}

	/**
	 * Claim adds the 5000 free credits and shows the new total in txtCredit.
	 */
	public void showBonus(String message, final TextView txtCredit) {
		// Not cancelable, so Back and outside taps don't close it and Claim is the only way out.
		new AlertDialog.Builder(mActivity).setMessage(message)
				.setCancelable(false)
				.setPositiveButton("Claim", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The stored total is read, raised and saved in Session, for example from
						// 5000 to 10000, and the label is then set from the saved value.
						Session.setlongCredits(Session.getlongCredits() + 5000);
						txtCredit.setText("" + Session.getlongCredits());
					}
				}).show();
	}

}
