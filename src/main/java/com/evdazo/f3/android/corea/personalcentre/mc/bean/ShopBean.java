package com.evdazo.f3.android.corea.personalcentre.mc.bean;

/** One page of a card set's shops. */
public class ShopBean {
	private int totalCount;

	public int getTotalCount() {
		return totalCount;
	}
}
