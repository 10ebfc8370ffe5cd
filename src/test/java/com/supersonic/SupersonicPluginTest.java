package com.supersonic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.supersonicads.sdk.SSAFactory;
import com.supersonicads.sdk.SSAPublisher;
import com.supersonicads.sdk.data.AdUnitsReady;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SupersonicPluginTest {

	/**
	 * Built fresh in each setUp and installed as Unity's current activity, so tests can check by
	 * identity that this object reaches the publisher.
	 */
	private Activity activity;

	/** The plug-in and the last total are shared: each test starts from a released plug-in. */
	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		// getInstance() may itself build a publisher here before release drops it; clearing built
		// afterwards removes both, so a test's first build lands at index 0.
		SupersonicPlugin.getInstance().release();
		SSAFactory.built.clear();
		UnityPlayer.messages.clear();
	}

	/**
	 * Fails unless exactly one publisher was built since setUp, so each caller also proves that
	 * its calls built no second one.
	 */
	private SSAPublisher publisher() {
		assertEquals(1, SSAFactory.built.size());
		return SSAFactory.built.get(0);
	}

	private void assertSent(String... methodsAndArgs) {
		// Arguments come as method and argument pairs, so six strings mean three messages; the
		// count is checked first so that extra or missing messages fail even when the listed ones
		// match.
		assertEquals(methodsAndArgs.length / 2, UnityPlayer.messages.size());
		for (int i = 0; i < methodsAndArgs.length; i += 2)
			assertArrayEquals(new String[] { "SupersonicEvents", methodsAndArgs[i], methodsAndArgs[i + 1] },
					UnityPlayer.messages.get(i / 2));
	}

	/** Checks the JSON of message i key by key, then blanks it for assertSent. */
	private void assertJson(int i, Object... keysAndValues) throws Exception {
		JSONObject json = new JSONObject(UnityPlayer.messages.get(i)[2]);
		// Comparing the key count rules out extra keys, and the values compare as boxed objects,
		// so an expected 1 must match the Integer that JSONObject reads.
		assertEquals(keysAndValues.length / 2, json.length());
		for (int k = 0; k < keysAndValues.length; k += 2)
			assertEquals(keysAndValues[k + 1], json.get((String) keysAndValues[k]));
		// Blanked so that assertSent still checks the object, the method and the order, while the
		// JSON, whose key order in the text is not fixed, is checked only here.
		UnityPlayer.messages.get(i)[2] = "";
	}

	@Test
	public void startBuildsOnePublisherAndSharesThePlugin() {
		// Two calls give the same object, and publisher() then proves that they built only one
		// publisher between them.
		assertSame(SupersonicPlugin.getInstance(), SupersonicPlugin.getInstance());
		assertEquals(0, publisher().debugMode);
		assertSame(activity, publisher().activity);
	}

	@Test
	public void debugModeCountsOnlyWhenAPublisherIsBuilt() {
		SupersonicPlugin.getInstance(2);
		// Ignored because a publisher already exists, so only the first debug level, 2, counts.
		SupersonicPlugin.getInstance(5);
		assertEquals(2, publisher().debugMode);
		SupersonicPlugin.getInstance().release();
		// After release the next call builds again, so 4 reaches the second publisher at index 1.
		SupersonicPlugin.getInstance(4);
		assertEquals(2, SSAFactory.built.size());
		assertEquals(4, SSAFactory.built.get(1).debugMode);
	}

	@Test
	public void releaseActsOnceAndTheNextCallBuildsANewPublisher() {
		SupersonicPlugin plugin = SupersonicPlugin.getInstance();
		plugin.release();
		// The second release reaches nothing, so the log holds a single release carrying the
		// test's activity.
		plugin.release();
		assertEquals(Arrays.asList("release(" + activity + ")"), publisher().calls);
		// A call on a released plug-in builds a new publisher, and the call goes only to that new
		// one.
		plugin.showRewardedVideo();
		assertEquals(2, SSAFactory.built.size());
		assertEquals(Arrays.asList("showRewardedVideo()"), SSAFactory.built.get(1).calls);
	}

	@Test
	public void lifecycleReachesThePublisherWithTheActivity() {
		SupersonicPlugin plugin = SupersonicPlugin.getInstance();
		plugin.onPause();
		plugin.onResume();
		assertEquals(Arrays.asList("onPause(" + activity + ")", "onResume(" + activity + ")"), publisher().calls);
	}

	@Test
	public void lifecycleAfterReleaseReachesNothing() {
		SupersonicPlugin plugin = SupersonicPlugin.getInstance();
		plugin.release();
		// Emptied so that the check below catches onPause or onResume building a publisher after
		// release.
		SSAFactory.built.clear();
		plugin.onPause();
		plugin.onResume();
		assertTrue(SSAFactory.built.isEmpty());
	}

	@Test
	public void reportAppStartedReachesTheAdvertiser() {
		SupersonicPlugin.reportAppStarted();
		List<Activity> starts = SSAFactory.getAdvertiserInstance().appStarts;
		assertSame(activity, starts.get(starts.size() - 1));
	}

	@Test
	public void rewardedVideo() {
		SupersonicPlugin plugin = SupersonicPlugin.getInstance();
		// The JSON's own SDKPluginType, Other, is expected to be replaced by Unity, while the
		// other keys pass through as strings.
		plugin.initRewardedVideo("key", "user", "{\"level\":\"3\",\"SDKPluginType\":\"Other\"}");
		Map<String, String> extras = new HashMap<String, String>();
		extras.put("level", "3");
		extras.put("SDKPluginType", "Unity");
		assertEquals(extras, publisher().extras);
		assertSame(plugin, publisher().listener);
		plugin.showRewardedVideo();
		assertEquals(Arrays.asList("initRewardedVideo(key, user, " + extras + ")", "showRewardedVideo()"), publisher().calls);
		assertSent("onRVInitFail", SSAPublisher.NO_AD_SERVER);
	}

	@Test
	public void interstitial() {
		SupersonicPlugin plugin = SupersonicPlugin.getInstance();
		// An empty JSON string still yields extras that hold only SDKPluginType=Unity, as the
		// logged call below shows.
		plugin.initInterstitial("key", "user", "");
		assertSame(plugin, publisher().listener);
		assertFalse(plugin.isInterstitialAdAvailable());
		plugin.showInterstitial();
		plugin.forceShowInterstitial();
		assertEquals(Arrays.asList("initInterstitial(key, user, {SDKPluginType=Unity})", "isInterstitialAdAvailable()",
				"showInterstitial()", "forceShowInterstitial()"), publisher().calls);
		assertSent("onISInitFail", SSAPublisher.NO_AD_SERVER);
	}

	@Test
	public void offerwall() {
		SupersonicPlugin plugin = SupersonicPlugin.getInstance();
		plugin.showOfferWall("key", "user", "{\"currency\":\"gems\"}");
		assertSame(plugin, publisher().listener);
		plugin.getOfferWallCredits("key", "user");
		assertEquals(Arrays.asList("showOfferWall(key, user, {currency=gems, SDKPluginType=Unity})",
				"getOfferWallCredits(key, user)"), publisher().calls);
		assertSent("onOWShowFail", SSAPublisher.NO_AD_SERVER, "onGetOWCreditsFailed", SSAPublisher.NO_AD_SERVER);
	}

	@Test
	public void rewardedVideoCallbacks() throws Exception {
		SupersonicPlugin plugin = SupersonicPlugin.getInstance();
		plugin.onRVInitSuccess(new AdUnitsReady(1, 20, 5));
		plugin.onRVInitFail("e");
		plugin.onRVNoMoreOffers();
		plugin.onRVAdClosed();
		plugin.onRVAdCredited(3);
		assertJson(0, "numOfAdUnits", 1, "totalNumberCredits", 20, "firstCampaignCredits", 5);
		// Unity method names need not match the SDK callbacks: onRVAdClosed arrives as
		// onRVDidClose, and the int credit 3 arrives as the string 3.
		assertSent("onRVInitSuccess", "", "onRVInitFail", "e", "onRVNoMoreOffers", "", "onRVDidClose", "", "onRVAdCredited", "3");
	}

	@Test
	public void interstitialCallbacks() {
		SupersonicPlugin plugin = SupersonicPlugin.getInstance();
		plugin.onInterstitialInitSuccess();
		plugin.onInterstitialInitFail("e");
		plugin.onInterstitialAvailability(true);
		plugin.onInterstitialAvailability(false);
		plugin.onInterstitialShowSuccess();
		plugin.onInterstitialShowFail("f");
		plugin.onInterstitialAdClicked();
		plugin.onInterstitialAdClosed();
		assertSent("onISInitSuccess", "", "onISInitFail", "e", "onISAvailability", "true", "onISAvailability", "false",
				"onISShowSuccess", "", "onISShowFail", "f", "onISAdClicked", "", "onISDidClose", "");
	}

	@Test
	public void offerwallCallbacks() throws Exception {
		SupersonicPlugin plugin = SupersonicPlugin.getInstance();
		plugin.onOWShowSuccess();
		plugin.onOWShowFail("e");
		assertTrue(plugin.onOWAdCredited(3, 11, true));
		plugin.onGetOWCreditsFailed("f");
		plugin.onOWAdClosed();
		assertJson(2, "credits", 3, "totalCredits", 11, "totalCreditsFlag", true);
		assertSent("onOWShowSuccess", "", "onOWShowFail", "e", "onOWAdCredited", "", "onGetOWCreditsFailed", "f", "onOWDidClose", "");
	}

	@Test
	public void offerwallCreditsSendEachNewTotalOnce() throws Exception {
		SupersonicPlugin plugin = SupersonicPlugin.getInstance();
		// Trace: (5,5) brings the first total, 5, and is sent; (1,5) repeats the total 5 and is
		// not sent, though it still returns true; (3,8) brings a new total, 8, and is sent.
		assertTrue(plugin.onOWAdCredited(5, 5, false));
		assertTrue(plugin.onOWAdCredited(1, 5, false));
		assertTrue(plugin.onOWAdCredited(3, 8, false));
		assertEquals(2, UnityPlayer.messages.size());
		assertJson(0, "credits", 5, "totalCredits", 5, "totalCreditsFlag", false);
		assertJson(1, "credits", 3, "totalCredits", 8, "totalCreditsFlag", false);
	}

	@Test
	public void genericCallbacks() throws Exception {
		SupersonicPlugin plugin = SupersonicPlugin.getInstance();
		plugin.onGFSuccess();
		plugin.onGFFail("e");
		// Generic events carry their event and description as JSON under arg0 and arg1, while
		// onGFFail sends its error as plain text.
		plugin.onOWGeneric("ow", "a");
		plugin.onISGeneric("is", "b");
		plugin.onRVGeneric("rv", "c");
		assertJson(2, "arg0", "ow", "arg1", "a");
		assertJson(3, "arg0", "is", "arg1", "b");
		assertJson(4, "arg0", "rv", "arg1", "c");
		assertSent("onGFSuccess", "", "onGFFail", "e", "onOWGeneric", "", "onISGeneric", "", "onRVGeneric", "");
	}

	@Test
	public void extraParams() {
		// Null, empty and malformed JSON all give null rather than an exception.
		assertNull(SupersonicHelper.jsonToDict(null));
		assertNull(SupersonicHelper.jsonToDict(""));
		assertNull(SupersonicHelper.jsonToDict("{oops"));
		Map<String, String> unity = new HashMap<String, String>();
		unity.put("SDKPluginType", "Unity");
		// The one-argument form adds SDKPluginType=Unity even when the JSON is missing or broken,
		// while passing false, as below, leaves it out, so empty JSON gives an empty map.
		assertEquals(unity, SupersonicHelper.getExtraParamsFromJson(null));
		assertEquals(unity, SupersonicHelper.getExtraParamsFromJson("{oops"));
		assertEquals(new HashMap<String, String>(), SupersonicHelper.getExtraParamsFromJson("", false));
	}
}
