package com.solnomex.insta.vintage.effects;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The window's size in pixels, and sizes given in the layouts' design units (a 480x800 screen)
 * scaled to this window.
 */
public class LayoutUtils {

	private static final float DESIGN_WIDTH = 480f;
	private static final float DESIGN_HEIGHT = 800f;

	private static Context context;

	public static void setContext(Context ctx) {
		context = ctx;
	}

	private static DisplayMetrics metrics() {
		return context.getResources().getDisplayMetrics();
	}

	public static int getWindowWidth() {
		return metrics().widthPixels;
	}

	public static int getWindowHeight() {
		return metrics().heightPixels;
	}

	/** For example 240 design units are half the window's width. */
	public static float getPropWidth(float width) {
		return width * getWindowWidth() / DESIGN_WIDTH;
	}

	public static float getPropHeight(float height) {
		return height * getWindowHeight() / DESIGN_HEIGHT;
	}
}
