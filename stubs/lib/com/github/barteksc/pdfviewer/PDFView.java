// Stand-in for com.github.barteksc.pdfviewer.PDFView (the served fork renders through Android-only
// native pdfium): a plain view that holds the loaded document's bytes and shows that it is loaded,
// with its PDF version and size, or that the bytes are not a PDF. It renders no pages.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class PDFView extends View {

    private byte[] mDocument;
    private String mStatus;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {

        private final InputStream mStream;

        private Configurator(InputStream stream) {
            mStream = stream;
        }

        /** Reads the whole stream and closes it. */
        public void load() {
            try (InputStream in = mStream) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                show(out.toByteArray());
            } catch (IOException e) {
                mDocument = null;
                mStatus = "The document could not be read";
                invalidate();
            }
        }
    }

    private void show(byte[] document) {
        mDocument = document;
        String head = new String(document, 0, Math.min(document.length, 8), StandardCharsets.ISO_8859_1);
        mStatus = head.startsWith("%PDF-")
                ? "PDF " + head.substring(5).trim() + " document loaded (" + document.length + " bytes)"
                : "Not a PDF document";
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mStatus != null) {
            canvas.drawText(mStatus, getWidth() / 2f, getHeight() / 2f, mTextPaint);
        }
    }
}
