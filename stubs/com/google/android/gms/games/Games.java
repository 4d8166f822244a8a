/*
 * Stand-in for Google Play Games' leaderboards (no games service is reached): scores submitted
 * through a connected client are kept in Leaderboards.submitted, and the leaderboard screen's
 * intent names the leaderboard.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {

    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

    private Games() {
    }

    public static final class LeaderboardsApi {

        public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
        public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

        /** The best score submitted to each leaderboard id. */
        public final Map<String, Long> submitted = new HashMap<>();

        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            if (client.isConnected()) {
                submitted.merge(leaderboardId, score, Math::max);
            }
        }

        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        }
    }
}
