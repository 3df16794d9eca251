// Stand-in for MPAndroidChart's Entry (com.github.mikephil.charting, not served by the registry):
// one point of a line, with the members the app calls.
package com.github.mikephil.charting.data;

public class Entry {

    private final float mX;
    private final float mY;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
