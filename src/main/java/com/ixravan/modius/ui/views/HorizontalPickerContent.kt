/*
 * Draws a horizontal numeric ruler: labelled major ticks from minValue toward maxValue every
 * stepSize, with ten minor ticks between each pair. On each draw the major tick count is
 * recomputed from the range. Then minor ticks are painted, and major ticks on top of them, all
 * bottom-aligned with heights taken from majorTickHeight. Ticks are spaced PIXELS_PER_MAJOR_TICK
 * pixels apart, starting at inset. The public fields are read on every draw, so callers set them
 * before the view is drawn or invalidated.
 */
package com.ixravan.modius.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.ixravan.modius.utils.ThemeManager
import java.util.Locale

class HorizontalPickerContent : View {

    var minValue: Int = 0
    var maxValue: Int = 100
    var stepSize: Int = 10
    var inset: Int = 0
    /**
     * Overwritten in draw by the range divided by stepSize, so a value assigned here does not
     * survive a draw.
     */
    var numberOfMajorTicks: Int = 20

    private lateinit var mContext: Context

    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        // Integer division floors and needs a non-zero stepSize: a range of 0 to 95 with step 10
        // gives 9, so the last label reads 90.
        numberOfMajorTicks = (maxValue - minValue) / stepSize

        // Minor ticks go first so the major ticks, which fall on every tenth minor position, are
        // painted over them.
        drawMinorTicks(canvas)
        drawMajorTicks(canvas)
    }

    private fun drawMajorTicks(canvas: Canvas) {
        val tickPaint = Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = TICK_THICKNESS.toFloat()
        }

        val textPaint: Paint = Paint().apply {
            val typeface: Typeface = ThemeManager.getPrimaryTypeface(mContext)
            color = Color.WHITE
            alpha = 175
            style = Paint.Style.FILL
            textSize = TEXT_SIZE.toFloat()
            setTypeface(typeface)
            isAntiAlias = true
        }
        val height = majorTickHeight(canvas)
        val yPos = canvas.height - height
        val offsetForTextSize = TEXT_SIZE / 2f

        // The inclusive range draws one more tick than numberOfMajorTicks, covering both ends;
        // with minValue 0 and step 10, tick 3 sits at inset plus 900 and reads 30.
        for (i in 0..numberOfMajorTicks) {
            val xPos = inset + (i * PIXELS_PER_MAJOR_TICK)
            canvas.drawLine(xPos.toFloat(), yPos.toFloat(), xPos.toFloat(), (yPos + height).toFloat(), tickPaint)
            // The label starts 30 pixels left of its tick (half of TEXT_SIZE plus 5), and its
            // baseline sits 20 pixels (TEXT_SIZE / 2.5) above the tick top.
            canvas.drawText(String.format(Locale.getDefault(), "%d", minValue + (i * stepSize)), (xPos - offsetForTextSize - 5), (yPos - (TEXT_SIZE / 2.5)).toFloat(), textPaint)
        }
    }

    private fun drawMinorTicks(canvas: Canvas) {
        val tickPaint = Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = TICK_THICKNESS.toFloat()
        }
        val height = majorTickHeight(canvas)
        val numberOfTicks = numberOfMajorTicks * MINOR_TICKS_PER_MAJOR_TICK

        for (i in 0..numberOfTicks) {
            // Multiples of ten coincide with major ticks and are skipped here.
            if (i % MINOR_TICKS_PER_MAJOR_TICK != 0) {
                // Half-way ticks are taller than the other minor ticks
                val divisor: Float = if (i % 5 == 0) 2f else 4f
                val tickHeight: Int = (height / divisor).toInt()
                val yPos = canvas.height - tickHeight
                // Each minor step is 30 pixels, so i of 5 lands at inset plus 150, halfway between
                // the first two major ticks.
                val xPos = i * (PIXELS_PER_MAJOR_TICK / MINOR_TICKS_PER_MAJOR_TICK) + inset

                canvas.drawLine(xPos.toFloat(), yPos.toFloat(), xPos.toFloat(), (yPos + tickHeight).toFloat(), tickPaint)
            }
        }
    }

    /**
     * Sixty percent of the canvas height, truncated; a 200-pixel canvas gives 120, so major ticks
     * run from y 80 to the bottom edge.
     */
    private fun majorTickHeight(canvas: Canvas): Int {
        return (canvas.height * 0.6).toInt()
    }

    companion object {
        const val PIXELS_PER_MAJOR_TICK = 300
        private const val MINOR_TICKS_PER_MAJOR_TICK = 10
        private const val TICK_THICKNESS = 6
        private const val TEXT_SIZE = 50
    }
}
