/*
 * Shared keys, messages and game tables: string keys for stored preferences and JSON fields, the
 * slot symbol drawables, the credit and bet tables, and an in-place array shuffle.
 */
package com.jalrinor.moneywheelslotstwo.utils;

import com.jalrinor.moneywheelslotstwo.R;

import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

public class Constants {

	public static final String KEY_ERROR = "error";
	public static final String RATE_APP = "Would you like to rate our app?";
	public static final String AGAINSIGNIN = "AgainSignIn";
	public static final String INTERNET = "No Internet Connection Found";
	public static final String KEY_MSG = "message";
	public static final String Timer = "timer";
	public static final String ID = "id";
	public static final String RANK = "rank";
	public static final String NAME = "name";

	public static final String APP_COUNT = "count";
	public static final String WINNINGS = "winnings";
	public static final String BET = "bet";
	/* shared prefrence variables */
	public static final String SIGNIN = "isSignedIn";
	public static final String CREDITS = "credits";
	/* shared prefrence variables End */

	public static final String URL_LEADERBOARD = "https://game-server.example:3009/api/players/";
	public static final CharSequence PLEASE_WAIT = "Please Wait...";
	/* shared prefrence variables */
	public static final String TimerUpdate = "timerupdate";
	public static final String CLAIM = "claim";
	public static final String JACKPOT = "jackpot";

	/* shared prefrence end */

	/* timer varibales */
	public static final String BONUS = "bonus";
	public static final String COUNT_HOLE_SPIN = "countholespin";
	public static final String COUNT_VIDEO = "countVideo";
	public static final String ADD_TIMER = "addTimer";
	/* timer variables end */

	/* slots variables */
	public static int[] items = { R.drawable.wheelspin, R.drawable.moneybag,
			R.drawable.bell, R.drawable.cherry, R.drawable.sevenred,
			R.drawable.barblacknew, R.drawable.threebar, };
	/* slot variables end */

	public static final String HIGHSCORE = "highScore";

	/**
	 * Not final, so any class can change it at run time.
	 */
	public static int FLAG = 1;

	/* slot-wheel variables */
	public static final String AVAIL_BET_COUNT = "availBetCount";
	/**
	 * Twenty credit values in non-decreasing order, with the first five all equal to 5000.
	 */
	public static long[] CREDITS_ARY = { 5000L, 5000L, 5000L, 5000L, 5000L,
			10000L, 20000L, 30000L, 40000L, 50000L, 100000L, 200000L, 500000L,
			1000000L, 1500000L, 2500000L, 5000000L, 10000000L, 20000000L,
			50000000L };

	/**
	 * Six bet sizes, ascending from 100 to 10000.
	 */
	public static int[] BETS = { 100, 500, 1000, 2500, 5000, 10000 };
	public static final String MAX = "max";
	public static final String BET_COUNT = "betCount";
	/* slot-wheel variables end */

	/* AddCount Number Format Variable */
	public static final String NUMBER_FORMAT = "#,##,###";

	/**
	 * Shuffles the given array in place and returns it. Each pass swaps the element at a random
	 * index with the one at position set.size(), then records that index. The loop ends only once
	 * every index from 0 to length-1 has been drawn, so a repeated draw still swaps but does not
	 * move the position on. A length-7 array needs at least 7 passes, and an empty array returns
	 * at once.
	 */
	public static int[] shuffelItems(int[] array) {
		Random rgen = new Random(); // Random number generator
		Set<Integer> set = new LinkedHashSet<Integer>();
		while (set.size() < array.length) {
			Integer random = rgen.nextInt(array.length);
			int temp = array[random];
			array[random] = array[set.size()];
			array[set.size()] = temp;
			set.add(random);
		}

		return array;
	}

}
