package com.gl.core;

import android.opengl.Matrix;

/**
 * A 4x4 matrix stored as 16 floats in column-major order, the layout android.opengl.Matrix and
 * glUniformMatrix4fv use. Points are column vectors: the translation sits at indices 12, 13, 14.
 */
public class Matrix4 {

	private final float[] val = new float[16];
	private final float[] tmp = new float[16];

	/**
	 * Starts as the identity.
	 */
	public Matrix4() {
		setIdentity();
	}

	public void setIdentity() {
		Matrix.setIdentityM(val, 0);
	}

	/**
	 * The backing array itself, not a copy: writing into it changes this matrix.
	 */
	public float[] getValues() {
		return val;
	}

	/**
	 * Copies the first 16 values of the array into this matrix.
	 */
	public void setValues(float[] values) {
		System.arraycopy(values, 0, val, 0, 16);
	}

	/**
	 * Translates in this matrix's own space (this = this * T).
	 */
	public void translate(float x, float y, float z) {
		Matrix.translateM(val, 0, x, y, z);
	}

	/**
	 * Sets only the translation column, so any scale or rotation already in the matrix stays: the
	 * result maps the local origin to (x, y, z).
	 */
	public void setToTranslate(float x, float y, float z) {
		val[12] = x;
		val[13] = y;
		val[14] = z;
	}

	/**
	 * Applies m after this matrix (this = m * this), so a translation m moves by its offset in
	 * world space whatever scale or rotation this matrix holds.
	 */
	public void postMultiply(Matrix4 m) {
		Matrix.multiplyMM(tmp, 0, m.val, 0, val, 0);
		System.arraycopy(tmp, 0, val, 0, 16);
	}
}
