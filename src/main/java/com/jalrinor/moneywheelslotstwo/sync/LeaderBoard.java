/*
 * Performs a GET on the players URL through JSONParser and casts the result to JSONArray; a
 * non-null result of another type throws ClassCastException.
 */
package com.jalrinor.moneywheelslotstwo.sync;

import org.json.JSONArray;

public class LeaderBoard {
	
	
	private JSONParser parser;

	public LeaderBoard() {
		this.parser = new JSONParser();
	}

	public JSONArray getAllPlayers() {
		JSONArray json = null;
		json = (JSONArray) parser.getJSONfromUrl(Urls.getAllPlayersUrl(),
				JSONParser.Type.GET);
		return json;

	}


}
