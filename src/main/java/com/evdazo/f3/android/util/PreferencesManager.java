/*
 * Reads the app's settings from the private "f3_settings" preferences file, one key per getter. It
 * only reads, and ConstantsTest writes the same keys to set up its cases.
 */
package com.evdazo.f3.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings. A server that is not stored reads as "". */
public class PreferencesManager {
	private final SharedPreferences sp;

	public PreferencesManager(Context context) {
		sp = context.getSharedPreferences("f3_settings", Context.MODE_PRIVATE);
	}

	public String getCentralServer() {
		return sp.getString("central_server", "");
	}

	public String getHttpMainServer() {
		return sp.getString("http_main_server", "");
	}

	/**
	 * Unlike the server getters, the user id and the password fall back to the default the caller
	 * passes, not to "".
	 */
	public String getUserId(String def) {
		return sp.getString("user_id", def);
	}

	public String getUserPassword(String def) {
		return sp.getString("user_password", def);
	}

	public String getUDPMainServer() {
		return sp.getString("udp_main_server", "");
	}

	/**
	 * An unset port reads as 0.
	 */
	public int getUDPMainServerPort() {
		return sp.getInt("udp_main_server_port", 0);
	}

	public String getRegToicpCMCC() {
		return sp.getString("reg_toicp_cmcc", "");
	}

	public String getRegToicpUNICOM() {
		return sp.getString("reg_toicp_unicom", "");
	}

	public String getRegToicpTELECOM() {
		return sp.getString("reg_toicp_telecom", "");
	}
}
