/*
 * Places a score indicator along a horizontal scale and hands the actual drawing to
 * NVStyleKit.drawIndicator, with the score as its text. updateSleepScoreValue stores a score and
 * invalidates the view. onDraw then maps the score to an x coordinate by piecewise-linear
 * interpolation across four bands bounded by the threshold constants, measured in
 * density-independent units.
 */
package com.ixravan.modius.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import com.ixravan.modius.ui.fragments.LogFragment
import com.ixravan.modius.utils.NVStyleKit
import java.util.Locale

class SleepScoreIndicatorView : View {

    private var sleepScoreValue: Int = 0
    lateinit var mContext: Context

    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        mContext = context
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val densityFactor = resources.displayMetrics.density

        // Scaling by display density lets the thresholds be written in dp; an x of 100 lands at
        // 300 pixels on a density-3 screen.
        canvas.scale(densityFactor, densityFactor)

        var adjustedX: Float

        // Each score band is spread evenly between its two threshold positions
        if (sleepScoreValue < 8) {
            // Scores up to 7 step by 60/7, about 8.57, so 3 lands near 65.7 and 7 lands exactly on
            // THRESHOLD_7; negative scores fall left of 40 with no clamp.
            adjustedX = THRESHOLD_MINIMUM_0 + (sleepScoreValue * ((THRESHOLD_7 - THRESHOLD_MINIMUM_0) / PIXEL_DIVISOR).toFloat())
        } else if (sleepScoreValue == 8 || sleepScoreValue <= 14) {
            // Scores 8 to 14 step by 64/7, about 9.14, from THRESHOLD_7, so 10 gives about 127.4.
            adjustedX = THRESHOLD_7 + ((sleepScoreValue - 7) * ((THRESHOLD_14 - THRESHOLD_7) / PIXEL_DIVISOR).toFloat())
        } else if (sleepScoreValue == 15 || sleepScoreValue <= 21) {
            // Scores 15 to 21 use the same 64/7 step from THRESHOLD_14, so 21 lands on
            // THRESHOLD_21.
            adjustedX = THRESHOLD_14 + ((sleepScoreValue - 14) * ((THRESHOLD_21 - THRESHOLD_14) / PIXEL_DIVISOR).toFloat())
        } else {
            // Scores from 22 step by 52/7, about 7.43, from THRESHOLD_21 and reach 280 at 28;
            // higher scores are clamped to 280.
            adjustedX = THRESHOLD_21 + ((sleepScoreValue - 21) * ((THRESHOLD_MAXIMUM_28 - THRESHOLD_21) / PIXEL_DIVISOR)).toFloat()
            if (adjustedX > THRESHOLD_MAXIMUM_28) {
                adjustedX = THRESHOLD_MAXIMUM_28
            }
        }
        drawIndicator(canvas, adjustedX)
    }

    private fun drawIndicator(canvas: Canvas, xPosition: Float) {
        val point = PointF(xPosition, 0f)

        NVStyleKit.drawIndicator(canvas, mContext, xPosition, point, String.format(Locale.getDefault(), "%d", sleepScoreValue), LogFragment.LogScreenType.SLEEP)
    }

    fun updateSleepScoreValue(sleepScoreValue: Int) {
        this.sleepScoreValue = sleepScoreValue
        // invalidate schedules onDraw, which reads the stored score.
        this.invalidate()
    }

    companion object {
        private const val THRESHOLD_MINIMUM_0 = 40f
        private const val THRESHOLD_7 = 100f
        private const val THRESHOLD_14 = 164f
        private const val THRESHOLD_21 = 228f
        private const val THRESHOLD_MAXIMUM_28 = 280f
        private const val PIXEL_DIVISOR = 7f
    }
}
