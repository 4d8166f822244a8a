package com.jalrinor.moneywheelslotstwo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.jalrinor.moneywheelslotstwo.adapters.SlotAdapter;
import com.jalrinor.moneywheelslotstwo.utils.Constants;
import com.jalrinor.moneywheelslotstwo.utils.Dialog;
import com.jalrinor.moneywheelslotstwo.utils.Session;

import gameserver.GameServer;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import kankan.wheel.widget.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What the device and the game's process give the app: the game server stand-in, an IMEI,
 * playable sounds and a fresh start of the game's static state.
 */
final class Host {

    /**
     * A new IMEI for each setup, so records sent to the server by one test never meet those of
     * earlier tests.
     */
    static String imei;

    static void setUp() throws Exception {
        GameServer.start();
        imei = "35" + System.nanoTime();
        Application app = RuntimeEnvironment.getApplication();
        // The game reads the device id, which needs this permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
        // Robolectric's MediaPlayer needs info for each data source; this gives every sound 400 ms
        // and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        Session.init(app);
        Games.Leaderboards.submitted.clear();
        // These statics outlive a test in the same process, so each is set back to its starting
        // value.
        MainActivity.updateRank = 0;
        MainActivity.mPlaySound = true;
        MainActivity.mJackpot = false;
        MainActivity.isPaymentShowing = false;
        MainActivity.isWatchVideoButtonPressed = false;
        MainActivity.isNotificationDialogIsShowing = false;
        GCMIntentService.IsTextMessage = false;
        GCMIntentService.IsConstantHolder = false;
        Dialog.isVideoDialogAvailable = false;
        Dialog.isNotNowClick = false;
        Dialog.isDontOfferClick = false;
        Dialog.paymentreply = false;
        Dialog.counterreply = false;
    }

    /** Starts MainActivity and waits until its screen is filled in. */
    static ActivityController<MainActivity> launch() {
        return launch(null);
    }

    /** Starts MainActivity with the given intent, as launch() does. */
    static ActivityController<MainActivity> launch(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        TextView credits = controller.get().findViewById(R.id.txt_creditss);
        // The credits text is filled in by background work, so setup returning is not enough.
        until(() -> credits.getText().length() > 0);
        return controller;
    }

    /** Runs the main thread's due tasks until condition holds, as background work ends. */
    static void until(BooleanSupplier condition) {
        // Ten seconds of wall time, because background threads run in real time while the main
        // looper only runs when idled.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The symbol (drawable id) the reel shows at index. */
    static int symbol(WheelView reel, int index) {
        // Drawables from one resource id share a ConstantState, so comparing states maps the shown
        // image back to its id.
        Drawable.ConstantState shown = ((Drawable) reel.getViewAdapter().getItem(index)).getConstantState();
        for (int id : SYMBOLS) {
            if (reel.getResources().getDrawable(id).getConstantState().equals(shown)) {
                return id;
            }
        }
        throw new AssertionError("unknown symbol");
    }

    /**
     * Turns the three real reels so that the given row (-1 top, 0 center, 1 bottom, or the
     * diagonals TOP_BOTTOM and BOTTOM_TOP; null for none) shows the given symbols and no other line wins, then
     * stops them as the last reel's stop does.
     */
    static void stopReelsAt(MainActivity activity, int[] rows, int... symbols) {
        WheelView[] reels = {activity.findViewById(1), activity.findViewById(2), activity.findViewById(3)};
        // Up to 20 reel orders, and each order tries all 7 x 7 x 7 = 343 stops.
        for (int shuffle = 0; shuffle < 20; shuffle++) {
            for (int a = 0; a < 7; a++) {
                for (int b = 0; b < 7; b++) {
                    for (int c = 0; c < 7; c++) {
                        if (shows(reels, new int[] {a, b, c}, rows, symbols)) {
                            reels[0].setCurrentItem(a);
                            reels[1].setCurrentItem(b);
                            reels[2].setCurrentItem(c);
                            activity.onScrollingFinished(reels[2]);
                            return;
                        }
                    }
                }
            }
            // each symbol stands once on a reel, so a line fixes all three; other orders, as addSlot makes them
            for (WheelView reel : reels) {
                reel.setViewAdapter(new SlotAdapter(activity, Constants.shuffelItems(Constants.items)));
            }
        }
        throw new AssertionError("no such stop");
    }

    private static boolean shows(WheelView[] reels, int[] current, int[] rows, int[] symbols) {
        for (int[] line : LINES) {
            int[] shown = new int[3];
            for (int r = 0; r < 3; r++) {
                // Adding 7 keeps the index non-negative: stop 0 on the top row (-1) looks at item
                // 6.
                shown[r] = symbol(reels[r], (current[r] + line[r] + 7) % 7);
            }
            // The wins as checked here: three alike, or cherries on the first two reels.
            boolean wins = shown[0] == shown[1] && shown[1] == shown[2]
                    || shown[0] == R.drawable.cherry && shown[1] == R.drawable.cherry;
            // rows is compared by reference, so it must be one of the arrays below, not an equal
            // copy. The asked line must show exactly the symbols, and every other line must not
            // win; with rows null, no line may win.
            if (line == rows ? !Arrays.equals(shown, symbols) : wins) {
                return false;
            }
        }
        return true;
    }

    /**
     * Offsets from each reel's stop: -1 is the item above, 1 the item below.
     */
    static final int[] TOP = {-1, -1, -1}, CENTER = {0, 0, 0}, BOTTOM = {1, 1, 1},
            TOP_BOTTOM = {-1, 0, 1}, BOTTOM_TOP = {1, 0, -1};
    static final int[][] LINES = {TOP, CENTER, BOTTOM, TOP_BOTTOM, BOTTOM_TOP};
    /**
     * One of each symbol per reel, which is why the reels are seven long.
     */
    static final int[] SYMBOLS = {R.drawable.moneybag, R.drawable.cherry, R.drawable.sevenred,
            R.drawable.bell, R.drawable.wheelspin, R.drawable.barblacknew, R.drawable.threebar};
}
