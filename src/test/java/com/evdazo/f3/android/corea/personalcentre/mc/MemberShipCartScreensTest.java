/*
 * Tests the two member-card screens and the explanation link against the local HTTPS server. Each
 * test queues the server's answer, builds a screen with its intent extra, and runs the main looper
 * until the screen shows text or a toast. It then checks the text view, the toast and the recorded
 * request.
 */
package com.evdazo.f3.android.corea.personalcentre.mc;

import static com.evdazo.f3.android.MainLooper.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.evdazo.f3.android.LocalServer;
import com.evdazo.f3.ec690590.android.R;
import com.google.gson.JsonParser;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MemberShipCartScreensTest {
	private final Context context = RuntimeEnvironment.getApplication();
	@Rule
	public final LocalServer local = new LocalServer(true);
	private final MockWebServer server = local.server;

	private <T extends Activity> ActivityController<T> launch(Class<T> screen, String extra, String value) {
		// setup runs create, start and resume, so the screen has sent its request by the time this
		// returns.
		return Robolectric.buildActivity(screen, new Intent(context, screen).putExtra(extra, value)).setup();
	}

	private static String info(Activity screen) {
		return ((TextView) screen.findViewById(R.id.info_tv)).getText().toString();
	}

	@Test
	public void manualScreenShowsTheCardSetsExplanation() throws Exception {
		// The data text is what the screen should show, and the message is what it should toast.
		server.enqueue(new MockResponse().setBody("{\"success\":true,\"message\":\"获取成功\",\"data\":\"金卡说明\"}"));
		MemberShipCartManualInfoUI screen = launch(MemberShipCartManualInfoUI.class, "card_set_id", "1001").get();

		runUntil(() -> !info(screen).isEmpty());
		assertEquals("金卡说明", info(screen));
		assertEquals("获取成功", ShadowToast.getTextOfLatestToast());
		RecordedRequest request = server.takeRequest();
		assertEquals("/app/mc_card_set!getExplain.action", request.getPath());
		// The card set id from the extra is sent as a JSON string in the body.
		assertEquals("1001", JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject().get("cardSetId").getAsString());
	}

	@Test
	public void manualScreenWithoutNetworkToastsTheFailure() throws Exception {
		// With the server down and no active network, the screen should only toast the
		// network-failure text and leave info_tv empty.
		server.shutdown();
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MemberShipCartManualInfoUI screen = launch(MemberShipCartManualInfoUI.class, "card_set_id", "1001").get();

		runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(context.getString(R.string.global_failed_network), ShadowToast.getTextOfLatestToast());
		assertEquals("", info(screen));
	}

	@Test
	public void shopsScreenShowsTheShopCount() throws Exception {
		// curPage has no field in ShopBean; Gson skips unknown fields by default, so only
		// totalCount is read.
		server.enqueue(new MockResponse().setBody("{\"success\":true,\"message\":\"ok\",\"data\":{\"totalCount\":12,\"curPage\":1}}"));
		MemberShipCartShopsUI screen = launch(MemberShipCartShopsUI.class, "member_id", "1002").get();

		runUntil(() -> !info(screen).isEmpty());
		// The count 12 from the answer appears in the shown text.
		assertEquals("店铺数量为:12", info(screen));
		assertEquals("/app/mc_store!page.action", server.takeRequest().getPath());
	}

	@Test
	public void aFailedAnswerIsToastedAndNotShown() throws Exception {
		// success is false and there is no data, so only the message is toasted.
		server.enqueue(new MockResponse().setBody("{\"success\":false,\"message\":\"没有这个会员卡\"}"));
		MemberShipCartShopsUI screen = launch(MemberShipCartShopsUI.class, "member_id", "9").get();

		runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("没有这个会员卡", ShadowToast.getTextOfLatestToast());
		assertEquals("", info(screen));
	}

	@Test
	public void leavingAScreenCancelsItsRequest() throws Exception {
		// The one-second body delay keeps the answer pending while the screen is torn down.
		server.enqueue(new MockResponse().setBody("{\"success\":true,\"message\":\"late\",\"data\":\"late\"}")
				.setBodyDelay(1, TimeUnit.SECONDS));
		ActivityController<MemberShipCartManualInfoUI> controller = launch(MemberShipCartManualInfoUI.class, "card_set_id", "1001");
		// Waiting for the request proves the call started before the screen is left.
		assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
		controller.pause().stop().destroy();

		// The sleep outlasts the one-second delay, and the idle runs whatever was posted to the
		// main thread. Neither a toast nor text may appear.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals("", info(controller.get()));
	}

	@Test
	public void viewCardDetailOpensTheExplanationPage() {
		// Arguments "1001" and 2 become cardSetId and type in the page address, with ecid between
		// them.
		McNetController.viewCardDetail(context, "1001", 2);

		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(context.getString(R.string.membership_card_explain), chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser wraps the VIEW intent, titled with the card explanation string.
		Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://wap.example/wx/mc_weixin!memberExplain.action?cardSetId=1001&ecid=690590&type=2"), view.getData());
	}
}
