/*
 * Lets the user pick a value by scrolling a ruler drawn by VerticalPickerContent inside a
 * ScrollView. A global layout listener sizes the content and applies any pending initial value. A
 * scroll listener turns every scroll change into a value for onValueChangedListener. The setters
 * pass settings on to the content, which uses them on its next draw.
 */
package com.ixravan.modius.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ScrollView
import com.ixravan.modius.R

class VerticalPicker : FrameLayout {

    private val scrollView: ScrollView
    val contentView: VerticalPickerContent

    var onValueChangedListener: OnValueChangedListener? = null
    private var initialValueSet: Boolean = false
    private var initialValue: Float = 0.0f

    interface OnValueChangedListener {
        fun onValueChanged(value: Float)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {

        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.vertical_picker, this)

        scrollView = view.findViewById<ScrollView>(R.id.vertical_picker_scroll_view)
        contentView = view.findViewById<VerticalPickerContent>(R.id.vertical_picker_content)

        val observer = viewTreeObserver
        observer.addOnGlobalLayoutListener {
            // Padding of half the picker's height at both ends lets the first and last ticks reach
            // its middle; numberOfMajorTicks changes only in the content's draw, so it is 20 until
            // then.
            contentView.inset = view.height / 2
            contentView.layoutParams = contentView.layoutParams.apply {
                height = contentView.numberOfMajorTicks * VerticalPickerContent.PIXELS_PER_MAJOR_TICK + contentView.inset * 2
            }

            // if we haven't set the initial value, manually move the scroll view to the initial value
            if (!initialValueSet) {
                initialValueSet = true
                moveToValue(initialValue)
            }
        }

        scrollView.viewTreeObserver.addOnScrollChangedListener {
            val scrollViewY = scrollView.scrollY

            // Convert scroll view Y to value
            val value = (contentView.maxValue) - (scrollViewY.toFloat() / VerticalPickerContent.PIXELS_PER_MAJOR_TICK) * contentView.stepSize
            onValueChangedListener?.onValueChanged(value)
        }
    }

    fun setMinValue(value: Int) {
        contentView.minValue = value
    }

    fun setMaxValue(value: Int) {
        contentView.maxValue = value
    }

    fun setUnit(unit: String) {
        contentView.unit = unit
    }

    fun setMetric(value: Boolean) {
        contentView.isMetric = value
    }

    fun redraw() {
        // tell the content view to redraw immediately
        contentView.invalidate()
    }

    fun setInitialValue(value: Float) {
        this.initialValue = value
        // Clearing the flag makes the next layout pass scroll to this value.
        initialValueSet = false
    }

    private fun moveToValue(value: Float) {
        val scrollValue: Int = ((contentView.maxValue - value) / contentView.stepSize * VerticalPickerContent.PIXELS_PER_MAJOR_TICK).toInt()
        scrollView.scrollY = scrollValue
    }
}
