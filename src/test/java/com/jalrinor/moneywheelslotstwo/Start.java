package com.jalrinor.moneywheelslotstwo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.jalrinor.moneywheelslotstwo.sync.Player;
import com.jalrinor.moneywheelslotstwo.sync.UrlSync;
import com.jalrinor.moneywheelslotstwo.sync.Urls;
import com.jalrinor.moneywheelslotstwo.utils.Session;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The game's start: MainActivity under Robolectric with the game server stand-in running. Prints
 * what the main screen shows and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Host.setUp();
        // this device played before: its player waits on the game server for RestoreAsync
        new UrlSync().getUrlResponse(Urls.getAllPlayersUrl(), new Player().mapPlayer("Player", "5000", Host.imei));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        // the screen is built by work onCreate posts to the main thread; let it run, then show it
        Host.until(() -> activity.findViewById(R.id.txt_creditss) != null
                && ((TextView) activity.findViewById(R.id.txt_creditss)).getText().length() > 0);
        controller.start().postCreate(null).resume().visible();
        Host.until(() -> !Session.getId().isEmpty());
        System.out.println("Player: " + Session.getName());
        System.out.println("Credits: " + Host.text(activity, R.id.txt_creditss));
        System.out.println("Bet: " + Host.text(activity, R.id.txt_bet));
        System.out.println("Winnings: " + Host.text(activity, R.id.txt_winnings));

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/screen.png");
    }
}
