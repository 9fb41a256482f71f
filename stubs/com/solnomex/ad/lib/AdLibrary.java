package com.solnomex.ad.lib;

import android.app.Activity;

import com.ironsource.mobilcore.MobileCore;

/**
 * Stand-in for the ad library's entry points: the ad services are not part of this project, so
 * these calls show no ad.
 */
public class AdLibrary {

	public static void showStickey(Activity activity, MobileCore.EStickeezPosition position) {
	}

	public static void showMobileCoreFullPage(Activity activity) {
	}
}
