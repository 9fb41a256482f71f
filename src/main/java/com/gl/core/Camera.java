package com.gl.core;

import android.opengl.Matrix;

/**
 * Orthographic camera over the whole surface: x runs from -w/h to w/h and y from -1 to 1, looking
 * down -z with z = 0 halfway between the near and far planes. Touches are window pixels, y down.
 */
public class Camera {

	/**
	 * projection * model, as made by the last updateMatrices call; Mesh.render sends it.
	 */
	public final float[] mvp = new float[16];
	/**
	 * The world point (x, y, z, 1) at z = 0 under the touch given to the last unprojectTouch call.
	 */
	public final float[] touchPointInSpace = new float[4];

	private final int width;
	private final int height;
	private final float[] projection = new float[16];
	private final float[] inverseProjection = new float[16];
	private final float[] inverseMvp = new float[16];

	public Camera(int width, int height) {
		this.width = width;
		this.height = height;
		float aspect = (float) width / height;
		// The view is the identity: eye space is world space.
		Matrix.orthoM(projection, 0, -aspect, aspect, -1, 1, -10, 10);
		Matrix.invertM(inverseProjection, 0, projection, 0);
		System.arraycopy(projection, 0, mvp, 0, 16);
	}

	/**
	 * Makes mvp for a mesh drawn with this model matrix; getPickRay then works in its space.
	 */
	public void updateMatrices(Matrix4 model) {
		Matrix.multiplyMM(mvp, 0, projection, 0, model.getValues(), 0);
	}

	/**
	 * The ray under the touch, from the near plane towards the far one, in the space of the model
	 * last passed to updateMatrices, so it can be tested against that mesh's own vertices.
	 */
	public Ray getPickRay(Vector3 touch) {
		Matrix.invertM(inverseMvp, 0, mvp, 0);
		float[] near = new float[4];
		float[] far = new float[4];
		unproject(inverseMvp, touch, -1, near);
		unproject(inverseMvp, touch, 1, far);
		return new Ray(new Vector3(near[0], near[1], near[2]),
				new Vector3(far[0] - near[0], far[1] - near[1], far[2] - near[2]));
	}

	/**
	 * Writes the world point under the touch, at z = 0, into touchPointInSpace.
	 */
	public void unprojectTouch(Vector3 touch) {
		unproject(inverseProjection, touch, 0, touchPointInSpace);
	}

	/**
	 * Maps window pixel (x, y) and a normalized depth through the inverse matrix into out.
	 */
	private void unproject(float[] inverse, Vector3 touch, float ndcZ, float[] out) {
		float[] ndc = { 2f * touch.x / width - 1f, 1f - 2f * touch.y / height, ndcZ, 1f };
		Matrix.multiplyMV(out, 0, inverse, 0, ndc, 0);
		float w = out[3];
		out[0] /= w;
		out[1] /= w;
		out[2] /= w;
		out[3] = 1f;
	}
}
