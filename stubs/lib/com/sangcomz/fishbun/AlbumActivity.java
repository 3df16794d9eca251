// Stand-in for FishBun's album screen (com.sangcomz.fishbun, not served by the registry), started
// by FishBun.startAlbum: a grid of the device's images (MediaStore), newest first, loaded through
// the request's ImageAdapter. A tap picks or unpicks an image, up to the maximum count; the done
// button returns the picked uris (RESULT_OK), back returns RESULT_CANCELED.
// Needs an <activity> entry in the app's manifest.
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends Activity {

    private FishBun mRequest;
    private final List<Uri> mImages = new ArrayList<>();
    private final ArrayList<Uri> mPicked = new ArrayList<>();
    private Button mDone;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequest = FishBun.sCurrent;
        if (mRequest == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (mRequest.mActionBarColor != null && getActionBar() != null) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(mRequest.mActionBarColor));
        }
        if (mRequest.mStatusBarColor != null) {
            getWindow().setStatusBarColor(mRequest.mStatusBarColor);
        }
        // This stub queries MediaStore directly and asks for no permission, so read access to the
        // device's images must already be granted; FishBun's own screens check it first.
        loadImages();

        // One flat grid of every image, newest first; FishBun itself shows a list of albums first
        // and then the images of the chosen album.
        GridView grid = new GridView(this);
        grid.setNumColumns(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? mRequest.mLandscapeSpanCount : mRequest.mPortraitSpanCount);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public Object getItem(int position) {
                return mImages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(AlbumActivity.this) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        // Square cells: as high as the column is wide.
                        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                    }
                };
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Uri uri = mImages.get(position);
                cell.setAlpha(mPicked.contains(uri) ? 0.4f : 1f);
                mRequest.mImageAdapter.loadImage(cell, uri);
                return cell;
            }
        };
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(mImages.get(position)));

        mDone = new Button(this);
        mDone.setText(android.R.string.ok);
        mDone.setOnClickListener(v -> done());

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        layout.addView(mDone, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
        updateDone();
    }

    private void loadImages() {
        String selection = mRequest.mExceptGif ? MediaStore.Images.Media.MIME_TYPE + " != ?" : null;
        String[] args = mRequest.mExceptGif ? new String[]{"image/gif"} : null;
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, selection, args,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                mImages.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        cursor.getLong(0)));
            }
        }
    }

    private void toggle(Uri uri) {
        if (mPicked.remove(uri)) {
            mAdapter.notifyDataSetChanged();
            updateDone();
            return;
        }
        if (mPicked.size() >= mRequest.mMaxCount) {
            return;
        }
        mPicked.add(uri);
        mAdapter.notifyDataSetChanged();
        updateDone();
        if (mRequest.mReachLimitAutomaticClose && mPicked.size() == mRequest.mMaxCount) {
            done();
        }
    }

    private void updateDone() {
        mDone.setVisibility(mRequest.mButtonInAlbumActivity || !mPicked.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void done() {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(FishBun.INTENT_PATH, mPicked));
        finish();
    }
}
