/*
 * Builds and shows the game's modal pop-ups on one Activity: a three-hour countdown that pays 5000
 * credits if it runs out while open, a pay table, a "sorry" notice, a leaderboard with inline name
 * editing, and a watch-a-video offer. Each method inflates a layout into a transparent AlertDialog
 * and wires button listeners to a caller-supplied loadAds callback, to other dialogs, to the
 * Interstitial activity or to async server tasks. Public static flags record which offer button
 * was pressed and whether a dialog is up, so that state outlives a single Dialog instance. Session
 * is initialised in the constructor, before any method reads credits, names or video counts.
 */
package com.jalrinor.moneywheelslotstwo.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrinor.moneywheelslotstwo.MainActivity;
import com.jalrinor.moneywheelslotstwo.R;
import com.jalrinor.moneywheelslotstwo.sync.AllPlayersAsync;
import com.jalrinor.moneywheelslotstwo.sync.NetworkManager;
import com.jalrinor.moneywheelslotstwo.sync.RecordAsync;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Dialog {
	private Activity mActivity;
	/**
	 * Starts true when the countdown opens and is cleared only by its purchase button; its value
	 * at dismissal is what onDissmiss receives.
	 */
	protected boolean exitActivity;
	/**
	 * Set while the video offer is showing and cleared by most of its button paths and by the
	 * purchase button.
	 */
	public static boolean isVideoDialogAvailable = false;
	public static boolean isNotNowClick = false;
	public static boolean isDontOfferClick = false;
	public static boolean paymentreply;
	/**
	 * True while the countdown dialog is open; it is set when the dialog is built and again after
	 * show(), and cleared by its dismiss listener.
	 */
	public static boolean counterreply;
	public static boolean counterdispaly;

	public static boolean isWatchedVideoButtonClicked;
	public static boolean isWatchedButtonClicked;
	/**
	 * Rank label of the most recently opened leaderboard, public and static so code outside this
	 * class can reach it.
	 */
	public static TextView mTxtRank;

	public Dialog(Activity context) {
		// Session is initialised here so every later Session read in these dialogs has the
		// Activity context.
		this.mActivity = context;
		Session.init(mActivity);
	}

	/**
	 * Shows the countdown dialog and measures it against a launch time stored in Session, so
	 * reopening resumes the countdown rather than restarting it. txtCredit receives the new total
	 * on payout, and dialogDismiss is told on close whether exitActivity was still set.
	 */
	public void purchasetimerdialog(final loadAds interfaceAds,
			final OnDialogDismiss dialogDismiss, final TextView txtCredit) {
		exitActivity = true;
		counterreply = true;
		final ProgressDialog progressDialog = new ProgressDialog(mActivity);
		progressDialog.setMessage(Constants.PLEASE_WAIT);
		progressDialog.setCancelable(false);

		final AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setCanceledOnTouchOutside(false);

		LayoutInflater inflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View localView = inflater.inflate(R.layout.timer, null);

		final TextView counter = (TextView) localView.findViewById(R.id.counter);
		final TextView Txtwatchvideo=(TextView) localView.findViewById(R.id.txt_watch_video);
		final TextView Txtwatchvideoforday=(TextView) localView.findViewById(R.id.txt_watch_video_for_day);
		final TextView TxtCountVideos=(TextView) localView.findViewById(R.id.txt_count_video);
		TxtCountVideos.setText(""+Session.getVideoCount());
		TextView freeText = (TextView) localView.findViewById(R.id.freetxt);
		Button purchasecoins = (Button) localView
				.findViewById(R.id.purchasecoins);

		// With no videos left, the video offer, its button and its count are hidden, leaving only
		// the timer.
		if(Session.getVideoCount()==0){
			Txtwatchvideo.setVisibility(View.GONE);
			purchasecoins.setVisibility(View.GONE);
			TxtCountVideos.setVisibility(View.GONE);	
			Txtwatchvideoforday.setVisibility(View.GONE);
		}
		
		final CountDownTimer cTimer;
		// A stored time of 0 means no countdown has started, so the first open records the current
		// time.
		long launchTime = Session.getLongLaunchTime();
		long currentTime = System.currentTimeMillis();
		long cursor;
		long showTime;
		// countdown length is three hours
		if (launchTime == 0) {
			Session.setLongLaunchTime(currentTime);
			cursor = 0;
			showTime = 10800000L - cursor;
		} else {
			// Example: opened one hour after launch, cursor is 3,600,000 ms and showTime is
			// 7,200,000 ms, so the counter starts at 02:00:00. Once more than three hours have
			// passed, showTime goes negative and a full 10,800,000 ms countdown is used, while the
			// stored launch time stays as it was.
			cursor = currentTime - launchTime;
			showTime = 10800000L - cursor;
			if (showTime < 0) {
				showTime = 10800000L;
			}
		}

		// start timer
		cTimer = new CountDownTimer(showTime, 1000) {
			// Runs once a second and shows whole hours, then the minutes and seconds left after
			// removing them. For example, 3,725,000 ms gives 1 hour, 62 − 60 = 2 minutes and 3,725
			// − 3,720 = 5 seconds, shown as 01:02:05.
			@SuppressLint("NewApi")
			public void onTick(long millisUntilFinished) {
				String FORMAT = "%02d:%02d:%02d";
				String dateFormatted = String
						.format(FORMAT,

								TimeUnit.MILLISECONDS
										.toHours(millisUntilFinished),
								TimeUnit.MILLISECONDS
										.toMinutes(millisUntilFinished)
										- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
												.toHours(millisUntilFinished)),
								TimeUnit.MILLISECONDS
										.toSeconds(millisUntilFinished)
										- TimeUnit.MINUTES
												.toSeconds(TimeUnit.MILLISECONDS
														.toMinutes(millisUntilFinished)));
				counter.setText(dateFormatted);
				Typeface type = Typeface.createFromAsset(
						mActivity.getAssets(), "fonts/bod_bi.ttf");
				counter.setTypeface(type);
			}

			// Runs only if the dialog stays open for the whole countdown, because dismissal
			// cancels the timer. It adds 5000 to the stored credits and shows the new total.
			public void onFinish() {
				Typeface type = Typeface.createFromAsset(mActivity.getAssets(),
						"fonts/bod_bi.ttf");
				counter.setTypeface(type);
				counter.setText("00:00:00");
				long newCredits = Session.getlongCredits()
						+ 5000L;
				Session.setlongCredits(newCredits);
				txtCredit.setText("" + Session.getlongCredits());
			}
		};
		cTimer.start();
		
		purchasecoins.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is set before the network check, so it is true even when the device is
				// offline or has no videos left.
				isWatchedButtonClicked = true;
				// Online with videos left, the caller's loadAds plays the ad; online with none
				// left, the sorry dialog opens; offline, only a toast is shown.
				if (NetworkManager.isConnected(mActivity)) {

					if (Session.getVideoCount()>0) {
						isVideoDialogAvailable = false;
						interfaceAds.onLoadAd();

					} else {
						showSorryDialog();

					}

				} else {
					isVideoDialogAvailable = false;
					Toast.makeText(mActivity, Constants.INTERNET,
							Toast.LENGTH_LONG).show();
				}

				// Every outcome closes this dialog. Clearing exitActivity marks the close as
				// coming from this button for the dismiss listener.
				dialog.dismiss();
				exitActivity = false;

			}
		});

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				dialog.dismiss();
				// A closed dialog's countdown gives nothing.
				cTimer.cancel();
				// It also clears MainActivity's payment-showing flag and reports exitActivity to
				// the caller, which stays true for any close that does not go through the purchase
				// button.
				counterreply = false;
				MainActivity.isPaymentShowing =false;
				dialogDismiss.onDissmiss(exitActivity);
			}
		});
		
		dialog.setView(localView);
		dialog.show();
		
		if(dialog.isShowing()){
			counterreply = true;
		}


	}



	/**
	 * The pay table and sorry dialogs only inflate a static layout and have no listeners; the user
	 * can cancel either one.
	 */
	public void showPaytable(){
		final ProgressDialog progressDialog = new ProgressDialog(mActivity);
		progressDialog.setMessage(Constants.PLEASE_WAIT);
		progressDialog.setCancelable(false);
		
		final AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setCancelable(true);
		
		LayoutInflater inflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View localView = inflater.inflate(R.layout.dialog_paytable, null);
		
		dialog.setView(localView);
		dialog.show();
		
	}

	/**
	 * Shown when a video is requested but Session reports no videos left.
	 */
	public void showSorryDialog() {


		final ProgressDialog progressDialog = new ProgressDialog(mActivity);
		progressDialog.setMessage(Constants.PLEASE_WAIT);
		progressDialog.setCancelable(false);


		final AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setCancelable(true);


		LayoutInflater inflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View localView = inflater.inflate(R.layout.sorry, null);

		dialog.setView(localView);
		dialog.show();


	}

	/**
	 * Shows the leaderboard: the local name and credits in US grouping (1234567 becomes
	 * 1,234,567), a name editor that submits through RecordAsync, and, when online, a player list
	 * fetched by AllPlayersAsync behind a progress dialog.
	 */
	public void showLeaderboard() {

		final ProgressDialog progressDialog = new ProgressDialog(mActivity);
		progressDialog.setMessage(Constants.PLEASE_WAIT);
		progressDialog.setCancelable(false);

		final AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
		final InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setCancelable(true);

		LayoutInflater inflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View localView = inflater.inflate(R.layout.dialog_leaderboard, null);

		final ListView listPlayer = (ListView) localView.findViewById(R.id.list_player);
		final TextView txtName = (TextView) localView.findViewById(R.id.txt_name);
		TextView txtScore = (TextView) localView.findViewById(R.id.txt_score);
		// Replaces any rank label from an earlier leaderboard with this one's.
		mTxtRank=null;
		mTxtRank = (TextView) localView.findViewById(R.id.txt_rank);
		final EditText editName = (EditText) localView.findViewById(R.id.edit_name);

		// An empty stored name shows the tap_to_enter prompt instead.
		if (Session.getName().equals("")) {
			txtName.setText(mActivity.getResources().getString(R.string.tap_to_enter));
		} else {
			txtName.setText(Session.getName());
		}

		NumberFormat format = NumberFormat.getInstance(Locale.US);
		txtScore.setText(format.format(Session.getlongCredits()));

		// Tapping the name swaps the label for the edit field and forces the keyboard open.
		txtName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txtName.setVisibility(View.GONE);
				editName.setVisibility(View.VISIBLE);
				editName.requestFocus();
				imm.showSoftInput(editName, InputMethodManager.SHOW_FORCED);
			}
		});

		// Pressing Done on blank input restores the label. Otherwise the label is updated, the
		// keyboard is hidden and, when online, the trimmed name is sent. If no name was stored
		// yet, the label still shows the prompt at this point.
		editName.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;

				if (actionId == EditorInfo.IME_ACTION_DONE) {
					if (TextUtils.isEmpty(editName.getText().toString().trim())) {
						editName.setVisibility(View.GONE);
						txtName.setVisibility(View.VISIBLE);
						if (Session.getName().equals("")) {
							txtName.setText(mActivity.getResources().getString(R.string.tap_to_enter));
						} else {
							txtName.setText(Session.getName());
						}
						imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
					} else {
						if (Session.getName().equals("")) {
							txtName.setText(mActivity.getResources().getString(R.string.tap_to_enter));
						} else {
							if (!TextUtils.isEmpty(editName.getText().toString().trim())) {
								txtName.setText(editName.getText().toString().trim());
							} else {
								txtName.setText(Session.getName());
							}
						}
						imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
						if (NetworkManager.isConnected(mActivity)) {
							new RecordAsync(mActivity, txtName, editName)
									.execute(editName.getText().toString().trim());
						}
					}
					// Only the Done action is consumed; any other action returns false for default
					// handling.
					handled = true;
				}
				return handled;
			}
		});

		// A press on the list outside the field clears the field's focus, which runs the focus
		// listener below and so commits the edit the same way Done does. Returning false lets the
		// list still scroll and take clicks.
		listPlayer.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (editName.isFocused()) {
						Rect outRect = new Rect();
						editName.getGlobalVisibleRect(outRect);
						if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
							editName.clearFocus();
							imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
						}
					}
				}
				return false;
			}
		});

		// Acts only when the field is visible and loses focus, repeating the Done logic so that
		// leaving the field also submits the name.
		editName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (editName.getVisibility() == View.VISIBLE) {
					if (!hasFocus) {
						if (TextUtils.isEmpty(editName.getText().toString().trim())) {
							editName.setVisibility(View.GONE);
							txtName.setVisibility(View.VISIBLE);
							if (Session.getName().equals("")) {
								txtName.setText(mActivity.getResources().getString(R.string.tap_to_enter));
							} else {
								txtName.setText(Session.getName());
							}
							imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
						} else {
							if (Session.getName().equals("")) {
								txtName.setText(mActivity.getResources().getString(R.string.tap_to_enter));
							} else {
								if (!TextUtils.isEmpty(editName.getText().toString().trim())) {
									txtName.setText(editName.getText().toString().trim());
								} else {
									txtName.setText(Session.getName());
								}
							}
							imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
							if (NetworkManager.isConnected(mActivity)) {
								new RecordAsync(mActivity, txtName, editName)
										.execute(editName.getText().toString().trim());
							}
						}
					}
				}
			}
		});



		editName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Typing clears any error shown on the field.
				editName.setError(null);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		dialog.setView(localView);
		// Cancelling the leaderboard opens the Interstitial activity.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				Intent in = new Intent(mActivity,
						Interstitial.class);
				mActivity.startActivity(in);
			}
		});
		dialog.show();
		// Offline, the list is not loaded and no progress dialog appears. Online, the fetch starts
		// 1.5 s after the progress dialog appears, and AllPlayersAsync receives both the list view
		// and the progress dialog.
		if (NetworkManager.isConnected(mActivity)) {
			progressDialog.show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					new AllPlayersAsync(mActivity, listPlayer, progressDialog)
							.execute();
				}
			}, 1500);
		}
	}

	/**
	 * Shows a video offer that cannot be cancelled, so only its three buttons close it, and each
	 * close reinitialises sounds through the caller's Reinitsounds.
	 */
	public void watchvideo(final loadAds interfaceAds,
			final Reinitsounds reinitsounds) {
		isVideoDialogAvailable = true;

		final ProgressDialog progressDialog = new ProgressDialog(mActivity);
		progressDialog.setMessage(Constants.PLEASE_WAIT);
		progressDialog.setCancelable(false);

		final AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		LayoutInflater inflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View localView = inflater.inflate(R.layout.oh_no, null);

		Button watchvideo = (Button) localView
				.findViewById(R.id.watchvideo);
		
		Button notnow = (Button) localView
				.findViewById(R.id.not_now);

		// Not now records the choice, sets MainActivity.updateRank to 6 and opens Interstitial
		// with an ad unit extra, then closes the dialog.
		notnow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isNotNowClick = true;
				isDontOfferClick = false;
				isVideoDialogAvailable = false;
				MainActivity.updateRank = 6;
				MainActivity.isWatchVideoButtonPressed = false;
				Intent in = new Intent(mActivity, Interstitial.class);
				in.putExtra("AdmobInterstitialid", "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
				mActivity.startActivity(in);
				dialog.dismiss();

			}
		});
		
		Button dontoffer = (Button) localView
				.findViewById(R.id.dont_offer_again);

		// Don't offer again only records the choice and closes the dialog.
		dontoffer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isDontOfferClick = true;
				isNotNowClick = false;
				isVideoDialogAvailable = false;
				dialog.dismiss();
			}
		});

		watchvideo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Online with videos, this flags the watch, sets updateRank to 6 and loads the ad.
				// Online with none, it clears the choice flags and shows the sorry dialog.
				// Offline, it sets updateRank to 0, clears the flags and shows a toast.
				if (NetworkManager.isConnected(mActivity)) {

					if (Session.getVideoCount() > 0) {
						isWatchedVideoButtonClicked = true;
						isDontOfferClick = false;
						isNotNowClick = false;
						isVideoDialogAvailable = false;
						MainActivity.updateRank = 6;
						MainActivity.isWatchVideoButtonPressed = true;
						interfaceAds.onLoadAd();

					} else {
						isDontOfferClick = false;
						isNotNowClick = false;
						showSorryDialog();

					}

				} else {
					MainActivity.updateRank = 0;
					isWatchedVideoButtonClicked = true;
					isDontOfferClick = false;
					isNotNowClick = false;
					isVideoDialogAvailable = false;
					MainActivity.isWatchVideoButtonPressed = false;
					Toast.makeText(mActivity, Constants.INTERNET,
							Toast.LENGTH_LONG).show();
				}

				// The offer closes on every branch, which triggers the sound reinitialisation
				// below.
				dialog.dismiss();
			}
		});

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {
				dialog.dismiss();
				reinitsounds.reinintialisesound();
			}
		});

		dialog.setView(localView);
		dialog.show();

	}

}
