/*
 * Checks that a pick ray, cast from a window pixel through Camera.getPickRay, hits a plane mesh's
 * triangles only inside its moved, turned and scaled outline.
 */
package com.gl.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickingTest {

	/** Whether a touch at world point (x, y) picks the mesh, as VintageRender.onTouchDown picks. */
	private static boolean picks(Camera camera, Mesh mesh, float x, float y) {
		camera.updateMatrices(mesh.modelMatrix);
		// World point to window pixel for the 200x400 camera, whose aspect is 0.5, with y counted
		// downward: x 0.1 gives (0.2 + 1) / 2 * 200 = 120, and y 0.3 gives 0.7 / 2 * 400 = 140.
		Ray ray = camera.getPickRay(new Vector3((x / 0.5f + 1) / 2 * 200, (1 - y) / 2 * 400, 0));
		return Intersector.intersectRayTriangles(ray, mesh.vertices, null);
	}

	@Test
	public void aTouchPicksATurnedScaledMovedPlaneOnlyInsideIt() {
		Camera camera = new Camera(200, 400);
		Mesh mesh = Mesh.getPlane(new Vector2(0.2f, 0.1f), new float[] { 1, 1, 1, 1 }, 0);
		mesh.translate(0.1f, 0.3f, 0);
		mesh.rotate(90, 0, 0, 1);
		mesh.scale(2, 2, 1);
		// Turned a quarter, it spans x 0.1 +- 0.2 and y 0.3 +- 0.4.
		assertTrue(picks(camera, mesh, 0.1f, 0.3f));
		// The point (0.28, 0.68) lies 0.02 inside the top-right corner, and each false case lies
		// 0.02 beyond the right, top or bottom edge.
		assertTrue(picks(camera, mesh, 0.28f, 0.68f));
		assertTrue(picks(camera, mesh, 0.1f - 0.19f, 0.3f - 0.39f));
		assertFalse(picks(camera, mesh, 0.32f, 0.3f));
		assertFalse(picks(camera, mesh, 0.1f, 0.72f));
		assertFalse(picks(camera, mesh, 0.1f, -0.12f));
	}
}
