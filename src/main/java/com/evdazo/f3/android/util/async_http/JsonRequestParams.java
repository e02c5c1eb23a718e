package com.evdazo.f3.android.util.async_http;

import com.loopj.android.http.RequestParams;

/** Params that are sent as one JSON object in the request body. */
public class JsonRequestParams extends RequestParams {
	public JsonRequestParams() {
		setUseJsonStreamer(true);
	}
}
