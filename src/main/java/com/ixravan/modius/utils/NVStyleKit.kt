/*
 * Draws a horizontal indicator with four coloured bands, three half-transparent boundary labels, a
 * white arrow and a large value label onto a Canvas. All geometry is laid out in a 332 by 123
 * design space. The canvas is translated and scaled from that space into a frame computed by
 * resizingBehaviorApply, so every coordinate below is in design units. Rects, paths, paints, radii
 * arrays and text layouts come from CacheForIndicator and are reset or overwritten on each call,
 * so their contents only hold for the duration of one draw. Save and restore calls are strictly
 * paired so the caller's canvas state is unchanged afterwards.
 */
package com.ixravan.modius.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.text.Layout
import android.text.TextPaint
import com.ixravan.modius.ui.fragments.LogFragment
import java.util.Stack
import kotlin.math.abs
import kotlin.math.roundToInt

object NVStyleKit {
    // region Drawing Methods

    //// Indicator Drawing Method

    @JvmStatic
    fun drawIndicator(
        canvas: Canvas,
        context: Context?,
        arrowCenter: Float,
        labelCenter: PointF,
        bmiValue: String,
        screen: LogFragment.LogScreenType
    ) {
        // Passes a 332 by 123 frame at the origin as the target, matching the design space, so the
        // caller positions and scales the canvas itself.
        drawIndicator(
            canvas = canvas,
            context = context,
            targetFrame = RectF(0.0f, 0.0f, 332.0f, 123.0f),
            arrowCenter = arrowCenter,
            labelCenter = labelCenter,
            bmiValue = bmiValue,
            screen = screen
        )
    }

