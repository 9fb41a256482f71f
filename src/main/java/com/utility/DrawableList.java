package com.utility;

import android.content.Context;

/**
 * Builds arrays of drawable ids from numbered resource names such as s1, s2, ... or o0, o1, ...
 */
public class DrawableList {

	/** Ids of prefix1 to prefixN, looked up by name. */
	public static int[] getImgListFromDrawble(Context context, int n, String prefix) {
		return lookUp(context, 1, n, prefix);
	}

	/** Ids of prefix0 to prefix(n-1), looked up by name. */
	public static int[] getImgListFromDrawbleFrom0(Context context, int n, String prefix) {
		return lookUp(context, 0, n, prefix);
	}

	private static int[] lookUp(Context context, int first, int n, String prefix) {
		int[] ids = new int[n];
		for (int i = 0; i < n; i++) {
			ids[i] = context.getResources().getIdentifier(prefix + (first + i),
					"drawable", context.getPackageName());
		}
		return ids;
	}
}
