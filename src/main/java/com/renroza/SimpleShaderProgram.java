package com.renroza;

import android.content.Context;

/**
 * Draws one texture, u_texture, as it is: the background, stickers, text, buttons, the frame and
 * the photo before an overlay is picked.
 */
public class SimpleShaderProgram extends ShaderProgram {

	public SimpleShaderProgram(Context context) {
		super(false, context, "effect/simple");
	}

	@Override
	void setFilter(boolean b) {
		isFilter = b;
	}

	@Override
	public void getUniformValues() {
	}

	@Override
	public void onInit() {
	}
}
