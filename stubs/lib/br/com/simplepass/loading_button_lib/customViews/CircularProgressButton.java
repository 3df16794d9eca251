// Stand-in for br.com.simplepass.loading_button_lib.customViews.CircularProgressButton (not served
// by the registry): a button that, between startAnimation and revertAnimation, shows a spinning
// arc in the spinning bar color in place of its text. dispose stops the spinning for good.
package br.com.simplepass.loading_button_lib.customViews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatButton;

public class CircularProgressButton extends AppCompatButton {

    private final Paint mSpinnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcBounds = new RectF();
    private ValueAnimator mSpinner;
    private float mAngle;
    private boolean mAnimating;

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpinnerPaint.setStyle(Paint.Style.STROKE);
        mSpinnerPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mSpinnerPaint.setColor(getCurrentTextColor());
    }

    public int getSpinningBarColor() {
        return mSpinnerPaint.getColor();
    }

    public void setSpinningBarColor(int color) {
        mSpinnerPaint.setColor(color);
        invalidate();
    }

    public boolean isAnimating() {
        return mAnimating;
    }

    /**
     * Unlike the library's button, which first shrinks into a circle and then spins, this stub
     * keeps the button's full size and only draws an arc where the text was; revertAnimation
     * likewise stops at once with no morph back.
     */
    public void startAnimation() {
        if (mAnimating) {
            return;
        }
        mAnimating = true;
        mSpinner = ValueAnimator.ofFloat(0f, 360f);
        mSpinner.setDuration(1000);
        mSpinner.setRepeatCount(ValueAnimator.INFINITE);
        mSpinner.setInterpolator(new LinearInterpolator());
        mSpinner.addUpdateListener(animation -> {
            mAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        mSpinner.start();
    }

    public void revertAnimation() {
        mAnimating = false;
        if (mSpinner != null) {
            mSpinner.cancel();
            mSpinner = null;
        }
        invalidate();
    }

    public void dispose() {
        revertAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mAnimating) {
            super.onDraw(canvas);
            return;
        }
        float stroke = mSpinnerPaint.getStrokeWidth();
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - stroke;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        mArcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(mArcBounds, mAngle, 270f, false, mSpinnerPaint);
    }
}
