/*
 * Runs each plug-in entry point once, in the order a game would use them, so the printed SDK and
 * Unity lines show every call and every immediate failure answer in sequence; nothing is asserted.
 */
package com.supersonic;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does Unity's part (an activity set as UnityPlayer.currentActivity) and calls the
 * plug-in as the game's C# side would. Run it with mvn -q test -Dtest=UnityHostExample.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test
	public void run() {
		// Set before getInstance, because the publisher built there takes the current activity.
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();

		SupersonicPlugin plugin = SupersonicPlugin.getInstance();
		SupersonicPlugin.reportAppStarted();
		plugin.initRewardedVideo("appKey", "player1", "{\"level\":\"3\",\"SDKPluginType\":\"Other\"}");
		plugin.showRewardedVideo();
		plugin.initInterstitial("appKey", "player1", "");
		System.out.println("isInterstitialAdAvailable: " + plugin.isInterstitialAdAvailable());
		plugin.showInterstitial();
		plugin.showOfferWall("appKey", "player1", "{\"currency\":\"gems\"}");
		plugin.getOfferWallCredits("appKey", "player1");
		plugin.onPause();
		plugin.onResume();
		// Called last, since any later plug-in call would build a new publisher.
		plugin.release();
	}
}
