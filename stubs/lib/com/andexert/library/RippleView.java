// Stand-in for com.andexert.library.RippleView (rippleeffect's -OG fork, not served by the
// registry), the pieces lollipin 2.0.0's keypad uses: a RelativeLayout (its layout
// view_keyboard_button centres children in it) that on a touch draws a circle in rv_color growing
// over rv_rippleDuration ms from the touch point (from the centre with rv_centered) to the view's
// half size less rv_ripplePadding, and then tells its RippleAnimationListener.
// Its attributes are in stubs/res/values/ripple_view_attrs.xml.
package com.andexert.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.ixravan.modius.R;

public class RippleView extends RelativeLayout {

    private final boolean mCentered;
    private final int mDuration;
    private final float mPadding;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RippleAnimationListener mListener;
    private ValueAnimator mAnimator;
    private float mX;
    private float mY;
    private float mRadius;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleView);
        mCentered = a.getBoolean(R.styleable.RippleView_rv_centered, false);
        mDuration = a.getInteger(R.styleable.RippleView_rv_rippleDuration, 400);
        mPadding = a.getDimension(R.styleable.RippleView_rv_ripplePadding, 0f);
        mPaint.setColor(a.getColor(R.styleable.RippleView_rv_color, 0xFFFFFFFF));
        a.recycle();
        // The ripple is translucent over the children.
        mPaint.setAlpha(90);
    }

    public void setRippleAnimationListener(RippleAnimationListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            ripple(mCentered ? getWidth() / 2f : event.getX(), mCentered ? getHeight() / 2f : event.getY());
        }
        return true;
    }

    private void ripple(float x, float y) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mX = x;
        mY = y;
        float maxRadius = Math.max(0f, Math.max(getWidth(), getHeight()) / 2f - mPadding);
        mAnimator = ValueAnimator.ofFloat(0f, maxRadius);
        mAnimator.setDuration(mDuration);
        mAnimator.addUpdateListener(animation -> {
            mRadius = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mRadius = 0f;
                invalidate();
                if (!mCancelled && mListener != null) {
                    mListener.onRippleAnimationEnd();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mRadius > 0f) {
            canvas.drawCircle(mX, mY, mRadius, mPaint);
        }
    }
}
