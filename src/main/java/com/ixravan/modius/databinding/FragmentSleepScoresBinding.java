/*
 * Wraps the views of the fragment_sleep_scores layout in one object, so callers reach each widget
 * through a typed field instead of repeated id lookups. Either inflate overload inflates the
 * layout and hands its root to bind. Bind looks up every required child by id, wraps the reminder
 * view in its own binding, and only then calls the private constructor. If a required view is
 * absent, bind stops at the first one and throws, so no partly filled binding is ever returned.
 * The layout root must be a RelativeLayout, since bind casts it.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.ixravan.modius.R;

public final class FragmentSleepScoresBinding implements ViewBinding {
  /**
   * Root of the inflated layout, which getRoot returns typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addSleepScoreFab;

  @NonNull
  public final ViewPager sleepChartPager;

  @NonNull
  public final LinearLayout sleepChartPlaceholder;

  /**
   * Same object as rootView: bind takes it from the root itself rather than from a child lookup.
   */
  @NonNull
  public final RelativeLayout sleepContainer;

  @NonNull
  public final Spinner sleepLogSelectionSpinner;

  @NonNull
  public final TextView sleepLogTitle;

  @NonNull
  public final ImageView sleepMeasurementIcon;

  @NonNull
  public final LinearLayout sleepMotivatorPlaceholder;

  @NonNull
  public final AppBarLayout sleepScoreAppBarLayout;

  /**
   * A nested binding, not a view; bind builds it from the view found under
   * sleep_score_reminder_view.
   */
  @NonNull
  public final SleepScoreReminderFragmentBinding sleepScoreReminderView;

  @NonNull
  public final TextView sleepScoresEmpty;

  @NonNull
  public final RecyclerView sleepScoresRecyclerView;

  @NonNull
  public final TabLayout sleepTabLayout;

  @NonNull
  public final TextView txtSleepMotivator1;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup has succeeded; no field is ever null.
   */
  private FragmentSleepScoresBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addSleepScoreFab, @NonNull ViewPager sleepChartPager,
      @NonNull LinearLayout sleepChartPlaceholder, @NonNull RelativeLayout sleepContainer,
      @NonNull Spinner sleepLogSelectionSpinner, @NonNull TextView sleepLogTitle,
      @NonNull ImageView sleepMeasurementIcon, @NonNull LinearLayout sleepMotivatorPlaceholder,
      @NonNull AppBarLayout sleepScoreAppBarLayout,
      @NonNull SleepScoreReminderFragmentBinding sleepScoreReminderView,
      @NonNull TextView sleepScoresEmpty, @NonNull RecyclerView sleepScoresRecyclerView,
      @NonNull TabLayout sleepTabLayout, @NonNull TextView txtSleepMotivator1) {
    this.rootView = rootView;
    this.addSleepScoreFab = addSleepScoreFab;
    this.sleepChartPager = sleepChartPager;
    this.sleepChartPlaceholder = sleepChartPlaceholder;
    this.sleepContainer = sleepContainer;
    this.sleepLogSelectionSpinner = sleepLogSelectionSpinner;
    this.sleepLogTitle = sleepLogTitle;
    this.sleepMeasurementIcon = sleepMeasurementIcon;
    this.sleepMotivatorPlaceholder = sleepMotivatorPlaceholder;
    this.sleepScoreAppBarLayout = sleepScoreAppBarLayout;
    this.sleepScoreReminderView = sleepScoreReminderView;
    this.sleepScoresEmpty = sleepScoresEmpty;
    this.sleepScoresRecyclerView = sleepScoresRecyclerView;
    this.sleepTabLayout = sleepTabLayout;
    this.txtSleepMotivator1 = txtSleepMotivator1;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root's layout params are not resolved against any container, and
   * nothing is attached.
   */
  @NonNull
  public static FragmentSleepScoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so passing parent only lets the root's
   * layout params be generated for that container. When attachToParent is true the root is added
   * by hand, so parent must then be non-null.
   */
  @NonNull
  public static FragmentSleepScoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sleep_scores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSleepScoresBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Labelled block: each failed lookup breaks out to the throw below while id still holds the
    // failing id. The block ends in a return, so the code after it runs only after a break.
    missingId: {
      // Lookups run in alphabetical field order, so when several views are missing the exception
      // reports the first in this order and none of the rest.
      id = R.id.add_sleep_score_fab;
      FloatingActionButton addSleepScoreFab = ViewBindings.findChildViewById(rootView, id);
      if (addSleepScoreFab == null) {
        break missingId;
      }

      id = R.id.sleep_chart_pager;
      ViewPager sleepChartPager = ViewBindings.findChildViewById(rootView, id);
      if (sleepChartPager == null) {
        break missingId;
      }

      id = R.id.sleep_chart_placeholder;
      LinearLayout sleepChartPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (sleepChartPlaceholder == null) {
        break missingId;
      }

      // No lookup here: the container is the root itself, and this cast throws ClassCastException
      // if the layout root is not a RelativeLayout.
      RelativeLayout sleepContainer = (RelativeLayout) rootView;

      id = R.id.sleep_log_selection_spinner;
      Spinner sleepLogSelectionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sleepLogSelectionSpinner == null) {
        break missingId;
      }

      id = R.id.sleep_log_title;
      TextView sleepLogTitle = ViewBindings.findChildViewById(rootView, id);
      if (sleepLogTitle == null) {
        break missingId;
      }

      id = R.id.sleep_measurement_icon;
      ImageView sleepMeasurementIcon = ViewBindings.findChildViewById(rootView, id);
      if (sleepMeasurementIcon == null) {
        break missingId;
      }

      id = R.id.sleep_motivator_placeholder;
      LinearLayout sleepMotivatorPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (sleepMotivatorPlaceholder == null) {
        break missingId;
      }

      id = R.id.sleep_score_app_bar_layout;
      AppBarLayout sleepScoreAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (sleepScoreAppBarLayout == null) {
        break missingId;
      }

      id = R.id.sleep_score_reminder_view;
      // Looked up as a plain View and null-checked first, so a missing reminder container is
      // reported with this id before it reaches the nested bind on the next line.
      View sleepScoreReminderView = ViewBindings.findChildViewById(rootView, id);
      if (sleepScoreReminderView == null) {
        break missingId;
      }
      // Nothing here catches exceptions from the nested bind, so any it throws goes straight to
      // the caller of this bind.
      SleepScoreReminderFragmentBinding binding_sleepScoreReminderView = SleepScoreReminderFragmentBinding.bind(sleepScoreReminderView);

      id = R.id.sleep_scores_empty;
      TextView sleepScoresEmpty = ViewBindings.findChildViewById(rootView, id);
      if (sleepScoresEmpty == null) {
        break missingId;
      }

      id = R.id.sleep_scores_recycler_view;
      RecyclerView sleepScoresRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sleepScoresRecyclerView == null) {
        break missingId;
      }

      id = R.id.sleep_tab_layout;
      TabLayout sleepTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (sleepTabLayout == null) {
        break missingId;
      }

      id = R.id.txtSleepMotivator1;
      TextView txtSleepMotivator1 = ViewBindings.findChildViewById(rootView, id);
      if (txtSleepMotivator1 == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so sleepContainer and rootView end up as
      // the same object.
      return new FragmentSleepScoresBinding((RelativeLayout) rootView, addSleepScoreFab,
          sleepChartPager, sleepChartPlaceholder, sleepContainer, sleepLogSelectionSpinner,
          sleepLogTitle, sleepMeasurementIcon, sleepMotivatorPlaceholder, sleepScoreAppBarLayout,
          binding_sleepScoreReminderView, sleepScoresEmpty, sleepScoresRecyclerView, sleepTabLayout,
          txtSleepMotivator1);
    }
    // Reached only through a break, when id holds the first missing view's id. For example, a
    // missing sleep_log_title gives a message ending in its full resource name, of the form
    // package:id/sleep_log_title.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries only that one name, because views later in the order are never checked
    // once the block is left.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
