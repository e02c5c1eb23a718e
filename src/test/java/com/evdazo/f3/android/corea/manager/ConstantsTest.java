/*
 * Tests Constants' handling of stored settings: server addresses and their caching, the settings
 * the app's start loads, and the per-screen update flags. All three share static fields in
 * Constants and one preferences file, so each test first sets the fields it checks instead of
 * relying on order.
 */
package com.evdazo.f3.android.corea.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.evdazo.f3.android.corea.personalcentre.mc.MemberShipCartManualInfoUI;
import com.evdazo.f3.android.corea.personalcentre.mc.MemberShipCartShopsUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * This is the file and mode PreferencesManager reads, so writes here are what Constants sees.
	 */
	private final SharedPreferences settings = app.getSharedPreferences("f3_settings", Context.MODE_PRIVATE);

	@Test
	public void serverAddressesComeFromTheStoredServerAndStayCached() {
		// Empty cached addresses make the next calls read the stored settings.
		Constants.MAIN_INTERFACE_SERVER = "";
		Constants.MODULE_INTERFACE_SERVER = "";
		settings.edit().putString("central_server", "c.example:8080").putString("http_main_server", "https://m.example").commit();
		assertEquals("http://c.example:8080", Constants.getCentralInterfaceServer(app));
		assertEquals("https://m.example", Constants.getModuleInterfaceServer(app));

		// With the settings cleared, the addresses cached by the calls above are still returned.
		settings.edit().clear().commit();
		assertEquals("http://c.example:8080", Constants.getCentralInterfaceServer(app));
		assertEquals("https://m.example", Constants.getModuleInterfaceServer(app));

		// Both null and "" count as not cached. With nothing stored, the fallbacks are the
		// ClientConfig defaults.
		Constants.MAIN_INTERFACE_SERVER = null;
		Constants.MODULE_INTERFACE_SERVER = "";
		assertEquals(ClientConfig.Global_ServerDomain, Constants.getCentralInterfaceServer(app));
		assertEquals(ClientConfig.ModuleServer, Constants.getModuleInterfaceServer(app));
		// Joins the module server, the send-message path and the module number as ModuleType, here
		// 7.
		assertEquals(ClientConfig.ModuleServer + "/Csa/sendmessage?ModuleType=7", Constants.GetCsaUrl(Constants.CSA_SEND_MESSAGE, 7));
	}

	@Test
	public void theStartLoadsStoredSettings() {
		// These preset values show which fields the start overwrites and which it leaves alone.
		Constants.TT_UDP_SERVER = "";
		Constants.TT_UDP_PORT = 8080;
		Constants.REGIST_SEND_MESSAGE_PHONENUM_CMCC = "106500000000000000";
		// The shadowed device id is what Engine.getIMEI returns during the start below.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		settings.edit().putString("user_id", "u1").putString("user_password", "pw").putString("reg_toicp_cmcc", "1065001")
				.putString("reg_toicp_unicom", "1069002").putString("reg_toicp_telecom", "1069003").commit();

		// Reruns the app's start, so the settings written just above are loaded.
		app.onCreate();
		assertEquals("u1", Constants.userId);
		assertEquals("pw", Constants.password);
		assertEquals("860000000000001", Constants.imei);
		// With no UDP server stored, the port and the CMCC number keep their preset values, even
		// though reg_toicp_cmcc is stored.
		assertEquals(8080, Constants.TT_UDP_PORT);
		assertEquals("106500000000000000", Constants.REGIST_SEND_MESSAGE_PHONENUM_CMCC);

		// Once a UDP server is stored, the next start loads the port and all three registration
		// numbers.
		settings.edit().putString("udp_main_server", "udp.example").putInt("udp_main_server_port", 9000).commit();
		app.onCreate();
		assertEquals("udp.example", Constants.TT_UDP_SERVER);
		assertEquals(9000, Constants.TT_UDP_PORT);
		assertEquals("1065001", Constants.REGIST_SEND_MESSAGE_PHONENUM_CMCC);
		assertEquals("1069002", Constants.REGIST_SEND_MESSAGE_PHONENUM_UNICOM);
		assertEquals("1069003", Constants.REGIST_SEND_MESSAGE_PHONENUM_NOTCMCC);
	}

	@Test
	public void updateFlagsAreKeptPerScreenAndModule() {
		// The screens are only built, not created; they serve as keys.
		Activity manual = Robolectric.buildActivity(MemberShipCartManualInfoUI.class).get();
		Activity shops = Robolectric.buildActivity(MemberShipCartShopsUI.class).get();
		// The list is static, so entries from other tests are cleared first.
		Constants.hasUpdateModleList.clear();

		assertFalse(Constants.hasUpdate(manual, 5));
		// The int 5 and the text "5" count as one entry, so the list holds a single flag.
		Constants.setUpdateStats(manual, 5);
		Constants.setUpdateStats(manual, "5");
		assertTrue(Constants.hasUpdate(manual, "5"));
		assertEquals(1, Constants.hasUpdateModleList.size());
		// A flag belongs to one screen and one module, so another module or another screen still
		// reads false.
		assertFalse(Constants.hasUpdate(manual, 6));
		assertFalse(Constants.hasUpdate(shops, 5));
	}
}
