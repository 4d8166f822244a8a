/*
 * Sends one HTTP request per call over HttpURLConnection and returns the whole response body
 * decoded as UTF-8. POST writes the params as a URL-encoded form, and any other method value sends
 * a request with no body. The connection is disconnected in finally, whether reading succeeds or
 * throws.
 */
package com.jalrinor.moneywheelslotstwo.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * The HTTP calls of the game: GET, or POST of a form, returning the response body.
 */
public class ServiceHandler {

	public static final int GET = 1;
	public static final int POST = 2;

	public String makeServiceCall(String url, int method) throws IOException {
		return makeServiceCall(url, method, null);
	}

	public String makeServiceCall(String url, int method,
			List<NameValuePair> params) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url)
				.openConnection();
		try {
			if (method == POST) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				// With null params the POST is still sent, with an empty body.
				if (params != null) {
					out.write(URLEncodedUtils.format(params, "UTF-8").getBytes(
							"UTF-8"));
				}
				out.close();
			}
			// For status 400 and above, the body comes from the error stream instead of an
			// exception, so callers receive the server's error text as the result.
			InputStream in = connection.getResponseCode() < 400 ? connection
					.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			// The error stream can be null; in that case the loop is skipped and the result is an
			// empty string.
			while (in != null && (read = in.read(buffer)) != -1) {
				body.write(buffer, 0, read);
			}
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

}
