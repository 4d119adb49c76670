/*
 * Stand-in for the GDT ad network's express ad size (com.qq.e.ads.nativ.ADSize): width and height in
 * dp, or full width and automatic height; the stand-in's views take the container's size.
 */
package com.qq.e.ads.nativ;

public class ADSize {

    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
