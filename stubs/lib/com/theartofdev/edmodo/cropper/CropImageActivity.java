// Stand-in for the crop screen of Android Image Cropper (com.theartofdev.edmodo.cropper, not
// served by the registry), started by CropImage.ActivityBuilder.getIntent. It shows the image with
// a crop frame: the largest centred square when the aspect ratio is fixed, else the whole image.
// The frame can be dragged over the image. OK writes the framed part as a JPEG in the cache
// directory and returns its file uri (RESULT_OK); back returns RESULT_CANCELED.
// Needs an <activity> entry in the app's manifest.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Does less than the library's crop screen: the frame keeps its starting size and only moves, with
 * no resize handles, rotation or zoom. No crop option is read beyond the source and the
 * fixed-ratio flag.
 */
public class CropImageActivity extends Activity {

    private static final int MAX_SIDE = 2048;

    private Bitmap mBitmap;
    private CropView mCropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        mBitmap = source == null ? null : decode(source);
        // A failed decode ends with RESULT_CANCELED, where the library finishes with its error
        // result code and the exception.
        if (mBitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        boolean fixAspectRatio = getIntent().getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false);
        mCropView = new CropView(this, mBitmap, fixAspectRatio);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> crop());

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(mCropView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        layout.addView(ok, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    /** Decodes the image, halving it until its longer side is at most MAX_SIDE. */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private void crop() {
        Rect frame = mCropView.getFrame();
        Bitmap cropped = Bitmap.createBitmap(mBitmap, frame.left, frame.top, frame.width(), frame.height());
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The result extra is a bare Uri, while the library puts a CropImage.ActivityResult
        // parcelable there.
        setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(file)));
        finish();
    }

    /** Draws the image fitted to the view, shades what lies outside the frame, and moves the frame. */
    private static class CropView extends View {

        private final Bitmap mBitmap;
        private final Rect mFrame;
        private final Matrix mMatrix = new Matrix();
        private final Matrix mInverse = new Matrix();
        private final Paint mShade = new Paint();
        private final Paint mBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float mLastX;
        private float mLastY;

        CropView(Context context, Bitmap bitmap, boolean square) {
            super(context);
            mBitmap = bitmap;
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int side = Math.min(w, h);
            // A fixed ratio always gives a square here, while the library uses the aspect ratio
            // set on the builder.
            mFrame = square ? new Rect((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2)
                    : new Rect(0, 0, w, h);
            mShade.setColor(0x99000000);
            mBorder.setStyle(Paint.Style.STROKE);
            mBorder.setColor(Color.WHITE);
            mBorder.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        }

        Rect getFrame() {
            return mFrame;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            mMatrix.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            mMatrix.invert(mInverse);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(mBitmap, mMatrix, null);
            RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            RectF frame = new RectF(mFrame);
            mMatrix.mapRect(image);
            mMatrix.mapRect(frame);
            canvas.drawRect(image.left, image.top, image.right, frame.top, mShade);
            canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, mShade);
            canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, mShade);
            canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, mShade);
            canvas.drawRect(frame, mBorder);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            mInverse.mapPoints(point);
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                int dx = Math.round(point[0] - mLastX);
                int dy = Math.round(point[1] - mLastY);
                dx = Math.max(-mFrame.left, Math.min(mBitmap.getWidth() - mFrame.right, dx));
                dy = Math.max(-mFrame.top, Math.min(mBitmap.getHeight() - mFrame.bottom, dy));
                mFrame.offset(dx, dy);
                invalidate();
            }
            mLastX = point[0];
            mLastY = point[1];
            return true;
        }
    }
}
