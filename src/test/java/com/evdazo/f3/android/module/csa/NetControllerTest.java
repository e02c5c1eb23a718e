/*
 * Checks the HTTP requests that NetController sends to the customer-service server, using the
 * MockWebServer from the LocalServer rule. call queues one answer and passes the method a handler
 * that records the response body, or the error's text. It then runs the main looper until
 * something is recorded. sent takes the next recorded request and checks its path, its JSON
 * content type and the params every call carries. Each call is followed by its sent check, so the
 * queued answers and the recorded requests pair up in order.
 */
package com.evdazo.f3.android.module.csa;

import static com.evdazo.f3.android.MainLooper.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evdazo.f3.android.LocalServer;
import com.evdazo.f3.android.corea.manager.Constants;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import cz.msebera.android.httpclient.Header;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class NetControllerTest {
	@Rule
	public final LocalServer local = new LocalServer();
	private final MockWebServer server = local.server;

	/** Makes the call and returns what its handler got: the server's answer. */
	private String call(String answer, Consumer<AsyncHttpResponseHandler> call) throws Exception {
		// The answer is queued before the call, so the request finds it. MockWebServer hands out
		// queued answers in order.
		server.enqueue(new MockResponse().setBody(answer));
		AtomicReference<String> got = new AtomicReference<>();
		call.accept(new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				got.set(new String(body, StandardCharsets.UTF_8));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
				// Storing the error's text also ends the wait, and the caller's equality check
				// against the expected answer then fails.
				got.set(String.valueOf(error));
			}
		});
		// This returns once either handler method has stored a value.
		runUntil(() -> got.get() != null);
		return got.get();
	}

	/** What the server got at path, with the params every call sends. */
	private JsonObject sent(String path) throws Exception {
		// This takes the oldest recorded request, so requests are checked in the order the calls
		// were made.
		RecordedRequest request = server.takeRequest();
		assertEquals(path, request.getPath());
		assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
		JsonObject params = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
		assertEquals("android", params.get("client").getAsString());
		assertEquals("690590", params.get("ecid").getAsString());
		// The same ecid is sent under both a lower-case and an upper-case key.
		assertEquals("690590", params.get("ECID").getAsString());
		assertEquals(Constants.imei, params.get("IMEI").getAsString());
		assertEquals("13800000000", params.get("Msisdn").getAsString());
		return params;
	}

	@Test
	public void talksToTheCustomerServiceServer() throws Exception {
		// This is set before any call, because sent compares every request's IMEI with it.
		Constants.imei = "860000000000001";

		assertEquals("{\"MsgID\":12,\"guid\":\"g1\"}", call("{\"MsgID\":12,\"guid\":\"g1\"}",
				h -> NetController.sendMsgToServer("13800000000", "3", "你好", "g1", "7", h)));
		// The last argument, "7", becomes the ModuleType query parameter, and a new message is
		// sent with ConID "0".
		JsonObject message = sent("/Csa/sendmessage?ModuleType=7");
		assertEquals("3", message.get("CSID").getAsString());
		assertEquals("你好", message.get("Message").getAsString());
		assertEquals("g1", message.get("guid").getAsString());
		assertEquals("0", message.get("ConID").getAsString());

		assertEquals("{\"Messages\":[]}", call("{\"Messages\":[]}",
				h -> NetController.getOffLineMessageFromServer("3", "13800000000", "12", "7", h)));
		JsonObject since = sent("/Csa/getmessage?ModuleType=7");
		// Here the customer service id goes under lower-case csid, and the since id "12" goes
		// under SinceID.
		assertEquals("3", since.get("csid").getAsString());
		assertEquals("12", since.get("SinceID").getAsString());

		assertEquals("{\"CustomerServices\":[]}", call("{\"CustomerServices\":[]}",
				h -> NetController.getCustomerServiceFromServer("13800000000", "7", h)));
		// Only the common params are checked for the customer-service list request.
		sent("/Csa/getcustomerservice?ModuleType=7");
	}
}
