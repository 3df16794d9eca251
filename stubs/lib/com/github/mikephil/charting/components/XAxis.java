// Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting, not served by the registry):
// the x-axis settings the app makes, held for the chart.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private boolean mDrawLabels = true;
    /**
     * Starts null in this stub; MPAndroidChart's XAxis defaults to TOP and offers four more
     * positions than BOTTOM.
     */
    private XAxisPosition mPosition;
    private float mGranularity;
    private IAxisValueFormatter mValueFormatter;

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public IAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }
}
