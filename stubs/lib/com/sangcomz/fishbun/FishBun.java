// Stand-in for FishBun (com.sangcomz.fishbun, not served by the registry), an image picker. The
// chain FishBun.with(activity).setImageAdapter(...)...startAlbum() starts AlbumActivity, which
// returns the picked images' content uris to the activity's onActivityResult under
// REQUEST_CODE, as an ArrayList<Uri> extra named INTENT_PATH.
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;

import com.sangcomz.fishbun.adapter.image.ImageAdapter;

public final class FishBun {

    public static final int REQUEST_CODE = 27;
    public static final String INTENT_PATH = "intent_path";

    /** The request AlbumActivity serves: the adapter cannot travel in an intent. */
    static FishBun sCurrent;

    private final Activity mActivity;
    ImageAdapter mImageAdapter;
    int mPortraitSpanCount = 3;
    int mLandscapeSpanCount = 5;
    Integer mActionBarColor;
    Integer mStatusBarColor;
    boolean mButtonInAlbumActivity;
    int mMaxCount = 1;
    boolean mExceptGif;
    boolean mReachLimitAutomaticClose;

    private FishBun(Activity activity) {
        mActivity = activity;
    }

    public static FishBun with(Activity activity) {
        return new FishBun(activity);
    }

    public FishBun setImageAdapter(ImageAdapter imageAdapter) {
        mImageAdapter = imageAdapter;
        return this;
    }

    /** Columns of the album grid in portrait and in landscape. */
    public FishBun setAlbumSpanCount(int portraitSpanCount, int landscapeSpanCount) {
        mPortraitSpanCount = portraitSpanCount;
        mLandscapeSpanCount = landscapeSpanCount;
        return this;
    }

    public FishBun setActionBarColor(int actionBarColor, int statusBarColor) {
        mActionBarColor = actionBarColor;
        mStatusBarColor = statusBarColor;
        return this;
    }

    /** With true the album shows its done button before anything is picked. */
    public FishBun setButtonInAlbumActivity(boolean buttonInAlbumActivity) {
        mButtonInAlbumActivity = buttonInAlbumActivity;
        return this;
    }

    /** The album offers no camera cell; callers switch it off. */
    public FishBun setCamera(boolean camera) {
        return this;
    }

    public FishBun setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        return this;
    }

    /** With true GIF images are left out of the album. */
    public FishBun exceptGif(boolean exceptGif) {
        mExceptGif = exceptGif;
        return this;
    }

    /** With true the album returns as soon as the maximum number is picked. */
    public FishBun setReachLimitAutomaticClose(boolean reachLimitAutomaticClose) {
        mReachLimitAutomaticClose = reachLimitAutomaticClose;
        return this;
    }

    public void startAlbum() {
        sCurrent = this;
        mActivity.startActivityForResult(new Intent(mActivity, AlbumActivity.class), REQUEST_CODE);
    }
}
