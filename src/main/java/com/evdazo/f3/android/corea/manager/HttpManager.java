/*
 * Wraps one shared OkHttp client. Both postAsync overloads pick a media type and hand off to post,
 * which queues the call on OkHttp's threads. When OkHttp reports back, the answer is either parsed
 * and passed to onResponse or turned into onError, each through onMainThread. The callback's
 * target type is captured once, when the callback is built, so a call takes no type of its own.
 */
package com.evdazo.f3.android.corea.manager;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Posts to the card server. The answer is parsed with Gson into the callback's own type argument,
 * and both callbacks run on the main thread.
 */
public class HttpManager {
	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	private static final MediaType BYTES = MediaType.parse("application/octet-stream");
	/**
	 * One client serves every call, so cancelTag reaches each request posted under a tag.
	 */
	private static final OkHttpClient client = new OkHttpClient();
	private static final Gson gson = new Gson();

	public static void postAsync(String url, String json, ResultCallback cb, Object tag) {
		post(url, RequestBody.create(JSON, json), cb, tag);
	}

	public static void postAsync(String url, byte[] body, ResultCallback cb, Object tag) {
		post(url, RequestBody.create(BYTES, body), cb, tag);
	}

	/** Cancels the requests posted with this tag; their callbacks get onError. */
	public static void cancelTag(Object tag) {
		client.cancel(tag);
	}

	private static void post(String url, RequestBody body, final ResultCallback cb, Object tag) {
		Request request = new Request.Builder().url(url).post(body).tag(tag).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				error(cb, request, e);
			}

			@Override
			public void onResponse(Response response) {
				try {
					// A code outside 200–299 becomes an IOException such as "HTTP 500", so it
					// takes the same onError path as a body that Gson cannot parse.
					String body = response.body().string();
					if (!response.isSuccessful()) {
						throw new IOException("HTTP " + response.code());
					}
					// If mType is Object.class, Gson returns its own maps and lists instead of a
					// bean.
					final Object result = gson.fromJson(body, cb.mType);
					onMainThread(new Runnable() {
						public void run() {
							cb.onResponse(result);
						}
					});
				} catch (Exception e) {
					error(cb, response.request(), e);
				}
			}
		});
	}

	private static void error(final ResultCallback cb, final Request request, final Exception e) {
		onMainThread(new Runnable() {
			public void run() {
				cb.onError(request, e);
			}
		});
	}

	private static void onMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public static abstract class ResultCallback<T> {
		final Type mType;

		public ResultCallback() {
			// Reads the type argument the subclass gave. For example, new
			// ResultCallback<Response4Java<JsonElement>>() {} gives Response4Java<JsonElement>,
			// and a raw subclass gives Object.class.
			Type superclass = getClass().getGenericSuperclass();
			mType = superclass instanceof ParameterizedType
					? ((ParameterizedType) superclass).getActualTypeArguments()[0] : Object.class;
		}

		public abstract void onError(Request request, Exception e);

		public abstract void onResponse(T response);
	}
}
