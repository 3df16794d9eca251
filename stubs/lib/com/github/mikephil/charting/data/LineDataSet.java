// Stand-in for MPAndroidChart's LineDataSet (com.github.mikephil.charting, not served by the
// registry): the entries of one line and the styling calls the app makes. LineChart draws the line
// in its color and width; the other settings are held.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet {

    public enum Mode {
        CUBIC_BEZIER
    }

    private final List<Entry> mEntries;
    private final String mLabel;
    private boolean mDrawValues = true;
    private int mCircleColor;
    private int mColor = 0xFF000000;
    private float mLineWidth = 1f;
    private Mode mMode;
    private float mCubicIntensity;

    public LineDataSet(List<Entry> entries, String label) {
        mEntries = entries;
        mLabel = label;
    }

    public List<Entry> getEntries() {
        return mEntries;
    }

    /** The line of this stand-in is always solid. */
    public void disableDashedLine() {
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    /** In dp. */
    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public float getCubicIntensity() {
        return mCubicIntensity;
    }

    public void setCubicIntensity(float intensity) {
        mCubicIntensity = intensity;
    }
}
