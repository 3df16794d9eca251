/*
 * Draws a 10-pixel vertical line in the nvGreen color down the horizontal middle of the view,
 * spanning its full height.
 */
package com.ixravan.modius.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ixravan.modius.R

class HorizontalPickerMarker : View {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val paint = Paint()
        paint.color = ContextCompat.getColor(context, R.color.nvGreen)
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 10f

        // Integer division rounds the centre down, so a width of 101 puts the line at x 50.
        canvas.drawLine((width / 2).toFloat(), 0f, (width / 2).toFloat(),
                height.toFloat(), paint)
    }
}
