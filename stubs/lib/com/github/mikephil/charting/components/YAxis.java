// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting, not served by the registry):
// the y-axis settings the app makes. A set minimum is the bottom of the drawn line's range.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private boolean mDrawZeroLine;
    private float mAxisMinimum;
    private boolean mCustomAxisMin;

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
        mCustomAxisMin = true;
    }

    /** Whether setAxisMinimum was called. */
    public boolean isAxisMinCustom() {
        return mCustomAxisMin;
    }
}
