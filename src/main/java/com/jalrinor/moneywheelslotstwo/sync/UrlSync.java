package com.jalrinor.moneywheelslotstwo.sync;

import com.jalrinor.moneywheelslotstwo.utils.ServiceHandler;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;

public class UrlSync {

	/**
	 * Posts params to url as a form and returns the response body.
	 */
	public String getUrlResponse(String url, List<NameValuePair> params)
			throws IOException {
		// An IOException from the connection passes to the caller; a 4xx or 5xx body is returned,
		// not thrown.
		return new ServiceHandler().makeServiceCall(url, ServiceHandler.POST,
				params);
	}

}
