package com.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A yes/no question before leaving a screen: "Yes" finishes the activity, "No" closes the dialog.
 */
public class ExitAlert {

	/**
	 * Shows the question with the given title and message. The last three parameters are not
	 * used; the only caller passes false, false, 0.
	 */
	public static void exitDialog(final Activity activity, String message, String title,
			boolean flag1, boolean flag2, int value) {
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				})
				// A button without a listener just closes the dialog.
				.setNegativeButton("No", null)
				.show();
	}
}
