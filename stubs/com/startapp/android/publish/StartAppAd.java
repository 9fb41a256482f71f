package com.startapp.android.publish;

import android.content.Context;

/**
 * Stand-in for the ad SDK's StartAppAd: it shows no ad on resume or on back.
 */
public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void onResume() {
	}

	public void onBackPressed() {
	}
}
