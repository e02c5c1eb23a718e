/*
 * Tests each McNetController call end to end against a local HTTPS server that echoes what it
 * gets. A JSON body comes back as the answer's data, and any other body is answered with its byte
 * count. The helpers post and assertSent run one call, wait on the main looper for its callback,
 * then compare the path and the echoed params. The fields error and request are filled by each
 * post and read by the steps that follow it. Two tests cover failure paths: an unreachable server
 * and an encryption that cannot run.
 */
package com.evdazo.f3.android.corea.personalcentre.mc;

import static com.evdazo.f3.android.MainLooper.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.util.Base64;

import com.evdazo.f3.android.LocalServer;
import com.evdazo.f3.android.corea.entity.Response4Java;
import com.evdazo.f3.android.corea.manager.HttpManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** Each call as the app makes it, against a server that answers with what it was sent. */
@RunWith(RobolectricTestRunner.class)
public class McNetControllerTest {
	@Rule
	public final LocalServer local = new LocalServer(true);
	private final MockWebServer server = local.server;
	/**
	 * Callbacks write this and the test reads it, so it is an AtomicReference. It is never reset
	 * within a test, so once a call fails, every later post in that test returns null at once.
	 */
	private final AtomicReference<Exception> error = new AtomicReference<>();
	/**
	 * The last request the server recorded. post sets it only when the call succeeded.
	 */
	private RecordedRequest request;

