// Stand-in for the ad SDK's factory (an ad service, not rebuilt): it builds stand-in publishers
// and keeps each one it built, oldest first.
package com.supersonicads.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class SSAFactory {
	public static final List<SSAPublisher> built = new ArrayList<SSAPublisher>();
	private static final SSAAdvertiser advertiser = new SSAAdvertiser();

	public static SSAPublisher getPublisherInstance(Activity activity) {
		return build(activity, 0);
	}

	public static SSAPublisher getPublisherTestInstance(Activity activity, int debugMode) {
		return build(activity, debugMode);
	}

	private static SSAPublisher build(Activity activity, int debugMode) {
		SSAPublisher publisher = new SSAPublisher(debugMode);
		publisher.activity = activity;
		System.out.println("SDK: publisher built" + (debugMode > 0 ? ", test instance, debug mode " + debugMode : ""));
		built.add(publisher);
		return publisher;
	}

	public static SSAAdvertiser getAdvertiserInstance() {
		return advertiser;
	}
}
