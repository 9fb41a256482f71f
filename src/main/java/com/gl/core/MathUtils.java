package com.gl.core;

import java.util.Random;

/**
 * Small math helpers.
 */
public class MathUtils {

	private static final Random random = new Random();

	/**
	 * A uniformly distributed float in [min, max).
	 */
	public static float random(float min, float max) {
		return min + random.nextFloat() * (max - min);
	}
}
