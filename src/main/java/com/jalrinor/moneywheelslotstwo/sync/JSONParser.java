package com.jalrinor.moneywheelslotstwo.sync;

import com.jalrinor.moneywheelslotstwo.utils.ServiceHandler;

import org.json.JSONTokener;

public class JSONParser {

	public enum Type {
		GET
	}

	/**
	 * Fetches url and parses its body into a JSONArray or JSONObject; null on any failure.
	 */
	public Object getJSONfromUrl(String url, Type type) {
		try {
			String body = new ServiceHandler().makeServiceCall(url,
					ServiceHandler.GET);
			// nextValue returns whatever JSON value the body starts with, so callers must check
			// which type they got.
			return new JSONTokener(body).nextValue();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
