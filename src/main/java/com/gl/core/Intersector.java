package com.gl.core;

/**
 * Ray tests against triangle lists, used to pick what lies under a touch.
 */
public class Intersector {

	private static final float EPSILON = 1e-9f;

	/**
	 * Tests the ray against each triangle in the array, nine floats (three x, y, z corners) each.
	 * Returns true if any is hit; then, if hit is not null, it gets the nearest hit point.
	 */
	public static boolean intersectRayTriangles(Ray ray, float[] triangles, Vector3 hit) {
		float best = Float.MAX_VALUE;
		boolean found = false;
		for (int i = 0; i + 9 <= triangles.length; i += 9) {
			float t = intersectTriangle(ray, triangles, i);
			if (t >= 0 && t < best) {
				best = t;
				found = true;
			}
		}
		if (found && hit != null) {
			hit.x = ray.origin.x + best * ray.direction.x;
			hit.y = ray.origin.y + best * ray.direction.y;
			hit.z = ray.origin.z + best * ray.direction.z;
		}
		return found;
	}

	/**
	 * Moeller-Trumbore: the ray parameter t of the hit on the triangle starting at v[i], or -1 if
	 * the ray misses it or runs parallel to its plane. Points on an edge count as hits.
	 */
	private static float intersectTriangle(Ray ray, float[] v, int i) {
		Vector3 o = ray.origin;
		Vector3 d = ray.direction;
		float e1x = v[i + 3] - v[i], e1y = v[i + 4] - v[i + 1], e1z = v[i + 5] - v[i + 2];
		float e2x = v[i + 6] - v[i], e2y = v[i + 7] - v[i + 1], e2z = v[i + 8] - v[i + 2];
		// p = d x e2
		float px = d.y * e2z - d.z * e2y;
		float py = d.z * e2x - d.x * e2z;
		float pz = d.x * e2y - d.y * e2x;
		float det = e1x * px + e1y * py + e1z * pz;
		if (Math.abs(det) < EPSILON) {
			return -1;
		}
		float inv = 1f / det;
		float sx = o.x - v[i], sy = o.y - v[i + 1], sz = o.z - v[i + 2];
		float u = (sx * px + sy * py + sz * pz) * inv;
		if (u < 0 || u > 1) {
			return -1;
		}
		// q = s x e1
		float qx = sy * e1z - sz * e1y;
		float qy = sz * e1x - sx * e1z;
		float qz = sx * e1y - sy * e1x;
		float w = (d.x * qx + d.y * qy + d.z * qz) * inv;
		if (w < 0 || u + w > 1) {
			return -1;
		}
		float t = (e2x * qx + e2y * qy + e2z * qz) * inv;
		return t >= 0 ? t : -1;
	}
}
