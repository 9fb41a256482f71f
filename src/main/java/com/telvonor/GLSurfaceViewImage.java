package com.telvonor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.solnomex.insta.vintage.effects.LayoutUtils;
import com.solnomex.insta.vintage.effects.VintageRender;
import com.solnomex.insta.vintage.effects.SaveImage;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GLSurfaceViewImage {

	/**
	 * Method for save Gl Surface view data into image file
	 * 
	 * @param context
	 *            Activity
	 * @param imageWidth
	 *            width of image
	 * @param imageHeight
	 *            height of image
	 * @param renderer
	 *            Vintage Renderer
	 * @param folderName
	 *            Folder Name to save the image in
	 * @param extension
	 *            Extension of the saved image
	 * 
	 * */
	public static void saveBitmap(Activity context, int imageWidth,
			int imageHeight, VintageRender renderer, String folderName,
			String extension) {

		/*
		 * Create Buffer and allocate size according to width, height and
		 * channels
		 */
		ByteBuffer pixelBuffer = ByteBuffer.allocateDirect(imageWidth
				* imageHeight * 4 * 4);
		// Native order makes the int view match how the device lays out each pixel's four bytes.
		pixelBuffer.order(ByteOrder.nativeOrder());

		GLES20.glReadPixels(0, 0, imageWidth, imageHeight,
				GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);

		int pixelsBuffer[] = new int[imageWidth * imageHeight];
		pixelBuffer.asIntBuffer().get(pixelsBuffer);

		// Swap red and blue channels (RGBA -> ARGB)
		for (int i = 0; i < pixelsBuffer.length; i++) {
			// On a little-endian device an RGBA pixel reads as 0xAABBGGRR, and swapping the low
			// and high bytes yields Android's 0xAARRGGBB.
			pixelsBuffer[i] = ((pixelsBuffer[i] & 0xff00ff00))
					| ((pixelsBuffer[i] & 0x000000ff) << 16)
					| ((pixelsBuffer[i] & 0x00ff0000) >> 16);
		}

		// GL rows start at the bottom, so fill the bitmap upside down
		Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight,
				Bitmap.Config.ARGB_8888);
		// Offset points at the last row and the negative stride steps back one row. For a 4x3
		// image the first row read starts at index 8.
		bitmap.setPixels(pixelsBuffer, imageWidth * (imageHeight - 1), -imageWidth, 0, 0,
				imageWidth, imageHeight);

		try {

			float[] leftDownCorner = renderer.shapeMesh
					.getVerticesLeftDownCorner();
			float[] rightUpCorner = renderer.shapeMesh
					.getVerticesRightUpCorner();

			float offset = 0.006f;
			float rangeMax = (float) LayoutUtils.getWindowWidth()
					/ LayoutUtils.getWindowHeight();

			// The x range spans plus or minus the aspect ratio, and y spans plus or minus 1.012,
			// each widened slightly past the mesh edges.
			float llx = -(rangeMax + offset);
			float urx = rangeMax + offset;

			float lly = -1.012f;
			float ury = 1.012f;

			// Maps the mesh corners from these coordinates to window pixels before cropping.
			float left = PointConvert.ConvertFromRange1ToRange2Output(llx, urx,
					0, LayoutUtils.getWindowWidth(), leftDownCorner[0]);
			float top = PointConvert.ConvertFromRange1ToRange2Output(lly, ury,
					0, LayoutUtils.getWindowHeight(), rightUpCorner[1]);

			float right = PointConvert.ConvertFromRange1ToRange2Output(llx, urx,
					0, LayoutUtils.getWindowWidth(), rightUpCorner[0]);

			float bottom = PointConvert.ConvertFromRange1ToRange2Output(lly, ury,
					0, LayoutUtils.getWindowHeight(), leftDownCorner[1]);

			// Window minus position flips the mapped corners into bitmap coordinates, whose rows
			// run top-down.
			bitmap = CropSaveImage.cropGLScreenImage(bitmap,
					(int) (LayoutUtils.getWindowWidth() - right),
					(int) (LayoutUtils.getWindowHeight() - top),
					(int) (LayoutUtils.getWindowWidth() - left), (int) (top - bottom));

			// Save bitmap to gallery
			SaveImage.saveInGalleryImage(context, bitmap, "img", folderName,
					extension, Bitmap.CompressFormat.JPEG, 100, true);

		} catch (IOException e) {
			// On failure the image is only logged and not saved, and SaveImage.imagePath is null.
			e.printStackTrace();
		}
	}
}
