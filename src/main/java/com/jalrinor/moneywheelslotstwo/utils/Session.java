/*
 * Keeps the game's persistent state (credits, winnings, bet and bet tier, jackpot, high score,
 * rank, counters, timers, sign-in flags, player name and id) behind static getters and setters.
 * Each of these forwards to one shared Utils instance, so every value lives in the default
 * SharedPreferences. init must run before any accessor, because each one dereferences mUtils.
 * Beyond storage, it derives a default bet and a bet tier from the stored credits, ranks a
 * leaderboard and finds the local player in it, and holds one listener for a finished interstitial
 * ad and one current AlertDialog in static fields.
 */
package com.jalrinor.moneywheelslotstwo.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.jalrinor.moneywheelslotstwo.sync.Player;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Session {

    /**
     * Set only by init and shared by all preference accessors below.
     */
    private static Utils mUtils;
    private static AlertDialog mDialog;

    /**
     * Single listener slot; setting a new listener replaces the previous one.
     */
    private static InterstitialAdDone interstitialAdDone;

    public static ArrayList<int[]> items = new ArrayList<>();

    /**
     * Despite the getter name, this notifies the registered listener so it can re-enable spinning,
     * and does nothing when no listener is registered.
     */
    public static void getInterstitialAdDone() {
        if (interstitialAdDone != null) {
            interstitialAdDone.spinEnableButton();
        }
    }

    public static void setInterstitialAdDone(InterstitialAdDone listner) {
        interstitialAdDone = listner;
    }


    public static void init(Context context) {
        mUtils = new Utils(context);
    }

    public static void setlongCredits(long credits) {
        mUtils.setlongPreference(Constants.CREDITS, credits);
    }

    public static void setAddTimer(long timer) {
        mUtils.setlongPreference(Constants.ADD_TIMER, timer);
    }

    public static long getAddTimer() {
        return mUtils.getlongPreference(Constants.ADD_TIMER, 0);

    }

    public static void setLongLaunchTime(long timer) {
        mUtils.setlongPreference(Constants.Timer, timer);
    }

    public static long getLongLaunchTime() {
        return mUtils.getlongPreference(Constants.Timer, 0);

    }

    public static void setDate(String timerupdate) {
        mUtils.setStringPreference(Constants.TimerUpdate, timerupdate);
    }

    public static String getDate() {
        // With nothing stored, the default is the current time in milliseconds as a string, not a
        // formatted date.
        return mUtils.getStringPreference(Constants.TimerUpdate, System.currentTimeMillis() + "");

    }

    public static void setVideoCount(int videoCount) {
        mUtils.setIntPreference(Constants.COUNT_VIDEO, videoCount);
    }

    public static int getVideoCount() {
        // Reads return 5 until a count has been written.
        return mUtils.getIntPreference(Constants.COUNT_VIDEO, 5);

    }

    public static void setHoleSpinCount(int holeCount) {
        mUtils.setIntPreference(Constants.COUNT_HOLE_SPIN, holeCount);
    }

    public static int getHoleSpinCount() {
        return mUtils.getIntPreference(Constants.COUNT_HOLE_SPIN, 0);

    }

    public static long getlongCredits() {
        return mUtils.getlongPreference(Constants.CREDITS, 0);
    }

    public static void setlongWinnings(long winnings) {
        mUtils.setlongPreference(Constants.WINNINGS, winnings);
    }

    public static long getlongWinnings() {
        return mUtils.getlongPreference(Constants.WINNINGS, 0);
    }

    public static void setIntBet(int bet) {
        mUtils.setIntPreference(Constants.BET, bet);
    }

    public static int getPrefBet() {
        // Uses the same BET key as getIntBet and getBetMinus; only the default differs, here 100.
        return mUtils.getIntPreference(Constants.BET, 100);
    }

    public static void setBetMinus(int bet) {
        // Writes the same BET key as setIntBet.
        mUtils.setIntPreference(Constants.BET, bet);
    }

    public static void setIntJackpotWin(int jackpot) {
        mUtils.setIntPreference(Constants.JACKPOT, jackpot);
    }

    public static int getIntJackpotWin() {
        return mUtils.getIntPreference(Constants.JACKPOT, 0);
    }

    /**
     * Finds the credit band i where CREDITS_ARY[i] <= credits < CREDITS_ARY[i+1] and uses
     * BETS[i+1] as the default when no bet is stored. On the last index, i+1 is out of range; the
     * exception is caught and the loop ends, so credits at or above the top threshold, or below
     * the first one, fall through to the stored bet, or 500 when none is stored.
     */
    public static int getIntBet() {
        long credits = getlongCredits();
        for (int i = 0; i < Constants.CREDITS_ARY.length; i++) {
            try {
                if (credits >= Constants.CREDITS_ARY[i] && credits < Constants.CREDITS_ARY[i + 1]) {
                    // A stored bet always wins; the credit band only picks the default used when
                    // BET has never been written.
                    return mUtils.getIntPreference(Constants.BET, Constants.BETS[i + 1]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mUtils.getIntPreference(Constants.BET, 500);
    }

    public static int getBetMinus() {
        int bet = mUtils.getIntPreference(Constants.BET, 100);
        return bet;
    }

    public static void setHighScore(long score) {
        mUtils.setlongPreference(Constants.HIGHSCORE, score);
    }

    public static long getHighScore() {
        // Before any score is stored, the high score reads as 250.
        return mUtils.getlongPreference(Constants.HIGHSCORE, 250);
    }

    public static void setMax(boolean max) {
        mUtils.setbooleanPreference(Constants.MAX, max);
    }

    public static boolean isMax() {
        return mUtils.getbooleanPreference(Constants.MAX, false);
    }

    public static int getAppCount() {
        return mUtils.getIntPreference(Constants.APP_COUNT, 1);
    }

    public static void setAppCount(int count) {
        mUtils.setIntPreference(Constants.APP_COUNT, count);
    }

    public static String getName() {
        return mUtils.getStringPreference(Constants.NAME, "");
    }

    public static void setName(String name) {
        mUtils.setStringPreference(Constants.NAME, name);
    }

    public static String getId() {
        return mUtils.getStringPreference(Constants.ID, "");
    }

    public static void setId(String id) {
        mUtils.setStringPreference(Constants.ID, id);
    }

    public static void setBonusDialog(boolean show) {
        mUtils.setbooleanPreference(Constants.BONUS, show);
    }

    public static boolean isBonusDialog() {
        return mUtils.getbooleanPreference(Constants.BONUS, false);
    }

    public static void setRank(long score) {
        mUtils.setlongPreference(Constants.RANK, score);
    }

    public static long getRank() {
        return mUtils.getlongPreference(Constants.RANK, 0);
    }

    /**
     * Sorts the given list in place, highest score first, then walks it once to assign ranks,
     * URL-decode names and find the entry whose name matches the stored name.
     */
    public static Player getMyPlayer(List<Player> players) {
        Player me = null;
        Collections.sort(players, new Comparator<Player>() {

            @Override
            public int compare(Player lhs, Player rhs) {
                // Highest score first
                return Long.compare(rhs.score, lhs.score);
            }
        });
        long preScore = 0;
        for (int i = 0; i < players.size(); i++) {
            Player player = players.get(i);
            Player playerPrevious = null;
            try {
                // For i = 0 the index -1 throws and is caught, leaving playerPrevious null.
                playerPrevious = players.get(i - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            long currentScore = player.score;
            // With no previous player preScore keeps its value, 0 at the start; the first player
            // takes rank 1 whatever its score.
            try {
                preScore = playerPrevious.score;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Tied scores share the earlier rank; otherwise the rank is the 1-based position, so
            // scores 900, 900, 500 get ranks 1, 1, 3.
            if (playerPrevious != null && preScore == currentScore) {
                try {
                    players.get(i).rank = playerPrevious.rank;
                } catch (Exception e) {

                }
            } else {
                players.get(i).rank = i + 1;
            }
            try {
                // Names are decoded in place, so the caller's Player objects keep the decoded
                // text; if decoding fails, the name stays as it was.
                players.get(i).name = URLDecoder.decode(players.get(i).name, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The comparison ignores case, and since the loop keeps going, the last matching
            // player is returned; the result is null if none matches.
            if (players.get(i).name.equalsIgnoreCase(getName())) {
                me = players.get(i);
            }
        }
        return me;
    }

    /**
     * Maps a bet step index to a bet amount from BETS.
     */
    public static int getMyBet(int count) {
        int i = 0;
        try {
            i = Constants.BETS[count];
        } catch (Exception e) {
            e.printStackTrace();
            // Out-of-range indices are clamped: a negative index gives the first bet, and one
            // above the available count gives the bet at that count; any other failing index
            // leaves 0.
            if (count < 0) {
                i = Constants.BETS[0];
            } else if (count > getIntAvailBetCount()) {
                i = Constants.BETS[getIntAvailBetCount()];
            }
        }
        return i;
    }

    public static void setIntBetCount(int count) {
        mUtils.setIntPreference(Constants.BET_COUNT, count);
    }

    public static int getIntBetCount() {
        return mUtils.getIntPreference(Constants.BET_COUNT, 0);
    }

    public static int getIntAvailBetCount() {
        return mUtils.getIntPreference(Constants.AVAIL_BET_COUNT, 0);
    }

    public static void setIntAvailBetCount(int count) {
        mUtils.setIntPreference(Constants.AVAIL_BET_COUNT, count);
    }

    public static void setDialog(AlertDialog dialog) {
        // Only one dialog is held; storing a new one drops the reference to the previous one.
        mDialog = null;
        mDialog = dialog;
    }

    public static AlertDialog getDialog() {
        return mDialog;
    }

    /**
     * Returns the index i of the band where CREDITS_ARY[i] <= credits < CREDITS_ARY[i+1].
     */
    public static int checkIntAvailBetCount() {
        long credits = getlongCredits();
        for (int i = 0; i < Constants.CREDITS_ARY.length; i++) {
            try {
                // The upper bound is read only once credits reach the lower one, so the index
                // overflow happens only on the last entry, when credits are at or above the top
                // threshold.
                if (credits >= Constants.CREDITS_ARY[i] && credits < Constants.CREDITS_ARY[i + 1]) {
                    return i;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // past the last threshold: the highest index applies
                return i;
            }
        }
        // Reached when credits fall in no band, for example when they are below CREDITS_ARY[0].
        return 0;
    }

    public static void setAgainSignIn(boolean AgainSignIn) {
        mUtils.setbooleanPreference(Constants.AGAINSIGNIN, AgainSignIn);
    }

    public static boolean getAgainSignIn() {
        // Reads as true until a value is set.
        return mUtils.getbooleanPreference(Constants.AGAINSIGNIN, true);
    }

    public static boolean getSignedIn() {
        return mUtils.getbooleanPreference(Constants.SIGNIN, false);
    }

    public static void setSignedIn(boolean isSignedIn) {
        mUtils.setbooleanPreference(Constants.SIGNIN, isSignedIn);
    }
}
