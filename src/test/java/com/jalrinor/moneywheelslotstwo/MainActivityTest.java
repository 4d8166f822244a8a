/*
 * Drives MainActivity through Robolectric from a fresh Host.setUp in each test. The tests cover
 * spinning and payouts, bet steps, sound, the paytable, the bonus wheel, running out of credits,
 * the video multiplier offer, the Google Play Games leaderboard, the rating prompt and alarm
 * bonus, and pushed messages. Timed behaviour is checked by moving the main looper's clock with
 * Host.idleFor, not by waiting in real time.
 */
package com.jalrinor.moneywheelslotstwo;

import static com.jalrinor.moneywheelslotstwo.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.jalrinor.moneywheelslotstwo.sync.Player;
import com.jalrinor.moneywheelslotstwo.sync.UrlSync;
import com.jalrinor.moneywheelslotstwo.sync.Urls;
import com.jalrinor.moneywheelslotstwo.utils.Interstitial;
import com.jalrinor.moneywheelslotstwo.utils.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The leaderboard id that the game submits to and asks the Games API to show.
     */
    private static final String LEADERBOARD = "money_wheel_slot_machine_leaderboard";

    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    @Test
    public void firstLaunchShowsThreeReelsCreditsBetAndRestoresThePlayer() throws Exception {
        // A record is stored on the server under this device's IMEI before launch, and the test
        // expects launch to restore the name from it; until waits for the session id, which is set
        // once that restore is done.
        new UrlSync().getUrlResponse(Urls.getAllPlayersUrl(), new Player().mapPlayer("Ann" + Host.imei, "700", Host.imei));

        MainActivity activity = Host.launch().get();

        // A first launch shows 5000 credits, a bet of 100 and no winnings.
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.layout_slot)).getChildCount());
        assertEquals("5000", text(activity, R.id.txt_creditss));
        assertEquals("100", text(activity, R.id.txt_bet));
        assertEquals("0", text(activity, R.id.txt_winnings));
        Host.until(() -> !Session.getId().isEmpty());
        assertEquals("Ann" + Host.imei, Session.getName());
    }

    @Test
    public void spinTakesTheBetAndPaysWhatTheStoppedReelsShow() {
        MainActivity activity = Host.launch().get();

        // The bet is taken when the button is pressed. 3 s of clock let the reels stop, after
        // which updateRank counts one spin and the credits gain whatever the stop paid, for
        // example 4900 plus 0 on a losing stop.
        activity.findViewById(R.id.btn_spin).performClick();
        assertEquals("4900", text(activity, R.id.txt_creditss));
        Host.idleFor(3000);

        assertEquals(1, MainActivity.updateRank);
        assertEquals(4900 + Session.getlongWinnings(), Session.getlongCredits());
    }

    @Test
    public void betLargerThanTheCreditsSpinsNothing() {
        // 50 credits is below the bet of 100, so the spin is refused with a toast, nothing is
        // taken and no spin is counted.
        Session.setAppCount(2);
        Session.setlongCredits(50);
        MainActivity activity = Host.launch().get();

        activity.findViewById(R.id.btn_spin).performClick();
        Host.idleFor(3000);

        assertEquals("Bet is too large", ShadowToast.getTextOfLatestToast());
        assertEquals(50, Session.getlongCredits());
        assertEquals(0, MainActivity.updateRank);
    }

    @Test
    public void holdingSpinSpinsAgainAndAgainUntilTheNextPress() {
        MainActivity activity = Host.launch().get();
        View spin = activity.findViewById(R.id.btn_spin);

        // A touch down with no up starts repeated spins, so at least two are counted after 6 s. A
        // second down stops them: once the spin in flight ends, the count stays the same through
        // 10 more seconds.
        spin.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Host.until(() -> Session.getlongCredits() < 5000);
        Host.idleFor(6000);
        assertTrue(MainActivity.updateRank >= 2);

        spin.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Host.idleFor(3000);
        int spins = MainActivity.updateRank;
        Host.idleFor(10000);
        assertEquals(spins, MainActivity.updateRank);
    }

    @Test
    public void plusAndMinusStepThroughTheBets() {
        MainActivity activity = Host.launch().get();

        // Bets move along fixed steps: two presses up from 100 reach 1000, and one press down
        // returns to 500; each step is saved in Session as the preferred bet.
        activity.findViewById(R.id.btn_plus).performClick();
        activity.findViewById(R.id.btn_plus).performClick();
        assertEquals("1000", text(activity, R.id.txt_bet));
        assertEquals(1000, Session.getPrefBet());

        activity.findViewById(R.id.btn_minus).performClick();
        assertEquals("500", text(activity, R.id.txt_bet));
        assertEquals(500, Session.getPrefBet());
    }

    @Test
    public void soundButtonTogglesSoundAndItsImage() {
        ActivityController<MainActivity> controller = Host.launch();
        MainActivity activity = controller.get();
        View sound = activity.findViewById(R.id.btn_sound);

        sound.performClick();
        assertFalse(MainActivity.mPlaySound);
        // Backgrounds are compared by ConstantState because each getDrawable call returns a new
        // Drawable object, while drawables from the same resource share their state.
        assertEquals(activity.getResources().getDrawable(R.drawable.soundoff).getConstantState(),
                sound.getBackground().getConstantState());

        sound.performClick();
        assertTrue(MainActivity.mPlaySound);
        assertEquals(activity.getResources().getDrawable(R.drawable.soundon).getConstantState(),
                sound.getBackground().getConstantState());

        // a pause makes the sounds anew and lets the old ones go
        String[] players = {"mSpinSound", "mWinSound", "mBigWinSound", "mJackpotSound", "mWheelSound"};
        // The players are read by field name through reflection; after pause and resume each old
        // player must be in the END state, meaning it was released.
        MediaPlayer[] old = new MediaPlayer[players.length];
        for (int i = 0; i < players.length; i++) {
            old[i] = ReflectionHelpers.getField(activity, players[i]);
        }
        controller.pause().resume();
        for (MediaPlayer player : old) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Test
    public void paytableButtonShowsThePaytable() {
        MainActivity activity = Host.launch().get();

        activity.findViewById(R.id.btn_paytable).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The paytable's view must be a LinearLayout with more than seven rows; its toString is
        // used as the failure message.
        assertTrue(shadowOf(dialog).getView().toString(), ((LinearLayout) shadowOf(dialog).getView()).getChildCount() > 7);
    }

    @Test
    public void threeSpinSymbolsOpenTheBonusWheelWhoseStopPaysItsPrize() {
        MainActivity activity = Host.launch().get();
        View middleSpin = activity.findViewById(R.id.ibtn_middlespin);
        View spin = activity.findViewById(R.id.btn_spin);

        // Three wheelspin symbols on the center line open the bonus wheel: the wheel shows, its
        // own spin button is enabled, and the main spin button stays disabled until the wheel
        // pays.
        Host.stopReelsAt(activity, Host.CENTER, R.drawable.wheelspin, R.drawable.wheelspin, R.drawable.wheelspin);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_wheel).getVisibility());
        assertTrue(middleSpin.isEnabled());
        assertFalse(spin.isEnabled());

        middleSpin.performClick();
        // 5 s of clock let the wheel stop. The test expects a prize of at least 12000, added to
        // the 5000 credits, the coin view as the container's only child, and spin enabled again.
        Host.idleFor(5000);

        assertTrue(Session.getlongWinnings() >= 12000);
        assertEquals(5000 + Session.getlongWinnings(), Session.getlongCredits());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.container)).getChildCount());
        assertTrue(spin.isEnabled());

        // Spin is pressed repeatedly until some activity starts, and that activity must be the
        // Interstitial.
        Host.until(() -> {
            spin.performClick();
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        assertEquals(Interstitial.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the wheel's first tier shows each of its frames, its last one too
        View frame = activity.findViewById(R.id.img_wheelView);
        Object last = activity.getResources().getDrawable(R.drawable.firstthree).getConstantState();
        // Repeats wheel spins, at most 40, until the frame shows the first tier's last image;
        // resetting countholespin lets each press count as a new wheel spin.
        for (int wheel = 0; wheel < 40 && !last.equals(frame.getBackground().getConstantState()); wheel++) {
            ((LinearLayout) activity.findViewById(R.id.container)).removeAllViews(); // as a spin does
            activity.countholespin = 0;
            middleSpin.performClick();
            Host.idleFor(5000);
        }
        assertEquals(last, frame.getBackground().getConstantState());
        assertEquals(16, activity.mCoinView.getNumFlakes()); // the first coins, doubled: each win's shower starts anew
    }

    @Test
    public void outOfCreditsTheTimerDialogAndItsVideoGiveCredits() {
        Session.setAppCount(2);
        Session.setlongCredits(0);
        MainActivity activity = Host.launch().get();

        // With no credits, launch opens the timer dialog, which reads 02:59:5x after 1 s.
        // purchasecoins pays 5000 at once, and the test expects the countdown to pay nothing more
        // after that.
        AlertDialog timer = ShadowAlertDialog.getLatestAlertDialog();
        Host.idleFor(1000);
        assertTrue(((TextView) timer.findViewById(R.id.counter)).getText().toString().startsWith("02:59:5"));
        timer.findViewById(R.id.purchasecoins).performClick();
        assertEquals(5000, Session.getlongCredits());
        assertEquals("5000", text(activity, R.id.txt_creditss));
        Host.idleFor(3 * 3600 * 1000); // the closed dialog's countdown gives nothing
        assertEquals(5000, Session.getlongCredits());

        // out of credits again, three hours but two seconds after the countdown began
        Session.setlongCredits(0);
        // The launch time is set so that only 2 s of the three hours remain; 3 s of clock bring
        // the counter to 00:00:00 and pay the 5000 credits.
        Session.setLongLaunchTime(System.currentTimeMillis() - 3 * 3600 * 1000 + 2000);
        activity = Host.launch().get();
        timer = ShadowAlertDialog.getLatestAlertDialog();
        Host.idleFor(3000);
        assertEquals("00:00:00", ((TextView) timer.findViewById(R.id.counter)).getText().toString());
        assertEquals(5000, Session.getlongCredits());
        assertEquals("5000", text(activity, R.id.txt_creditss));
    }

    @Test
    public void fifthSpinOffersAVideoThatDoublesWinningsForThreeMinutes() {
        ActivityController<MainActivity> controller = Host.launch();
        MainActivity activity = controller.get();
        // Four stops with no winning line come first; the fifth must open a new dialog, checked by
        // identity against the dialog shown before it.
        for (int spin = 1; spin < 5; spin++) {
            Host.stopReelsAt(activity, null);
        }
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        Host.stopReelsAt(activity, null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer != before && offer.isShowing());

        // Watching the video and coming back through pause and resume sets the multiplier to 2,
        // and it drops back to 1 after 180000 ms, which is three minutes.
        offer.findViewById(R.id.watchvideo).performClick();
        controller.pause().resume(); // the video ad's screen came and went
        Host.idleFor(1000);
        assertEquals(2, activity.multiplayer);

        Host.idleFor(180000);
        assertEquals(1, activity.multiplayer);
    }

    @Test
    public void leaderboardButtonSignsInSubmitsTheCreditsAndOpensTheLeaderboard() {
        MainActivity activity = Host.launch().get();
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, the button shows the no-internet alert instead of starting
        // sign-in.
        shadowOf(network).setActiveNetworkInfo(null);
        activity.findViewById(R.id.btn_leaderboard).performClick();
        assertEquals(activity.getString(R.string.no_internet),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        shadowOf(network).setActiveNetworkInfo(online);
        activity.findViewById(R.id.btn_leaderboard).performClick();
        AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sign In", shadowOf(signIn).getTitle());
        // With the network back, confirming sign-in submits the 5000 credits and starts the
        // leaderboard screen for a result, with the leaderboard id as an extra.
        signIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleFor(0);

        assertEquals(Long.valueOf(5000), Games.Leaderboards.submitted.get(LEADERBOARD));
        Intent leaderboard = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LEADERBOARD, leaderboard.getStringExtra(Games.LeaderboardsApi.EXTRA_LEADERBOARD_ID));
    }

    @Test
    public void thirdLaunchAsksForARatingAndTheAlarmAfterBackOffersFreeCredits() {
        // A third launch shows the rating prompt, and Yes opens the store page for this package.
        Session.setAppCount(3);
        Session.setlongCredits(5000);
        MainActivity activity = Host.launch().get();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Would you like to rate our app?", shadowOf(rate).getMessage());
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleFor(0);
        assertEquals("market://details?id=com.jalrinor.moneywheelslotstwo",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Back schedules an alarm about three hours ahead, within a minute's tolerance. Firing it
        // runs AlarmReceiver, so the next launch shows the bonus dialog, and Claim adds 5000 to
        // both the stored credits and the label.
        activity.onBackPressed();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(3 * 3600 * 1000, alarm.getTriggerAtMs() - System.currentTimeMillis(), 60000);
        alarms.fireAlarm(alarm);
        Host.idleFor(0);

        long credits = Session.getlongCredits();
        MainActivity next = Host.launch().get();
        AlertDialog bonus = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Claim your 5000 Free Credits Now!", shadowOf(bonus).getMessage());
        bonus.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleFor(0);
        assertEquals(credits + 5000, Session.getlongCredits());
        assertEquals("" + (credits + 5000), text(next, R.id.txt_creditss));
    }

    @Test
    public void pushedTextAndLinkShowTheMessageDialog() throws Exception {
        // The service is created directly so that onHandleIntent can run on the test thread.
        GCMIntentService push = Robolectric.buildService(GCMIntentService.class).create().get();

        // the game closed: the push's notification opens it on the pushed text, then the pushed link
        push.onHandleIntent(new Intent().putExtra("data", "Weekend jackpot x2"));
        // The activity is launched with the intent the notification started, as when the game was
        // closed; OK on a text-only push just closes the dialog.
        ActivityController<MainActivity> closed = Host.launch(tapNotification());
        AlertDialog pushed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Weekend jackpot x2", ((TextView) pushed.findViewById(R.id.txt_linkText)).getText().toString());
        pushed.findViewById(R.id.txt_OK).performClick();
        // The first activity is destroyed so that the second launch comes only from the link
        // push's notification.
        closed.pause().stop().destroy();
        push.onHandleIntent(new Intent().putExtra("data", "Three wheels").putExtra("constantHolder", "http://studio.example/wheels"));
        MainActivity activity = Host.launch(tapNotification()).get();
        // Each receiver registered for the push action must declare the package's PUSH_MESSAGE
        // permission.
        for (ShadowApplication.Wrapper receiver : shadowOf((Application) RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (receiver.intentFilter.hasAction("com.jalrinor.wheelspin")) { // only apps signed as the game may send it
                assertEquals(activity.getPackageName() + ".permission.PUSH_MESSAGE", receiver.broadcastPermission);
            }
        }
        AlertDialog pushedLink = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Three wheels", ((TextView) pushedLink.findViewById(R.id.txt_linkText)).getText().toString());
        // OK on a link push starts a view of the pushed link.
        pushedLink.findViewById(R.id.txt_OK).performClick();
        assertEquals("http://studio.example/wheels", shadowOf(activity).getNextStartedActivity().getDataString());

        // the game running: the broadcast shows it at once
        push.onHandleIntent(new Intent().putExtra("data", "Double credits today"));
        // With the activity running, idleFor(0) runs the pending main-thread work, and the dialog
        // appears without a notification tap.
        Host.idleFor(0);
        AlertDialog text = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Double credits today", ((TextView) text.findViewById(R.id.txt_linkText)).getText().toString());
        text.findViewById(R.id.txt_OK).performClick();
        assertFalse(text.isShowing());

        push.onHandleIntent(new Intent().putExtra("data", "Our new game").putExtra("constantHolder", "http://studio.example/new"));
        Host.idleFor(0);
        AlertDialog link = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Our new game", ((TextView) link.findViewById(R.id.txt_linkText)).getText().toString());
        link.findViewById(R.id.txt_OK).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://studio.example/new", browser.getDataString());
    }

    /** Taps the push's notification and returns the intent that it starts. */
    private static Intent tapNotification() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // onHandleIntent always posts under id 0, so each push replaces the last and this reads
        // the newest one.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0).contentIntent.send();
        Intent started = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }
}
