// Stand-in for the ad SDK's listener (the ad SDK is not rebuilt).
package com.supersonicads.sdk.listeners;

public interface OnGenericFunctionListener {
	void onGFSuccess();
	void onGFFail(String error);
}
