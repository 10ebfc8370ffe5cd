// Stand-in for the ad SDK's listener (the ad SDK is not rebuilt).
package com.supersonicads.sdk.listeners;

public interface OnOfferWallListener {
	void onOWShowSuccess();
	void onOWShowFail(String error);
	boolean onOWAdCredited(int credits, int totalCredits, boolean totalCreditsFlag);
	void onGetOWCreditsFailed(String error);
	void onOWAdClosed();
	void onOWGeneric(String event, String description);
}
