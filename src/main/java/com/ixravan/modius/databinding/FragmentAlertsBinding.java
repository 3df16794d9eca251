/*
 * Wraps the fragment_alerts layout in an object whose final fields give typed access to its
 * refresh layout, loading spinner, title views, recycler view and read-all button. inflate builds
 * the view tree and hands its root to bind, and bind can also take a root inflated elsewhere. bind
 * checks six child ids in order and throws a NullPointerException naming the first one that is
 * absent, so the private constructor only runs with all views present. The root must be a
 * LinearLayout, and alertsContainer refers to that same root.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.ixravan.modius.R;

public final class FragmentAlertsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout alertFeedBody;

  @NonNull
  public final ProgressBar alertLoadingSpinner;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout alertsContainer;

  @NonNull
  public final TextView alertsTitle;

  @NonNull
  public final RelativeLayout alertsTitleContainer;

  @NonNull
  public final RecyclerView newsfeedRecyclerView;

  @NonNull
  public final CircularProgressButton readAllButton;

  private FragmentAlertsBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout alertFeedBody, @NonNull ProgressBar alertLoadingSpinner,
      @NonNull LinearLayout alertsContainer, @NonNull TextView alertsTitle,
      @NonNull RelativeLayout alertsTitleContainer, @NonNull RecyclerView newsfeedRecyclerView,
      @NonNull CircularProgressButton readAllButton) {
    this.rootView = rootView;
    this.alertFeedBody = alertFeedBody;
    this.alertLoadingSpinner = alertLoadingSpinner;
    this.alertsContainer = alertsContainer;
    this.alertsTitle = alertsTitle;
    this.alertsTitleContainer = alertsTitleContainer;
    this.newsfeedRecyclerView = newsfeedRecyclerView;
    this.readAllButton = readAllButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use the parent's layout params for
    // the root. The addView call below does any attaching.
    View root = inflater.inflate(R.layout.fragment_alerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alert_feed_body;
      SwipeRefreshLayout alertFeedBody = rootView.findViewById(id);
      if (alertFeedBody == null) {
        break missingId;
      }

      id = R.id.alert_loading_spinner;
      ProgressBar alertLoadingSpinner = rootView.findViewById(id);
      if (alertLoadingSpinner == null) {
        break missingId;
      }

      // This cast happens between lookups. A root of the wrong type throws ClassCastException
      // after alert_feed_body and alert_loading_spinner have been found, and before alerts_title
      // is checked.
      LinearLayout alertsContainer = (LinearLayout) rootView;

      id = R.id.alerts_title;
      TextView alertsTitle = rootView.findViewById(id);
      if (alertsTitle == null) {
        break missingId;
      }

      id = R.id.alerts_title_container;
      RelativeLayout alertsTitleContainer = rootView.findViewById(id);
      if (alertsTitleContainer == null) {
        break missingId;
      }

      id = R.id.newsfeed_recycler_view;
      RecyclerView newsfeedRecyclerView = rootView.findViewById(id);
      if (newsfeedRecyclerView == null) {
        break missingId;
      }

      // This id is checked last. If only read_all_button is missing, every earlier lookup passes
      // and the exception names read_all_button.
      id = R.id.read_all_button;
      CircularProgressButton readAllButton = rootView.findViewById(id);
      if (readAllButton == null) {
        break missingId;
      }

      return new FragmentAlertsBinding((LinearLayout) rootView, alertFeedBody, alertLoadingSpinner,
          alertsContainer, alertsTitle, alertsTitleContainer, newsfeedRecyclerView, readAllButton);
    }
    // id still holds the value set just before the failing lookup, and getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
