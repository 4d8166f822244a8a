/*
 * Wraps a leaderboard JSON array and turns each element into a Player built from its "_id", "name"
 * and "score" fields.
 */
package com.jalrinor.moneywheelslotstwo.sync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AllPlayers {

	private JSONArray mJson;
	public static final String RANK = "rank";
	public static final String ID = "_id";
	public static final String NAME = "name";
	public static final String SCORE = "score";

	public AllPlayers() {

	}

	public AllPlayers(JSONArray json) {
		mJson = json;
	}

	/**
	 * Returns null when no array was given, and also when any single element lacks a field or has
	 * a wrong type, so callers get either the full list in array order or nothing; rank is not set
	 * here and stays 0.
	 */
	public List<Player> getPlayers() {
		if (mJson != null) {
			List<Player> list = new ArrayList<Player>();
			for (int i = 0; i < mJson.length(); i++) {
				try {
					Player player;
					String id = mJson.getJSONObject(i).getString(ID);
					String name = mJson.getJSONObject(i).getString(
							NAME);
					long score = mJson.getJSONObject(i).getLong(SCORE);
					player = new Player(id, name, score);
					list.add(player);

				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
			return list;
		}
		return null;
	}

}
