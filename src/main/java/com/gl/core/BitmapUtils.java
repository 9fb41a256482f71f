package com.gl.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes bitmaps sampled down by powers of two, so large images fit in memory and in a texture.
 */
public class BitmapUtils {

	/**
	 * The longest side a decoded photo may keep; every GLES 2 device takes textures this large.
	 */
	private static final int MAX_TEXTURE_SIZE = 1024;

	/**
	 * The photo at path, sampled down until neither side exceeds MAX_TEXTURE_SIZE; null if it
	 * cannot be decoded.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = sampleSize(options, MAX_TEXTURE_SIZE, MAX_TEXTURE_SIZE);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * The drawable or raw image resId, sampled down until it fits in width x height.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Context context, int resId, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resId, options);
		options.inSampleSize = sampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(context.getResources(), resId, options);
	}

	/**
	 * The smallest power of two that brings the decoded bounds within width x height.
	 */
	private static int sampleSize(BitmapFactory.Options bounds, int width, int height) {
		int sample = 1;
		while (bounds.outWidth / sample > width || bounds.outHeight / sample > height) {
			sample *= 2;
		}
		return sample;
	}
}
