package com.utility;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Small app helpers: opening the app's page in the store.
 */
public class AUtils {

	/** Opens market://details?id=<package> for the activity's own package. */
	public static void rate(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName())));
	}
}
