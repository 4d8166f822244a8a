package com.jalrinor.moneywheelslotstwo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.jalrinor.moneywheelslotstwo.utils.Dialog;

import gameserver.GameServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What the device and the game's process give the app: the game server stand-in, an IMEI,
 * playable sounds and a fresh start of the game's static state.
 */
final class Host {

    static String imei;

    static void setUp() throws Exception {
        GameServer.start();
        imei = "35" + System.nanoTime();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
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
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TextView credits = controller.get().findViewById(R.id.txt_creditss);
        until(() -> credits.getText().length() > 0);
        return controller;
    }

    /** Runs the main thread's due tasks until condition holds, as background work ends. */
    static void until(BooleanSupplier condition) {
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
}
