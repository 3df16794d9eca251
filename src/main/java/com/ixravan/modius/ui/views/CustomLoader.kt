/*
 * Hosts the five-circle spinner as a normal view. Its size request comes from the spinner, and
 * each layout pass resizes the spinner and rebuilds its circles. The first layout also starts the
 * spinner's animators. Each animator update comes back through reDraw to invalidate the view, so
 * onDraw paints the spinner again.
 */
package com.ixravan.modius.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.ixravan.modius.R
import com.tuyenmonkey.mkloader.callback.InvalidateListener
import com.tuyenmonkey.mkloader.type.LoaderView

class CustomLoader : View, InvalidateListener {
    constructor(context: Context) : super(context) {
        initialize(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initialize(context, attrs)
    }

    private lateinit var spinner: LoaderView

    private var animationStarted = false

    private fun initialize(context: Context, attrs: AttributeSet?) {
        // The colour is read at index 0 of the CustomLoader attribute set and falls back to white
        // when absent. The typed array is recycled once it has been read.
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CustomLoader)
        spinner = CustomBluetoothSpinner()
        spinner.setColor(styledAttributes.getColor(0, Color.parseColor("#ffffff")))
        spinner.setInvalidateListener(this)
        styledAttributes.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // resolveSize keeps the spinner's desired size unless the parent's measure spec forces or
        // limits it.
        setMeasuredDimension(
            resolveSize(spinner.desiredWidth, widthMeasureSpec),
            resolveSize(spinner.desiredHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        spinner.setSize(width, height)
        spinner.initializeObjects()
        // Animators are started once, on the first layout pass.
        if (!animationStarted) {
            // Each setUpAnimation call starts new infinite animators, so repeating it would add
            // more animators writing the same rotation angles.
            spinner.setUpAnimation()
            animationStarted = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        spinner.draw(canvas)
    }

    override fun reDraw() {
        invalidate()
    }
}
