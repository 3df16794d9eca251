/*
 * Ruler-style picker: a horizontal scroll view holds a tick content view, and the scroll offset is
 * converted into a value. After each global layout, the content is padded by half the picker width
 * on both sides and widened to fit all major ticks. A pending initial value is scrolled to once,
 * and every scroll change then reports the current value to the listener.
 */
package com.ixravan.modius.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import com.ixravan.modius.R

@SuppressLint("RtlHardcoded")
class HorizontalPicker(context: Context?, attrs: AttributeSet?): FrameLayout(context!!, attrs) {
    private val scrollView: HorizontalScrollView
    val contentView: HorizontalPickerContent
    private var initialValue = 0.0f
    private var initialValueSet = false

    interface OnValueChangedListener {
        fun onValueChanged(value: Float)
    }

    var onValueChangedListener: OnValueChangedListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.horizontal_picker, this)
        scrollView = view.findViewById(R.id.horizontal_picker_scroll_view)
        contentView = view.findViewById(R.id.horizontal_picker_content)

        viewTreeObserver.addOnGlobalLayoutListener {
            // The half-width inset lets the first and last ticks scroll to the centre of the
            // picker.
            contentView.inset = view.width / 2

            val layoutParams = contentView.layoutParams
            layoutParams.width = contentView.numberOfMajorTicks * HorizontalPickerContent.PIXELS_PER_MAJOR_TICK + contentView.inset * 2
            contentView.layoutParams = layoutParams

            // The global layout listener fires on every layout. This flag limits the jump to once
            // per setInitialValue call, so later layouts don't undo the user's scrolling.
            if (!initialValueSet) {
                initialValueSet = true
                moveToValue(initialValue)
            }
        }

        scrollView.viewTreeObserver.addOnScrollChangedListener {
            onValueChangedListener?.onValueChanged(this.value)
        }
    }

    val value: Float
        get() = contentView.minValue + scrollView.scrollX.toFloat() / HorizontalPickerContent.PIXELS_PER_MAJOR_TICK * contentView.stepSize

    fun setMinValue(minValue: Int) {
        contentView.minValue = minValue
    }

    fun setMaxValue(maxValue: Int) {
        contentView.maxValue = maxValue
    }

    fun setStepSize(stepSize: Int) {
        contentView.stepSize = stepSize
    }

    fun redraw() {
        contentView.invalidate()
    }

    fun setInitialValue(value: Float) {
        initialValue = value
        initialValueSet = false
    }

    private fun moveToValue(value: Float) {
        // Inverse of value; the pixel offset is truncated to a whole number.
        scrollView.scrollX = ((value - contentView.minValue) / contentView.stepSize * HorizontalPickerContent.PIXELS_PER_MAJOR_TICK).toInt()
    }
}