    /**
     * arrowCenter is an x position in design units for the arrow tip, and labelCenter is the
     * top-centre of the value text, also in design units.
     */
    private fun drawIndicator(
        canvas: Canvas,
        context: Context?,
        targetFrame: RectF,
        arrowCenter: Float,
        labelCenter: PointF,
        bmiValue: String,
        screen: LogFragment.LogScreenType
    ) {

        // Each transform applied to the canvas for the arrow is mirrored onto the top matrix here.
        val transformsStack = Stack<Matrix>().apply {
            push(Matrix())
        }
        // One shared Paint is reused for every band and the arrow, so each use begins with reset()
        // to drop the previous style, stroke width and colour.
        val paint = CacheForIndicator.paint

        // SLEEP and STRESS shift the band palette one step: their bands read mint, yellow, orange,
        // red, while WEIGHT reads green, mint, yellow, red from left to right.
        val useTwentyOnePointRange =
            (screen == LogFragment.LogScreenType.SLEEP || screen == LogFragment.LogScreenType.STRESS)

        // Because the when is used as an expression it must cover every LogScreenType, so adding a
        // screen type requires a branch here. Each branch yields exactly three strings, which are
        // read by index 0 to 2 for the three boundary labels.
        val scoreRanges = when (screen) {
            LogFragment.LogScreenType.WEIGHT -> arrayOf(
                NVUtil.bmiFormat.format(18.5), NVUtil.bmiFormat.format(25L),
                NVUtil.bmiFormat.format(30L)
            )
            LogFragment.LogScreenType.SLEEP -> arrayOf(
                NVUtil.sleepScoreFormat.format(7L),
                NVUtil.sleepScoreFormat.format(14L),
                NVUtil.sleepScoreFormat.format(21L)
            )
            LogFragment.LogScreenType.STRESS -> arrayOf(
                NVUtil.stressScoreFormat.format(5L),
                NVUtil.stressScoreFormat.format(10L),
                NVUtil.stressScoreFormat.format(15L)
            )
        }

        //// Color Declarations
        val yellowColor: Int = Color.argb(255, 237, 198, 16)
        // Colours are rebuilt on every call; whiteColor has alpha 228, so the band outlines and
        // arrow are slightly translucent.
        val orangeColor: Int = Color.argb(255, 237, 127, 16)
        val whiteColor: Int = Color.argb(228, 255, 255, 255)
        val greenColor: Int = Color.argb(255, 58, 192, 210)
        val redColor: Int = Color.argb(255, 222, 44, 44)
        val mintGreenColor: Int = Color.argb(255, 20, 186, 136)

        //// Subframes
        val navigationBarIndicator: RectF = CacheForIndicator.originalFrame

        val navigationBarIndicatorTargetFrame = targetFrame
        val navigationBarIndicatorResizedFrame = CacheForIndicator.resizedFrame
        // AspectFit keeps the design's width-to-height ratio and centres it inside the target; the
        // result is written into the cached resizedFrame rather than a new RectF.
        resizingBehaviorApply(
            behavior = ResizingBehavior.AspectFit,
            rect = navigationBarIndicator,
            target = navigationBarIndicatorTargetFrame,
            result = navigationBarIndicatorResizedFrame
        )

        //// NavigationBarIndicator
        //// RoundedRectangle4 Drawing

        canvas.save()
        ///// Resize To Target Frame
        canvas.translate(
            navigationBarIndicatorResizedFrame.left,
            navigationBarIndicatorResizedFrame.top
        )
        // Dividing by the design size maps design units to the resized frame. For example, a
        // resized frame 664 wide gives an x scale of 2, so the band starting at x 16 lands 32
        // pixels from the frame's left.
        canvas.scale(
            navigationBarIndicatorResizedFrame.width() / 332.0f,
            navigationBarIndicatorResizedFrame.height() / 123.0f
        )

        // An alpha of 1.0 rounds to 255, so this layer is composited back without fading; the
        // matching restore follows the bands.
        canvas.saveLayerAlpha(
            null,
            (1.0f * 255).roundToInt()
        )
        // Pairs with the restore after the leftmost band is drawn, isolating the band drawing.
        canvas.save()


        val roundedRectangle4Rect = CacheForIndicator.rectangle4Rect

        // The bands sit side by side from x 16 to 312 at y 70 to 90: 16 to 100, 100 to 164, 164 to
        // 228 and 228 to 312. This rect is the rightmost one.
        roundedRectangle4Rect.set(
            228.0f, 70.0f, 228.0f + 84.0f,
            70.0f + 20.0f
        )

        val roundedRectangle4Path = CacheForIndicator.rectangle4Path
        roundedRectangle4Path.reset()

        // Radius is half the shorter side, capped at 10: min(84, 20) / 2 is 10, so the cap is not
        // reached at these sizes.
        val roundedRectangle4CornerRadius = (roundedRectangle4Rect.width().coerceAtMost(
            roundedRectangle4Rect.height()
        ) / 2.0f).coerceAtMost(10.0f)
        // addRoundRect reads the radii as x,y pairs for top-left, top-right, bottom-right,
        // bottom-left. Only the right corners are rounded here, giving the right end of the bar a
        // rounded cap.
        val roundedRectangle4RadiiArray = CacheForIndicator.rectangle4CornerRadii
        roundedRectangle4RadiiArray[1] = 0.0f
        roundedRectangle4RadiiArray[0] = 0.0f
        roundedRectangle4RadiiArray[3] = roundedRectangle4CornerRadius
        roundedRectangle4RadiiArray[2] = roundedRectangle4CornerRadius
        roundedRectangle4RadiiArray[5] = roundedRectangle4CornerRadius
        roundedRectangle4RadiiArray[4] = roundedRectangle4CornerRadius
        roundedRectangle4RadiiArray[7] = 0.0f
        roundedRectangle4RadiiArray[6] = 0.0f

        // The path was reset just before, so it holds only this shape even though the Path object
        // is cached across calls.
        roundedRectangle4Path.addRoundRect(
            roundedRectangle4Rect,
            roundedRectangle4RadiiArray,
            Path.Direction.CW
        )

        // Each band is filled first and then stroked with a 1.2 white outline, which draws a thin
        // divider where neighbouring bands meet.
        paint.reset()
        paint.flags = Paint.ANTI_ALIAS_FLAG
        paint.style = Paint.Style.FILL
        paint.color = redColor
        canvas.drawPath(roundedRectangle4Path, paint)

        paint.reset()
        paint.flags = Paint.ANTI_ALIAS_FLAG
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1.2f
        paint.color = whiteColor
        canvas.drawPath(roundedRectangle4Path, paint)


        //// RoundedRectangle5 Drawing
        val roundedRectangle5Rect = CacheForIndicator.rectangle5Rect

        roundedRectangle5Rect.set(
            164.0f, 70.0f, 164.0f + 64.0f,
            70.0f + 20.0f
        )

        val roundedRectangle5Path = CacheForIndicator.rectangle5Path
        roundedRectangle5Path.reset()

        // The two middle bands are plain rectangles with square corners because they only touch
        // other bands.
        roundedRectangle5Path.addRect(
            roundedRectangle5Rect,
            Path.Direction.CW
        )
        paint.reset()
        paint.flags = Paint.ANTI_ALIAS_FLAG
        paint.style = Paint.Style.FILL
        // Third band from the left: orange for SLEEP or STRESS, yellow otherwise.
        paint.color = if (useTwentyOnePointRange) orangeColor else yellowColor
        canvas.drawPath(roundedRectangle5Path, paint)

        paint.reset()
        paint.flags = Paint.ANTI_ALIAS_FLAG
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1.2f
        paint.color = whiteColor
        canvas.drawPath(roundedRectangle5Path, paint)


        //// RoundedRectangle6 Drawing
        val roundedRectangle6Rect = CacheForIndicator.rectangle6Rect

        roundedRectangle6Rect.set(
            100.0f, 70.0f, 100.0f + 64.0f,
            70.0f + 20.0f
        )

        val roundedRectangle6Path = CacheForIndicator.rectangle6Path
        roundedRectangle6Path.reset()

        roundedRectangle6Path.addRect(
            roundedRectangle6Rect,
            Path.Direction.CW
        )

        paint.reset()
        paint.flags = Paint.ANTI_ALIAS_FLAG
        paint.style = Paint.Style.FILL
        // Second band from the left: yellow for SLEEP or STRESS, mint green otherwise.
        paint.color = if (useTwentyOnePointRange) yellowColor else mintGreenColor
        canvas.drawPath(roundedRectangle6Path, paint)

        paint.reset()
        paint.flags = Paint.ANTI_ALIAS_FLAG
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1.2f
        paint.color = whiteColor
        canvas.drawPath(roundedRectangle6Path, paint)

        //// RoundedRectangle7 Drawing
        val roundedRectangle7Rect = CacheForIndicator.rectangle7Rect

        // Leftmost band, 16 to 100.
        roundedRectangle7Rect.set(
            16.0f, 70.0f, 16.0f + 84.0f,
            70.0f + 20.0f
        )

        val roundedRectangle7Path = CacheForIndicator.rectangle7Path
        roundedRectangle7Path.reset()

        val roundedRectangle7CornerRadius = (roundedRectangle7Rect.width().coerceAtMost(
            roundedRectangle7Rect.height()
        ) / 2.0f).coerceAtMost(10.0f)
        // The mirror image of the rightmost band: only the top-left and bottom-left pairs get the
        // radius, so the bar's left end is rounded.
        val roundedRectangle7RadiiArray = CacheForIndicator.rectangle7CornerRadii
        roundedRectangle7RadiiArray[1] = roundedRectangle7CornerRadius
        roundedRectangle7RadiiArray[0] = roundedRectangle7CornerRadius
        roundedRectangle7RadiiArray[3] = 0.0f
        roundedRectangle7RadiiArray[2] = 0.0f
        roundedRectangle7RadiiArray[5] = 0.0f
        roundedRectangle7RadiiArray[4] = 0.0f
        roundedRectangle7RadiiArray[7] = roundedRectangle7CornerRadius
        roundedRectangle7RadiiArray[6] = roundedRectangle7CornerRadius

        roundedRectangle7Path.addRoundRect(
            roundedRectangle7Rect,
            roundedRectangle7RadiiArray,
            Path.Direction.CW
        )
        paint.reset()
        paint.flags = Paint.ANTI_ALIAS_FLAG
        paint.style = Paint.Style.FILL
        // Leftmost colour: mint green for SLEEP or STRESS, green otherwise.
        paint.color = if (useTwentyOnePointRange) mintGreenColor else greenColor
        canvas.drawPath(roundedRectangle7Path, paint)

        paint.reset()
        paint.flags = Paint.ANTI_ALIAS_FLAG
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1.2f
        paint.color = whiteColor
        canvas.drawPath(roundedRectangle7Path, paint)
        // The first restore pops the save taken before the bands; the next one pops the opaque
        // layer. The translate and scale from the outer save still apply.
        canvas.restore()

        //// End NavigationBarIndicator
        canvas.restore()

        //// First Range Label (half transparent)

        canvas.saveLayerAlpha(null, 128)
        val score21 = CacheForIndicator.textRect
        // Each label box is 38 wide and centred near a band boundary: 81 + 19 is 100, 145 + 19 is
        // 164, and 208 + 19 is 227, just left of the 228 boundary. The boxes sit below the bar, at
        // y 90 to 123.
        score21.set(81.0f, 90.0f, 81.0f + 38.0f, 90.0f + 33.0f)
        val score21Paint = CacheForIndicator.textTextPaint
        score21Paint.reset()
        score21Paint.flags = Paint.ANTI_ALIAS_FLAG
        score21Paint.color = Color.WHITE
        // context may be null; it is passed through unchanged to ThemeManager for the typeface.
        score21Paint.typeface = ThemeManager.getPrimaryTypeface(context)
        score21Paint.textSize = 17f
        // The cached layout is keyed by width, alignment, text and paint. It is dereferenced with
        // !! below, so a null result throws there.
        val score21Layout =
            CacheForIndicator.textStaticLayout.get(
                score21.width().toInt(), Layout.Alignment.ALIGN_CENTER,
                scoreRanges[0], score21Paint
            )
        canvas.save()
        canvas.clipRect(score21)
        // Vertically centres the text: for a layout 20 high in the 33-high box the offset is (33 -
        // 20) / 2 = 6.5.
        canvas.translate(
            score21.left,
            score21.top + (score21.height() - score21Layout!!.getHeight()) / 2.0f
        )
        score21Layout.draw(canvas)
        canvas.restore()
        // The inner restore removes the clip and translation; the outer one composites the layer
        // at alpha 128, about half opacity.
        canvas.restore()

        //// End First Range Label

        //// Second Range Label (half transparent)

        canvas.saveLayerAlpha(null, 128)
        val score45 = CacheForIndicator.text2Rect
        // Middle boundary label, centred on x 164 between the second and third bands, showing
        // scoreRanges[1].
        score45.set(145.0f, 90.0f, 145.0f + 38.0f, 90.0f + 33.0f)
        val score45Paint = CacheForIndicator.text2TextPaint
        score45Paint.reset()
        score45Paint.flags = Paint.ANTI_ALIAS_FLAG
        score45Paint.color = Color.WHITE
        score45Paint.typeface = ThemeManager.getPrimaryTypeface(context)
        score45Paint.textSize = 17f
        val score45Layout =
            CacheForIndicator.text2StaticLayout.get(
                score45.width().toInt(), Layout.Alignment.ALIGN_CENTER,
                scoreRanges[1], score45Paint
            )
        canvas.save()
        canvas.clipRect(score45)
        canvas.translate(
            score45.left,
            score45.top + (score45.height() - score45Layout!!.getHeight()) / 2.0f
        )
        score45Layout.draw(canvas)
        canvas.restore()
        canvas.restore()

        //// End Second Range Label

        //// Third Range Label (half transparent)

        canvas.saveLayerAlpha(null, 128)
        val score70 = CacheForIndicator.text3Rect
        // Right boundary label for scoreRanges[2].
        score70.set(208.0f, 90.0f, 208.0f + 38.0f, 90.0f + 33.0f)
        val score70Paint = CacheForIndicator.text3TextPaint
        score70Paint.reset()
        score70Paint.flags = Paint.ANTI_ALIAS_FLAG
        score70Paint.color = Color.WHITE
        score70Paint.typeface = ThemeManager.getPrimaryTypeface(context)
        score70Paint.textSize = 17f
        val score70Layout =
            CacheForIndicator.text3StaticLayout.get(
                score70.width().toInt(), Layout.Alignment.ALIGN_CENTER,
                scoreRanges[2], score70Paint
            )
        canvas.save()
        canvas.clipRect(score70)
        canvas.translate(
            score70.left,
            score70.top + (score70.height() - score70Layout!!.getHeight()) / 2.0f
        )
        score70Layout.draw(canvas)
        canvas.restore()
        canvas.restore()

        //// End Third Range Label

        //// Polygon Drawing
        canvas.save()

        // The arrow is placed at arrowCenter on the x axis and y 55, above the bar.
        canvas.translate(arrowCenter, 55.0f)
        transformsStack.peek().postTranslate(arrowCenter, 55.0f)

        // Rotating by 180 degrees flips the triangle so its apex points down. The apex at (0,
        // -12.5) ends at y 55 + 12.5 = 67.5, just above the bar top at 70, and the base ends at y
        // 48.75.
        canvas.rotate(-180f)
        transformsStack.peek().postRotate(-180f)

        CacheForIndicator.polygonRect.set(
            -13.0f, -12.5f, -13.0f + 26.0f,
            -12.5f + 25.0f
        )
        val polygonPath = CacheForIndicator.polygonPath
        polygonPath.reset()
        // An isosceles triangle 22.52 wide and 18.75 tall around the local origin.
        polygonPath.moveTo(0.0f, -12.5f)           // P1
        polygonPath.lineTo(11.26f, 6.25f)          // P2
        polygonPath.lineTo(-11.26f, 6.25f)         // P3
        polygonPath.lineTo(0.0f, -12.5f)               // back to P1
        polygonPath.close()
        paint.reset()
        paint.flags = Paint.ANTI_ALIAS_FLAG
        paint.style = Paint.Style.FILL
        paint.color = whiteColor
        canvas.drawPath(polygonPath, paint)

        canvas.restore()

        //// End Polygon Drawing

        //// Score
        val score = CacheForIndicator.text4Rect
        // An 85 by 44 box whose top edge is at labelCenter.y, spanning from labelCenter.x - 43 to
        // labelCenter.x + 42, so it is roughly centred on x.
        score.set(
            labelCenter.x - 43f,
            labelCenter.y,
            labelCenter.x - 43f + 85f,
            labelCenter.y + 44f
        )
        val scorePaint = CacheForIndicator.text4TextPaint
        scorePaint.reset()
        scorePaint.flags = Paint.ANTI_ALIAS_FLAG
        scorePaint.color = Color.WHITE
        scorePaint.typeface = ThemeManager.getPrimaryTypeface(context)
        // Strings of up to four characters, such as "24.3", use size 40. A five-character string
        // drops to 20 so it stays inside the 85-unit-wide clip.
        val fontSize = if (bmiValue.length <= 4) 40f else 20f
        scorePaint.textSize = fontSize
        val scoreLayout =
            CacheForIndicator.text4StaticLayout.get(
                score.width().toInt(), Layout.Alignment.ALIGN_CENTER,
                bmiValue, scorePaint
            )
        canvas.save()
        canvas.clipRect(score)
        // Same centring as the range labels, using the 44-high box. There is no alpha layer here,
        // so the value is drawn at full opacity.
        canvas.translate(
            score.left,
            score.top + (score.height() - scoreLayout!!.getHeight()) / 2.0f
        )
        scoreLayout.draw(canvas)
        canvas.restore()

        //// End Score

        //// End Resize To Target Frame
        canvas.restore()

    }
    //// End Indicator Drawing Method

