/*
 * Draws a single 10-pixel green horizontal line across the full width at the vertical middle of
 * its own bounds, making a new Paint on every draw.
 */
package com.ixravan.modius.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ixravan.modius.R

class VerticalPickerMarker : View {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        val paint = Paint()
        paint.color = ContextCompat.getColor(context, R.color.nvGreen)
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 10f

        // Integer division of the height puts the line half a pixel high for odd heights.
        canvas.drawLine(0.0f, (height / 2).toFloat(), width.toFloat(), (height / 2).toFloat(), paint)
    }
}
