// Stand-in for the ad SDK's publisher (an ad service, not rebuilt): there is no ad server here.
// Each call prints one line and is kept; a call handed a listener is answered at once through
// the SDK's failure callback.
package com.supersonicads.sdk;

import android.app.Activity;

import com.supersonicads.sdk.listeners.OnInterstitialListener;
import com.supersonicads.sdk.listeners.OnOfferWallListener;
import com.supersonicads.sdk.listeners.OnRewardedVideoListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SSAPublisher {
	public static final String NO_AD_SERVER = "no ad server here";

	/** Above zero for a test instance. */
	public final int debugMode;
	/** One line a call, oldest first. */
	public final List<String> calls = new ArrayList<String>();
	/** What the last call that carried it handed in. */
	public Activity activity;
	public Map<String, String> extras;
	public Object listener;

	SSAPublisher(int debugMode) {
		this.debugMode = debugMode;
	}

	private void keep(String call) {
		System.out.println("SDK <- " + call);
		calls.add(call);
	}

	private void keep(String call, Activity activity) {
		this.activity = activity;
		keep(call + "(" + activity + ")");
	}

	private void keep(String call, String appKey, String userId, Map<String, String> extras, Object listener) {
		this.extras = extras;
		this.listener = listener;
		keep(call + "(" + appKey + ", " + userId + (extras == null ? "" : ", " + extras) + ")");
	}

	public void initRewardedVideo(String appKey, String userId, Map<String, String> extras, OnRewardedVideoListener listener) {
		keep("initRewardedVideo", appKey, userId, extras, listener);
		// Fails at once in this stub; the SDK answers from its ad server instead.
		listener.onRVInitFail(NO_AD_SERVER);
	}

	public void showRewardedVideo() {
		keep("showRewardedVideo()");
	}

	public void initInterstitial(String appKey, String userId, Map<String, String> extras, OnInterstitialListener listener) {
		keep("initInterstitial", appKey, userId, extras, listener);
		listener.onInterstitialInitFail(NO_AD_SERVER);
	}

	public boolean isInterstitialAdAvailable() {
		keep("isInterstitialAdAvailable()");
		// Always false in this stub; the SDK reports real availability.
		return false;
	}

	public void showInterstitial() {
		keep("showInterstitial()");
	}

	public void forceShowInterstitial() {
		keep("forceShowInterstitial()");
	}

	public void showOfferWall(String appKey, String userId, Map<String, String> extras, OnOfferWallListener listener) {
		keep("showOfferWall", appKey, userId, extras, listener);
		listener.onOWShowFail(NO_AD_SERVER);
	}

	public void getOfferWallCredits(String appKey, String userId, OnOfferWallListener listener) {
		keep("getOfferWallCredits", appKey, userId, null, listener);
		listener.onGetOWCreditsFailed(NO_AD_SERVER);
	}

	public void onResume(Activity activity) {
		keep("onResume", activity);
	}

	public void onPause(Activity activity) {
		keep("onPause", activity);
	}

	public void release(Activity activity) {
		keep("release", activity);
	}
}
