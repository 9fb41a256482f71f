package com.telvonor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

public class CropSaveImage {

	/**
	 * Method for crop Gl Screen image to actual view
	 * 
	 * @param bitmap
	 *            Image to crop
	 * @param x
	 *            x-coordinate
	 * @param y
	 *            y-coordinate
	 * @param width
	 *            width of rectangle
	 * @param height
	 *            height of rectangle
	 * 
	 * @return Cropped bitmap image
	 * */
	public static Bitmap cropGLScreenImage(Bitmap bitmap, float x, float y,
			int width, int height) {

		// Source rectangle starts at (x, y), truncated toward zero, and spans width by height
		// pixels. For example x = 10.7, width = 100 covers columns 10 to 110.
		Rect rect = new Rect((int) x, (int) y, (int) x + width, (int) y
				+ height);
		RectF rect1 = new RectF(0, 0, width, height);

		Bitmap tempBitmap = Bitmap.createBitmap(width - (int) x, height,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(tempBitmap);
		// The source region is scaled to fit the destination rectangle at the bitmap's origin.
		canvas.drawBitmap(bitmap, rect, rect1, null);

		return tempBitmap;
	}

}
