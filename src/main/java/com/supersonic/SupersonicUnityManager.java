/*
 * Two static pass-throughs to UnityPlayer: one reads the activity field as it stands at each call,
 * the other forwards its three strings unchanged.
 */
package com.supersonic;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

/**
 * Joins the plug-in to Unity: the activity the game runs in, and the messages that reach the
 * game's objects.
 */
public class SupersonicUnityManager {

	public static Activity getActivity() {
		return UnityPlayer.currentActivity;
	}

	public static void sendUnityEvent(String gameObject, String method, String arg) {
		UnityPlayer.UnitySendMessage(gameObject, method, arg);
	}
}
