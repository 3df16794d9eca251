/*
 * Newsfeed adapter that adds no behaviour of its own. Every constructor argument, including the
 * bottom navigation bar and the last seen post id, goes unchanged to
 * ModiusLifeRecyclerViewAdapter.
 */
package com.ixravan.modius.ui.adapters.modiuslife;

import android.app.Activity;
import android.widget.LinearLayout;

import com.ixravan.modius.models.NVUser;
import com.ixravan.modius.models.modiuslife.NVNewsfeedPost;

import java.util.List;

public class NewsfeedListRecyclerViewAdapter extends ModiusLifeRecyclerViewAdapter {
    public NewsfeedListRecyclerViewAdapter(List<NVNewsfeedPost> newsfeedPosts, Activity mActivity, NVUser mUserData, LinearLayout mBottomNavBar, String mLastSeenPostId) {
        super(newsfeedPosts, mActivity, mUserData, mBottomNavBar, mLastSeenPostId);
    }
}
