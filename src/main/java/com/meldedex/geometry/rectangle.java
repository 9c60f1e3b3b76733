/*
 * Holds an axis-aligned box as a top-left corner point plus width and height, tests overlap
 * against other boxes, and converts itself to an Android RectF for drawing.
 */
package com.meldedex.geometry;

import android.graphics.RectF;

public class rectangle {
	RectF r = new RectF();
	
	public float width;
	public float height;
	private point corner;

	public rectangle() {
		this.corner = new point(-1, -1);
		this.width = -1;
		this.height = -1;
	}

	public rectangle(point corner, float width, float height) {
		this.corner = corner;
		this.height = height;
		this.width = width;
	}

	public rectangle(float x, float y, float width, float height) {
		this.corner = new point(x,y);
		this.height = height;
		this.width = width;
	}
	
	/**
	 * Copies coordinates into the existing corner instead of keeping p, and ignores null; that
	 * corner may be the very point given to the constructor, so the caller's point changes too.
	 */
	public void setCorner(point p)
	{
		if(p != null) {
			this.corner.x = p.x;
			this.corner.y = p.y;
		}
	}

	public void setCorner(float x, float y)
	{
		this.corner.x = x;
		this.corner.y = y;
	}

	public point getCorner() {
		return this.corner;
	}
	
	public float getX() {
		return this.corner.x;
	}
	
	public float getY() {
		return this.corner.y;
	}

	/**
	 * Strict comparisons mean boxes that only touch do not collide: x 0 width 10 against x 10
	 * gives 10 > 10, false.
	 */
	public boolean checkCollision(rectangle r) {
		return (this.corner.x + this.width > r.corner.x)
				&& (this.corner.x < r.corner.x + r.width)
				&& (this.corner.y + this.height > r.corner.y)
				&& (this.corner.y < r.corner.y + r.height);
	}
	
	public boolean checkCollision(point p2, float w2, float h2) {
		return (corner.x + width > p2.x) && (corner.x < p2.x + w2)
				&& (corner.y + height > p2.y) && (corner.y < p2.y + h2);
	}
	
	public boolean checkCollision(float x1, float y1, float w2, float h2) {
		return (corner.x + width > x1) && (corner.x < x1 + w2)
				&& (corner.y + height > y1) && (corner.y < y1 + h2);
	}

	public static boolean checkCollision(point p1, point p2, float w1, float w2, float h1, float h2) {
		return (p1.x + w1 > p2.x) && (p1.x < p2.x + w2)
				&& (p1.y + h1 > p2.y) && (p1.y < p2.y + h2);		
	}

	/**
	 * Fills and returns the same RectF field each time, so an earlier result changes when this is
	 * called again.
	 */
	public RectF getRectF()
	{
		r.left = this.corner.x;
		r.top = this.corner.y;
		r.right = this.r.left + this.width;
		r.bottom = this.r.top + this.height;
		return r;
	}
}
