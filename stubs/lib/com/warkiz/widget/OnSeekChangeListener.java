// Stand-in for com.warkiz.widget.OnSeekChangeListener (IndicatorSeekBar, not served by the
// registry): told of each progress of an IndicatorSeekBar and of the start and end of a drag.
package com.warkiz.widget;

public interface OnSeekChangeListener {

    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
