/*
 * A mutable pair of float coordinates with public fields.
 */
package com.meldedex.geometry;

public class point {
	public float x;
	public float y;

	public point(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
