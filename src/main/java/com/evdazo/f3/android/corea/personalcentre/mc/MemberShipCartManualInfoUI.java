/*
 * Screen that shows the explanation text of one membership card set. onCreate reads the
 * "card_set_id" extra and calls McNetController.getManual with itself as tag, and
 * mGetManualCallback writes the returned text into mInfoTv. onDestroy cancels pending requests
 * with the same tag.
 */
package com.evdazo.f3.android.corea.personalcentre.mc;

import android.os.Bundle;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.evdazo.f3.android.corea.entity.Response4Java;
import com.evdazo.f3.android.corea.manager.HttpManager;
import com.evdazo.f3.android.corea.ui.UI;
import com.evdazo.f3.android.util.EasyToast;
import com.evdazo.f3.android.util.LogManager;
import com.evdazo.f3.android.util.NetUtils;
import com.evdazo.f3.android.util.PreferencesManager;
import com.evdazo.f3.ec690590.android.R;

public class MemberShipCartManualInfoUI extends UI {
	private PreferencesManager mPreferencesManager;
	private TextView mInfoTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, and findViewById below relies on it being
		// inflated.
		setContentView(R.layout.framework_usercentre_membership_manual);
		super.onCreate(savedInstanceState);
		mPreferencesManager = new PreferencesManager(this);
		mInfoTv = (TextView) findViewById(R.id.info_tv);
		getManual();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		McNetController.destroyAllTask(this);
	}

	private String getCardSetId() {
		// Returns null when the extra is missing; the request is still sent.
		return getIntent().getStringExtra("card_set_id");
	}

	private HttpManager.ResultCallback<Response4Java<String>> mGetManualCallback = new HttpManager.ResultCallback<Response4Java<String>>() {

		@Override
		public void onError(Request request, Exception e) {

			// The user sees a toast only when the device is offline; other errors are silent.
			if (!NetUtils.isNetworkAvailable(MemberShipCartManualInfoUI.this)) {
				EasyToast.showShort(R.string.global_failed_network);
			}
		}

		@Override
		public void onResponse(Response4Java<String> response) {
			// The server message is shown whether the call succeeded or failed; the text view
			// changes only on success.
			EasyToast.showShort(MemberShipCartManualInfoUI.this, response.getMessage());
			if (response.success()) {
				mInfoTv.setText(response.getData());
				LogManager.d("UI--->getManual success.");
			} else {
				LogManager.d("UI--->getManual fail");
			}
		}
	};

	private void getManual() {
		McNetController.getManual(getCardSetId(), mGetManualCallback, this);
	}
}
