// Stand-in for the ad SDK's listener (the ad SDK is not rebuilt).
package com.supersonicads.sdk.listeners;

public interface OnInterstitialListener {
	void onInterstitialInitSuccess();
	void onInterstitialInitFail(String error);
	void onInterstitialAvailability(boolean available);
	void onInterstitialShowSuccess();
	void onInterstitialShowFail(String error);
	void onInterstitialAdClicked();
	void onInterstitialAdClosed();
	void onISGeneric(String event, String description);
}
