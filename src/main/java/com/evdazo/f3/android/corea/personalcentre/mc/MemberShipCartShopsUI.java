/*
 * Screen that reuses the manual layout to show how many shops a membership card has. onCreate
 * reads the "member_id" extra and calls McNetController.getShops with itself as tag, and
 * mGetShopsCallback writes the total count into mInfoTv. onDestroy cancels pending requests with
 * the same tag, so no callback is delivered after it.
 */
package com.evdazo.f3.android.corea.personalcentre.mc;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.evdazo.f3.android.corea.entity.Response4Java;
import com.evdazo.f3.android.corea.manager.HttpManager;
import com.evdazo.f3.android.corea.personalcentre.mc.bean.ShopBean;
import com.evdazo.f3.android.corea.ui.UI;
import com.evdazo.f3.android.util.EasyToast;
import com.evdazo.f3.android.util.LogManager;
import com.evdazo.f3.android.util.NetUtils;
import com.evdazo.f3.android.util.PreferencesManager;
import com.evdazo.f3.ec690590.android.R;

public class MemberShipCartShopsUI extends UI {
	private PreferencesManager mPreferencesManager;
	private TextView mInfoTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Uses the same layout as the manual screen, so the same info_tv view holds the result.
		setContentView(R.layout.framework_usercentre_membership_manual);
		super.onCreate(savedInstanceState);
		mPreferencesManager = new PreferencesManager(this);
		mInfoTv = (TextView) findViewById(R.id.info_tv);
		getShopsFromServer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		McNetController.destroyAllTask(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	private String getMemberId() {
		// Returns null when the extra is missing; the request is still sent.
		return getIntent().getStringExtra("member_id");
	}

	private HttpManager.ResultCallback<Response4Java<ShopBean>> mGetShopsCallback = new HttpManager.ResultCallback<Response4Java<ShopBean>>() {

		@Override
		public void onError(Request request, Exception e) {

			// The user sees a toast only when the device is offline; other errors are silent.
			if (!NetUtils.isNetworkAvailable(MemberShipCartShopsUI.this)) {
				EasyToast.showShort(R.string.global_failed_network);
			}
		}

		@Override
		public void onResponse(Response4Java<ShopBean> response) {
			// The server message is shown first whatever the outcome.
			EasyToast.showShort(MemberShipCartShopsUI.this, response.getMessage());
			if (response.success()) {
				// Shows only the total count after a fixed label, not the shop entries, since
				// getShops requests just the first page.
				mInfoTv.setText("店铺数量为:" + response.getData().getTotalCount());
				LogManager.d("UI--->getShopsFromServer success.");
			} else {
				LogManager.d("UI--->getShopsFromServer fail");
			}
		}
	};

	private void getShopsFromServer() {
		McNetController.getShops(getMemberId(), mGetShopsCallback, this);
	}
}
