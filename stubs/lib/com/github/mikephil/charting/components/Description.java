// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting, not served by the
// registry): the text of a chart's description.
package com.github.mikephil.charting.components;

public class Description {

    private String mText = "";

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }
}
