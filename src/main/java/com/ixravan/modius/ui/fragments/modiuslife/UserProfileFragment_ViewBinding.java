/*
 * Wires a UserProfileFragment to its layout: the constructor finds four views in the given root by
 * id and stores them in the fragment's fields, and unbind later clears those fields and drops the
 * fragment reference, so it may run only once per binding.
 */
package com.ixravan.modius.ui.fragments.modiuslife;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixravan.modius.R;

public class UserProfileFragment_ViewBinding implements Unbinder {
    private UserProfileFragment target;

    public UserProfileFragment_ViewBinding(UserProfileFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is absent or the view has another type;
        // the quoted text names the field in that message.
        target.emptyState = Utils.findRequiredViewAsType(source, R.id.posts_empty, "field 'emptyState'", TextView.class);
        target.userPostsView = Utils.findRequiredViewAsType(source, R.id.user_post_recycler_view, "field 'userPostsView'", RecyclerView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.modius_life_profile_container, "field 'container'", RelativeLayout.class);
        target.profileLoadingSpinner = Utils.findRequiredViewAsType(source, R.id.profileLoadingSpinner, "field 'profileLoadingSpinner'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        UserProfileFragment target = this.target;
        // A second unbind finds the reference already nulled and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyState = null;
        target.userPostsView = null;
        target.container = null;
        target.profileLoadingSpinner = null;
    }
}
