/*
 * Runs as a Robolectric test so that screens can be built without a device. Each call to show
 * builds one screen from its system property, runs the main looper until a toast appears, then
 * prints the info_tv text and that toast.
 */
package com.evdazo.f3.android;

import static com.evdazo.f3.android.MainLooper.runUntil;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evdazo.f3.android.corea.personalcentre.mc.MemberShipCartManualInfoUI;
import com.evdazo.f3.android.corea.personalcentre.mc.MemberShipCartShopsUI;
import com.evdazo.f3.ec690590.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of the app's start (see README): launches each screen whose extra is given as
 * -Dcard_set_id=... or -Dmember_id=... and prints what it then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void launch() throws Exception {
		show(MemberShipCartManualInfoUI.class, "card_set_id");
		show(MemberShipCartShopsUI.class, "member_id");
	}

	private static void show(Class<? extends Activity> screen, String extra) throws Exception {
		String value = System.getProperty(extra);
		// An unset property skips that screen, so giving only -Dmember_id launches just the shops
		// screen.
		if (value == null) {
			return;
		}
		// The reset keeps a toast from the screen before from ending this wait early.
		ShadowToast.reset();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, value);
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		// The wait gives up after 400 rounds of 25 ms, about 10 s, without failing, so the toast
		// line may print null.
		runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		System.out.println(screen.getSimpleName() + " " + extra + "=" + value);
		System.out.println("  info_tv: " + ((TextView) activity.findViewById(R.id.info_tv)).getText());
		System.out.println("  toast:   " + ShadowToast.getTextOfLatestToast());
	}
}
