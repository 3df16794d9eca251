// Stand-in for MPAndroidChart's ComponentBase (com.github.mikephil.charting, not served by the
// registry): the enabled flag shared by the legend and the axes.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private boolean mEnabled = true;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
