package com.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Renders a line of text into a bitmap, for adding text to the editor as an item.
 */
public class TextOnBitmap {

	/**
	 * Draws the text in the font at fontAssetPath (relative to assets), with the given size in
	 * pixels and colour, on a transparent bitmap just wide enough for the text's advance and tall
	 * enough for the font's ascent plus descent.
	 */
	public static Bitmap textAsBitmap(Context context, String text, float textSize,
			int textColor, String fontAssetPath) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(Typeface.createFromAsset(context.getAssets(), fontAssetPath));
		paint.setTextSize(textSize);
		paint.setColor(textColor);

		// The baseline sits at -ascent so the tallest glyphs touch the top edge.
		float baseline = -paint.ascent();
		int width = (int) Math.ceil(paint.measureText(text));
		int height = (int) Math.ceil(baseline + paint.descent());

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawText(text, 0, baseline, paint);
		return bitmap;
	}
}
