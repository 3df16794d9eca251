// Stand-in for com.warkiz.widget.SeekParams (IndicatorSeekBar, not served by the registry): what
// an IndicatorSeekBar reports to its listener.
package com.warkiz.widget;

public class SeekParams {

    public final int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
