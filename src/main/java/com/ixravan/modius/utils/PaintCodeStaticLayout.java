package com.ixravan.modius.utils;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A reusable text layout holder. get() lays the text out afresh for the given width, alignment and
 * paint, keeps it and returns it, so the caller can measure and draw it.
 */
public class PaintCodeStaticLayout
{
    private StaticLayout layout;

    public PaintCodeStaticLayout() {  }

    public StaticLayout get(int width, Layout.Alignment alignment, CharSequence text, TextPaint paint)
    {
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(alignment)
                .build();
        return layout;
    }
}
