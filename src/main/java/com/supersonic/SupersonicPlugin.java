/*
 * Bridges Unity and the Supersonic ads SDK through one shared plugin object. Unity gets it from
 * getInstance, then calls init, show and credit methods; these forward to an SSAPublisher that
 * getPublisherInstance builds lazily from SupersonicUnityManager's activity. The plugin passes
 * itself as the listener, so the SDK's offerwall, rewarded video, interstitial and generic
 * callbacks come back here. Those callbacks go on to the "SupersonicEvents" game object through
 * sendUnityEvent, with a Unity method name and a string argument: an empty string, the raw error,
 * or a JSON object. Static _instance, debugMode and totalCredits are shared across calls.
 * ssaPublisher and didRelease track the publisher's life: release drops it, and the next
 * getInstance or publisher call rebuilds it.
 */
package com.supersonic;

import com.supersonicads.sdk.SSAFactory;
import com.supersonicads.sdk.SSAPublisher;
import com.supersonicads.sdk.data.AdUnitsReady;
import com.supersonicads.sdk.listeners.OnGenericFunctionListener;
import com.supersonicads.sdk.listeners.OnInterstitialListener;
import com.supersonicads.sdk.listeners.OnOfferWallListener;
import com.supersonicads.sdk.listeners.OnRewardedVideoListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SupersonicPlugin implements OnGenericFunctionListener, 
											OnInterstitialListener, 
											OnRewardedVideoListener, 
											OnOfferWallListener {
	
	/**
	 * Log tag, also used by SupersonicHelper when JSON parsing fails.
	 */
	protected static final String TAG = "Supersonic Unity Plugin";
	/**
	 * Name of the Unity game object that receives every event sent from this class.
	 */
	private static final String SUPERSONIC_EVENT_GAMEOBJECT = "SupersonicEvents";

	private static SupersonicPlugin _instance = null;
	/**
	 * Read only when a publisher is built. A value above zero selects the test publisher; zero or
	 * less selects the normal one.
	 */
	private static int debugMode = 0;
	private SSAPublisher ssaPublisher;
	/**
	 * Set by release and cleared by getPublisherInstance once a new publisher exists.
	 */
	private Boolean didRelease = false;
	/**
	 * Last offerwall total that was forwarded, kept to filter out repeated credit callbacks. It
	 * starts at 0.
	 */
	private static int totalCredits = 0;
	
    /**
     * Debug mode 0 only takes effect if this call ends up building a publisher.
     */
    public static SupersonicPlugin getInstance() { 
    	return getInstance(0);
    }
    
    /**
     * The debugModeValue is applied only when the instance is new or its publisher was released.
     * Example: getInstance(0) followed by getInstance(2) keeps the normal publisher and ignores
     * the 2.
     */
    public static SupersonicPlugin getInstance(int debugModeValue) {
    	Boolean wasNull = false;
        if (_instance == null) {
        	wasNull = true;
            _instance = new SupersonicPlugin();
        }
        
        if (wasNull || _instance.didRelease) { // make sure our _instance is valid
        	debugMode = debugModeValue;
            _instance.getPublisherInstance();
        }
        
        return _instance;
    }
    
    /**
     * Builds a publisher when there is none or the last one was released. It is a test instance
     * when debugMode is above zero and the normal one otherwise. Clearing didRelease lets later calls
     * reuse it.
     */
    private SSAPublisher getPublisherInstance() {
    	if (didRelease || ssaPublisher == null) {
	    	if (debugMode > 0){
	    		ssaPublisher = SSAFactory.getPublisherTestInstance(SupersonicUnityManager.getActivity(), debugMode);
	    	} else {
	    		ssaPublisher = SSAFactory.getPublisherInstance(SupersonicUnityManager.getActivity());
	    	}
	    	
	    	didRelease = false;
    	}
    	
    	return _instance.ssaPublisher;
    }
    
    /**
     * Acts at most once per publisher. While ssaPublisher is set and not released, getPublisherInstance
     * returns it unchanged, so release acts on the live publisher. Afterwards the next getInstance
     * or publisher call builds a new one.
     */
    public void release() {
		if(ssaPublisher != null && !didRelease) {
			getPublisherInstance().release(SupersonicUnityManager.getActivity());
			didRelease = true;
			ssaPublisher = null;
		}
	}
	
    public void onResume(){
    	// Nothing is forwarded when no publisher exists or it was released, so lifecycle calls
    	// never build one.
    	if (ssaPublisher == null)
    		return;
    	
    	// Posted to the UI thread. The publisher is looked up when the runnable runs, not when
    	// onResume is called.
    	SupersonicUnityManager.getActivity().runOnUiThread(new Runnable() {
          public void run() {
              getPublisherInstance().onResume(SupersonicUnityManager.getActivity());
          }
        });
    }
    
    public void onPause(){
    	if (ssaPublisher == null)
    		return;
    	
    	SupersonicUnityManager.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                getPublisherInstance().onPause(SupersonicUnityManager.getActivity());
            }
          });
    }
    
    public static void reportAppStarted() {
    	SSAFactory.getAdvertiserInstance().reportAppStarted(SupersonicUnityManager.getActivity());
    }
    
    /*********************************************
	 * 		RewardedVideo Methods
	 * 
	 *********************************************/
    
    public void initRewardedVideo(final String appKey, final String userId, final String extraParamsJson) {
        // Runs on the UI thread. The extra params get SDKPluginType=Unity added, and passing this
        // as the listener routes the rewarded video callbacks below back to this object.
        SupersonicUnityManager.getActivity().runOnUiThread(new Runnable() {
            public void run() {
            	getPublisherInstance().initRewardedVideo(appKey, userId, SupersonicHelper.getExtraParamsFromJson(extraParamsJson), SupersonicPlugin.this);
            }
        });
	}
    
    public void showRewardedVideo() {
    	// Unlike init, the show and availability calls run on the caller's thread. They build a
    	// publisher first if none exists.
    	getPublisherInstance().showRewardedVideo();
	}
    
    /*********************************************
	 * 		Interstitial Methods
	 * 
	 *********************************************/
    
	public void initInterstitial(final String appKey, final String userId, final String extraParamsJson) {
		SupersonicUnityManager.getActivity().runOnUiThread(new Runnable() {
            public void run() {
            	getPublisherInstance().initInterstitial(appKey, userId, SupersonicHelper.getExtraParamsFromJson(extraParamsJson), SupersonicPlugin.this);
            }
        });
	}

	public boolean isInterstitialAdAvailable() {
		// Answers synchronously with whatever the publisher reports at that moment.
		return getPublisherInstance().isInterstitialAdAvailable();
	}

	public void forceShowInterstitial() {
		getPublisherInstance().forceShowInterstitial();
	}

	public void showInterstitial() {
		getPublisherInstance().showInterstitial();
	}

	/*********************************************
	 * 		Offerwall Methods
	 * 
	 *********************************************/
	
	public void showOfferWall(final String appKey, final String userId, final String extraParamsJson) {
		// Runs on the caller's thread. The extra params are prepared the same way as for init, and
		// this object receives the offerwall callbacks.
		getPublisherInstance().showOfferWall(appKey, userId, SupersonicHelper.getExtraParamsFromJson(extraParamsJson), this);
	}

	public void getOfferWallCredits(String appKey, String userId) {
		getPublisherInstance().getOfferWallCredits(appKey, userId, this);
	}
	
	/*********************************************
	 * 
	 * 		UNITY OFFERWALL CALLBACKS
	 * 
	 *********************************************/

	@Override
	public void onOWShowSuccess() {
		// An empty string is sent when an event carries no data.
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onOWShowSuccess", "");
	}

	@Override
	public void onOWShowFail(String error) {
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onOWShowFail",error);
	}

	@Override
	public boolean onOWAdCredited(int credits, int totalCredits,
			boolean totalCreditsFlag) {

		//This will prevent calling the callback multiple times with the same credits value
		if (SupersonicPlugin.totalCredits == totalCredits){
			// Example: totals arriving as 50 and then 50 again send one event; the second call
			// returns early. Totals of 50 and then 70 store 70 and send again. Both paths return
			// true.
			return true;
		} else {
			SupersonicPlugin.totalCredits = totalCredits;
		}
		Map<String, Object> map = new HashMap<String, Object>();
    	map.put("credits", credits);
    	map.put("totalCredits", totalCredits);
    	map.put("totalCreditsFlag", totalCreditsFlag);
    	// Yields a JSON object with the keys credits, totalCredits and totalCreditsFlag; the
    	// numbers and boolean are kept as JSON values.
    	String argsJson = new JSONObject(map).toString();
    	SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onOWAdCredited", argsJson);
    	return true;
	}

	@Override
	public void onGetOWCreditsFailed(String error) {
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onGetOWCreditsFailed",error);
	}

	@Override
	public void onOWAdClosed() {
		// The Unity method is named onOWDidClose, not after the SDK callback. The Unity side must
		// use this name.
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onOWDidClose", "");
	}
	
	/*********************************************
	 * 
	 * 		UNITY RV CALLBACKS
	 * 
	 *********************************************/
	@Override
	public void onRVInitSuccess(AdUnitsReady adUnitsReady) {
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("numOfAdUnits", adUnitsReady.getNumOfAdUnits());
		map.put("totalNumberCredits", adUnitsReady.getTotalNumberCredits());
		map.put("firstCampaignCredits", adUnitsReady.getFirstCampaignCredits());
		// The three counts from AdUnitsReady become JSON integers under the keys shown.
		String argsJson = new JSONObject(map).toString();
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onRVInitSuccess", argsJson);
	}

	@Override
	public void onRVInitFail(String error) {
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onRVInitFail", error);
	}

	@Override
	public void onRVNoMoreOffers() {
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onRVNoMoreOffers","");
	}

	@Override
	public void onRVAdClosed() {
		// Sent to Unity as onRVDidClose.
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onRVDidClose", "");
	}

	@Override
	public void onRVAdCredited(int credits) {
		// Credits are sent as decimal text, for example 10 becomes "10".
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onRVAdCredited",String.valueOf(credits));
	}

	/*********************************************
	 * 
	 * 		UNITY INTERSTITIAL CALLBACKS
	 * 
	 *********************************************/
	
	@Override
	public void onInterstitialInitSuccess() {
		// Interstitial events use the onIS prefix on the Unity side rather than onInterstitial.
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onISInitSuccess", "");
	}

	@Override
	public void onInterstitialInitFail(String error) {
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onISInitFail", error);
	}

	@Override
	public void onInterstitialAvailability(boolean available) {
		// The boolean is sent as the literal text "true" or "false".
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onISAvailability", available ? "true" : "false");
	}

	@Override
	public void onInterstitialShowSuccess() {
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onISShowSuccess", "");
	}

	@Override
	public void onInterstitialShowFail(String error) {
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onISShowFail", error);
	}

	@Override
	public void onInterstitialAdClicked() {
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onISAdClicked", "");
	}

	@Override
	public void onInterstitialAdClosed() {
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onISDidClose", "");
	}
	

	/*********************************************
	 * 
	 * 		UNITY GENERIC FUNCTION CALLBACKS
	 * 
	 *********************************************/
	@Override
	public void onGFFail(String error) {
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onGFFail", error);
	}

	@Override
	public void onGFSuccess() {
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onGFSuccess", "");
	}
	
	/**************************************************
	 * 
	 *  UNITY Generic events
	 * 
	 * ************************************************/
	
	@Override
    public void onOWGeneric(String event, String description) {
    	// The event and description are sent as arg0 and arg1 in one JSON object. The IS and RV
    	// generic callbacks below use the same layout.
    	Map<String, String> map = new HashMap<String, String>();
    	map.put("arg0", event);
    	map.put("arg1", description);
    	String argsJson = new JSONObject(map).toString();
    	SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onOWGeneric", argsJson);
    }

	@Override
	public void onISGeneric(String event, String description) {
		Map<String, String> map = new HashMap<String, String>();
    	map.put("arg0", event);
    	map.put("arg1", description);
    	String argsJson = new JSONObject(map).toString();
    	SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onISGeneric", argsJson);
	}

	@Override
	public void onRVGeneric(String event, String description) {
		Map<String, String> map = new HashMap<String, String>();
    	map.put("arg0", event);
    	map.put("arg1", description);
    	String argsJson = new JSONObject(map).toString();
    	SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onRVGeneric", argsJson);
	}
	
}
