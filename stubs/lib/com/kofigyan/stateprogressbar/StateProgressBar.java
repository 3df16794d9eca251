// Stand-in for com.kofigyan.stateprogressbar.StateProgressBar (not served by the registry): a bar
// of numbered states, one per description, with the states up to the current one filled and the
// line between them drawn up to it. A change of the current state moves the filled line over the
// animation duration. Descriptions are drawn under the states in the given asset typeface.
package com.kofigyan.stateprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class StateProgressBar extends View {

    public enum StateNumber {
        ONE, TWO, THREE, FOUR, FIVE
    }

    private String[] mDescriptions = new String[0];
    private int mCurrentState;
    private float mShownState;
    private int mAnimationDuration = 300;
    private ValueAnimator mAnimator;

    private final int mDoneColor;
    private final float mRadius;
    private final float mGap;
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDescriptionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only theme colors are read here: the attrs go to View alone, so the spb_ layout
        // attributes that the library's StateProgressBar reads (state count, current state,
        // colors, sizes) have no effect in this stub.
        TypedArray a = context.obtainStyledAttributes(
                new int[]{android.R.attr.colorAccent, android.R.attr.textColorPrimary});
        mDoneColor = a.getColor(0, Color.BLUE);
        int textColor = a.getColor(1, Color.BLACK);
        a.recycle();
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        mGap = mRadius / 2;
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        mNumberPaint.setTextAlign(Paint.Align.CENTER);
        mNumberPaint.setTextSize(textSize);
        mDescriptionPaint.setTextAlign(Paint.Align.CENTER);
        mDescriptionPaint.setTextSize(textSize);
        mDescriptionPaint.setColor(textColor);
        mCirclePaint.setStrokeWidth(mRadius / 4);
    }

    /** Typeface of the descriptions, a font file path in the app's assets. */
    public void setStateDescriptionTypeface(String assetPath) {
        mDescriptionPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), assetPath));
        requestLayout();
        invalidate();
    }

    /** One description per state: their number is the number of states. */
    public void setStateDescriptionData(String[] descriptions) {
        // The number of states is the length of this array in this stub, whereas the library's bar
        // takes it from its max state number setting.
        mDescriptions = descriptions.clone();
        requestLayout();
        invalidate();
    }

    public void setAnimationDuration(int duration) {
        mAnimationDuration = duration;
    }

    public void setCurrentStateNumber(StateNumber state) {
        mCurrentState = state.ordinal() + 1;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mAnimationDuration <= 0 || !isAttachedToWindow()) {
            mShownState = mCurrentState;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mShownState, mCurrentState);
        mAnimator.setDuration(mAnimationDuration);
        mAnimator.addUpdateListener(animation -> {
            mShownState = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mShownState = mCurrentState;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mDescriptionPaint.getFontMetrics();
        int height = (int) Math.ceil(getPaddingTop() + 2 * mRadius + mGap + (fm.descent - fm.ascent)
                + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mDescriptions.length;
        if (count == 0) {
            return;
        }
        float left = getPaddingLeft();
        float segment = (getWidth() - left - getPaddingRight()) / (float) count;
        float cy = getPaddingTop() + mRadius;

        // The line joins the first and last state; it is filled up to the shown state.
        float firstX = left + segment / 2;
        float lastX = left + segment * (count - 0.5f);
        float filledX = firstX + segment * Math.max(0f, Math.min(mShownState, count) - 1);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setColor(Color.LTGRAY);
        canvas.drawLine(firstX, cy, lastX, cy, mCirclePaint);
        if (mShownState >= 1) {
            mCirclePaint.setColor(mDoneColor);
            canvas.drawLine(firstX, cy, filledX, cy, mCirclePaint);
        }

        Paint.FontMetrics fm = mNumberPaint.getFontMetrics();
        float descriptionY = cy + mRadius + mGap - mDescriptionPaint.getFontMetrics().ascent;
        for (int i = 0; i < count; i++) {
            float cx = left + segment * (i + 0.5f);
            boolean done = i + 1 <= mShownState;
            mCirclePaint.setStyle(Paint.Style.FILL);
            mCirclePaint.setColor(done ? mDoneColor : Color.LTGRAY);
            canvas.drawCircle(cx, cy, mRadius, mCirclePaint);
            mNumberPaint.setColor(done ? Color.WHITE : Color.DKGRAY);
            canvas.drawText(String.valueOf(i + 1), cx, cy - (fm.ascent + fm.descent) / 2, mNumberPaint);
            canvas.drawText(mDescriptions[i], cx, descriptionY, mDescriptionPaint);
        }
    }
}
