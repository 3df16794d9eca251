/*
 * Places a stress indicator along a horizontal scale and delegates the drawing to
 * NVStyleKit.drawIndicator, with the score as its text. updateStressScoreValue stores a score and
 * invalidates the view. onDraw then converts the score to an x coordinate by piecewise-linear
 * interpolation over four bands between the threshold constants, in density-independent units.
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

class StressScoreIndicatorView : View {

    private var stressScoreValue: Int = 0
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

        // Scaling by display density lets the thresholds be written in dp; an x of 164 lands at
        // about 328 pixels on a density-2 screen.
        canvas.scale(densityFactor, densityFactor)

        var adjustedX: Float

        // Each score band is spread between its two threshold positions
        if (stressScoreValue < 6) {
            // Scores up to 5 step by 60/7, about 8.57, from 40, so 3 lands near 65.7; negative
            // scores go below 40 unclamped.
            adjustedX = THRESHOLD_MINIMUM_0 + (stressScoreValue * ((THRESHOLD_5 - THRESHOLD_MINIMUM_0) / PIXEL_DIVISOR).toFloat())
        } else if (stressScoreValue == 6 || stressScoreValue <= 10) {
            // Scores 6 to 10 step by 64/7, about 9.14, from THRESHOLD_5, so 6 gives about 109.1
            // and 10 about 145.7.
            adjustedX = THRESHOLD_5 + ((stressScoreValue - 5) * ((THRESHOLD_10 - THRESHOLD_5) / PIXEL_DIVISOR).toFloat())
        } else if (stressScoreValue == 11 || stressScoreValue <=15) {
            // Scores 11 to 15 use the same 64/7 step from THRESHOLD_10, so 12 gives about 182.3.
            adjustedX = THRESHOLD_10 + ((stressScoreValue - 10) * ((THRESHOLD_15 - THRESHOLD_10) / PIXEL_DIVISOR).toFloat())
        } else {
            // Scores from 16 step by 52/7, about 7.43, from THRESHOLD_15 and reach 280 at 22;
            // anything above is clamped there.
            adjustedX = THRESHOLD_15 + ((stressScoreValue - 15) * ((THRESHOLD_MAXIMUM_21 - THRESHOLD_15) / PIXEL_DIVISOR)).toFloat()
            if (adjustedX > THRESHOLD_MAXIMUM_21) {
                adjustedX = THRESHOLD_MAXIMUM_21
            }
        }
        drawIndicator(canvas, adjustedX)
    }

    private fun drawIndicator(canvas: Canvas, xPosition: Float) {
        val point = PointF(xPosition, 0f)

        NVStyleKit.drawIndicator(canvas, mContext, xPosition, point, String.format(Locale.getDefault(), "%d", stressScoreValue), LogFragment.LogScreenType.STRESS)
    }

    fun updateStressScoreValue(stressScoreValue: Int) {
        this.stressScoreValue = stressScoreValue
        // invalidate schedules onDraw, which reads the stored score.
        this.invalidate()
    }

    companion object {
        private const val THRESHOLD_MINIMUM_0 = 40f
        private const val THRESHOLD_5 = 100f
        private const val THRESHOLD_10 = 164f
        private const val THRESHOLD_15 = 228f
        private const val THRESHOLD_MAXIMUM_21 = 280f
        private const val PIXEL_DIVISOR = 7f
    }
}
