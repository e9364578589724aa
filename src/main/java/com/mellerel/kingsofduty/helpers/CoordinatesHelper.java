/*
 * Maps grid cells to pixels: 80 per cell, y offset 62.
 */
package com.mellerel.kingsofduty.helpers;

public class CoordinatesHelper {
	public static int getX(int cX) {
		return (cX) * 80;
	}
	
	public static int getY(int cY) {
		return (cY) * 80 + 62;
	}
}
