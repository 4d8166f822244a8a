/*
 * Plain holder for one leaderboard entry, plus the form parameters used to register or update a
 * player on the server.
 */
package com.jalrinor.moneywheelslotstwo.sync;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Player {
	public String id;
	public String name;
	public long score;
	public int rank;

	public Player() {

	}

	public Player(String id, String name, long score) {
		this.id = id;
		this.name = name;
		this.score = score;
	}

	/**
	 * Builds the request pairs in the order IMEI, name, score; the credit string is sent under the
	 * "score" key.
	 */
	public List<NameValuePair> mapPlayer(String name, String credit,
			String imei) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("IMEI", imei));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("score", credit));
		return params;
	}

}
