/*
 * Runs a three-reel slot machine screen with a bonus prize wheel, ads, a push-message dialog and a
 * Games leaderboard. A spin starts from the spin button, either with a tap or by holding it about
 * one second for repeated spins. spinSlots deducts the bet and scrolls the reels,
 * onScrollingFinished calls getResult once reel 3 stops, and getResult scores five lines, starts
 * celebrations and sends the handler message that keeps hold-to-spin going. A SPIN line unlocks
 * the prize wheel, whose chained rotations in wheelRotate pick a ring image and a prize that is
 * added to credits when the last rotation ends. Credits, bet, winnings and counters are read from
 * and written to Session, while fields such as countpress, bigwincount, updateRank and multiplayer
 * carry state between callbacks.
 */
package com.jalrinor.moneywheelslotstwo;

import static com.nineoldandroids.view.ViewPropertyAnimator.animate;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources.NotFoundException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.jalrinor.moneywheelslotstwo.adapters.SlotAdapter;
import com.jalrinor.moneywheelslotstwo.gold.CoinView;
import com.jalrinor.moneywheelslotstwo.gold.Credits;
import com.jalrinor.moneywheelslotstwo.gold.GoldType;
import com.jalrinor.moneywheelslotstwo.gold.Item;
import com.jalrinor.moneywheelslotstwo.gold.Winnings;
import com.jalrinor.moneywheelslotstwo.sync.AllPlayers;
import com.jalrinor.moneywheelslotstwo.sync.NetworkManager;
import com.jalrinor.moneywheelslotstwo.sync.RestoreAsync;
import com.jalrinor.moneywheelslotstwo.utils.Alerts;
import com.jalrinor.moneywheelslotstwo.utils.Constants;
import com.jalrinor.moneywheelslotstwo.utils.CustomAsyncTask;
import com.jalrinor.moneywheelslotstwo.utils.Dialog;
import com.jalrinor.moneywheelslotstwo.utils.GameHelper;
import com.jalrinor.moneywheelslotstwo.utils.Interstitial;
import com.jalrinor.moneywheelslotstwo.utils.InterstitialAdDone;
import com.jalrinor.moneywheelslotstwo.utils.OnDialogDismiss;
import com.jalrinor.moneywheelslotstwo.utils.Reinitsounds;
import com.jalrinor.moneywheelslotstwo.utils.ServiceHandler;
import com.jalrinor.moneywheelslotstwo.utils.Session;
import com.jalrinor.moneywheelslotstwo.utils.Utils;
import com.jalrinor.moneywheelslotstwo.utils.loadAds;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The activity is itself the listener for its buttons, reel scroll events, the prize-wheel touch,
 * dialog dismissal, video ad events, ad loading, sound resets, Games sign-in results, the
 * player-score task and interstitial completion. State changed in one of these callbacks reaches
 * the others through the fields below.
 */
