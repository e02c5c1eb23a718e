package com.evdazo.f3.android.corea.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.evdazo.f3.android.util.LogManager;

public class Engine {
	/**
	 * The device id, or "" when the device has none or the app may not read it (from Android 10
	 * on only privileged apps may).
	 */
	public static String getIMEI(Context context) {
		String imei = null;
		try {
			imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			LogManager.d(Engine.class, "no device id: " + e.getMessage());
		}
		return imei == null ? "" : imei;
	}

	/** Opens the page in a browser the user picks, with title over the choice. */
	public static void viewUrl(Context context, String url, String title) {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(Intent.createChooser(view, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
