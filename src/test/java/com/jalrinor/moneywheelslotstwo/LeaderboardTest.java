/*
 * Tests the leaderboard against the game server that Host.setUp starts. Players are posted through
 * UrlSync, and the tests check the board's score order, renaming, the rank-update toasts, and
 * score revision to Google Play Games. Each run gets a fresh IMEI, so records from other tests are
 * kept under other keys.
 */
package com.jalrinor.moneywheelslotstwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.jalrinor.moneywheelslotstwo.sync.AsyncRankUpdateActivity;
import com.jalrinor.moneywheelslotstwo.sync.Player;
import com.jalrinor.moneywheelslotstwo.sync.RecordAsync;
import com.jalrinor.moneywheelslotstwo.sync.UrlSync;
import com.jalrinor.moneywheelslotstwo.sync.Urls;
import com.jalrinor.moneywheelslotstwo.utils.CustomAsyncTask;
import com.jalrinor.moneywheelslotstwo.utils.Dialog;
import com.jalrinor.moneywheelslotstwo.utils.ServiceHandler;
import com.jalrinor.moneywheelslotstwo.utils.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        activity = Host.launch().get();
    }

    /**
     * Posts a player record keyed by imei directly to the server, bypassing the game's screens;
     * the score is sent as a string.
     */
    private static void record(String imei, String name, long score) throws Exception {
        new UrlSync().getUrlResponse(Urls.getAllPlayersUrl(), new Player().mapPlayer(name, "" + score, imei));
    }

    /**
     * Reads this device's own record by IMEI; the tests treat "[]" as meaning no record is stored.
     */
    private static String serverRecord() throws Exception {
        return new ServiceHandler().makeServiceCall(Urls.getAllPlayersUrl() + "/" + Host.imei, ServiceHandler.GET);
    }

    private android.app.Dialog board;

    private ListView openLeaderboard() {
        new Dialog(activity).showLeaderboard();
        // showLeaderboard shows the board and then a progress dialog on top of it, so the board is
        // the second-to-last shown dialog.
        board = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2); // under its progress dialog
        ListView list = board.findViewById(R.id.list_player);
        // Moves the main thread's clock on 1.5 s, then waits until the load sets the list's
        // adapter.
        Host.idleFor(1500);
        Host.until(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void leaderboardListsPlayersByScoreAndRenamesThePlayer() throws Exception {
        record(Host.imei + "1", "Kim" + Host.imei, 4000);
        record(Host.imei + "2", "Lee" + Host.imei, 6000);
        ListView list = openLeaderboard();

        // Each neighbouring pair must have a score that does not rise and a rank that does not
        // fall going down the list, for example 6000 at rank 1 above 4000 at rank 2.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            Player above = (Player) list.getAdapter().getItem(i - 1), player = (Player) list.getAdapter().getItem(i);
            assertTrue(above.score >= player.score && above.rank <= player.rank);
        }
        TextView name = board.findViewById(R.id.txt_name);
        // With no name set, the board shows the prompt text in place of a name, and the 5000
        // starting credits appear with a grouping comma.
        assertEquals(activity.getString(R.string.tap_to_enter), name.getText().toString());
        assertEquals("5,000", ((TextView) board.findViewById(R.id.txt_score)).getText().toString());

        // Tapping the name reveals the edit field, and the Done action sends the name; the test
        // waits for the toast that confirms the update.
        name.performClick();
        EditText edit = board.findViewById(R.id.edit_name);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.setText("Max" + Host.imei);
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Host.until(() -> "Player name updated!".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("Max" + Host.imei, Session.getName());
        assertEquals("Max" + Host.imei, name.getText().toString());
        assertTrue(serverRecord().contains("\"name\":\"Max" + Host.imei + "\""));

        // get() blocks until RecordAsync finishes, so the name is checked only after the record is
        // sent.
        new RecordAsync(activity).execute().get(); // a record sent with no name keeps the stored one
        assertEquals("Max" + Host.imei, Session.getName());
    }

    @Test
    public void renameSendsNothingWhenEmptyAndRefusesATakenName() throws Exception {
        record(Host.imei + "1", "Taken" + Host.imei, 100);
        openLeaderboard();
        TextView name = board.findViewById(R.id.txt_name);
        EditText edit = board.findViewById(R.id.edit_name);

        name.performClick();
        // A blank name is refused before anything is sent: the name view stays visible and the
        // server still holds no record.
        edit.setText("  ");
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("[]", serverRecord());

        name.performClick();
        // This name differs from the stored one only in letter case, and the test expects the
        // taken-name error for it.
        edit.setText("taken" + Host.imei);
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Host.until(() -> edit.getError() != null);
        assertEquals("Name already taken!", edit.getError().toString());
        assertEquals("", Session.getName());
        assertEquals("[]", serverRecord());
    }

    /**
     * Clears earlier toasts so that until waits for this update's toast, then reads the rank from
     * the toast's own view.
     */
    private String rankToast() {
        ShadowToast.reset();
        new AsyncRankUpdateActivity(activity).execute();
        Host.until(() -> ShadowToast.getLatestToast() != null);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_rank)).getText().toString();
    }

    @Test
    public void rankUpdateSendsTheRecordAndToastsARankThatRoseHeldOrFell() {
        // Credits far above any other record give rank 1 each time, and the stored rank decides
        // the message: 4 to 1 is a rise, 1 to 1 a hold, and 0 to 1 is reported as a decrease.
        Session.setName("Top" + Host.imei);
        Session.setlongCredits(9_000_000_000_000L);
        Session.setRank(4);

        assertEquals("Congrats! Your new rank is #1", rankToast());
        assertEquals(1, Session.getRank());
        assertEquals("Keep Going! Current rank is #1", rankToast());
        Session.setRank(0);
        assertEquals("Oh no! Rank Decreased to #1", rankToast());
    }

    @Test
    public void scoreRevisionSubmitsTheServerScoreToGooglePlay() throws Exception {
        record(Host.imei, "Rev" + Host.imei, 777);
        // The sign-in from the leaderboard button also submits the credits and starts the
        // leaderboard screen; both are cleared so only the revision's effects are checked.
        activity.findViewById(R.id.btn_leaderboard).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleFor(0);
        Games.Leaderboards.submitted.clear();
        shadowOf(activity).getNextStartedActivityForResult();

        CustomAsyncTask revision = new CustomAsyncTask(activity);
        revision.setListener(activity);
        // The test expects the server's 777, not the local credits, to reach Google Play, followed
        // by exactly one leaderboard screen.
        revision.execute("false");
        Host.until(() -> !Games.Leaderboards.submitted.isEmpty());

        assertEquals(Long.valueOf(777), Games.Leaderboards.submitted.get("money_wheel_slot_machine_leaderboard"));
        assertEquals(Games.LeaderboardsApi.ACTION_SHOW_LEADERBOARD,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
