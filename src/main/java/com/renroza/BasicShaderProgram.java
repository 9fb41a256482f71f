package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

/**
 * The overlay program: effect/greenfilter.glsl blends the overlay (u_texture1) over the effect
 * image (u_texture2). myValue 1.0 picks a screen blend and 0.0 a multiply.
 */
public class BasicShaderProgram extends ShaderProgram {

	private final float value;

	public BasicShaderProgram(Context context, float value) {
		super(false, context);
		this.value = value;
	}

	@Override
	void setFilter(boolean b) {
		isFilter = b;
	}

	@Override
	public void getUniformValues() {
		GLES20.glUniform1f(myValueHandle, value);
	}

	@Override
	public void onInit() {
	}
}
