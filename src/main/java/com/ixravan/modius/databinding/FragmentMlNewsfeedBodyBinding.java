/*
 * Binds the fragment_ml_newsfeed_body layout so callers get its recycler view, post input views
 * and swipe-refresh layout as typed final fields. inflate creates the layout and passes the root
 * to bind, which also accepts a root inflated elsewhere. bind requires a LinearLayout root. It
 * then looks up four child ids in order and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ixravan.modius.R;

public final class FragmentMlNewsfeedBodyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the root view itself, so this field and getRoot return the same object.
   */
  @NonNull
  public final LinearLayout modiusLifeNewsfeedContainer;

  @NonNull
  public final RecyclerView newsfeedRecyclerView;

  @NonNull
  public final TextView postInput;

  @NonNull
  public final LinearLayout postInputLayout;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  private FragmentMlNewsfeedBodyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout modiusLifeNewsfeedContainer,
      @NonNull RecyclerView newsfeedRecyclerView, @NonNull TextView postInput,
      @NonNull LinearLayout postInputLayout, @NonNull SwipeRefreshLayout swiperefresh) {
    this.rootView = rootView;
    this.modiusLifeNewsfeedContainer = modiusLifeNewsfeedContainer;
    this.newsfeedRecyclerView = newsfeedRecyclerView;
    this.postInput = postInput;
    this.postInputLayout = postInputLayout;
    this.swiperefresh = swiperefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMlNewsfeedBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMlNewsfeedBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and the parent only supplies layout params. The addView call
    // below does the attaching, and it throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_ml_newsfeed_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMlNewsfeedBodyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup. A root of another type fails with ClassCastException
      // before any id is checked, and this path never reaches the missing-view message.
      LinearLayout modiusLifeNewsfeedContainer = (LinearLayout) rootView;

      id = R.id.newsfeed_recycler_view;
      RecyclerView newsfeedRecyclerView = rootView.findViewById(id);
      if (newsfeedRecyclerView == null) {
        break missingId;
      }

      id = R.id.post_input;
      TextView postInput = rootView.findViewById(id);
      if (postInput == null) {
        break missingId;
      }

      id = R.id.post_input_layout;
      LinearLayout postInputLayout = rootView.findViewById(id);
      if (postInputLayout == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = rootView.findViewById(id);
      if (swiperefresh == null) {
        break missingId;
      }

      return new FragmentMlNewsfeedBodyBinding((LinearLayout) rootView,
          modiusLifeNewsfeedContainer, newsfeedRecyclerView, postInput, postInputLayout,
          swiperefresh);
    }
    // Reached only by a break, so id holds the last lookup tried, which is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
