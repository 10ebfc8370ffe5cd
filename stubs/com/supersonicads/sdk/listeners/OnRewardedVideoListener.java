// Stand-in for the ad SDK's listener (the ad SDK is not rebuilt).
package com.supersonicads.sdk.listeners;

import com.supersonicads.sdk.data.AdUnitsReady;

public interface OnRewardedVideoListener {
	void onRVInitSuccess(AdUnitsReady adUnitsReady);
	void onRVInitFail(String error);
	void onRVNoMoreOffers();
	void onRVAdClosed();
	void onRVAdCredited(int credits);
	void onRVGeneric(String event, String description);
}
