/*
 * Mutable integer x/y pair; EggStar resets these fields in place when a particle leaves the view.
 */
package com.melnetor.selfie.star;

/**
 * 蛋坐标
 *
 */
public class Coordinate {

    public int coordX;
    public int coordY;

    public Coordinate(int x, int y) {
        coordX = x;
        coordY = y;
    }

    @Override
    public String toString() {
        return "Coordinate: [" + coordX + "," + coordY + "]";
    }
}
