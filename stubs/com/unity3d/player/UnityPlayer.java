// Stand-in for Unity's player (the engine is not rebuilt): the activity Unity runs in, and
// UnitySendMessage, which prints each message and keeps them in order.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
	public static Activity currentActivity;
	/** Each message as {gameObject, method, message}, oldest first. */
	public static final List<String[]> messages = new ArrayList<String[]>();

	/**
	 * Only printed and kept here; Unity delivers it to the scene's object.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		System.out.println("Unity <- " + gameObject + "." + method + "(" + message + ")");
		messages.add(new String[] { gameObject, method, message });
	}
}
