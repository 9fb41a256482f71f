package com.gl.core;

import android.content.Context;
import android.opengl.GLES20;

/**
 * A GL program built from two shader files in assets, with the handles the outline drawing uses
 * (in_pos, in_color, mvp, u_texture). Handles the program lacks are -1.
 */
public class ShaderProgram {

	public int programHandle;
	public int positionHandle;
	public int colorHandle;
	public int mvpHandle;
	public int u_textureHandle;

	/**
	 * Binds each attribute name to its index in the array before linking.
	 */
	public ShaderProgram(Context context, String vertexAsset, String fragmentAsset, String[] attributes) {
		programHandle = GlUtils.createProgramHandle(
				RawResourceReader.readTextFileFromAssets(context, vertexAsset),
				RawResourceReader.readTextFileFromAssets(context, fragmentAsset), attributes);
		positionHandle = GLES20.glGetAttribLocation(programHandle, "in_pos");
		colorHandle = GLES20.glGetAttribLocation(programHandle, "in_color");
		mvpHandle = GLES20.glGetUniformLocation(programHandle, "mvp");
		u_textureHandle = GLES20.glGetUniformLocation(programHandle, "u_texture");
	}

	public void begin() {
		GLES20.glUseProgram(programHandle);
	}

	public void end() {
		GLES20.glUseProgram(0);
	}

	public void disableBlending() {
		GLES20.glDisable(GLES20.GL_BLEND);
	}
}
