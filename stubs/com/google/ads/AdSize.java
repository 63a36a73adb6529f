// Stand-in for the ad service's SDK, which is not served: only the members the app's screens call.
package com.google.ads;

/** The size of an ad in dp; a width of -1 fills the width of the screen. */
public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);
    public static final AdSize IAB_MRECT = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
