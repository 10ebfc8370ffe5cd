// Stand-in for the ad SDK's advertiser (an ad service, not rebuilt): it prints and keeps each
// report.
package com.supersonicads.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class SSAAdvertiser {
	/** The activity of each reportAppStarted, oldest first. */
	public final List<Activity> appStarts = new ArrayList<Activity>();

	public void reportAppStarted(Activity activity) {
		System.out.println("SDK <- reportAppStarted(" + activity + ")");
		appStarts.add(activity);
	}
}
