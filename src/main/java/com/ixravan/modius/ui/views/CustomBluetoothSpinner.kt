/*
 * Builds a loader of five shrinking circles. Each circle orbits the view centre on its own looping
 * rotation, and the rotations start 100 ms apart so the circles trail one another.
 * initializeObjects must run before draw, and every animation update asks the invalidate listener
 * for a redraw.
 */
package com.ixravan.modius.ui.views

import android.animation.ValueAnimator
import android.graphics.Canvas
import com.tuyenmonkey.mkloader.model.Circle
import com.tuyenmonkey.mkloader.type.LoaderView

class CustomBluetoothSpinner : LoaderView() {
    private val numberOfCircle = 5
    private val rotates = FloatArray(numberOfCircle)
    private lateinit var circles: Array<Circle?>

    override fun initializeObjects() {
        // Each circle sits one radius below the top edge and is radius/7 smaller than the one
        // before. With radius 16 the sizes run about 16, 13.7, 11.4, 9.1 and 6.9.
        val radius = width.coerceAtMost(height) / 16f
        circles = arrayOfNulls(numberOfCircle)
        for (i in 0 until numberOfCircle) {
            circles[i] = Circle().apply {
                setCenter(center.x, radius)
                setColor(color)
                setRadius((radius - i * radius / 7).toFloat())
            }
        }
    }

    override fun setUpAnimation() {
        for (i in 0 until numberOfCircle) {
            val animator = ValueAnimator.ofFloat(0f, 360f)
            animator.repeatCount = ValueAnimator.INFINITE
            animator.duration = 1700
            animator.startDelay = (i * 100).toLong()
            animator.addUpdateListener {
                rotates[i] = it.animatedValue as Float
                // All five animators call this, so each of their updates requests a separate
                // redraw.
                invalidateListener.reDraw()
            }
            animator.start()
        }
    }

    override fun draw(canvas: Canvas) {
        for (i in 0 until numberOfCircle) {
            canvas.save()
            canvas.rotate(rotates[i], center.x, center.y)
            circles[i]!!.draw(canvas)
            canvas.restore()
        }
    }
}
