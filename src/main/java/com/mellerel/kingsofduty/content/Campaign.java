/*
 * Holds the campaign's level table, one row per level, each row giving a map index followed by one
 * number each for the yellow, red and green seats. Every getter takes a 1-based level number,
 * subtracts one to reach the row, and reads a fixed column. A level outside the table, or a row
 * too short for the column, yields 0.
 */
package com.mellerel.kingsofduty.content;

public class Campaign {
    public static final int[][] LEVELS = {
       //map     yellow   red   green
        {1, 0, 3, 0},
        {2, 0, 3, 0},
        {3, 0, 3, 0},
        {4, 2, 3, 0},
        {5, 2, 3, 0},
        {6, 2, 3, 0},
        {7, 2, 3, 2},
        {8, 2, 3, 2},
        {9, 3, 3, 2},
        {0, 3, 3, 2},
        {1, 3, 4, 2},
        {2, 3, 4, 2},
        {3, 0, 4, 3},
        {4, 0, 4, 3},
        {5, 0, 4, 3},
        {6, 0, 4, 3},
        {7, 0, 4, 3},
        {8, 0, 4, 3},
        {9, 2, 4, 4},
        {0, 2, 4, 4},
        {1, 2, 5, 4},
        {2, 3, 5, 4},
        {3, 3, 5, 4},
        {4, 3, 5, 4},
        {5, 4, 5, 5},
        {6, 4, 5, 5},
        {7, 4, 5, 5},
        {8, 5, 5, 5},
        {9, 5, 5, 5},
        {0, 5, 5, 5},
    };

    /**
     * Level 1 reads row 0 and gives map 1, while level 10 gives map 0. Because 0 is also the
     * out-of-range fallback, a caller cannot tell level 31 apart from level 10 here.
     */
    public static int getMapIndex(int level){
        int real = level - 1;
        if (real >= 0 && real < LEVELS.length && LEVELS[real].length > 0)
            return LEVELS[real][0];
        else
            return 0;
    }

    public static int getYellowPlayer(int level){
        int real = level - 1;
        if (real >= 0 && real < LEVELS.length && LEVELS[real].length > 1)
            return LEVELS[real][1];
        else
            return 0;
    }

    public static int getRedPlayer(int level){
        int real = level - 1;
        if (real >= 0 && real < LEVELS.length && LEVELS[real].length > 2)
            return LEVELS[real][2];
        else
            return 0;
    }

    public static int getGreenPlayer(int level){
        int real = level - 1;
        if (real >= 0 && real < LEVELS.length && LEVELS[real].length > 3)
            return LEVELS[real][3];
        else
            return 0;
    }
}
