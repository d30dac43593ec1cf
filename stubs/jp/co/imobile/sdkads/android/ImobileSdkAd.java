package jp.co.imobile.sdkads.android;

import android.app.Activity;

/** Stand-in for the full-screen ad SDK (no ad served): every call does nothing. */
public final class ImobileSdkAd {
	public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) {}
	public static void start(String spotId) {}
	public static void showAd(Activity activity, String spotId) {}
}
