package com.gl.core;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * One GL texture made from a bitmap. Its GL name is textures[0]; needs the GL context current.
 */
public class Texture {

	public int[] textures = new int[1];

	/**
	 * Uploads the bitmap into a new texture, recycling the bitmap afterwards when recycle is set.
	 */
	public Texture(Bitmap bitmap, boolean recycle) {
		GLES20.glGenTextures(1, textures, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		updateTexture(bitmap, recycle);
	}

	/**
	 * Replaces the image of this same texture, recycling the bitmap afterwards when recycle is set.
	 */
	public void updateTexture(Bitmap bitmap, boolean recycle) {
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		if (recycle) {
			bitmap.recycle();
		}
	}

	/**
	 * Binds this texture on unit 0 and points the sampler uniform at that unit.
	 */
	public void bind(int sampler) {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
		GLES20.glUniform1i(sampler, 0);
	}

	/**
	 * The same binding as bind, for the outline program.
	 */
	public void bindFbo(int sampler) {
		bind(sampler);
	}
}
