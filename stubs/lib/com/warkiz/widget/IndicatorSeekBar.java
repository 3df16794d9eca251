// Stand-in for com.warkiz.widget.IndicatorSeekBar (not served by the registry): a seek bar of whole
// steps from android:min to android:max (a platform SeekBar does the track, thumb and dragging)
// that reports every progress, set by the app or by a drag, to its OnSeekChangeListener, and draws
// an indicator text above the thumb: the indicator text format with ${TICK_TEXT} replaced by the
// progress (the progress alone when no format is set).
package com.warkiz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {

    private static final String TICK_TEXT = "${TICK_TEXT}";

    private OnSeekChangeListener mOnSeekChangeListener;
    private String mIndicatorTextFormat;
    private boolean mSettingProgress;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIndicatorPaint.setTextAlign(Paint.Align.CENTER);
        mIndicatorPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        mIndicatorPaint.setColor(resolveTextColor(context));
        // Room above the track for the indicator text.
        Paint.FontMetrics fm = mIndicatorPaint.getFontMetrics();
        setPadding(getPaddingLeft(), getPaddingTop() + (int) Math.ceil(fm.descent - fm.ascent),
                getPaddingRight(), getPaddingBottom());
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!mSettingProgress) {
                    report();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mOnSeekChangeListener != null) {
                    mOnSeekChangeListener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mOnSeekChangeListener != null) {
                    mOnSeekChangeListener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    private static int resolveTextColor(Context context) {
        TypedArray a = context.obtainStyledAttributes(
                new int[]{android.R.attr.textColorPrimary});
        int color = a.getColor(0, 0xFF000000);
        a.recycle();
        return color;
    }

    public OnSeekChangeListener getOnSeekChangeListener() {
        return mOnSeekChangeListener;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mOnSeekChangeListener = listener;
    }

    public String getIndicatorTextFormat() {
        return mIndicatorTextFormat;
    }

    public void setIndicatorTextFormat(String format) {
        mIndicatorTextFormat = format;
        invalidate();
    }

    /** Moves to the nearest whole step and reports it to the listener, changed or not. */
    public void setProgress(float progress) {
        mSettingProgress = true;
        try {
            super.setProgress(Math.round(progress));
        } finally {
            mSettingProgress = false;
        }
        report();
    }

    @Override
    public synchronized void setProgress(int progress) {
        setProgress((float) progress);
    }

    private void report() {
        invalidate();
        if (mOnSeekChangeListener != null) {
            mOnSeekChangeListener.onSeeking(new SeekParams(getProgress()));
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String tickText = String.valueOf(getProgress());
        String text = mIndicatorTextFormat == null ? tickText
                : mIndicatorTextFormat.replace(TICK_TEXT, tickText);
        Rect thumb = getThumb() != null ? getThumb().getBounds() : new Rect();
        float x = getPaddingLeft() - getThumbOffset() + thumb.centerX();
        x = Math.max(mIndicatorPaint.measureText(text) / 2,
                Math.min(getWidth() - mIndicatorPaint.measureText(text) / 2, x));
        canvas.drawText(text, x, -mIndicatorPaint.getFontMetrics().ascent, mIndicatorPaint);
    }
}
