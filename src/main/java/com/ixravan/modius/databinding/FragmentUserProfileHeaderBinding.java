/*
 * Holds typed references to the fragment_user_profile_header layout: a posts list, a loading
 * spinner and an empty-posts text, all inside a RelativeLayout root. inflate builds the layout and
 * forwards its root to bind, which checks each required child in turn and throws naming the first
 * absent one. The root is also exposed as modiusLifeProfileContainer, so that field and getRoot
 * return the same view.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixravan.modius.R;

public final class FragmentUserProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout modiusLifeProfileContainer;

  @NonNull
  public final TextView postsEmpty;

  @NonNull
  public final ProgressBar profileLoadingSpinner;

  @NonNull
  public final RecyclerView userPostRecyclerView;

  private FragmentUserProfileHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout modiusLifeProfileContainer, @NonNull TextView postsEmpty,
      @NonNull ProgressBar profileLoadingSpinner, @NonNull RecyclerView userPostRecyclerView) {
    this.rootView = rootView;
    this.modiusLifeProfileContainer = modiusLifeProfileContainer;
    this.postsEmpty = postsEmpty;
    this.profileLoadingSpinner = profileLoadingSpinner;
    this.userPostRecyclerView = userPostRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects;
    // attachment, when asked for, is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_profile_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // Taken from the cast root before any id is set, so a rootView that is not a RelativeLayout
      // throws ClassCastException here, before any child lookup.
      RelativeLayout modiusLifeProfileContainer = (RelativeLayout) rootView;

      id = R.id.posts_empty;
      TextView postsEmpty = rootView.findViewById(id);
      if (postsEmpty == null) {
        break missingId;
      }

      // This id is camel-case unlike its neighbours, so a missing spinner is reported as
      // id/profileLoadingSpinner.
      id = R.id.profileLoadingSpinner;
      ProgressBar profileLoadingSpinner = rootView.findViewById(id);
      if (profileLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.user_post_recycler_view;
      RecyclerView userPostRecyclerView = rootView.findViewById(id);
      if (userPostRecyclerView == null) {
        break missingId;
      }

      return new FragmentUserProfileHeaderBinding((RelativeLayout) rootView,
          modiusLifeProfileContainer, postsEmpty, profileLoadingSpinner, userPostRecyclerView);
    }
    // Reached only through a break, so id holds the lookup that failed, e.g. id/posts_empty when
    // that text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
