package com.gl.core;

/**
 * A 3D point or direction: touches (window pixels in x and y), ray parts and hit points.
 */
public class Vector3 {

	public float x;
	public float y;
	public float z;

	public Vector3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
