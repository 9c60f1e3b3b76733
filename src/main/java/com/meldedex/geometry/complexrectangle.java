/*
 * Pairs an axis-aligned rectangle with an int direction mask. Constructors either take a direction
 * or default to down-and-right, and both fields are read and replaced through plain getters and
 * setters.
 */
package com.meldedex.geometry;

public class complexrectangle {
    
	/**
	 * Each direction fills its own hex nibble, so values can be OR-ed together; down plus right is
	 * 0xF0F0.
	 */
	public static final int DIR_RIGHT = 0xF000;
	public static final int DIR_LEFT = 0xF00;
	public static final int DIR_UP = 0x000F;
	public static final int DIR_DOWN = 0x00F0;
	
	private rectangle rect;
	private int direction;
	
	public complexrectangle() {
	}
	
	/**
	 * Arguments come as height then width but are handed to rectangle as width then height.
	 */
	public complexrectangle(point corner, int height, int width, int direction)
	{
		rect = new rectangle(corner, width, height);
		this.direction = direction;
	}
	
	public complexrectangle(int x, int y, int height, int width, int direction)
	{
		rect = new rectangle(x,y,width,height);
		this.direction = direction;
	}
	
	public complexrectangle(point corner, int height, int width)
	{
		rect = new rectangle(corner, width, height);
		this.direction = DIR_DOWN|DIR_RIGHT;
	}
	
	public complexrectangle(int x, int y, int height, int width)
	{
		rect = new rectangle(x,y,width,height);
		this.direction = DIR_DOWN|DIR_RIGHT;
	}
	
	public complexrectangle(rectangle rect, int direction)
	{
		this.rect = rect;
		this.direction = direction;
	}
	
	public complexrectangle(rectangle rect)
	{
		this.rect = rect;
		this.direction = DIR_DOWN|DIR_RIGHT;
	}
	
	public void setRect(rectangle rect)
	{
		this.rect = rect;
	}
	
	public void setDirection(int direction)
	{
		this.direction = direction;
	}

	public int getDirection()
	{
		return this.direction;
	}

	public rectangle getRect() {
		return rect;
	}
}
