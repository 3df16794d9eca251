/*
 * Draws a marker for a BMI value on a horizontal scale. The value is mapped piecewise onto four
 * segments bounded by fixed x positions, and the position plus a one-decimal label go to the
 * shared style kit. updateBMIValue stores a new value and triggers a redraw.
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

class BMIIndicatorView : View {

    /**
     * X positions in dp, each built from the one before, so they run 40, 100, 164, 228 and 280.
     */
    companion object {
        private const val THRESHOLD_MINIMUM = 40.0f
        private const val THRESHOLD_18_5 = THRESHOLD_MINIMUM + 60.0f
        private const val THRESHOLD_25 = THRESHOLD_18_5 + 64.0f
        private const val THRESHOLD_30 = THRESHOLD_25 + 64.0f
        private const val THRESHOLD_MAXIMUM = THRESHOLD_30 + 52.0f
    }

    private var bmiValue: Float = 0.toFloat()

    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        mContext = context
    }

    lateinit var mContext: Context

    override fun onDraw(g: Canvas) {
        super.onDraw(g)
        val scale = resources.displayMetrics.density
        // Scaling by density lets every position below be written in dp.
        g.scale(scale, scale)

        val xPosition: Float

        // Each branch maps one BMI range linearly onto its segment. For example, 20 gives 100 +
        // 1.5 × 64 / 6.5 ≈ 114.8. Above 30 the marker is capped at 280, which is reached at BMI
        // 40.
        if (bmiValue < 18.5) {
            xPosition = THRESHOLD_MINIMUM + bmiValue * ((THRESHOLD_18_5 - THRESHOLD_MINIMUM) / 18.5f)
        } else if (bmiValue < 25) {
            xPosition = THRESHOLD_18_5 + (bmiValue - 18.5f) * ((THRESHOLD_25 - THRESHOLD_18_5) / (25f - 18.5f))
        } else if (bmiValue < 30) {
            xPosition = THRESHOLD_25 + (bmiValue - 25f) * ((THRESHOLD_30 - THRESHOLD_25) / (30f - 25f))
        } else {
            xPosition = THRESHOLD_MAXIMUM.coerceAtMost(THRESHOLD_30 + (bmiValue - 30) * ((THRESHOLD_MAXIMUM - THRESHOLD_30) / (40f - 30f)))
        }

        drawIndicator(g, xPosition)
    }

    private fun drawIndicator(g: Canvas, xPosition: Float) {
        NVStyleKit.drawIndicator(
            g, mContext, xPosition, PointF(xPosition, 0f),
            bmiValue.run {
                // The label uses the default locale, so the decimal separator follows the device
                // settings.
                String.format(
                    Locale.getDefault(),
                    "%.1f",
                    this
                )
            }, LogFragment.LogScreenType.WEIGHT
        )
    }

    fun updateBMIValue(bmi: Float) {
        bmiValue = bmi
        invalidate()
    }
}
