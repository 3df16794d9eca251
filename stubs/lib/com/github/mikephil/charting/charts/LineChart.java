// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting, not served by the
// registry): a view that holds its data, description, legend and axes as the app sets them, and
// draws each data set's entries as a plain line (straight segments in the set's color and width),
// scaled to the view, with the left axis minimum as the bottom when one is set. With no data it
// draws the no-data text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {

    private LineData mData;
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    /**
     * Empty by default, so with no data this stub draws nothing, whereas the library shows a
     * default no-data message.
     */
    private String mNoDataText = "";
    private boolean mDrawGridBackground;
    private boolean mDrawBorders;
    private int mGridBackgroundColor;
    private boolean mTouchEnabled = true;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public LineData getData() {
        return mData;
    }

    public void setData(LineData data) {
        mData = data;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * Only the data, the no-data text and the left axis minimum change what is drawn here. The
     * library draws or applies the grid background, borders, legend, description, right axis, axis
     * labels and touch setting, but this stub only stores them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - left - getPaddingRight();
        float height = getHeight() - top - getPaddingBottom();

        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        boolean hasEntries = false;
        if (mData != null) {
            for (LineDataSet set : mData.getDataSets()) {
                for (Entry e : set.getEntries()) {
                    minX = Math.min(minX, e.getX());
                    maxX = Math.max(maxX, e.getX());
                    minY = Math.min(minY, e.getY());
                    maxY = Math.max(maxY, e.getY());
                    hasEntries = true;
                }
            }
        }
        if (!hasEntries) {
            if (!mNoDataText.isEmpty()) {
                canvas.drawText(mNoDataText, left + width / 2, top + height / 2, mTextPaint);
            }
            return;
        }
        // A custom left axis maximum is not applied here, unlike the library, so the top of the
        // plot is always the highest entry.
        if (mAxisLeft.isAxisMinCustom()) {
            minY = mAxisLeft.getAxisMinimum();
        }

        float density = getResources().getDisplayMetrics().density;
        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> entries = set.getEntries();
            // Half the stroke stays inside the view at the extremes.
            float inset = set.getLineWidth() * density / 2;
            float w = width - 2 * inset;
            float h = height - 2 * inset;
            mPath.reset();
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                float x = left + inset + (maxX > minX ? (e.getX() - minX) / (maxX - minX) * w : w / 2);
                float y = top + inset + h - (maxY > minY ? (e.getY() - minY) / (maxY - minY) * h : h / 2);
                if (i == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(mPath, mLinePaint);
        }
    }
}
