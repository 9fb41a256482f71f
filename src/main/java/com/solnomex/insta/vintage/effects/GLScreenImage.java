package com.solnomex.insta.vintage.effects;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Saves the whole GL surface, as last drawn, into a folder through SaveImage. Must run on the GL
 * thread.
 */
public class GLScreenImage {

	/**
	 * Writes folderName/fileName.extension and leaves its path in SaveImage.imagePath, or null if
	 * the save failed.
	 */
	public static void saveBitmap(Activity context, int width, int height, String folderName,
			String fileName, String extension) {
		ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4);
		GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
		// RGBA bytes are the memory layout of ARGB_8888, so they are copied as they are.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.copyPixelsFromBuffer(pixels);
		// GL rows start at the bottom, so the picture is turned the right way up.
		Matrix flip = new Matrix();
		flip.preScale(1, -1);
		Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, width, height, flip, false);
		bitmap.recycle();
		try {
			SaveImage.saveTemporary(context, upright, fileName, folderName, extension,
					Bitmap.CompressFormat.JPEG, 100, true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
