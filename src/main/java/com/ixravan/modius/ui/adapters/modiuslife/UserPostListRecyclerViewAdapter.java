/*
 * Adapter for one user's post list. It reuses ModiusLifeRecyclerViewAdapter, passing null for the
 * bottom navigation bar. It also keeps the profile being shown, which callers read back through
 * getCurrentUserProfile.
 */
package com.ixravan.modius.ui.adapters.modiuslife;

import androidx.appcompat.app.AppCompatActivity;

import com.ixravan.modius.models.NVUser;
import com.ixravan.modius.models.modiuslife.NVNewsfeedPost;
import com.ixravan.modius.models.modiuslife.NVUserProfile;

import java.util.List;

public class UserPostListRecyclerViewAdapter extends ModiusLifeRecyclerViewAdapter {
    private final NVUserProfile currentUserProfile;

    public UserPostListRecyclerViewAdapter(List<NVNewsfeedPost> newsfeedPosts, AppCompatActivity mActivity, NVUserProfile currentUserProfile, NVUser mUserData, String mLastSeenPostId) {
        super(newsfeedPosts, mActivity, mUserData, null, mLastSeenPostId);
        this.currentUserProfile = currentUserProfile;
    }

    public NVUserProfile getCurrentUserProfile() {
        return currentUserProfile;
    }
}
