package com.gl.core;

/**
 * A ray: the points origin + t * direction for t >= 0. The direction need not be of unit length.
 */
public class Ray {

	public final Vector3 origin;
	public final Vector3 direction;

	public Ray(Vector3 origin, Vector3 direction) {
		this.origin = origin;
		this.direction = direction;
	}
}
