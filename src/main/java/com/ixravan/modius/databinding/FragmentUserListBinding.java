/*
 * Wraps the fragment_user_list layout so callers reach its title, header, search field, search
 * icon, no-results text and user list through typed fields instead of repeated lookups. Either
 * inflate overload creates the layout and hands its root to bind, which looks up each required
 * child in a fixed order, stops at the first absent one, and only then builds the instance. The
 * root LinearLayout doubles as the list container, so getRoot and modiusLifeUserListContainer
 * return the same view. Every field is final and set once in the constructor.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixravan.modius.R;

public final class FragmentUserListBinding implements ViewBinding {
  /**
   * Same object as modiusLifeUserListContainer; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView followerTitle;

  @NonNull
  public final RelativeLayout mlHeaderContainer;

  /**
   * Not looked up by id: bind casts the root itself into this field.
   */
  @NonNull
  public final LinearLayout modiusLifeUserListContainer;

  @NonNull
  public final TextView noResultsText;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final LinearLayout textEntryCapsule;

  @NonNull
  public final EditText userListSearch;

  @NonNull
  public final RecyclerView userRecyclerView;

  /**
   * Private, so instances come only from bind, after every looked-up view has been checked to be
   * non-null.
   */
  private FragmentUserListBinding(@NonNull LinearLayout rootView, @NonNull TextView followerTitle,
      @NonNull RelativeLayout mlHeaderContainer,
      @NonNull LinearLayout modiusLifeUserListContainer, @NonNull TextView noResultsText,
      @NonNull ImageView searchIcon, @NonNull LinearLayout textEntryCapsule,
      @NonNull EditText userListSearch, @NonNull RecyclerView userRecyclerView) {
    this.rootView = rootView;
    this.followerTitle = followerTitle;
    this.mlHeaderContainer = mlHeaderContainer;
    this.modiusLifeUserListContainer = modiusLifeUserListContainer;
    this.noResultsText = noResultsText;
    this.searchIcon = searchIcon;
    this.textEntryCapsule = textEntryCapsule;
    this.userListSearch = userListSearch;
    this.userRecyclerView = userRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without a parent's layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true LayoutInflater returns the parent rather than the
    // layout's root, and bind would then cast and search the wrong view; the parent is still
    // passed so its layout params apply to the root.
    View root = inflater.inflate(R.layout.fragment_user_list, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated view of this layout; rootView must be a LinearLayout or the
   * casts throw ClassCastException.
   */
  @NonNull
  public static FragmentUserListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.follower_title;
      // findViewById searches rootView and all its descendants, so a view nested inside the header
      // or the capsule is still found.
      TextView followerTitle = rootView.findViewById(id);
      if (followerTitle == null) {
        break missingId;
      }

      id = R.id.ml_header_container;
      RelativeLayout mlHeaderContainer = rootView.findViewById(id);
      if (mlHeaderContainer == null) {
        break missingId;
      }

      // Casting the root cannot give null, so this step needs no id and no check.
      LinearLayout modiusLifeUserListContainer = (LinearLayout) rootView;

      id = R.id.no_results_text;
      TextView noResultsText = rootView.findViewById(id);
      if (noResultsText == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.text_entry_capsule;
      LinearLayout textEntryCapsule = rootView.findViewById(id);
      if (textEntryCapsule == null) {
        break missingId;
      }

      id = R.id.user_list_search;
      EditText userListSearch = rootView.findViewById(id);
      if (userListSearch == null) {
        break missingId;
      }

      id = R.id.user_recycler_view;
      RecyclerView userRecyclerView = rootView.findViewById(id);
      if (userRecyclerView == null) {
        break missingId;
      }

      return new FragmentUserListBinding((LinearLayout) rootView, followerTitle, mlHeaderContainer,
          modiusLifeUserListContainer, noResultsText, searchIcon, textEntryCapsule, userListSearch,
          userRecyclerView);
    }
    // getResourceName gives the id in package:type/entry form, so an absent follower_title yields
    // a message ending in id/follower_title; only the first missing view in lookup order is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
