/*
 * Holds one shared set of Paint, Path, RectF and text layout objects that indicator drawing code
 * fills in and reuses instead of allocating on every draw. Since it is a single object, whatever
 * one draw leaves in these fields is still there for the next user.
 */
package com.ixravan.modius.utils

import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextPaint

/**
 * Reusable drawing objects for the indicator.
 */
internal object CacheForIndicator {
    // Cache
    val paint: Paint = Paint()

    // Resizing Behavior
    val originalFrame: RectF = RectF(0f, 0f, 332f, 123f)
    /**
     * Receives the target bounds, while originalFrame gives the 332 by 123 reference size to scale
     * from.
     */
    val resizedFrame: RectF = RectF()

    // Shape Drawing Blocks
    val rectangle4Rect: RectF = RectF()
    val rectangle4Path: Path = Path()
    /**
     * Eight values: an x and a y radius for each of the four corners, the form Path.addRoundRect
     * takes.
     */
    val rectangle4CornerRadii: FloatArray = FloatArray(8)

    val rectangle5Rect: RectF = RectF()
    val rectangle5Path: Path = Path()

    val rectangle6Rect: RectF = RectF()
    val rectangle6Path: Path = Path()

    val rectangle7Rect: RectF = RectF()
    val rectangle7Path: Path = Path()
    val rectangle7CornerRadii: FloatArray = FloatArray(8)

    // Text Drawing Blocks
    val textRect: RectF = RectF()
    val textTextPaint: TextPaint = TextPaint()
    val textStaticLayout: PaintCodeStaticLayout = PaintCodeStaticLayout()

    val text2Rect: RectF = RectF()
    val text2TextPaint: TextPaint = TextPaint()
    val text2StaticLayout: PaintCodeStaticLayout = PaintCodeStaticLayout()

    val text3Rect: RectF = RectF()
    val text3TextPaint: TextPaint = TextPaint()
    val text3StaticLayout: PaintCodeStaticLayout = PaintCodeStaticLayout()

    // Shape Drawing Blocks
    val polygonRect: RectF = RectF()
    val polygonPath: Path = Path()

    // Text Drawing Blocks
    val text4Rect: RectF = RectF()
    val text4TextPaint: TextPaint = TextPaint()
    val text4StaticLayout: PaintCodeStaticLayout = PaintCodeStaticLayout()
}
