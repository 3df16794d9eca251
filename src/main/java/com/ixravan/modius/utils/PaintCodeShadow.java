/*
 * Holds a shadow's color, offset and blur radius, and reuses one BlurMaskFilter while the radius
 * stays the same. get updates the fields in place and returns this, so one instance can be
 * refilled.
 */
package com.ixravan.modius.utils;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;

class PaintCodeShadow
{
    int color;
    float dx, dy;
    private float radius;
    private BlurMaskFilter blurMaskFilter;

    PaintCodeShadow() {  }

    PaintCodeShadow(int color, float dx, float dy, float radius)
    {
        get(color, dx, dy, radius);
    }

    PaintCodeShadow get(int color, float dx, float dy, float radius)
    {
        this.color = color;
        this.dx = dx;
        this.dy = dy;
        // The cached filter is dropped only when the radius changes, and setBlurOfPaint rebuilds
        // it lazily.
        if (this.radius != radius) {
            blurMaskFilter = null;
            this.radius = radius;
        }
        return this;
    }

    void setBlurOfPaint(Paint paint) {
        // A zero or negative radius leaves the paint's existing mask filter unchanged.
        if (radius <= 0) return;

        if (blurMaskFilter == null) {
            blurMaskFilter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
        }

        paint.setMaskFilter(blurMaskFilter);
    }
}