public class MainActivity extends Activity implements OnClickListener,
		OnWheelChangedListener, OnWheelScrollListener, OnTouchListener,
		OnDialogDismiss, EventListener, loadAds, Reinitsounds,
		GameHelper.GameHelperListener, CustomAsyncTask.MyAsyncTaskListener,
		InterstitialAdDone {

	// Menus
	private ImageButton ibtnMiddleSpin;
	private ImageButton ibtnSound;
	private ImageButton ibtnPaytable;
	private ImageButton ibtnSpin;
	private ImageButton ibtnLeaderboard;
	private ImageButton ibtnMinus;
	private ImageButton ibtnPlus;
	private TextView txtCredit;
	private TextView txtBet;
	private TextView txtWinning;
	private LinearLayout layout;
	private LinearLayout llContainer;

	// Wheels
	private Animation mAnimation;
	private Animation mLineAnimation;

	private Animation mWheelAnimation;

	/**
	 * imgWheel is the bonus prize wheel that wheelRotate turns; imgWheelFrame1 shows the
	 * prize-ring image, and which ring image is drawn decides how the wheel's prize is computed.
	 */
	private ImageView imgWheel, imgWheelFrame1;
	NetworkManager cd;

	// Win
	private ImageView imgWin;
	private ImageView imgLineTop;
	private ImageView imgLineBottom;
	private ImageView imgLineTopBottom;
	private ImageView imgLineBottomTop;
	private ImageView imgLineCenter;

	// Game setup
	private AdView adView;
	public AdSize adSize = AdSize.SMART_BANNER;
	private Dialog mDialog;
	private Credits mCredits;
	private Winnings mWinnings;
	private Item mItem;
	private VunglePub vunglePub;

	Timer timer;
	TimerTask task;
	/**
	 * In-memory count of prize-wheel spins. Each middle-button tap writes the current value to
	 * Session and then increments it; wheelRotate sets it back to 0 once the stored count reaches
	 * 10.
	 */
	int countholespin = 0;
	/**
	 * Prize of the current wheel spin. It is chosen when the first rotation starts and read when
	 * the fourth ends, where it is multiplied by multiplayer and added to credits.
	 */
	private long score = 0;
	/**
	 * Rotation target in degrees for the wheel, one of the 30-degree steps in wheelRotate's
	 * countList.
	 */
	int count;

	private Handler handler;
	private Runnable mUpdateTask;
	/**
	 * Incremented by the spin-button timer task, which runs at once and then every second. It
	 * reaches 2 about one second after the button goes down, which starts hold-to-spin. While it
	 * is 2 or more, getResult skips splash images and sounds and the handler keeps spinning.
	 */
	private int countpress = 0;
	/**
	 * Win multiplier passed to every payout. It is 1 normally and 2 while the countdown started by
	 * startcounter is running.
	 */
	public int multiplayer = 1;
	public CoinView mCoinView;
	Alerts alert = new Alerts(this);

	// Sounds
	private SoundPool mReelStopSound;
	private MediaPlayer mSpinSound;
	private MediaPlayer mWinSound;
	private MediaPlayer mBigWinSound;
	private MediaPlayer mJackpotSound;
	private MediaPlayer mWheelSound;

	/**
	 * Sound id returned by SoundPool.load for the reel-stop clip; it is played for each reel stop
	 * and unloaded in onPause.
	 */
	private int mReelSound;
	/**
	 * Static, so the mute choice outlives this instance; the sound button flips it, and every
	 * start of a sound checks it first.
	 */
	public static boolean mPlaySound = true;
	public static boolean mJackpot;

	/**
	 * True from the first reel's scroll start until reel 3's result has been processed. While set,
	 * onTouchEvent does not cut celebrations short and the spin button's ACTION_UP does not start
	 * a new spin.
	 */
	private boolean isScrolling;
	/**
	 * Reset at the start of spinSlots and set in getResult when any line matched; it suppresses
	 * the video offer and the zero-credit purchase path for a winning spin.
	 */
	private boolean gotWin;
	/**
	 * Spin counter for the watch-video offer. getResult increments it per result and offers the
	 * video at 5, or at 26 after the player chose not now, then resets it to 6.
	 */
	public static int updateRank = 0;
	private boolean isFirstTime = true;

	public static boolean isNotificationDialogIsShowing = false;
	private String MessageNotification, ConstantHolderNotification;
	private AlertDialog dialog;
	// GCMClient Values
	public String regId;

	public static int countVideo;

	private boolean isPaused;
	public long lastDown, lastDuration;

	public static String AccountNameHolder;

	public static String name;
	public static String email;
	public static int type;
	public static Account account;

	public static boolean mSingle = true;
	/**
	 * Each pause flag is set only when the sound button pauses a player that was playing, so
	 * unmuting resumes exactly those players. handleWinnings clears a flag when it replaces that
	 * player with a new one.
	 */
	private boolean mSpinPause;
	private boolean mWinPause;
	private boolean mBigWinPause;
	private boolean mJackpotPause;
	private boolean mWheelPause;
	private boolean reInitSound;
	/**
	 * Counts big wins to space out interstitials: the first big win makes it 1, and the next spin
	 * shows an ad and sets it to 2. Big wins then raise it to 3, 4 and 5, and at 5 the next spin
	 * shows an ad and it returns to 2, so after the first ad one is shown every third big win.
	 */
	private int bigwincount = 0;
	/**
	 * Each of these makes the next spinSlots call show an interstitial instead of spinning:
	 * jackpotwin after a wheel jackpot, isSpincoinads after a SPIN line unlocks the wheel.
	 */
	private boolean jackpotwin = false, isSpincoinads = false;
	public static boolean isWatchVideoButtonPressed = false;

	public static final int REQUEST_PASSPORT_PURCHASE = 2012;
	/**
	 * Set whenever this class opens the purchase dialog and checked before the touch and result
	 * paths open it, so those paths do not stack a second copy.
	 */
	public static boolean isPaymentShowing = false;

	/**
	 * Receives push-message broadcasts while the activity is resumed. It copies the text, the
	 * button or link text and the link flag from the extras, closes any notification dialog
	 * already on screen so only one is visible, and opens a new one.
	 */
	private class MessageReciever extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			MessageNotification = intent.getStringExtra("data");
			ConstantHolderNotification = intent
					.getStringExtra("constantHolder");
			IsConstantHolderChecker = intent.getBooleanExtra(
					"IsConstantHolder", false);
			if (dialog != null) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}

			showDialogNotification();
		}

	}

	public long startTime;
	IntentFilter filter;
	private MessageReciever reciever;

	/**
	 * Window features must be requested before setContentView, so the title and fullscreen flags
	 * come first. The UI setup is posted to the UI thread from the AsyncTask's background thread
	 * before doInBackground returns, so it is queued ahead of onPostExecute, and populateUI finds
	 * the views, helpers and mDialog already created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The device identifier is kept in IMEI and placed in the player-score request path by
		// doInBackground.
		TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
		IMEI = telephonyManager.getDeviceId();

		initGame(false); // Set up Google Play Game Services

		// Fixed account name that ApiHit sends as the email form field.
		AccountNameHolder = "player@mail.example";

		// The filter matches the push broadcast action; the receiver is registered with it in
		// onResume and unregistered in onPause.
		filter = new IntentFilter();
		filter.addAction("com.jalrinor.wheelspin");
		reciever = new MessageReciever();
		// The video ad SDK is initialized with the app id from resources, and this activity
		// receives its ad events, such as onAdEnd, through setEventListeners.
		vunglePub = VunglePub.getInstance();
		final String app_id = getResources().getString(R.string.vungle_app_id);
		vunglePub.init(MainActivity.this, app_id);
		vunglePub.setEventListeners(MainActivity.this);
		// Registers this activity as the InterstitialAdDone callback, whose spinEnableButton turns
		// the spin button back on.
		Session.setInterstitialAdDone(this);

		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				MainActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						initUI();
						checkAppCount();
						Utils.getDeviceProperties(MainActivity.this);
						/* For Payment Dialog */

						handler = new Handler() {

							@Override
							public void handleMessage(Message msg) {

								// The message comes from the end of getResult. While the button
								// hold is active (countpress at least 2), the next spin is
								// scheduled 500 ms later, so spins follow one another. When
								// credits are 0, the purchase dialog is opened once and the timer,
								// task and pending spin are torn down, which ends the loop.
								if (countpress >= 2) {
									handler.postDelayed(mUpdateTask, 500);
									ibtnSpin.setBackgroundResource(R.drawable.spinpushed);

									if (Session.getlongCredits() == 0) {

										if (!isPaymentShowing) {
											mDialog.purchasetimerdialog(
													MainActivity.this,
													MainActivity.this,
													txtCredit);
											isPaymentShowing = true;
										}

										timer.cancel();
										task.cancel();
										timer = null;
										task = null;
										countpress = 0;
										handler.removeCallbacks(mUpdateTask);
									}
								}
							}
						};

						// Runs on the UI thread through the handler. It waits 100 ms and then
						// spins, so during hold-to-spin there are about 600 ms (500 + 100) between
						// a result and the next spin.
						mUpdateTask = new Runnable() {

							@Override
							public void run() {

								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								spinSlots();
							}
						};
					}
				});

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Runs after the posted setup, so the bet, credit and winnings texts and any
				// zero-credit dialog reflect the stored Session values.
				populateUI();
			}

		}.execute();

		// Creates the sound players before the posted setup runs; initListeners later calls
		// initSounds again, which releases these and makes a fresh set.
		initSounds();

	}

	/**
	 * Session.init runs before anything reads preferences. A nonzero stored jackpot flag replays
	 * the jackpot splash, sound and falling coins and detaches the wheel touch listener. The
	 * receiver registered at the end is unregistered in onPause, which keeps registration and
	 * removal paired across pause and resume.
	 */
	@Override
	protected void onResume() {
		try {
			Session.init(this);
			super.onResume();

			isPaused = false;
			vunglePub.onResume();
			populateUI();
			if (Session.getIntJackpotWin() != 0) {

				mJackpot = true;

				imgWin.setImageResource(R.drawable.splash_jackpot);
				imgWin.startAnimation(mAnimation);
				mWinnings.playSound(mJackpotSound, txtWinning);
				imgWheel.setOnTouchListener(null);
				llContainer.addView(mCoinView);
				getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.BLACK));
				mCoinView.addFlakes(mCoinView.getNumFlakes());

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// getIntent returns the newest intent because onNewIntent calls setIntent. The extras only
		// overwrite the notification fields when present, so values delivered earlier by the
		// broadcast receiver are kept otherwise.
		Intent receiveintent = getIntent();
		receiveintent.getStringExtra("data");

		if (receiveintent.getStringExtra("data") != null) {
			MessageNotification = receiveintent.getStringExtra("data");
		}
		receiveintent.getStringExtra("constantHolder");

		if (receiveintent.getStringExtra("constantHolder") != null) {
			ConstantHolderNotification = receiveintent
					.getStringExtra("constantHolder");
		}

		// The dialog opens only if none is on screen and the message service flagged a pending
		// text or link message.
		if ((!isNotificationDialogIsShowing && (GCMIntentService.IsTextMessage || GCMIntentService.IsConstantHolder))) {
			showDialogNotification();
		}

		// Passing the package's PUSH_MESSAGE permission means only senders holding that permission
		// can deliver broadcasts to this receiver.
		registerReceiver(reciever, filter, getPackageName()
				+ ".permission.PUSH_MESSAGE", null);

	}

	/**
	 * Ends the celebration first, then stops each player that is still playing and notes this in
	 * reInitSound. A stopped MediaPlayer cannot simply start again, so initSounds at the end
	 * replaces all of them. The reel sound is unloaded, and any hold-to-spin timer and pending
	 * spin are cancelled so no spin starts while paused.
	 */
	@Override
	protected void onPause() {

		Session.init(this);
		isPaused = true;

		// Stoping sounds
		try {
			handleWinnings();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (mSpinSound.isPlaying()) {
			mSpinSound.stop();
			reInitSound = true;

		}
		if (mWinSound.isPlaying()) {
			mWinSound.stop();
			reInitSound = true;

		}
		if (mBigWinSound.isPlaying()) {
			mBigWinSound.stop();
			reInitSound = true;

		}
		if (mJackpotSound.isPlaying()) {
			mJackpotSound.stop();
			reInitSound = true;

		}
		if (mWheelSound.isPlaying()) {
			mWheelSound.stop();
			reInitSound = true;

		}
		mReelStopSound.unload(mReelSound);
		// Stopping counter

		if (timer != null) {

			timer.cancel();
			task.cancel();
			timer = null;
			task = null;
			countpress = 0;
			handler.removeCallbacks(mUpdateTask);
		}

		initSounds();

		vunglePub.onPause();
		super.onPause();
		unregisterReceiver(reciever);

	}

	@Override
	public void onBackPressed() {
		// An alarm is set through Utils before the activity is left by the back key.
		new Utils(this).setAlarm();
		super.onBackPressed();
	}

	/**
	 * Binds the views, applies the digital font, sizes the prize wheel from the screen width,
	 * creates the three reels, then wires the listeners and loads the banner ad. It runs on the UI
	 * thread from the task posted in onCreate.
	 */
	private void initUI() {

		txtBet = (TextView) findViewById(R.id.txt_bet);
		txtBet.setSelected(true);
		txtCredit = (TextView) findViewById(R.id.txt_creditss);
		txtCredit.setSelected(true);

		txtWinning = (TextView) findViewById(R.id.txt_winnings);
		txtWinning.setSelected(true);

		ibtnSound = (ImageButton) findViewById(R.id.btn_sound);
		ibtnPaytable = (ImageButton) findViewById(R.id.btn_paytable);
		ibtnSpin = (ImageButton) findViewById(R.id.btn_spin);
		ibtnLeaderboard = (ImageButton) findViewById(R.id.btn_leaderboard);
		ibtnMinus = (ImageButton) findViewById(R.id.btn_minus);
		ibtnPlus = (ImageButton) findViewById(R.id.btn_plus);

		imgWheelFrame1 = (ImageView) findViewById(R.id.img_wheelView);
		imgWin = (ImageView) findViewById(R.id.img_splash);

		imgWheel = (ImageView) findViewById(R.id.img_wheel);

		imgLineTop = (ImageView) findViewById(R.id.img_line_top);
		imgLineBottom = (ImageView) findViewById(R.id.img_line_bottom);
		imgLineTopBottom = (ImageView) findViewById(R.id.img_line_topbottom);
		imgLineBottomTop = (ImageView) findViewById(R.id.img_line_bottomtop);
		imgLineCenter = (ImageView) findViewById(R.id.img_line_center);

		ibtnMiddleSpin = (ImageButton) findViewById(R.id.ibtn_middlespin);
		ibtnMiddleSpin.setEnabled(false);

		adView = (AdView) findViewById(R.id.adView);
		layout = (LinearLayout) findViewById(R.id.layout_slot);

		llContainer = (LinearLayout) findViewById(R.id.container);

		/* Font Style of Text */
		Typeface myTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/digital_regular.ttf");

		txtWinning.setTypeface(myTypeface);
		txtCredit.setTypeface(myTypeface);
		txtBet.setTypeface(myTypeface);

		/* Resize frame view according to screen width */

		@SuppressWarnings("deprecation")
		Display mDisplay = getWindowManager().getDefaultDisplay();
		@SuppressWarnings("deprecation")
		int width = mDisplay.getWidth();
		// The wheel is square, with its side equal to the width minus a fifth plus 18 px. For a
		// 1080 px screen that is 1080 - 216 + 18 = 882 px, with a top margin of 882 / 14 - 6 = 57
		// px.
		width = width - (width / 5) + 18;
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				width, width);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		layoutParams.topMargin = width / 14 - 6;

		imgWheel.setLayoutParams(layoutParams);

		// Add wheels

		addSlot(1, true);
		// The reels get ids 1, 2 and 3, which getWheel, spinSlot and getResult look up;
		// onScrollingFinished treats id 3 as the reel that stops last.
		addSlot(2, true);
		addSlot(3, true);

		initListeners();
		getAds();

	}

	/**
	 * Refreshes the bet, credit and winnings texts from Session and opens the purchase timer
	 * dialog when credits are 0 and no payment or counter reply has been recorded. Winnings are
	 * left alone while a jackpot flag is stored, since onResume is replaying that jackpot.
	 */
	private void populateUI() {

		// Set when the player chose to watch a video. Consuming the flag starts the three-minute
		// double-win countdown and sets updateRank to 6, which is past the first offer threshold
		// of 5.
		if (isWatchVideoButtonPressed) {
			isWatchVideoButtonPressed = false;
			MainActivity.updateRank = 6;
			startcounter();
		}

		txtBet.setText("" + Session.getPrefBet());
		txtCredit.setText("" + Session.getlongCredits());

		if (Session.getIntJackpotWin() == 0) {
			txtWinning.setText("" + Session.getlongWinnings());
		}

		if (!Dialog.paymentreply) {

			if (Session.getlongCredits() == 0) {
				System.out.println("credits in populateUi"
						+ Session.getlongCredits());
				if (!Dialog.counterreply) {
					mDialog.purchasetimerdialog(this, this, txtCredit);

				}

			}

		}

	}

	private void initListeners() {

		// Juicy button listeners

		ibtnSound.setOnClickListener(this);
		ibtnPaytable.setOnClickListener(this);
		ibtnSpin.setOnClickListener(this);

		// Tap and hold on the spin button. ACTION_DOWN with no timer starts a fixed-rate task that
		// runs at once and then every second, so countpress reaches 2 after about one second and
		// starts a spin. ACTION_DOWN while a timer exists cancels it, which stops hold-to-spin.
		// Returning true consumes these events, so the button's own click handling does not run
		// for these touches.
		ibtnSpin.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {

					if (timer == null) {
						timer = new Timer();
						task = new TimerTask() {

							@Override
							public void run() {
								countpress++;
								if (countpress == 2) {

									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											spinSlots();

										}
									});

								}

							}
						};
						timer.scheduleAtFixedRate(task, 0, 1000);
					} else {

						timer.cancel();
						task.cancel();
						timer = null;
						task = null;
						countpress = 0;
						handler.removeCallbacks(mUpdateTask);

					}

					break;
				}
				// While the reels are moving, a short press (countpress below 2) only drops its
				// timer, and the coin overlay is removed. Otherwise a running win count-up is
				// finished, the purchase dialog opens if credits are 0, and a spin starts. A short
				// press then drops its timer, while a long press keeps it, so the handler loop
				// goes on after release.
				case MotionEvent.ACTION_UP:

					if (isScrolling == true) {
						if ((countpress < 2) && (timer != null)) {

							timer.cancel();
							task.cancel();
							timer = null;
							task = null;
							countpress = 0;
						}
						imgWheelFrame1.setBackground(getResources().getDrawable(
								R.drawable.topwheelview));

						llContainer.removeView(mCoinView);
						break;
					} else {
						try {
							if ((mWinnings.getWinThread().isAlive())
									|| (mWinnings.getCreditThread().isAlive())) {
								handleWinnings();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						mWinnings.oldCredits = Session.getlongCredits();
						if ((Session.getlongCredits() == 0)
								&& !isPaymentShowing) {
							mDialog.purchasetimerdialog(MainActivity.this,
									MainActivity.this, txtCredit);
							isPaymentShowing = true;
						}

						imgWheelFrame1.setBackground(getResources().getDrawable(
								R.drawable.topwheelview));

						llContainer.removeView(mCoinView);
						spinSlots();

						if ((countpress < 2) && (timer != null)) {

							timer.cancel();
							task.cancel();
							timer = null;
							task = null;
							countpress = 0;
						}

					}

				}

				return true;

			}
		});
		ibtnLeaderboard.setOnClickListener(this);
		ibtnMinus.setOnClickListener(this);
		ibtnPlus.setOnClickListener(this);

		ibtnMiddleSpin.setOnClickListener(this);

		// Add credit & win animation
		mCoinView = new CoinView(this);

		// Initialize sounds
		initSounds();
	}

	/** Initialize sounds */
	private void initSounds() {
		// A non-null reel pool means a set of players already exists; it is released before new
		// players are created, so repeated calls from onCreate, initListeners, onPause, getResult
		// and reinintialisesound do not leave old players allocated.
		if (mReelStopSound != null) {
			mSpinSound.release();
			mWinSound.release();
			mBigWinSound.release();
			mJackpotSound.release();
			mWheelSound.release();
			mReelStopSound.release();
		}
		mSpinSound = null;
		mWinSound = null;
		mBigWinSound = null;
		mJackpotSound = null;
		mReelStopSound = null;
		mSpinSound = MediaPlayer.create(this, R.raw.slot_spinning);
		mWinSound = MediaPlayer.create(this, R.raw.small_win);
		mBigWinSound = MediaPlayer.create(this, R.raw.bigwin_new);
		mJackpotSound = MediaPlayer.create(this, R.raw.jackpot);
		mWheelSound = MediaPlayer.create(this, R.raw.wheelsound);
		// The SoundPool allows up to 5 streams at once but holds only the reel-stop clip, whose id
		// is kept for play, pause and unload.
		mReelStopSound = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		mReelSound = mReelStopSound.load(this, R.raw.reel_stop_sound, 1);
		// The win, big-win, jackpot and wheel players loop until they are stopped explicitly; the
		// spin sound plays once per start.
		mWinSound.setLooping(true);
		mBigWinSound.setLooping(true);
		mJackpotSound.setLooping(true);
		mWheelSound.setLooping(true);
		reInitSound = false;

	}

	/**
	 * Creates the helpers and animations used everywhere else (credits, winnings, items, dialogs),
	 * so it has to run before populateUI and before any spin. It also resets the daily video
	 * allowance and handles launch-count prompts.
	 */
	private void checkAppCount() {

		Session.init(this);

		mCredits = new Credits(this);
		mWinnings = new Winnings(this);
		mItem = new Item(this);
		mDialog = new Dialog(this);

		/* Load animations */
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
		mLineAnimation = AnimationUtils
				.loadAnimation(this, R.anim.fadein_fadeout);

		mWheelAnimation = AnimationUtils.loadAnimation(this,
				R.anim.whell_animation);

		/* Check video count for each day */
		if ((new Utils(this)).isCurrentDay()) {
			countVideo = Session.getVideoCount();
		} else {

			Session.setVideoCount(5);
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy");
			String date = sdf.format(cal.getTime());
			Session.setDate(date);
		}

		// A stored count of 1 grants 5000 starting credits and starts the restore task. A count of
		// 3 shows the rate prompt; any other count shows a pending bonus offer once and clears its
		// flag. The count is incremented in both branches, so the rate prompt appears only when
		// the stored count is exactly 3.
		int appCount = Session.getAppCount();

		if (appCount == 1) {
			Session.setlongCredits(5000);
			new RestoreAsync(this).execute();
		}

		if (appCount == 3)

		{

			Alerts mAlertDialog = new Alerts(this);
			mAlertDialog.showRateAlert(Constants.RATE_APP);

			appCount++;
			Session.setAppCount(appCount);

		} else {

			appCount++;
			Session.setAppCount(appCount);

			if (Session.isBonusDialog()) {

				Alerts bCount = new Alerts(MainActivity.this);
				bCount.showBonus("Claim your 5000 Free Credits Now!", txtCredit);
				Session.setBonusDialog(false);

			}
		}

	}

	private void getAds() {
		// Builds an ad request that marks the emulator as a test device and loads it into the
		// banner view from the layout.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("").build();

		adView.loadAd(adRequest);

	}

	/**
	 * Adds wheel
	 * 
	 * @param id
	 *            the wheel id
	 * @param setListener
	 *            the flag indicates if wheel scrolling listener should be added
	 */
	private void addSlot(int id, boolean setListener) {
		// Creating slot machine wheel

		WheelView wheel = addWheel(id);
		// Each reel gets its own adapter over the list returned by Constants.shuffelItems and
		// starts at a random position from 0 to 9.
		wheel.setViewAdapter(new SlotAdapter(this, Constants
				.shuffelItems(Constants.items)));

		wheel.setCurrentItem((int) (Math.random() * 10));

		if (setListener) {
			wheel.addChangingListener(this);
			wheel.addScrollingListener(this);
		}

		// Setting properties of slot machine wheel
		wheel.setCyclic(true);
		// Disabled so the reels cannot be dragged by hand; spinSlot still moves them through
		// scroll().
		wheel.setEnabled(false);

		// A weight of 1.0 for each reel makes the three reels share the row width equally.
		layout.addView(wheel, new TableLayout.LayoutParams(
				TableLayout.LayoutParams.MATCH_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT, 1.0f));
	}

	/**
	 * Scrolls a reel by a negative count of 301 to 350 items, since (int)(random * 50) gives 0 to
	 * 49 before 350 is subtracted, over the given number of milliseconds.
	 */
	private void spinSlot(int id, int time) {
		// Spin each slot
		WheelView wheel = getWheel(id);
		wheel.scroll((int) (Math.random() * 50) - 350, time);
	}

	/**
	 * Looks up a reel by the numeric id set in addWheel; this works only after addSlot has added
	 * the reel to the layout.
	 */
	private WheelView getWheel(int id) {
		return (WheelView) findViewById(id);
	}

	private WheelView addWheel(int id) {
		WheelView wheelView = new WheelView(this);
		wheelView.setId(id);
		return wheelView;
	}

	/**
	 * Either shows a pending interstitial or starts a paid spin. A pending big-win, wheel-jackpot
	 * or wheel-unlock ad replaces this press, so the reels do not move. A paid spin needs more
	 * than 0 credits and at least the bet; with 0 credits nothing happens here.
	 */
	private void spinSlots()

	{
		gotWin = false;

		// bigwincount is 1 or 5 only right after a big win was counted. The celebration is ended,
		// the splash cleared and the counter set to 2 before the ad opens, so the following press
		// spins normally.
		if ((bigwincount == 1) || (bigwincount == 5)) {
			handleWinnings();

			if (imgWin != null) {
				imgWin.setImageResource(0);
				imgWin.clearAnimation();

			}
			bigwincount = 2;
			Intent in = new Intent(MainActivity.this, Interstitial.class);
			in.putExtra("AdmobInterstitialid",
					"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			MainActivity.this.startActivity(in);
		} else if (jackpotwin) {

			jackpotwin = false;
			handleWinnings();

			if (imgWin != null) {
				imgWin.setImageResource(0);
				imgWin.clearAnimation();

			}

			Intent in = new Intent(MainActivity.this, Interstitial.class);
			in.putExtra("AdmobInterstitialid",
					"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			MainActivity.this.startActivity(in);

		} else if (isSpincoinads) {

			isSpincoinads = false;

			Intent in = new Intent(MainActivity.this, Interstitial.class);
			in.putExtra("AdmobInterstitialid",
					"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			MainActivity.this.startActivity(in);

		} else {

			// The bet is read back from its text view, which populateUI and the plus and minus
			// buttons keep in step with Session.
			int userBet = Integer.parseInt(txtBet.getText().toString());

			/* Stop Animations */

			try {

				imgLineBottom.clearAnimation();
				imgLineBottomTop.clearAnimation();
				imgLineCenter.clearAnimation();
				imgLineTop.clearAnimation();
				imgLineTopBottom.clearAnimation();
			} catch (Exception e) {
				e.printStackTrace();

			}

			/* Hide all Gold Animations */

			imgLineTop.setVisibility(View.GONE);
			imgLineBottom.setVisibility(View.GONE);
			imgLineTopBottom.setVisibility(View.GONE);
			imgLineBottomTop.setVisibility(View.GONE);
			imgLineCenter.setVisibility(View.GONE);

			// A bet larger than the balance shows a toast and leaves credits untouched; for
			// example, 300 credits against a bet of 500 returns at this point.
			if ((Session.getlongCredits() > 0)) {

				if (Session.getlongCredits() < userBet) {
					Toast.makeText(this, "Bet is too large", Toast.LENGTH_SHORT)
							.show();
					return;
				}

				/* Clear previous Animations */
				imgWin.setImageResource(0);

				if (mBigWinSound.isPlaying()) {
					mBigWinSound.stop();
				}

				if (mJackpotSound.isPlaying()) {
					mJackpotSound.stop();
				}

				if (mWheelSound.isPlaying()) {
					mWheelSound.stop();
				}

				/* Refresh credits amount after deducting the bet */
				txtCredit.setText(mCredits.reduceCredits(Integer
						.parseInt(txtBet.getText().toString())));

				// Winnings from the previous spin are cleared before the reels move, so the
				// winnings text shows 0 during the spin.
				Session.setlongWinnings(0);

				txtWinning.setText("" + Session.getlongWinnings());

				// Reel 3 gets the longest time (1500, 2000, 2600 ms), so it stops last.
				// onScrollingFinished evaluates the result only when reel 3 stops, which relies on
				// this order.
				spinSlot(1, 1500);
				spinSlot(2, 2000);
				spinSlot(3, 2600);

				if (mPlaySound) {
					mSpinSound.start();
				}

			}
		}

	}

	/**
	 * Locks the paytable, leaderboard and bet buttons while the reels scroll and unlocks them when
	 * reel 3 stops.
	 */
	private void changeState(boolean state) {

		ibtnPaytable.setEnabled(state);
		ibtnLeaderboard.setEnabled(state);

		ibtnMinus.setEnabled(state);
		ibtnPlus.setEnabled(state);
	}

	/** Gets and check results */
	@SuppressWarnings("null")
	private void getResult() {
		// Reads each reel's current index, derives the neighbouring rows, possibly offers the
		// watch-video dialog, and checks five lines through Winnings.getGold. Each matched line is
		// paid and celebrated, and at the end the handler message keeps hold-to-spin going. With 0
		// credits, no win and no dialog showing, the purchase flow starts.
		int slotOne1 = getWheel(1).getCurrentItem();
		int slotTwo1 = getWheel(2).getCurrentItem();
		int slotThree1 = getWheel(3).getCurrentItem();

		int slotOne2 = getWheel(1).getCurrentItem();
		int slotThree2 = getWheel(3).getCurrentItem();

		// Show video dialog after a number of spins

		updateRank++;
		// The first video offer comes on the fifth result, unless the player chose not to be
		// offered again. It is skipped when this spin won or when a sound was paused by muting.
		// Opening it stops the sounds, the zoom animation and the count-up threads so the dialog
		// is not covered by a celebration.
		if (!Dialog.isDontOfferClick) {
			if (!Dialog.isNotNowClick && !Dialog.isDontOfferClick && !gotWin) {

				if (!mWinPause && !mBigWinPause) {
					if (!mJackpotPause) {
						if (!mSpinPause) {
							if (updateRank == 5) {

								mDialog.watchvideo(MainActivity.this,
										MainActivity.this);

								/*
								 * Stop all sounds if video dialog is about to
								 * open
								 */

								mSpinSound.stop();
								mBigWinSound.stop();
								mJackpotSound.stop();
								mWinSound.stop();

								/* Stop win animations */

								mAnimation.cancel();

								if (mWinnings.getWinThread() != null) {
									mWinnings.getWinThread().interrupt();
								}
								if (mWinnings.getCreditThread() != null) {
									mWinnings.getCreditThread().interrupt();
								}

								txtWinning.setText(""
										+ Session.getlongWinnings());
								txtCredit
										.setText("" + Session.getlongCredits());

								handleWinnings();
							}
						}
					}
				}
			}

			// After not now, the offer comes back when updateRank reaches 26 and is then reset to
			// 6, so later offers come every 20 results.
			if (Dialog.isNotNowClick && !Dialog.isDontOfferClick && !gotWin) {

				if (!mWinPause && !mBigWinPause) {
					if (!mJackpotPause) {
						if (!mSpinPause) {
							if (updateRank == 26) {

								mDialog.watchvideo(MainActivity.this,
										MainActivity.this);

								/*
								 * Stop all sounds if video dialog is about to
								 * open
								 */

								mSpinSound.stop();
								mBigWinSound.stop();
								mJackpotSound.stop();
								mWinSound.stop();

								/* Stop win animations */

								mAnimation.cancel();

								if (mWinnings.getWinThread() != null) {
									mWinnings.getWinThread().interrupt();
								}
								if (mWinnings.getCreditThread() != null) {
									mWinnings.getCreditThread().interrupt();
								}

								txtWinning.setText(""
										+ Session.getlongWinnings());
								txtCredit
										.setText("" + Session.getlongCredits());

								handleWinnings();
								updateRank = 6;

							}
						}
					}
				}
			}
		}

		// Rows above and below the payline are taken as index - 1 and index + 1, wrapping within 0
		// to 6. For example, reel 1 at 0 gives 6 for slotOne2 and 1 for slotOne3. Reel 3 uses the
		// opposite offsets for slotThree2 and slotThree3, which turns two of the lines into
		// diagonals.
		if (slotOne2 == 0) {

			slotOne2 = 6;
		} else {

			slotOne2 = slotOne2 - 1;
		}

		if (slotThree2 == 6) {

			slotThree2 = 0;
		} else {

			slotThree2 = slotThree2 + 1;
		}

		int slotOne3 = getWheel(1).getCurrentItem();
		int slotThree3 = getWheel(3).getCurrentItem();

		if (slotOne3 == 6) {

			slotOne3 = 0;
		} else {

			slotOne3 = slotOne3 + 1;
		}

		if (slotThree3 == 0) {

			slotThree3 = 6;
		} else {

			slotThree3 = slotThree3 - 1;
		}

		int slotFirstMiddle = getWheel(2).getCurrentItem();

		int slotLastMiddle = getWheel(2).getCurrentItem();

		if (slotFirstMiddle == 0) {

			slotFirstMiddle = 6;
		} else {

			slotFirstMiddle = slotFirstMiddle - 1;
		}

		if (slotLastMiddle == 6) {

			slotLastMiddle = 0;
		} else {

			slotLastMiddle = slotLastMiddle + 1;
		}

		// The adapter's getItem returns the symbol drawable at an index, and Winnings.getGold
		// compares these drawables to decide a match.
		Drawable dSlotOne1 = (Drawable) getWheel(1).getViewAdapter()
				.getItem(slotOne1);
		Drawable dSlotTwo1 = (Drawable) getWheel(2).getViewAdapter()
				.getItem(slotTwo1);
		Drawable dSlotThree1 = (Drawable) getWheel(3).getViewAdapter().getItem(
				slotThree1);

		Drawable dSlotOne2 = (Drawable) getWheel(1).getViewAdapter()
				.getItem(slotOne2);

		Drawable dSlotThree2 = (Drawable) getWheel(3).getViewAdapter().getItem(
				slotThree2);

		Drawable dSlotOne3 = (Drawable) getWheel(1).getViewAdapter()
				.getItem(slotOne3);
		Drawable dSlotThree3 = (Drawable) getWheel(3).getViewAdapter().getItem(
				slotThree3);

		Drawable dSlotFirstMiddle = (Drawable) getWheel(2).getViewAdapter()
				.getItem(slotFirstMiddle);

		Drawable dSlotLastMiddle = (Drawable) getWheel(2).getViewAdapter()
				.getItem(slotLastMiddle);
		/* Check wins ( straight and diagonal ) */

		GoldType goldCenter = null, goldTopBottom = null, goldBottomTop = null, goldTop = null, goldBottom = null;
		List<GoldType> golds = null;

		// The five lines are center (same row on all reels), topBottom (reel 1 at -1, reel 3 at
		// +1), bottomTop (reel 1 at +1, reel 3 at -1), top (all at -1) and bottom (all at +1). A
		// null result is treated as no match.
		goldCenter = mWinnings.getGold(dSlotOne1, dSlotTwo1, dSlotThree1);
		goldTopBottom = mWinnings.getGold(dSlotOne2, dSlotTwo1, dSlotThree2);
		goldBottomTop = mWinnings.getGold(dSlotOne3, dSlotTwo1, dSlotThree3);
		goldTop = mWinnings
				.getGold(dSlotOne2, dSlotFirstMiddle, dSlotThree3);
		goldBottom = mWinnings
				.getGold(dSlotOne3, dSlotLastMiddle, dSlotThree2);

		golds = new ArrayList<GoldType>();

		// Each matched line is added to golds and its line image is shown with the shared fade
		// animation; spinSlots and wheelSpinAtributes hide these images again.
		if (goldCenter != null) {

			golds.add(goldCenter);
			imgLineCenter.setVisibility(View.VISIBLE);
			imgLineCenter.setAnimation(mLineAnimation);

		}

		if (goldTopBottom != null) {

			golds.add(goldTopBottom);

			imgLineTopBottom.setVisibility(View.VISIBLE);
			imgLineTopBottom.setAnimation(mLineAnimation);

		}

		if (goldBottomTop != null) {

			golds.add(goldBottomTop);
			imgLineBottomTop.setVisibility(View.VISIBLE);
			imgLineBottomTop.setAnimation(mLineAnimation);

		}

		if (goldTop != null) {

			golds.add(goldTop);
			imgLineTop.setVisibility(View.VISIBLE);
			imgLineTop.setAnimation(mLineAnimation);

		}

		if (goldBottom != null) {

			golds.add(goldBottom);
			imgLineBottom.setVisibility(View.VISIBLE);
			imgLineBottom.setAnimation(mLineAnimation);

		}

		// The matching Item method is called once per matched line, so two lines with the same
		// symbol are both counted. When countpress is below 2 (no hold-to-spin), a splash and
		// sound play; during hold-to-spin only the winnings text is updated.
		for (int i = 0; i < golds.size(); i++) {

			gotWin = true;
			// Check wins

			switch (golds.get(i)) {
			case MONEY_BAG:

				// The money bag and red seven lines show the huge-win splash and count toward
				// bigwincount. The counter is not raised at 1 or 5, so a pending interstitial is
				// kept until the next spin consumes it.
				mItem.setJackpot(multiplayer);

				if (countpress < 2) {

					imgWin.setImageResource(R.drawable.splash_hugewin);
					imgWin.startAnimation(mAnimation);
					if ((bigwincount != 1) && (bigwincount != 5)) {
						bigwincount++;
					}
					if (!isPaused) {
						mWinnings.playSound(mBigWinSound, txtWinning);
					}

				} else {

					txtWinning.setText("" + Session.getlongWinnings());

				}

				break;

			case CHERRY:

				mItem.setCherry(multiplayer);
				if (countpress < 2) {

					imgWin.startAnimation(mAnimation);
					if (!isPaused) {
						mWinnings.playSound(mBigWinSound, txtWinning);
					}

				} else {

					txtWinning.setText("" + Session.getlongWinnings());

				}
				break;
			case SEVEN_RED:

				mItem.sevenRed(multiplayer);
				if (countpress < 2) {

					imgWin.setImageResource(R.drawable.splash_hugewin);
					imgWin.startAnimation(mAnimation);
					if ((bigwincount != 1) && (bigwincount != 5)) {
						bigwincount++;
					}
					if (!isPaused) {
						mWinnings.playSound(mBigWinSound, txtWinning);
					}

				} else {

					txtWinning.setText("" + Session.getlongWinnings());

				}

				break;

			case BELL:

				mItem.setBell(multiplayer);
				if (countpress < 2) {

					imgWin.startAnimation(mAnimation);
					if (!isPaused) {
						mWinnings.playSound(mBigWinSound, txtWinning);
					}

				} else {

					txtWinning.setText("" + Session.getlongWinnings());

				}
				break;
			// Unlocks the bonus wheel. Hold-to-spin stops, the current celebration ends, the spin
			// button is disabled and the middle button enabled, and imgWheel's touch listener
			// (onTouch) is armed. The next spin is marked to show an interstitial, and
			// Constants.FLAG stays 0 until the wheel finishes and sets it to 1.
			case SPIN:

				/*
				 * Free spin Stop All Sounds
				 */
				if (timer != null) {

					timer.cancel();
					task.cancel();
					timer = null;
					task = null;
					countpress = 0;
					handler.removeCallbacks(mUpdateTask);
				}

				handleWinnings();
				isSpincoinads = true;
				imgWheel.setVisibility(View.VISIBLE);

				ibtnMiddleSpin.startAnimation(mWheelAnimation);
				ibtnSpin.setEnabled(false);
				ibtnMiddleSpin.setEnabled(true);

				Constants.FLAG = 0;

				if (mPlaySound && !isPaused) {
					mBigWinSound.start();
				}

				/* Set win Animation */
				imgWin.startAnimation(mAnimation);

				imgWheel.setOnTouchListener(this);

				break;
			case BAR_BLACK:

				mItem.setSingleBar(multiplayer);
				if (countpress < 2) {

					imgWin.startAnimation(mAnimation);
					if (!isPaused) {
						mWinnings.playSound(mBigWinSound, txtWinning);
					}

				} else {

					txtWinning.setText("" + Session.getlongWinnings());

				}
				break;

			case DOUBLE_CHERRY:

				mItem.setDoubleCherry(multiplayer);
				if (countpress < 2) {

					imgWin.startAnimation(mAnimation);
					if (!isPaused) {
						mWinnings.playSound(mBigWinSound, txtWinning);
					}

				} else {

					txtWinning.setText("" + Session.getlongWinnings());

				}
				break;

			case THREE_BAR:

				mItem.setThreeBar(multiplayer);
				if (countpress < 2) {

					imgWin.startAnimation(mAnimation);
					if (!isPaused) {
						mWinnings.playSound(mBigWinSound, txtWinning);
					}

				} else {

					txtWinning.setText("" + Session.getlongWinnings());
				}
				break;

			}

			// The high score is stored as the current bet index plus this spin's winnings; the
			// local score hides the field of the same name.
			long score = Session.getIntBetCount();
			Session.setHighScore(score + Session.getlongWinnings());
		}

		txtCredit.setText("" + Session.getlongCredits());

		// The stored count of available bets is only ever raised here, never lowered.
		int oldCount = Session.getIntAvailBetCount();
		int newCount = Session.checkIntAvailBetCount();
		if (newCount > oldCount) {
			Session.setIntAvailBetCount(newCount);
		}

		// Handled by the handler built in onCreate, which schedules the next spin during
		// hold-to-spin or stops the loop at 0 credits.
		handler.sendEmptyMessage(0);
		// With no credits, no win and no purchase dialog open, the button listeners, coin overlay
		// and sound players are set up again as initListeners does, and then the purchase dialog
		// is shown and flagged.
		if ((Session.getlongCredits() == 0) && !gotWin && !isPaymentShowing) {

			/* Initiate and Initialise Listeners */

			/* Juicy button listeners */

			ibtnSound.setOnClickListener(this);
			ibtnPaytable.setOnClickListener(this);
			ibtnSpin.setOnClickListener(this);

			ibtnSpin.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {

						if (timer == null) {
							timer = new Timer();
							task = new TimerTask() {

								@Override
								public void run() {
									countpress++;
									if (countpress == 2) {

										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												spinSlots();

											}
										});

									}

								}
							};
							timer.scheduleAtFixedRate(task, 0, 1000);
						} else {

							timer.cancel();
							task.cancel();
							timer = null;
							task = null;
							countpress = 0;
							handler.removeCallbacks(mUpdateTask);

						}

						break;
					}
					case MotionEvent.ACTION_UP:

						if (isScrolling == true) {
							if ((countpress < 2) && (timer != null)) {

								timer.cancel();
								task.cancel();
								timer = null;
								task = null;
								countpress = 0;
							}
							imgWheelFrame1.setBackground(getResources()
									.getDrawable(R.drawable.topwheelview));

							llContainer.removeView(mCoinView);
							break;
						} else {
							try {
								if ((mWinnings.getWinThread().isAlive())
										|| (mWinnings.getCreditThread()
												.isAlive())) {
									handleWinnings();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							mWinnings.oldCredits = Session.getlongCredits();
							if ((Session.getlongCredits() == 0)
									&& !isPaymentShowing) {
								mDialog.purchasetimerdialog(MainActivity.this,
										MainActivity.this, txtCredit);
								isPaymentShowing = true;
							}

							imgWheelFrame1.setBackground(getResources()
									.getDrawable(R.drawable.topwheelview));

							llContainer.removeView(mCoinView);
							spinSlots();

							if ((countpress < 2) && (timer != null)) {

								timer.cancel();
								task.cancel();
								timer = null;
								task = null;
								countpress = 0;
							}

						}

					}

					return true;

				}
			});
			ibtnLeaderboard.setOnClickListener(this);
			ibtnMinus.setOnClickListener(this);
			ibtnPlus.setOnClickListener(this);

			ibtnMiddleSpin.setOnClickListener(this);

			// Add credit & win animation
			mCoinView = new CoinView(this);

			// Initialize sounds
			initSounds();

			// Show Payment dialog
			mDialog.purchasetimerdialog(this, this, txtCredit);
			isPaymentShowing = true;
		}

	}

	/**
	 * Ends any win celebration: it clears the stored jackpot flag, interrupts the count-up threads
	 * and writes the final credit and winnings values. It is synchronized and is called from
	 * spins, buttons, pause, background touches and the wheel.
	 */
	private synchronized void handleWinnings() {

		Session.setIntJackpotWin(0);
		if (mWinnings.getWinThread() != null) {
			mWinnings.getWinThread().interrupt();
		}
		if (mWinnings.getCreditThread() != null) {
			mWinnings.getCreditThread().interrupt();
		}
		txtWinning.setText("" + Session.getlongWinnings());
		txtCredit.setText("" + Session.getlongCredits());

		// Stop and reset the sounds
		if (mSpinSound.isPlaying()) {
			// A stopped MediaPlayer must be prepared again before start, so each playing player is
			// stopped, released and replaced by a new one, which keeps later start() calls valid.
			// The matching pause flag is cleared because the paused player no longer exists.
			mSpinSound.stop();
			mSpinSound.release();
			mSpinSound = MediaPlayer.create(MainActivity.this,
					R.raw.slot_spinning);
			mSpinPause = false;

		}

		if (mWinSound.isPlaying()) {

			mWinSound.stop();
			mWinSound.release();
			mWinSound = MediaPlayer.create(getApplicationContext(),
					R.raw.small_win);
			mWinSound.setLooping(true);
			mWinPause = false;
		}

		if (mBigWinSound.isPlaying()) {

			mBigWinSound.stop();
			mBigWinSound.release();
			mBigWinSound = MediaPlayer.create(MainActivity.this,
					R.raw.bigwin_new);
			mBigWinSound.setLooping(true);
			mBigWinPause = false;
		}

		if (mJackpotSound.isPlaying()) {
			mJackpotSound.stop();
			mJackpotSound.release();
			mJackpotSound = MediaPlayer.create(MainActivity.this, R.raw.jackpot);
			mJackpotSound.setLooping(true);
			mJackpotPause = false;
		}
		if (mWheelSound.isPlaying()) {
			mWheelSound.stop();
			mWheelSound.release();
			mWheelSound = MediaPlayer.create(MainActivity.this,
					R.raw.wheelsound);
			mWheelSound.setLooping(true);
			mWheelPause = false;
		}

		txtWinning.setText("" + Session.getlongWinnings());
		txtCredit.setText("" + Session.getlongCredits());

	}

	public void onClick(View v) {

		switch (v.getId()) {

		// The hole-spin count stored in Session is the value before this tap, so the first tap
		// stores 0, the next 1, and so on; wheelRotate chooses its ring-image tier from it.
		case R.id.ibtn_middlespin:

			Session.setHoleSpinCount(countholespin);
			countholespin++;

			wheelSpinAtributes();
			break;

		// Moves the bet index down, not below 0, then turns it into an amount with
		// Session.getMyBet and stores and shows that amount. For example, index 0 stays 0.
		case R.id.btn_minus:

			int oldCount = Session.getIntAvailBetCount();
			int newCount = Session.checkIntAvailBetCount();
			if (newCount > oldCount) {
				Session.setIntAvailBetCount(newCount);
			}

			int count = Session.getIntBetCount();

			if (--count < 0) {

				count = 0;
				Session.setIntBetCount(count);

			}

			Session.setIntBetCount(count);

			count = Session.getMyBet(count);
			txtBet.setText("" + count);
			Session.setIntBet(count);
			break;

		// Moves the bet index up to at most 5; at 5 it stays 5, and the amount comes from
		// Session.getMyBet(5).
		case R.id.btn_plus:

			int oldCount1 = Session.getIntAvailBetCount();
			int newCount1 = Session.checkIntAvailBetCount();
			if (newCount1 > oldCount1) {
				Session.setIntAvailBetCount(newCount1);
			}

			int count1 = Session.getIntBetCount();

			if (count1 < 5) {
				count1++;

				Session.setIntBetCount(count1);
			}

			Session.setIntBetCount(count1);
			count1 = Session.getMyBet(count1);
			txtBet.setText("" + count1);
			Session.setIntBet(count1);
			break;

		case R.id.btn_leaderboard:

			// While a win, big-win or jackpot sound is playing, the first tap only ends the
			// celebration. Otherwise the leaderboard opens when the network is connected, or an
			// error dialog is shown.
			if (!((mWinSound.isPlaying()) || (mBigWinSound.isPlaying()) || (mJackpotSound
					.isPlaying()))) {

				if (NetworkManager.isConnected(this)) {

					showLeaderBoard();
				} else {
					new Alerts(MainActivity.this).showErrorDialog(getResources()
							.getString(R.string.no_internet), getResources()
							.getString(R.string.app_name));
				}

			} else {
				handleWinnings();
			}
			break;
		case R.id.btn_sound:

			/* enable and Disable Sound Here */

			mPlaySound = !mPlaySound;
			if (mPlaySound) {
				ibtnSound.setBackgroundResource(R.drawable.soundon);

				if (mSpinPause) {
					mSpinSound.start();
					mSpinPause = false;
				}
				// The try blocks catch the exception raised when a count-up thread reference is
				// null, so one missing thread does not stop the other players from resuming.
				try {
					if ((mWinnings.getCreditThread().isAlive() || mWinnings
							.getWinThread().isAlive()) && mWinPause) {
						mWinSound.start();
						mWinPause = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					if ((mWinnings.getCreditThread().isAlive() || mWinnings
							.getWinThread().isAlive()) && mBigWinPause) {
						mBigWinSound.start();
						mBigWinPause = false;

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					if ((mWinnings.getCreditThread().isAlive() || mWinnings
							.getWinThread().isAlive()) && mJackpotPause) {
						mJackpotSound.start();

						mJackpotPause = false;

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (isScrolling && (mWheelPause)) {

					mWheelSound.start();
					mWheelPause = false;
				}

			} else {

				ibtnSound.setBackgroundResource(R.drawable.soundoff);

				if (mSpinSound.isPlaying()) {
					mSpinSound.pause();
					mSpinPause = true;
				}

				if (mWinSound.isPlaying()) {

					mWinSound.pause();
					mWinPause = true;
				}

				if (mBigWinSound.isPlaying()) {

					mBigWinSound.pause();
					mBigWinPause = true;
				}

				if (mJackpotSound.isPlaying()) {
					mJackpotSound.pause();
					mJackpotPause = true;
				}
				if (mWheelSound.isPlaying()) {

					mWheelSound.pause();
					mWheelPause = true;
				}
				mReelStopSound.pause(mReelSound);

			}
			break;

		case R.id.btn_paytable:

			mDialog.showPaytable();
			break;

		case R.id.btn_spin:

			// Clears the coin overlay and ends the celebration. If a count-up thread is still
			// alive, the press only finishes it and does not spin; otherwise it records the
			// balance in mWinnings and spins.
			llContainer.removeView(mCoinView);
			handleWinnings();
			try {
				if ((mWinnings.getWinThread().isAlive())
						|| (mWinnings.getCreditThread().isAlive())) {
					handleWinnings();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			mWinnings.oldCredits = Session.getlongCredits();
			llContainer.removeView(mCoinView);
			spinSlots();
			break;

		}

	}

	/**
	 * Attached to imgWheel only after a SPIN line and detached when the wheel stops. Any touch on
	 * the wheel starts it, and returning true consumes the event.
	 */
	public boolean onTouch(View v, MotionEvent e) {

		wheelSpinAtributes();
		return true;

	}

	/**
	 * Starts a bonus-wheel spin: it stops the wheel's idle animation and any celebration, shows
	 * the ring frame, runs wheelRotate, locks the middle button, and hides every payline image.
	 */
	public void wheelSpinAtributes() {
		imgWheel.clearAnimation();
		handleWinnings();

		imgWheelFrame1.setVisibility(View.VISIBLE);

		wheelRotate();

		ibtnMiddleSpin.clearAnimation();
		ibtnMiddleSpin.setEnabled(false);

		/* Stop Animations */
		imgLineBottom.clearAnimation();
		imgLineBottomTop.clearAnimation();
		imgLineCenter.clearAnimation();
		imgLineTop.clearAnimation();
		imgLineTopBottom.clearAnimation();

		/* Hide all Gold Animations */
		imgLineTop.setVisibility(View.GONE);
		imgLineBottom.setVisibility(View.GONE);
		imgLineTopBottom.setVisibility(View.GONE);
		imgLineBottomTop.setVisibility(View.GONE);
		imgLineCenter.setVisibility(View.GONE);
	}

	/**
	 * Picks one of 12 stops, then chains four rotations, each started in the previous one's
	 * onAnimationEnd. The prize is chosen when the first rotation starts and paid when the fourth
	 * ends, and the spin button stays disabled until then.
	 */
	private void wheelRotate() {

		final int countList[] = { 30, 60, 90, 120, 150, 180, 210, 240, 270,
				300, 330, 360 };

		// The wheel player is released and recreated before each spin, so it starts from the
		// beginning even after an earlier stop.
		if (mPlaySound) {
			mWheelSound.release();
			mWheelSound = MediaPlayer.create(MainActivity.this,
					R.raw.wheelsound);
			mWheelSound.setLooping(true);
			mWheelSound.start();

		}

		// indx is uniform over 0 to 11; count takes the matching step, for example indx 3 gives
		// 120 degrees.
		int indx = (int) (Math.random() * countList.length);

		count = countList[indx];

		// angle holds the index, not degrees, and each prize table below is keyed by it.
		final int angle = indx;
		ibtnSpin.setEnabled(false);

		final Animation rotation1 = AnimationUtils.loadAnimation(this,
				R.anim.rotate);
		animate(imgWheel).rotation(6);
		rotation1.setRepeatCount(4);
		imgWheel.startAnimation(rotation1);
		rotation1.setDuration(50);

		final Animation rotation2 = AnimationUtils.loadAnimation(this,
				R.anim.rotate);
		animate(imgWheel).rotation(6);
		rotation2.setRepeatCount(3);
		rotation2.setDuration(100);

		final Animation rotation3 = AnimationUtils.loadAnimation(this,
				R.anim.rotate);
		animate(imgWheel).rotation(count);
		rotation3.setRepeatCount(1);
		rotation3.setDuration(400);

		final Animation rotation4 = AnimationUtils.loadAnimation(this,
				R.anim.rotate);
		animate(imgWheel).rotation(count);
		rotation4.setRepeatCount(1);
		rotation4.setDuration(1000);

		// onAnimationStart of the first rotation chooses the ring image and the prize. The image
		// set grows with the stored hole-spin count: 3 images below 7, 6 images for 7 and 8, 7
		// images for 9, and at 10 or more the count is reset to 0 and the 3-image set is used.
		rotation1.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				imgWheel.setEnabled(false);

				// Prize values by wheel slot; all tables index this array in a circle of 12, so
				// slot 11 is next to slot 0.
				final int countValue[] = { 30000, 250000, 12000, 75000, 20000,
						100000, 30000, 50000, 20000, 400000, 12000, 1000000 };

				if (Session.getHoleSpinCount() < 7) {

					final int topwheelImage[] = { R.drawable.firstone,
							R.drawable.firsttwo, R.drawable.firstthree };

					int random = new Random()
							.nextInt(topwheelImage.length);

					// Ring image 0 pays the slot after the stop, countValue[(angle + 1) % 12]; for
					// example, angle 2 pays countValue[3] = 75000, and angle 11 wraps to
					// countValue[0] = 30000.
					switch (random) {
					case 0:
						imgWheelFrame1.setBackground(getResources()
								.getDrawable(topwheelImage[0]));
						if (angle == 0) {
							score = countValue[1];
						} else if (angle == 1) {
							score = countValue[2];
						} else if (angle == 2) {
							score = countValue[3];
						} else if (angle == 3) {
							score = countValue[4];
						} else if (angle == 4) {
							score = countValue[5];
						} else if (angle == 5) {
							score = countValue[6];
						} else if (angle == 6) {
							score = countValue[7];
						} else if (angle == 7) {
							score = countValue[8];
						} else if (angle == 8) {
							score = countValue[9];
						} else if (angle == 9) {
							score = countValue[10];
						} else if (angle == 10) {
							score = countValue[11];
						} else if (angle == 11) {
							score = countValue[0];
						}

						break;

					// Ring image 1 pays the slot at the stop itself, so angle 9 pays countValue[9]
					// = 400000.
					case 1:

						imgWheelFrame1.setBackground(getResources()
								.getDrawable(topwheelImage[1]));
						if (angle == 0) {
							score = countValue[0];
						} else if (angle == 1) {
							score = countValue[1];
						} else if (angle == 2) {
							score = countValue[2];
						} else if (angle == 3) {
							score = countValue[3];
						} else if (angle == 4) {
							score = countValue[4];
						} else if (angle == 5) {
							score = countValue[5];
						} else if (angle == 6) {
							score = countValue[6];
						} else if (angle == 7) {
							score = countValue[7];
						} else if (angle == 8) {
							score = countValue[8];
						} else if (angle == 9) {
							score = countValue[9];
						} else if (angle == 10) {
							score = countValue[10];
						} else if (angle == 11) {
							score = countValue[11];
						}
						break;

					// Ring image 2 pays the slot before the stop, countValue[(angle + 11) % 12];
					// for example, angle 0 wraps to countValue[11] = 1000000.
					case 2:

						imgWheelFrame1.setBackground(getResources()
								.getDrawable(topwheelImage[2]));
						if (angle == 0) {
							score = countValue[11];
						} else if (angle == 1) {
							score = countValue[0];
						} else if (angle == 2) {
							score = countValue[1];
						} else if (angle == 3) {
							score = countValue[2];
						} else if (angle == 4) {
							score = countValue[3];
						} else if (angle == 5) {
							score = countValue[4];
						} else if (angle == 6) {
							score = countValue[5];
						} else if (angle == 7) {
							score = countValue[6];
						} else if (angle == 8) {
							score = countValue[7];
						} else if (angle == 9) {
							score = countValue[8];
						} else if (angle == 10) {
							score = countValue[9];
						} else if (angle == 11) {
							score = countValue[10];
						}
						break;

					default:
						break;
					}

				} else if ((Session.getHoleSpinCount() >= 7)
						&& (Session.getHoleSpinCount() < 9)) {

					final int topwheelImage[] = { R.drawable.firstone,
							R.drawable.firsttwo, R.drawable.firstthree,
							R.drawable.secondone, R.drawable.secondtwo,
							R.drawable.seconthree };

					int random = new Random()
							.nextInt(topwheelImage.length);

					switch (random) {
					case 0:

						imgWheelFrame1.setBackground(getResources()
								.getDrawable(topwheelImage[0]));
						if (angle == 0) {
							score = countValue[1];
						} else if (angle == 1) {
							score = countValue[2];
						} else if (angle == 2) {
							score = countValue[3];
						} else if (angle == 3) {
							score = countValue[4];
						} else if (angle == 4) {
							score = countValue[5];
						} else if (angle == 5) {
							score = countValue[6];
						} else if (angle == 6) {
							score = countValue[7];
						} else if (angle == 7) {
							score = countValue[8];
						} else if (angle == 8) {
							score = countValue[9];
						} else if (angle == 9) {
							score = countValue[10];
						} else if (angle == 10) {
							score = countValue[11];
						} else if (angle == 11) {
							score = countValue[0];
						}

						break;

					case 1:

						imgWheelFrame1.setBackground(getResources()
								.getDrawable(topwheelImage[1]));
						if (angle == 0) {
							score = countValue[0];
						} else if (angle == 1) {
							score = countValue[1];
						} else if (angle == 2) {
							score = countValue[2];
						} else if (angle == 3) {
							score = countValue[3];
						} else if (angle == 4) {
							score = countValue[4];
						} else if (angle == 5) {
							score = countValue[5];
						} else if (angle == 6) {
							score = countValue[6];
						} else if (angle == 7) {
							score = countValue[7];
						} else if (angle == 8) {
							score = countValue[8];
						} else if (angle == 9) {
							score = countValue[9];
						} else if (angle == 10) {
							score = countValue[10];
						} else if (angle == 11) {
							score = countValue[11];
						}
						break;

					case 2:

						imgWheelFrame1.setBackground(getResources()
								.getDrawable(topwheelImage[2]));
						if (angle == 0) {
							score = countValue[11];
						} else if (angle == 1) {
							score = countValue[0];
						} else if (angle == 2) {
							score = countValue[1];
						} else if (angle == 3) {
							score = countValue[2];
						} else if (angle == 4) {
							score = countValue[3];
						} else if (angle == 5) {
							score = countValue[4];
						} else if (angle == 6) {
							score = countValue[5];
						} else if (angle == 7) {
							score = countValue[6];
						} else if (angle == 8) {
							score = countValue[7];
						} else if (angle == 9) {
							score = countValue[8];
						} else if (angle == 10) {
							score = countValue[9];
						} else if (angle == 11) {
							score = countValue[10];
						}
						break;

					// Ring image 3 pays the stop plus the slot after it; for example, angle 0 pays
					// 250000 + 30000 = 280000.
					case 3:

						imgWheelFrame1.setBackground(getResources()
								.getDrawable(topwheelImage[3]));

						if (angle == 0) {
							score = countValue[1] + countValue[0];
						} else if (angle == 1) {
							score = countValue[2] + countValue[1];
						} else if (angle == 2) {
							score = countValue[3] + countValue[2];
						} else if (angle == 3) {
							score = countValue[4] + countValue[3];
						} else if (angle == 4) {
							score = countValue[5] + countValue[4];
						} else if (angle == 5) {
							score = countValue[6] + countValue[5];
						} else if (angle == 6) {
							score = countValue[7] + countValue[6];
						} else if (angle == 7) {
							score = countValue[8] + countValue[7];
						} else if (angle == 8) {
							score = countValue[9] + countValue[8];
						} else if (angle == 9) {
							score = countValue[10] + countValue[9];
						} else if (angle == 10) {
							score = countValue[11] + countValue[10];
						} else if (angle == 11) {
							score = countValue[0] + countValue[11];
						}
						break;

					// Ring image 4 pays the stop plus the slot before it; for example, angle 1
					// pays 250000 + 30000 = 280000.
					case 4:

						imgWheelFrame1.setBackground(getResources()
								.getDrawable(topwheelImage[4]));

						if (angle == 0) {
							score = countValue[0] + countValue[11];
						} else if (angle == 1) {
							score = countValue[1] + countValue[0];
						} else if (angle == 2) {
							score = countValue[2] + countValue[1];
						} else if (angle == 3) {
							score = countValue[3] + countValue[2];
						} else if (angle == 4) {
							score = countValue[4] + countValue[3];
						} else if (angle == 5) {
							score = countValue[5] + countValue[4];
						} else if (angle == 6) {
							score = countValue[6] + countValue[5];
						} else if (angle == 7) {
							score = countValue[7] + countValue[6];
						} else if (angle == 8) {
							score = countValue[8] + countValue[7];
						} else if (angle == 9) {
							score = countValue[9] + countValue[8];
						} else if (angle == 10) {
							score = countValue[10] + countValue[9];
						} else if (angle == 11) {
							score = countValue[11] + countValue[10];
						}
						break;

					// Ring image 5 pays the slots on both sides of the stop; for example, angle 1
					// pays countValue[2] + countValue[0] = 12000 + 30000 = 42000.
					case 5:

						imgWheelFrame1.setBackground(getResources()
								.getDrawable(topwheelImage[5]));

						if (angle == 0) {
							score = countValue[1] + countValue[11];
						} else if (angle == 1) {
							score = countValue[2] + countValue[0];
						} else if (angle == 2) {
							score = countValue[3] + countValue[1];
						} else if (angle == 3) {
							score = countValue[4] + countValue[2];
						} else if (angle == 4) {
							score = countValue[5] + countValue[3];
						} else if (angle == 5) {
							score = countValue[6] + countValue[4];
						} else if (angle == 6) {
							score = countValue[7] + countValue[5];
						} else if (angle == 7) {
							score = countValue[8] + countValue[6];
						} else if (angle == 8) {
							score = countValue[9] + countValue[7];
						} else if (angle == 9) {
							score = countValue[10] + countValue[8];
						} else if (angle == 10) {
							score = countValue[11] + countValue[9];
						} else if (angle == 11) {
							score = countValue[0] + countValue[10];
						}
						break;

					default:
						break;
					}
				} else if ((Session.getHoleSpinCount() >= 9)
						&& Session.getHoleSpinCount() < 10) {

					final int topwheelImage[] = { R.drawable.firstone,
							R.drawable.firsttwo, R.drawable.firstthree,
							R.drawable.secondone, R.drawable.secondtwo,
							R.drawable.seconthree, R.drawable.threeone };

					int random = new Random()
							.nextInt(topwheelImage.length);

					switch (random) {
					case 0:

						imgWheelFrame1.setBackground(getResources()
								.getDrawable(topwheelImage[0]));
						if (angle == 0) {
							score = countValue[1];
						} else if (angle == 1) {
							score = countValue[2];
						} else if (angle == 2) {
							score = countValue[3];
						} else if (angle == 3) {
							score = countValue[4];
						} else if (angle == 4) {
							score = countValue[5];
						} else if (angle == 5) {
							score = countValue[6];
						} else if (angle == 6) {
							score = countValue[7];
						} else if (angle == 7) {
							score = countValue[8];
						} else if (angle == 8) {
							score = countValue[9];
						} else if (angle == 9) {
							score = countValue[10];
						} else if (angle == 10) {
							score = countValue[11];
						} else if (angle == 11) {
							score = countValue[0];
						}

						break;

					case 1:

						imgWheelFrame1.setBackground(getResources()
								.getDrawable(topwheelImage[1]));
						if (angle == 0) {
							score = countValue[0];
						} else if (angle == 1) {
							score = countValue[1];
						} else if (angle == 2) {
							score = countValue[2];
						} else if (angle == 3) {
							score = countValue[3];
						} else if (angle == 4) {
							score = countValue[4];
						} else if (angle == 5) {
							score = countValue[5];
						} else if (angle == 6) {
							score = countValue[6];
						} else if (angle == 7) {
							score = countValue[7];
						} else if (angle == 8) {
							score = countValue[8];
						} else if (angle == 9) {
							score = countValue[9];
						} else if (angle == 10) {
							score = countValue[10];
						} else if (angle == 11) {
							score = countValue[11];
						}

						break;

					case 2:

						imgWheelFrame1.setBackground(getResources()
								.getDrawable(topwheelImage[2]));
						if (angle == 0) {
							score = countValue[11];
						} else if (angle == 1) {
							score = countValue[0];
						} else if (angle == 2) {
							score = countValue[1];
						} else if (angle == 3) {
							score = countValue[2];
						} else if (angle == 4) {
							score = countValue[3];
						} else if (angle == 5) {
							score = countValue[4];
						} else if (angle == 6) {
							score = countValue[5];
						} else if (angle == 7) {
							score = countValue[6];
						} else if (angle == 8) {
							score = countValue[7];
						} else if (angle == 9) {
							score = countValue[8];
						} else if (angle == 10) {
							score = countValue[9];
						} else if (angle == 11) {
							score = countValue[10];
						}

						break;

					case 3:

						imgWheelFrame1.setBackground(getResources()
								.getDrawable(topwheelImage[3]));

						if (angle == 0) {
							score = countValue[1] + countValue[0];
						} else if (angle == 1) {
							score = countValue[2] + countValue[1];
						} else if (angle == 2) {
							score = countValue[3] + countValue[2];
						} else if (angle == 3) {
							score = countValue[4] + countValue[3];
						} else if (angle == 4) {
							score = countValue[5] + countValue[4];
						} else if (angle == 5) {
							score = countValue[6] + countValue[5];
						} else if (angle == 6) {
							score = countValue[7] + countValue[6];
						} else if (angle == 7) {
							score = countValue[8] + countValue[7];
						} else if (angle == 8) {
							score = countValue[9] + countValue[8];
						} else if (angle == 9) {
							score = countValue[10] + countValue[9];
						} else if (angle == 10) {
							score = countValue[11] + countValue[10];
						} else if (angle == 11) {
							score = countValue[0] + countValue[11];
						}

						break;

					case 4:

						imgWheelFrame1.setBackground(getResources()
								.getDrawable(topwheelImage[4]));

						if (angle == 0) {
							score = countValue[0] + countValue[11];
						} else if (angle == 1) {
							score = countValue[1] + countValue[0];
						} else if (angle == 2) {
							score = countValue[2] + countValue[1];
						} else if (angle == 3) {
							score = countValue[3] + countValue[2];
						} else if (angle == 4) {
							score = countValue[4] + countValue[3];
						} else if (angle == 5) {
							score = countValue[5] + countValue[4];
						} else if (angle == 6) {
							score = countValue[6] + countValue[5];
						} else if (angle == 7) {
							score = countValue[7] + countValue[6];
						} else if (angle == 8) {
							score = countValue[8] + countValue[7];
						} else if (angle == 9) {
							score = countValue[9] + countValue[8];
						} else if (angle == 10) {
							score = countValue[10] + countValue[9];
						} else if (angle == 11) {
							score = countValue[11] + countValue[10];
						}

						break;

					case 5:

						imgWheelFrame1.setBackground(getResources()
								.getDrawable(topwheelImage[5]));

						if (angle == 0) {
							score = countValue[1] + countValue[11];
						} else if (angle == 1) {
							score = countValue[2] + countValue[0];
						} else if (angle == 2) {
							score = countValue[3] + countValue[1];
						} else if (angle == 3) {
							score = countValue[4] + countValue[2];
						} else if (angle == 4) {
							score = countValue[5] + countValue[3];
						} else if (angle == 5) {
							score = countValue[6] + countValue[4];
						} else if (angle == 6) {
							score = countValue[7] + countValue[5];
						} else if (angle == 7) {
							score = countValue[8] + countValue[6];
						} else if (angle == 8) {
							score = countValue[9] + countValue[7];
						} else if (angle == 9) {
							score = countValue[10] + countValue[8];
						} else if (angle == 10) {
							score = countValue[11] + countValue[9];
						} else if (angle == 11) {
							score = countValue[0] + countValue[10];
						}

						break;

					// Ring image 6 pays three neighbouring slots. For example, angle 0 gives
					// 250000 + 30000 + 1000000 = 1280000, which rotation4's end handler caps to
					// 1000000 and treats as a jackpot.
					case 6:

						imgWheelFrame1.setBackground(getResources()
								.getDrawable(topwheelImage[6]));
						if (angle == 0) {
							score = countValue[1] + countValue[0]
									+ countValue[11];
						} else if (angle == 1) {
							score = countValue[2] + countValue[1]
									+ countValue[0];
						} else if (angle == 2) {
							score = countValue[3] + countValue[2]
									+ countValue[1];
						} else if (angle == 3) {
							score = countValue[4] + countValue[3]
									+ countValue[2];
						} else if (angle == 4) {
							score = countValue[5] + countValue[4]
									+ countValue[3];
						} else if (angle == 5) {
							score = countValue[6] + countValue[5]
									+ countValue[4];
						} else if (angle == 6) {
							score = countValue[7] + countValue[6]
									+ countValue[5];
						} else if (angle == 7) {
							score = countValue[8] + countValue[7]
									+ countValue[6];
						} else if (angle == 8) {
							score = countValue[9] + countValue[8]
									+ countValue[7];
						} else if (angle == 9) {
							score = countValue[10] + countValue[9]
									+ countValue[8];
						} else if (angle == 10) {
							score = countValue[11] + countValue[10]
									+ countValue[9];
						} else if (angle == 11) {
							score = countValue[0] + countValue[11]
									+ countValue[10];
						}
						break;

					default:
						break;
					}

				} else if (Session.getHoleSpinCount() >= 10) {

					// After the tenth stored spin, the in-memory and stored counts go back to 0,
					// and the check below then picks from the three basic ring images.
					countholespin = 0;
					Session.setHoleSpinCount(countholespin);

					if (Session.getHoleSpinCount() < 7) {

						final int topwheelImage[] = { R.drawable.firstone,
								R.drawable.firsttwo, R.drawable.firstthree };

						int random = new Random().nextInt(topwheelImage.length);

						switch (random) {
						case 0:
							imgWheelFrame1.setBackground(getResources().getDrawable(topwheelImage[0]));

							if (angle == 0) {
								score = countValue[1];
							} else if (angle == 1) {
								score = countValue[2];
							} else if (angle == 2) {
								score = countValue[3];
							} else if (angle == 3) {
								score = countValue[4];
							} else if (angle == 4) {
								score = countValue[5];
							} else if (angle == 5) {
								score = countValue[6];
							} else if (angle == 6) {
								score = countValue[7];
							} else if (angle == 7) {
								score = countValue[8];
							} else if (angle == 8) {
								score = countValue[9];
							} else if (angle == 9) {
								score = countValue[10];
							} else if (angle == 10) {
								score = countValue[11];
							} else if (angle == 11) {
								score = countValue[0];
							}

							break;

						case 1:

							imgWheelFrame1.setBackground(getResources().getDrawable(topwheelImage[1]));
							if (angle == 0) {
								score = countValue[0];
							} else if (angle == 1) {
								score = countValue[1];
							} else if (angle == 2) {
								score = countValue[2];
							} else if (angle == 3) {
								score = countValue[3];
							} else if (angle == 4) {
								score = countValue[4];
							} else if (angle == 5) {
								score = countValue[5];
							} else if (angle == 6) {
								score = countValue[6];
							} else if (angle == 7) {
								score = countValue[7];
							} else if (angle == 8) {
								score = countValue[8];
							} else if (angle == 9) {
								score = countValue[9];
							} else if (angle == 10) {
								score = countValue[10];
							} else if (angle == 11) {
								score = countValue[11];
							}

							break;

						case 2:

							imgWheelFrame1.setBackground(getResources().getDrawable(topwheelImage[2]));
							if (angle == 0) {
								score = countValue[11];
							} else if (angle == 1) {
								score = countValue[0];
							} else if (angle == 2) {
								score = countValue[1];
							} else if (angle == 3) {
								score = countValue[2];
							} else if (angle == 4) {
								score = countValue[3];
							} else if (angle == 5) {
								score = countValue[4];
							} else if (angle == 6) {
								score = countValue[5];
							} else if (angle == 7) {
								score = countValue[6];
							} else if (angle == 8) {
								score = countValue[7];
							} else if (angle == 9) {
								score = countValue[8];
							} else if (angle == 10) {
								score = countValue[9];
							} else if (angle == 11) {
								score = countValue[10];
							}

							break;

						default:
							break;
						}
					}

				}

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			// Each rotation's end starts the next one (1 to 2 to 3 to 4), so the phases run one
			// after another with the durations set above.
			@Override
			public void onAnimationEnd(Animation animation) {
				imgWheel.startAnimation(rotation2);

			}
		});
		rotation2.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				imgWheel.startAnimation(rotation3);
			}
		});

		rotation3.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {

				imgWheel.startAnimation(rotation4);

			}
		});

		rotation4.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// The final rotation's end pays out. The wheel sound stops, score times
				// multiplayer is added to credits and stored as winnings, and the balance is
				// copied to mWinnings.oldCredits before the count-up starts.
				mWheelSound.pause();

				long credits = Session.getlongCredits();

				mWheelSound.stop();

				// The comparisons use the raw score before the multiplier. Exactly 1000000 is a
				// jackpot: the jackpot splash and sound play, and jackpotwin makes the next spin
				// show an interstitial.
				if (score == 1000000) {

					credits += score * multiplayer;
					Session.setlongWinnings(score * multiplayer);
					Session.setlongCredits(credits);
					mWinnings.oldCredits = Session.getlongCredits();
					mJackpot = true;
					jackpotwin = true;

					imgWin.setImageResource(R.drawable.splash_jackpot);
					imgWin.startAnimation(mAnimation);

					mWinnings.updateCredits(txtCredit);
					mWinnings.playSound(mJackpotSound, txtWinning);

					imgWheel.setOnTouchListener(null);

				} else if (score == 400000) {

					// 400000 shows the huge-win splash and 250000 the mega-win splash; both count
					// toward bigwincount unless an ad is already pending.
					credits += score * multiplayer;
					Session.setlongWinnings(score * multiplayer);
					Session.setlongCredits(credits);
					mWinnings.oldCredits = Session.getlongCredits();
					mJackpot = false;

					imgWin.setImageResource(R.drawable.splash_hugewin);
					imgWin.startAnimation(mAnimation);

					if ((bigwincount != 1) && (bigwincount != 5)) {
						bigwincount++;
					}
					mWinnings.updateCredits(txtCredit);
					mWinnings.playSound(mBigWinSound, txtWinning);

					imgWheel.setOnTouchListener(null);

				} else if (score == 250000) {

					credits += score * multiplayer;
					Session.setlongWinnings(score * multiplayer);
					Session.setlongCredits(credits);
					mWinnings.oldCredits = Session.getlongCredits();
					mJackpot = false;

					imgWin.setImageResource(R.drawable.splash_megawin);
					imgWin.startAnimation(mAnimation);

					if ((bigwincount != 1) && (bigwincount != 5)) {
						bigwincount++;
					}
					mWinnings.updateCredits(txtCredit);
					mWinnings.playSound(mBigWinSound, txtWinning);
					imgWheel.setOnTouchListener(null);
				} else if (score > 1000000) {

					// Sums above 1000000 are capped to 1000000 and handled as a jackpot. For
					// example, 1280000 at multiplayer 2 pays 2000000.
					score = 1000000;

					credits += score * multiplayer;
					Session.setlongWinnings(score * multiplayer);
					Session.setlongCredits(credits);
					mWinnings.oldCredits = Session.getlongCredits();
					mJackpot = true;
					jackpotwin = true;
					imgWin.setImageResource(R.drawable.splash_jackpot);
					imgWin.startAnimation(mAnimation);
					mWinnings.updateCredits(txtCredit);
					mWinnings.playSound(mJackpotSound, txtWinning);
					imgWheel.setOnTouchListener(null);

				} else {

					// Smaller prizes are paid with the big-win sound but no splash; for example,
					// 75000 at multiplayer 2 adds 150000.
					credits += score * multiplayer;
					Session.setlongWinnings(score * multiplayer);
					Session.setlongCredits(credits);
					mWinnings.oldCredits = Session.getlongCredits();

					mJackpot = false;

					mWinnings.updateCredits(txtCredit);
					mWinnings.playSound(mBigWinSound, txtWinning);
					imgWheel.setOnTouchListener(null);
				}
				// The coin overlay and black window background follow every wheel prize. FLAG
				// returns to 1, the spin button is re-enabled, and the middle button and wheel
				// touch are locked again.
				llContainer.addView(mCoinView);
				getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.BLACK));
				mCoinView.addFlakes(mCoinView.getNumFlakes());

				Constants.FLAG = 1;

				ibtnSpin.setEnabled(true);
				ibtnMiddleSpin.setEnabled(false);

				imgWheel.setEnabled(true);

			}
		});
	}

	/**
	 * Returns a uniformly chosen element; an empty array makes nextInt(0) throw
	 * IllegalArgumentException.
	 */
	public static int getRandom(int[] array) {
		int rnd = new Random().nextInt(array.length);
		return array[rnd];
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {

		isScrolling = true;
		changeState(false);
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {

		if (wheel == getWheel(3)) {

			changeState(true);
			getResult();
			isScrolling = false;
		}
		// Play slot machine sound
		if (mPlaySound) {
			mReelStopSound.play(mReelSound, 1, 1, 1, 0, 1);
		}

	}

	public void onChanged(WheelView wheel, int oldValue, int newValue) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (!isScrolling) {

			handleWinnings();
		}
		return false;
	}

	// Google API wala code

	private GameHelper gameHelper;

	private boolean isSignedIn;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		gameHelper.onActivityResult(requestCode, resultCode, data);

		if ((requestCode == 2) && (resultCode == 0)) {

			if (isTrueApi) {
			}
			if (NetworkManager.isConnected(this)) {

				Intent in = new Intent(MainActivity.this, Interstitial.class);
				MainActivity.this.startActivity(in);

			}
		} else if ((requestCode == 2) && (resultCode == 10001)) {
			gameHelper.getApiClient().disconnect();
			isFirstTime = true;
			AgainSignIn = false;
			Session.setAgainSignIn(AgainSignIn);

		}
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_PASSPORT_PURCHASE) {

				Dialog.counterreply = true;
				Dialog.paymentreply = true;
			}

		} else if (resultCode == RESULT_CANCELED) {

			Dialog.counterreply = false;

			Dialog.paymentreply = false;

		}

	}

	@Override
	public void onDissmiss(boolean exit) {

		if (exit) {

			onBackPressed();
		}
	}

	@Override
	public void onAdEnd(boolean arg0) {
		if (Session.getlongCredits() == 0) {
			System.out.println("credits in OnAdEnds"
					+ Session.getlongCredits());

			long addCredits = Session.getlongCredits();
			addCredits = addCredits + 5000;
			Session.setlongCredits(addCredits);
			txtCredit.setText("" + Session.getlongCredits());
		}
	}

	@Override
	public void onAdStart() {
	}

	@Override
	public void onAdUnavailable(String arg0) {

	}

	@Override
	public void onAdPlayableChanged(boolean b) {

	}

	@Override
	public void onVideoView(boolean arg0, int arg1, int arg2) {

	}

	@Override
	public void onLoadAd() {
		if (vunglePub.isAdPlayable()) {
			vunglePub.playAd();

		}
	}

	/**
	 * Doubles wins for three minutes: each tick sets multiplayer to 2, and the finish sets it back
	 * to 1. At the end, celebrations are cut short and the watch-video dialog is offered again
	 * unless one is already available. If that throws, the pause and resume handlers are run
	 * directly to rebuild sounds and the receiver, and the offer is repeated.
	 */
	public void startcounter() {
		System.out.println("MainActivity.startcounter()");

		long showAddTime = 180000;

		// Double winnings for 3 minutes, then offer the video again
		CountDownTimer addCountDown = new CountDownTimer(showAddTime, 1000) {

			public void onTick(long millisUntilFinished) {

				multiplayer = 2;
			}

			public void onFinish() {

				multiplayer = 1;

				mAnimation.cancel();
				if (mWinnings.getWinThread() != null) {
					mWinnings.getWinThread().interrupt();
				}
				if (mWinnings.getCreditThread() != null) {
					mWinnings.getCreditThread().interrupt();
				}

				txtWinning.setText("" + Session.getlongWinnings());
				txtCredit.setText("" + Session.getlongCredits());

				try {
					if (!Dialog.isVideoDialogAvailable) {
						mDialog.watchvideo(MainActivity.this,
								MainActivity.this);

					}

					mAnimation.cancel();
					if (mWinnings.getWinThread() != null) {
						mWinnings.getWinThread().interrupt();
					}
					if (mWinnings.getCreditThread() != null) {
						mWinnings.getCreditThread().interrupt();
					}

					txtWinning.setText("" + Session.getlongWinnings());
					txtCredit.setText("" + Session.getlongCredits());
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("MainActivity.startcounter().catch");

					onPause();
					onResume();

					if (!Dialog.isVideoDialogAvailable) {
						mDialog.watchvideo(MainActivity.this,
								MainActivity.this);
					}

					mAnimation.cancel();
					if (mWinnings.getWinThread() != null) {
						mWinnings.getWinThread().interrupt();
					}
					if (mWinnings.getCreditThread() != null) {
						mWinnings.getCreditThread().interrupt();
					}

					txtWinning.setText("" + Session.getlongWinnings());
					txtCredit.setText("" + Session.getlongCredits());
				}

			}
		};
		addCountDown.start();
	}

	@Override
	public void reinintialisesound() {

		if (!isPaused) {
			mBigWinSound.stop();
			mJackpotSound.stop();
			mSpinSound.stop();
			mWinSound.stop();

			mAnimation.cancel();
			if (mWinnings.getWinThread() != null) {
				mWinnings.getWinThread().interrupt();
			}
			if (mWinnings.getCreditThread() != null) {
				mWinnings.getCreditThread().interrupt();
			}

			txtWinning.setText("" + Session.getlongWinnings());
			txtCredit.setText("" + Session.getlongCredits());

			if (!NetworkManager.isConnected(this)) {
				updateRank = 0;
			} else {
				updateRank = 6;
			}
			initSounds();
		}
	}

	@Override
	protected void onDestroy() {

		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}
		super.onDestroy();
	}

	/**
	 * Posts a form with a fixed name, AccountNameHolder as email, type 1, regId and two fixed
	 * coordinate strings on a background thread and prints the response body. It returns an empty
	 * string on success and null after an I/O failure; onPostExecute does nothing with the result.
	 */
	private void ApiHit() {

		AsyncTask<Void, Void, String> rTask = new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {

				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(
						"https://www.studio.example/wheelspin/reg.php");
				try {
					// Add your data
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
							2);
					nameValuePairs.add(new BasicNameValuePair("name",
							"player"));
					nameValuePairs.add(new BasicNameValuePair("email",
							AccountNameHolder));

					nameValuePairs.add(new BasicNameValuePair("type", 1 + ""));

					nameValuePairs.add(new BasicNameValuePair("regId", regId));

					nameValuePairs.add(new BasicNameValuePair("lat", "4729087.75"));

					nameValuePairs.add(new BasicNameValuePair("lng", "4729087.87"));

					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

					// Execute HTTP Post Request
					HttpResponse response = httpclient.execute(httppost);
					System.out.println("result is here"
							+ EntityUtils.toString(response.getEntity()));
					return "";

				} catch (ClientProtocolException e) {
				} catch (IOException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {

				super.onPostExecute(result);

			}

		};

		rTask.execute();
	}

	AsyncTask<Void, Void, Void> mRegisterTask;
	private boolean AgainSignIn;
	private boolean IsConstantHolderChecker;
	private String IMEI = "";
	private boolean isTrueApi;

	private void StartGCMcall() {

	}

	/**
	 * Shows one notification dialog on a transparent background, using the message text or a
	 * default line. Its button text is ConstantHolderNotification, which in link mode is also the
	 * URI the button opens.
	 */
	private void showDialogNotification() {
		isNotificationDialogIsShowing = true;
		dialog = new AlertDialog.Builder(MainActivity.this).create();
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		dialog.setCancelable(true);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.customdialog, null);

		TextView LinkTxt = (TextView) view.findViewById(R.id.txt_linkText);
		if (MessageNotification != null) {
			LinkTxt.setText(MessageNotification);
		} else {
			LinkTxt.setText("Get our newest app!");
		}

		TextView Ok = (TextView) view.findViewById(R.id.txt_OK);

		Ok.setText(ConstantHolderNotification);

		Ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// In link mode, the trimmed text opens in a viewer through ACTION_VIEW and both
				// link flags are cleared. Otherwise only the text flag is cleared. Either way the
				// message is dropped and the dialog closed.
				if (GCMIntentService.IsConstantHolder
						|| IsConstantHolderChecker) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(ConstantHolderNotification.trim()));
					startActivity(browserIntent);
					GCMIntentService.IsConstantHolder = false;
					IsConstantHolderChecker = false;
					isNotificationDialogIsShowing = false;
					MessageNotification = null;
					dialog.dismiss();

				} else {
					isNotificationDialogIsShowing = false;
					GCMIntentService.IsTextMessage = false;
					MessageNotification = null;
					dialog.dismiss();
				}

			}
		});

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			// Dismissal by any route clears the showing flag, the link flag, the message and the
			// text flag, so onResume does not open the same message again.
			@Override
			public void onDismiss(DialogInterface arg0) {
				isNotificationDialogIsShowing = false;
				IsConstantHolderChecker = false;
				MessageNotification = null;
				GCMIntentService.IsTextMessage = false;
				arg0.dismiss();

			}
		});

		dialog.setView(view);

		dialog.show();

	}

	@Override
	public void spinEnableButton() {

		ibtnSpin.setEnabled(true);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	/**
	 * Needs the stored sign-in-again choice. When connected, it submits the balance as the score
	 * and opens the leaderboard with request 2. When not connected but signed in before, it
	 * reconnects, waits 600 ms and tries again, or asks the player to sign in. Any exception also
	 * leads to the sign-in prompt.
	 */
	private void showLeaderBoard() {

		try {

			if (Session.getAgainSignIn()) {

				if (gameHelper.getApiClient().isConnected()) {

					try {
						if (gameHelper.getApiClient().isConnected()) {
							Games.Leaderboards
									.submitScore(
											gameHelper.getApiClient(),
											getResources()
													.getString(
															R.string.leaderboard_money_wheel_slot_machine_leaderboard),
											Session.getlongCredits());
						}

						startActivityForResult(
								Games.Leaderboards.getLeaderboardIntent(
										gameHelper.getApiClient(),
										getResources()
												.getString(
														R.string.leaderboard_money_wheel_slot_machine_leaderboard)),
								2);

					} catch (NotFoundException e) {
						e.printStackTrace();
					}
				} else {

					if (Session.getSignedIn()) {
						// isFirstTime is cleared so onSignInSucceeded does not open the
						// leaderboard a second time while this path is reconnecting.
						isFirstTime = false;
						gameHelper.reconnectClient();
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								if (gameHelper.getApiClient().isConnected()) {

									try {
										if (gameHelper.getApiClient()
												.isConnected()) {
											Games.Leaderboards
													.submitScore(
															gameHelper
																	.getApiClient(),
															getResources()
																	.getString(
																			R.string.leaderboard_money_wheel_slot_machine_leaderboard),
															Session.getlongCredits());
										}

										startActivityForResult(
												Games.Leaderboards
														.getLeaderboardIntent(
																gameHelper
																		.getApiClient(),
																getResources()
																		.getString(
																				R.string.leaderboard_money_wheel_slot_machine_leaderboard)),
												2);

									} catch (NotFoundException e) {
										e.printStackTrace();
									}
								} else {
									SignInDialog();
								}
							}
						}, 600);
					} else {
						if (!isSignedIn) {

							SignInDialog();
						}
					}

				}
			} else {
				SignInDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
			SignInDialog();
		}

	}

	// Code For Google API
	private void initGame(boolean autoStart) {

		// Create the Google Api Client with access to Games
		gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);

		// Debug logging is on, and with zero automatic sign-in attempts the client signs in only
		// after the player agrees in SignInDialog, or when autoStart is true.
		gameHelper.enableDebugLog(true);
		gameHelper.setup(this);
		gameHelper.setMaxAutoSignInAttempts(0);
		if (autoStart) {
			try {
				gameHelper.beginUserInitiatedSignIn();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * A sign-in prompt that cannot be dismissed by tapping outside. Agreeing stores the
	 * sign-in-again choice, sets isSignedIn and starts user sign-in; if that throws, the helper is
	 * built again with autoStart true, which starts sign-in at once.
	 */
	public void SignInDialog() {
		new AlertDialog.Builder(this)

		.setCancelable(false).setTitle("Sign In")

		.setMessage(
				"To access the Global Leaderboard you must sign in to your Google Play Account.")
				.setPositiveButton("Sign In",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								try {
									AgainSignIn = true;
									Session.setAgainSignIn(AgainSignIn);

									isSignedIn = true;
									gameHelper.beginUserInitiatedSignIn();

								} catch (Exception e) {
									e.printStackTrace();

									initGame(true);

								}
								dialog.dismiss();
							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).setIcon(R.drawable.icon).show();
	}

	@Override
	public void onSignInFailed() {
		isSignedIn = false;

	}

	@Override
	public void onSignInSucceeded() {
		isSignedIn = true;
		Session.setSignedIn(isSignedIn);

		if (isFirstTime) {
			if (gameHelper.getApiClient().isConnected()) {

				Games.Leaderboards.submitScore(gameHelper.getApiClient(),
						getResources().getString(
								R.string.leaderboard_money_wheel_slot_machine_leaderboard),
						Session.getlongCredits());

				if (gameHelper.getApiClient().isConnected()) {
					try {

						startActivityForResult(Games.Leaderboards
								.getLeaderboardIntent(gameHelper.getApiClient(),
										getResources()
												.getString(R.string.leaderboard_money_wheel_slot_machine_leaderboard)),
								2);

					} catch (NotFoundException e) {
						e.printStackTrace();
					}
				}

			}
		}

	}

	// end Of GPlUS API wala code

	@Override
	public void onPreExecuteConcluded() {

	}

	@Override
	public void onPostExecuteConcluded(String result) {

		Object json = null;
		if (result != "") {

			try {
				json = new JSONTokener(result).nextValue();
			} catch (JSONException e) {

				e.printStackTrace();
			}

			if (mApiIdentity == "false") {

				if (json instanceof JSONObject) {

					JSONObject jObjectFalse = (JSONObject) json;
					if (jObjectFalse.has(Constants.KEY_ERROR)) {

						Games.Leaderboards.submitScore(
								gameHelper.getApiClient(),
								getResources()
										.getString(
												R.string.leaderboard_money_wheel_slot_machine_leaderboard),
								Session.getlongCredits());
						if (gameHelper.getApiClient().isConnected()) {
							try {
								startActivityForResult(
										Games.Leaderboards
												.getLeaderboardIntent(
														gameHelper
																.getApiClient(),
														getResources()
																.getString(
																		R.string.leaderboard_money_wheel_slot_machine_leaderboard)),
										2);

							} catch (NotFoundException e) {

								e.printStackTrace();
							}
						}

					} else {

						if (jObjectFalse.has(Constants.KEY_MSG)) {
							Games.Leaderboards.submitScore(
									gameHelper.getApiClient(), getResources()
											.getString(
													R.string.leaderboard_money_wheel_slot_machine_leaderboard),
									Session.getlongCredits());
							if (gameHelper.getApiClient().isConnected()) {

								try {
									startActivityForResult(
											Games.Leaderboards
													.getLeaderboardIntent(
															gameHelper
																	.getApiClient(),
															getResources()
																	.getString(
																			R.string.leaderboard_money_wheel_slot_machine_leaderboard)),
											2);

								} catch (NotFoundException e) {

									e.printStackTrace();
								}
							}

						}
					}

				} else if (json instanceof JSONArray) {

					JSONArray jArrayFalse = (JSONArray) json;

					if (jArrayFalse.length() > 0) {

						for (int i = 0; i < jArrayFalse.length(); i++) {

							try {
								JSONObject jObjectScore = jArrayFalse
										.getJSONObject(i);

								if (jObjectScore.has(AllPlayers.SCORE)) {

									String string = jObjectScore
											.getString(AllPlayers.SCORE);
									// A score text that cannot be parsed as a long is submitted as
									// Long.MAX_VALUE; for example, the text abc yields
									// Long.MAX_VALUE.
									long score = Long.MAX_VALUE;
									try {
										score = Long.valueOf(string);
									} catch (Exception e) {
									}

									Games.Leaderboards.submitScore(
											gameHelper.getApiClient(),
											getResources()
													.getString(
															R.string.leaderboard_money_wheel_slot_machine_leaderboard),
											score);
									if (gameHelper.getApiClient().isConnected()) {

										try {
											isTrueApi = true;
											startActivityForResult(
													Games.Leaderboards
															.getLeaderboardIntent(
																	gameHelper
																			.getApiClient(),
																	getResources()
																			.getString(
																					R.string.leaderboard_money_wheel_slot_machine_leaderboard)),
													2);

										} catch (NotFoundException e) {

											e.printStackTrace();
										}
									}

								}

							} catch (JSONException e) {

								e.printStackTrace();
							}

						}
					}

				}
			}

			else {
				if (mApiIdentity == "true") {

					if (json instanceof JSONObject) {
						isTrueApi = false;
						JSONObject jObjectTrue = (JSONObject) json;
						if (jObjectTrue.has(Constants.KEY_MSG)) {
						}

					} else if (json instanceof JSONArray) {
					}
				}
			}

		} else {

			if (gameHelper.getApiClient().isConnected()) {

				try {

					if (gameHelper.getApiClient().isConnected()) {
						Games.Leaderboards
								.submitScore(
										gameHelper.getApiClient(),
										getResources()
												.getString(
														R.string.leaderboard_money_wheel_slot_machine_leaderboard),
										Session.getlongCredits());
					}

					startActivityForResult(
							Games.Leaderboards.getLeaderboardIntent(gameHelper
									.getApiClient(), getResources().getString(
									R.string.leaderboard_money_wheel_slot_machine_leaderboard)),
							2);

				} catch (NotFoundException e) {

					e.printStackTrace();
				}
			}
		}
	}

	private String mApiIdentity = "";

	@Override
	public String doInBackground(String... arg) {

		mApiIdentity = arg[0];
		String response = "";

		if (mApiIdentity == "false") {
			String URL = "https://studio.example:3009/api/players/" + IMEI
					+ "?revision=false";

			try {

				response = new ServiceHandler().makeServiceCall(URL, ServiceHandler.GET);

			} catch (Exception e) {

			}
		} else {

			if (mApiIdentity == "true") {

				String URL = "https://studio.example:3009/api/players/"
						+ IMEI + "?revision=true";
				try {

					response = new ServiceHandler().makeServiceCall(URL, ServiceHandler.GET);

				} catch (Exception e) {

				}
			}
		}

		return response;

	}

}