    // endregion

    // region Resizing Behavior

    /**
     * @param rect The original bounding RectF.
     * @param target The target bounding RectF to apply the `resizingBehavior` to.
     * @param result Sets the result to the original `rect` modified by the `resizingBehavior` to fit inside the `target`.
     */
    private fun resizingBehaviorApply(
        behavior: ResizingBehavior,
        rect: RectF,
        target: RectF?,
        result: RectF
    ) {
        // RectF equality compares coordinates, so a target identical to the source, or no target
        // at all, leaves the frame unscaled.
        if (rect == target || target == null) {
            result.set(rect) // no fix size
            return
        }
        // Stretch takes the target as is and may distort the aspect ratio.
        if (behavior == ResizingBehavior.Stretch) {
            result.set(target) // no fix size
            return
        }

        // Per-axis ratios of target to source size. For a 332 by 123 source and a 664 by 200
        // target these are 2.0 and about 1.626.
        val widthFactor: Float = abs(target.width() / rect.width())
        val heightFactor: Float = abs(target.height() / rect.height())

        // AspectFit takes the smaller factor so both sides fit, and AspectFill takes the larger so
        // both sides cover the target. Center keeps the source size. Any other behavior gives 0
        // and collapses the result to the target's centre point.
        val scale: Float = when (behavior) {
            ResizingBehavior.AspectFit -> widthFactor.coerceAtMost(heightFactor) // uniform scale to respect boundaries of target
            ResizingBehavior.AspectFill -> widthFactor.coerceAtLeast(heightFactor) // fill the target
            ResizingBehavior.Center -> 1.0f // keep the original size
            else -> 0.0f
        }

        // The result is centred on the target. With scale 1.626 the size becomes about 539.8 by
        // 200, so in a target starting at the origin the left edge is 332 - 269.9 = 62.1.
        val newWidth: Float = abs(rect.width() * scale)
        val newHeight: Float = abs(rect.height() * scale)
        result.set(
            target.centerX() - newWidth / 2,
            target.centerY() - newHeight / 2,
            target.centerX() + newWidth / 2,
            target.centerY() + newHeight / 2
        )
    }
    // endregion Resizing Behavior
}
