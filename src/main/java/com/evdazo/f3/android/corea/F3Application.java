package com.evdazo.f3.android.corea;

import android.app.Application;

import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.util.EasyToast;

/** The app's start: gives EasyToast its context and loads the stored settings. */
public class F3Application extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		EasyToast.init(this);
		Constants.InitValue(this);
	}
}
