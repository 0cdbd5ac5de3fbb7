/*
 * Holds four int edges of a rectangle and four public int type codes numbered 1 to 4.
 */
package com.torterel.neighbour.model2;

public class Bounds {
    private int left; 

    private int top;

    private int right;

    private int bottom;

    /**
     * The type codes are plain static ints; no code in this class reads them, and they do not
     * depend on the rectangle fields.
     */
    public static int TYPE_GOODS = 1;
    
    public static int TYPE_SHOP = 2;
    
    public static int TYPE_ZONE = 3;
    
    public static int TYPE_4 = 4;
    
    
    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }
    
    
}
