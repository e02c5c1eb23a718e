package com.evdazo.f3.android.util;

import android.content.Context;
import android.widget.Toast;

public class EasyToast {
	private static Context appContext;

	/** Called by the app's start, so that showShort(int) has a context. */
	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public static void showShort(int resId) {
		Toast.makeText(appContext, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showShort(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