	@Before
	public void echo() {
		// A dispatcher answers any number of requests, unlike queued responses, which run out.
		server.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) {
				// Reads a copy, so the recorded body can still be read later by the encrypted-call
				// checks.
				String body = request.getBody().clone().readUtf8();
				// For example, a 256-byte encrypted body is answered with data 256.
				String data = body.startsWith("{") ? body : String.valueOf(request.getBodySize());
				return new MockResponse().setBody("{\"success\":true,\"message\":\"ok\",\"data\":" + data + "}");
			}
		});
	}

	/**
	 * Makes the call, checks the path it posted to and returns the data its callback got, or null
	 * when the callback got an error.
	 */
	private JsonElement post(String path, Consumer<HttpManager.ResultCallback> call) throws Exception {
		AtomicReference<Response4Java<JsonElement>> answer = new AtomicReference<>();
		// The anonymous subclass fixes the type argument, so HttpManager parses the answer into
		// Response4Java<JsonElement> even though the consumer takes the raw type.
		call.accept(new HttpManager.ResultCallback<Response4Java<JsonElement>>() {
			@Override
			public void onError(Request request, Exception e) {
				error.set(e);
			}

			@Override
			public void onResponse(Response4Java<JsonElement> response) {
				// Checks that onResponse runs on the main thread, as HttpManager posts it there.
				assertTrue(Looper.myLooper() == Looper.getMainLooper());
				answer.set(response);
			}
		});
		// If neither callback arrives within the loop's roughly 10 s, the checks below fail.
		runUntil(() -> answer.get() != null || error.get() != null);
		if (error.get() != null) {
			return null;
		}
		// Each successful post takes exactly one request, so recorded requests stay paired with
		// their calls.
		request = server.takeRequest();
		assertEquals("/app/" + path, request.getPath());
		assertTrue(answer.get().success());
		return answer.get().getData();
	}

	/** Checks that the call sent client, ecid and the given params, and that its callback got them back. */
	private void assertSent(String path, Consumer<HttpManager.ResultCallback> call, String... params) throws Exception {
		Map<String, String> expected = new HashMap<>();
		expected.put("client", "android");
		expected.put("ecid", "690590");
		// Params come as key, value pairs; for example "memberId", "m1" expects memberId=m1. An
		// odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < params.length; i += 2) {
			expected.put(params[i], params[i + 1]);
		}
		JsonElement data = post(path, call);
		// If the call failed, the failure message shows the error that reached onError.
		assertNotNull(String.valueOf(error.get()), data);
		// Gson reads JSON numbers in a raw Map as Double, so the match with "2" or "10" holds only
		// if the app sent those values as JSON strings. client and ecid must come with every call.
		assertEquals(expected, new Gson().fromJson(data, Map.class));
	}

	@Test
	public void cardAndMemberCardCalls() throws Exception {
		// The test itself is the tag for every call.
		assertSent("mc_card_set!initCardSet.action", cb -> McNetController.getInitData("u1", cb, this), "termuserId", "u1");
		assertSent("captcha!getCaptcha.action", cb -> McNetController.getCaptcha("13800000000", cb, this, 2),
				"phone", "13800000000", "operType", "2");
		assertSent("mc_member!getCard.action", cb -> McNetController.getCard("1001", "m1", "13800000000", "1234", cb, this),
				"cardSetId", "1001", "memberId", "m1", "phone", "13800000000", "membername", "13800000000",
				"captchaCode", "1234", "operType", "4");
		assertSent("mc_experience_level!page.action", cb -> McNetController.getExperienceLever("1001", cb, this), "cardSetId", "1001");
		// This path has no ".action", and the call sends only client and ecid.
		assertSent("mc_module_rights!getGradeRights", cb -> McNetController.getGradeRights(cb, this));
		assertSent("mc_module_rights!getLevelRightsByMember.action", cb -> McNetController.getModuleRights("u1", cb, this),
				"termuserId", "u1");
	}

	@Test
	public void anUnreachableServerEndsInOnError() throws Exception {
		// With the server down, the connection is refused and post returns null before taking any
		// request.
		server.shutdown();
		assertNull(post("mc_module_rights!getGradeRights", cb -> McNetController.getGradeRights(cb, this)));
		assertTrue(String.valueOf(error.get()), error.get() instanceof java.net.ConnectException);
	}

	@Test
	public void memberProfileCalls() throws Exception {
		assertSent("mc_member!getProfile", cb -> McNetController.getProfile("u1", "m1", cb, this), "userId", "u1", "memberId", "m1");
		assertSent("mc_member!saveProfile", cb -> McNetController.submitProfile("张三", "老顾客", "13800000000", "1234", "m1", cb, this),
				"memberId", "m1", "memberName", "张三", "memberRemark", "老顾客", "memberMobile", "13800000000", "captchaCode", "1234");
		assertSent("mc_member!saveMemberName", cb -> McNetController.saveUserName("李四", "m1", cb, this),
				"memberId", "m1", "memberName", "李四");
	}

	@Test
	public void accountAndHistoryCalls() throws Exception {
		assertSent("mc_member!getAccountBalance", cb -> McNetController.getMineBalance("m1", cb, this), "memberId", "m1");
		// Arguments (2, "m1", "1") become curPage 2 and type "1"; pageSize is always 10 in these
		// history calls.
		assertSent("mc_recharge!listRechargeRecord", cb -> McNetController.getOrderHistory(2, "m1", "1", cb, this),
				"memberId", "m1", "type", "1", "curPage", "2", "pageSize", "10");
		assertSent("mc_point_log!listPointLog", cb -> McNetController.getPointHistory(3, "m1", cb, this),
				"memberId", "m1", "curPage", "3", "pageSize", "10");
		assertSent("mc_experience_level!listExperience", cb -> McNetController.getExperienceHistory(1, "m1", cb, this),
				"memberId", "m1", "curPage", "1", "pageSize", "10");
		assertSent("mc_recharge!getRechargeDetail", cb -> McNetController.getBalanceOrderDetail("m1", "o9", cb, this),
				"memberId", "m1", "id", "o9");
		assertSent("mc_recharge!getWaitForConsumeOrder", cb -> McNetController.getNoHanderOrder("u1", cb, this), "userId", "u1");
	}

	@Test
	public void rechargeAndPurchaseCalls() throws Exception {
		assertSent("mc_recharge!getInitRechargeInfo", cb -> McNetController.getInitRechargeData(cb, this));
		assertSent("mc_recharge!submitRechargeOrder", cb -> McNetController.submitRechargeOrder("p5", "m1", cb, this),
				"rechargePointSetId", "p5", "memberId", "m1", "payMethod", "1");
		// Builds a GET address with client and ecid before orderId, and sends no request.
		assertEquals("https://app.example/app/mc_recharge!alipayOrder?client=android&ecid=690590&orderId=o9",
				McNetController.createAliPayUrl("o9"));
		assertSent("mc_purchase_use!init.action", cb -> McNetController.getPurchaseBalanceInfo("u1", 3, cb, this),
				"termuserId", "u1", "orderType", "3");

		// Expected signature: MD5 of the params sorted by key, client, ecid, shouldPayMoney and
		// userId, without the signature itself. "%032x" pads to 32 hex characters, the same form
		// MD5Utils gives.
		byte[] md5 = MessageDigest.getInstance("MD5").digest("client=android&ecid=690590&shouldPayMoney=9.90&userId=u1".getBytes());
		String signature = String.format("%032x", new BigInteger(1, md5));
		// Consumer cannot throw checked exceptions, so a failure is rethrown as an AssertionError.
		assertSent("mc_purchase_use!getPayConfig", cb -> {
			try {
				McNetController.getPurchaseBalanceInfoNew("u1", "9.90", 1, cb, this);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}, "userId", "u1", "shouldPayMoney", "9.90", "signature", signature);
	}

	/** RSA with a 1024-bit key: the body is whole 128-byte blocks, with no plain text left. */
	private void assertEncrypted(byte[] body) {
		// RSAUtils splits plain text into 117-byte pieces, 128 - 11, and each gives one 128-byte
		// block.
		assertEquals(0, body.length % 128);
		assertTrue(body.length > 128);
		// ISO-8859-1 maps each byte to one character, so this looks for the ecid bytes as sent in
		// clear.
		assertFalse(new String(body, java.nio.charset.StandardCharsets.ISO_8859_1).contains("690590"));
	}

	@Test
	public void encryptedCalls() throws Exception {
		// The encrypted body is not JSON, so the echoed data is its byte count.
		JsonElement size = post("mc_member!savePayPassword", cb -> {
			try {
				McNetController.savePayPwd("u1", "123456", "123456", "1234", cb, this);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		assertEncrypted(request.getBody().readByteArray());
		// The echoed size equals the recorded size, so the server got the whole encrypted body.
		assertEquals(request.getBodySize(), size.getAsLong());

		// Only the body is checked; the echoed count is not used here.
		post("mc_recharge!payOfflineConsumeOrder", cb -> McNetController.payOfflineConsumeOrder("m1", "o9", "123456", "小店", "7", cb, this));
		assertEncrypted(request.getBody().readByteArray());

		// "690590" repeated 30 times is 180 bytes, so 117 + 63 bytes give two blocks, 256 bytes in
		// all.
		assertEncrypted(Base64.decode(McNetController.rsaEncodeByPubKeyBase64("690590".repeat(30)), Base64.DEFAULT));
	}

	@Test
	public void aFailureToEncryptReachesOnError() throws Exception {
		Provider[] providers = Security.getProviders();
		// With no security providers left, looking up the RSA key factory or cipher throws
		// NoSuchAlgorithmException.
		for (Provider provider : providers) {
			Security.removeProvider(provider.getName());
		}
		try {
			McNetController.payOfflineConsumeOrder("m1", "o9", "123456", "小店", "7", new HttpManager.ResultCallback<Object>() {
				@Override
				public void onError(Request request, Exception e) {
					error.set(e);
				}

				@Override
				public void onResponse(Object response) {
				}
			}, this);
		} finally {
			// Providers go back at their old positions, 1 to n, even if the call throws, so later
			// tests in the same JVM keep them.
			for (int i = 0; i < providers.length; i++) {
				Security.insertProviderAt(providers[i], i + 1);
			}
		}
		// This is checked without running the main looper, so the error must reach onError during
		// the call itself.
		assertTrue(String.valueOf(error.get()), error.get() instanceof java.security.NoSuchAlgorithmException);
		// No request was sent when encryption failed.
		assertEquals(0, server.getRequestCount());
	}
}
