/*
 * Draws a vertical ruler: major ticks PIXELS_PER_MAJOR_TICK apart, labelled from maxValue downward
 * by stepSize, with nine minor ticks between neighbours, all pushed down by inset. Each draw
 * recomputes the tick count from the range, then draws the minor ticks and then the major ticks
 * with their labels, building new Paint objects each time. Labels read as centimetres, or as feet
 * and inches from NVUtil when isMetric is false.
 */
package com.ixravan.modius.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.ixravan.modius.utils.NVUtil
import com.ixravan.modius.utils.ThemeManager
import java.util.Locale

class VerticalPickerContent : View {

    var minValue: Int = 0
    var numberOfMajorTicks : Int = 20

    var maxValue : Int= 100
    var stepSize : Int= 10

    var isMetric : Boolean = true
    var unit: String = ""

    /**
     * Vertical offset in pixels of the first tick; VerticalPicker sets it to half its own height.
     */
    var inset: Int = 0

    companion object {
        const val PIXELS_PER_MAJOR_TICK: Int = 300

        private const val MINOR_TICKS_PER_MAJOR_TICK: Int = 10

        private const val TICK_THICKNESS: Int = 6
        private const val TEXT_SIZE: Int = 33
        private const val TEXT_SPACING: Int = 26
    }

    private lateinit var mContext: Context

    /**
     * Major ticks span 60% of the canvas width and sit against its right edge; with width 500 that
     * is 300 pixels starting at x 200.
     */
    private fun majorTickWidth(canvas: Canvas): Int {
        return (canvas.width * 0.6).toInt()
    }

    constructor(context: Context) : super(context) {
        this.mContext = context
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.mContext = context
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        // redraw ticks
        numberOfMajorTicks = (maxValue - minValue) / stepSize
        drawMinorTicks(canvas)
        drawMajorTicks(canvas)
    }

    private fun drawMajorTicks(canvas: Canvas) {
        // Paint for the ticks
        val paint = Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = TICK_THICKNESS.toFloat()
        }

        val textPaint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.FILL
            textSize = TEXT_SIZE.toFloat()
            typeface = ThemeManager.getPrimaryTypeface(mContext)
            isAntiAlias = true
        }

        val tickWidth = majorTickWidth(canvas)
        val xStart = canvas.width - tickWidth
        val textStart = xStart - TEXT_SPACING
        // The range is inclusive, so 10 ticks means 11 lines, at inset, inset + 300, up to inset +
        // 3000.
        for (i in 0..numberOfMajorTicks) {
            val yStart = inset + (i * PIXELS_PER_MAJOR_TICK)
            canvas.drawLine(
                xStart.toFloat(), yStart.toFloat(), (xStart + tickWidth).toFloat(), yStart.toFloat(), paint
            )

            val number = maxValue - (i * stepSize)

            val string: String = if (isMetric) {
                String.format(Locale.getDefault(), "%dcm", number, unit)
            } else {
                val feetAndInches: Array<String> = NVUtil.feetAndInchesFromCM(number.toDouble())
                String.format(Locale.getDefault(), "%s'%s\"", feetAndInches[0], feetAndInches[1], unit)
            }

            val textYStart = yStart + TEXT_SIZE
            canvas.drawText(string, textStart.toFloat(), textYStart.toFloat(), textPaint)
        }
    }

    private fun drawMinorTicks(canvas: Canvas) {
        val paint = Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = TICK_THICKNESS.toFloat()
        }

        val majorTickPercentage = majorTickWidth(canvas)
        val numberOfMinorTicks = numberOfMajorTicks * MINOR_TICKS_PER_MAJOR_TICK

        // Minor index i lands every 30 pixels. Multiples of 10 fall on major ticks and are
        // skipped. Multiples of 5 get half the major width and the rest get a quarter, which is
        // 150 or 75 pixels on a 500-pixel canvas.
        for (i in 0..numberOfMinorTicks) {
            if (i % MINOR_TICKS_PER_MAJOR_TICK != 0) {
                val minorPercentage = (majorTickPercentage / if (i % (MINOR_TICKS_PER_MAJOR_TICK / 2) == 0) 2.0f else 4.0f)
                        .toInt()

                val xStart = canvas.width - minorPercentage
                val yStart = (i * (PIXELS_PER_MAJOR_TICK / MINOR_TICKS_PER_MAJOR_TICK)) + inset

                canvas.drawLine(
                    xStart.toFloat(), yStart.toFloat(), (xStart + minorPercentage).toFloat(), yStart.toFloat(), paint
                )
            }
        }
    }
}
