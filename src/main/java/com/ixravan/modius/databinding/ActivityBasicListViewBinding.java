/*
 * Typed view lookup for the basic list layout: a ListView, a FrameLayout title container and a
 * TextView title under a RelativeLayout root. Both inflate methods finish in bind. bind looks the
 * three views up in turn and stops at the first one missing, throwing with its resource name.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

public final class ActivityBasicListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView basicListView;

  @NonNull
  public final FrameLayout titleContainer;

  @NonNull
  public final TextView txtListTitle;

  private ActivityBasicListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView basicListView, @NonNull FrameLayout titleContainer,
      @NonNull TextView txtListTitle) {
    this.rootView = rootView;
    this.basicListView = basicListView;
    this.titleContainer = titleContainer;
    this.txtListTitle = txtListTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBasicListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the layout detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBasicListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind sees the layout's RelativeLayout root rather than the
    // parent. attachToParent adds the root afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_basic_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBasicListViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order: list, then title container, then title text. id holds the most
    // recent one, so the first missing view is the one reported.
    missingId: {
      id = R.id.basic_list_view;
      ListView basicListView = ViewBindings.findChildViewById(rootView, id);
      if (basicListView == null) {
        break missingId;
      }

      id = R.id.title_container;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.txt_list_title;
      TextView txtListTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtListTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new ActivityBasicListViewBinding((RelativeLayout) rootView, basicListView,
          titleContainer, txtListTitle);
    }
    // Reached only from a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
