/*
 * Holds the players endpoint that the sync classes use for their reads and writes.
 */
package com.jalrinor.moneywheelslotstwo.sync;

public class Urls {

	private static final String ALL_PLAYERS = "https://game-server.example:3009/api/players";

	public static String getAllPlayersUrl() {

		return ALL_PLAYERS;
	}

}
