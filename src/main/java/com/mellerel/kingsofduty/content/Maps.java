/*
 * Lists the water tiles of each map as {x, y} pairs, indexed by map index. isWater answers whether
 * one tile is water by scanning the pairs of that map.
 */
package com.mellerel.kingsofduty.content;

public class Maps {
    public static final int[][][] WATER = {
            {}, // map1
            {{2,2},{2,3},{3,2},{3,3}}, // map2
            {{1,2},{4,1},{1,5},{5,3}}, // map3
            {{1,2},{1,3},{4,2},{4,3}}, // map4
            {{0,4},{1,4},{2,3},{3,0},{3,1},{4,0}}, // map5
            {{1,3},{2,0},{2,3},{3,2},{3,5},{4,2}}, // map6
            {{0,2},{1,2},{2,4},{3,5},{4,1},{4,2},{5,3}}, // map7
            {{0,2},{1,2},{3,0},{3,1},{2,4},{2,5},{4,3},{5,3}}, // map8
            {{0,1},{1,1},{4,1},{5,1},{1,4},{2,4},{3,4},{4,4}}, // map9
            {{0,2},{0,3},{1,2},{1,3},{2,0},{2,5},{3,0},{3,5},{4,2},{4,3},{5,2},{5,3}} // map10
    };

	/**
	 * This is a linear scan, so for example isWater(1, 2, 3) is true through the pair {2,3}. A map
	 * index outside WATER gives false, as does map 0, whose list is empty, and any pair whose
	 * length is not 2.
	 */
	public static boolean isWater(int mapIndex, int x, int y) {
		if (mapIndex >= 0 && mapIndex < WATER.length) {
			for(int[] point : WATER[mapIndex]) {
                if (point.length==2 && point[0] == x && point[1] == y)
                    return true;
            }
		}
		
		return false;
	}
}
