/*
 * Holds typed references to the views of the fragment_stress_scores layout: an app bar with a tab
 * layout, a chart ViewPager, a spinner and title for the log, a RecyclerView with an empty-state
 * TextView, motivator and chart placeholders, and a floating add button. It also embeds a
 * StressScoreReminderFragmentBinding for an included reminder layout. inflate builds the layout
 * and passes its root to bind; bind can also be used on an existing view. bind resolves thirteen
 * child lookups plus the root before construction, so no field of a returned binding is null. The
 * root is a RelativeLayout that also serves as stressContainer.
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

public final class FragmentStressScoresBinding implements ViewBinding {
  /**
   * Same object as stressContainer; bind passes the root view for both fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addStressScoreFab;

  @NonNull
  public final ViewPager stressChartPager;

  @NonNull
  public final LinearLayout stressChartPlaceholder;

  /**
   * Not found by lookup: bind takes it from the root view itself, so it is the layout's top-level
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout stressContainer;

  @NonNull
  public final Spinner stressLogSelectionSpinner;

  @NonNull
  public final TextView stressLogTitle;

  @NonNull
  public final ImageView stressMeasurementIcon;

  @NonNull
  public final LinearLayout stressMotivatorPlaceholder;

  @NonNull
  public final AppBarLayout stressScoreAppBarLayout;

  /**
   * A nested binding rather than a view; it is built by StressScoreReminderFragmentBinding.bind on
   * the included layout's root.
   */
  @NonNull
  public final StressScoreReminderFragmentBinding stressScoreReminderView;

  @NonNull
  public final TextView stressScoresEmpty;

  @NonNull
  public final RecyclerView stressScoresRecyclerView;

  @NonNull
  public final TabLayout stressTabLayout;

  @NonNull
  public final TextView txtStressMotivator1;

  /**
   * Only bind calls this constructor, after every lookup and the nested bind have succeeded.
   */
  private FragmentStressScoresBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addStressScoreFab, @NonNull ViewPager stressChartPager,
      @NonNull LinearLayout stressChartPlaceholder, @NonNull RelativeLayout stressContainer,
      @NonNull Spinner stressLogSelectionSpinner, @NonNull TextView stressLogTitle,
      @NonNull ImageView stressMeasurementIcon,
      @NonNull LinearLayout stressMotivatorPlaceholder,
      @NonNull AppBarLayout stressScoreAppBarLayout,
      @NonNull StressScoreReminderFragmentBinding stressScoreReminderView,
      @NonNull TextView stressScoresEmpty, @NonNull RecyclerView stressScoresRecyclerView,
      @NonNull TabLayout stressTabLayout, @NonNull TextView txtStressMotivator1) {
    this.rootView = rootView;
    this.addStressScoreFab = addStressScoreFab;
    this.stressChartPager = stressChartPager;
    this.stressChartPlaceholder = stressChartPlaceholder;
    this.stressContainer = stressContainer;
    this.stressLogSelectionSpinner = stressLogSelectionSpinner;
    this.stressLogTitle = stressLogTitle;
    this.stressMeasurementIcon = stressMeasurementIcon;
    this.stressMotivatorPlaceholder = stressMotivatorPlaceholder;
    this.stressScoreAppBarLayout = stressScoreAppBarLayout;
    this.stressScoreReminderView = stressScoreReminderView;
    this.stressScoresEmpty = stressScoresEmpty;
    this.stressScoresRecyclerView = stressScoresRecyclerView;
    this.stressTabLayout = stressTabLayout;
    this.txtStressMotivator1 = txtStressMotivator1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no container layout params until it is added to
   * one.
   */
  @NonNull
  public static FragmentStressScoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStressScoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching the view; a given parent only supplies layout
    // params, and attachment is done in the branch below.
    View root = inflater.inflate(R.layout.fragment_stress_scores, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStressScoresBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block leaves id holding the ID of the first view that was not found,
    // and the code after the block reports it.
    missingId: {
      id = R.id.add_stress_score_fab;
      FloatingActionButton addStressScoreFab = ViewBindings.findChildViewById(rootView, id);
      if (addStressScoreFab == null) {
        break missingId;
      }

      id = R.id.stress_chart_pager;
      ViewPager stressChartPager = ViewBindings.findChildViewById(rootView, id);
      if (stressChartPager == null) {
        break missingId;
      }

      id = R.id.stress_chart_placeholder;
      LinearLayout stressChartPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (stressChartPlaceholder == null) {
        break missingId;
      }

      // Cast rather than looked up, because the container is the root itself; a root that is not a
      // RelativeLayout throws ClassCastException here, before the later lookups run.
      RelativeLayout stressContainer = (RelativeLayout) rootView;

      id = R.id.stress_log_selection_spinner;
      Spinner stressLogSelectionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (stressLogSelectionSpinner == null) {
        break missingId;
      }

      id = R.id.stress_log_title;
      TextView stressLogTitle = ViewBindings.findChildViewById(rootView, id);
      if (stressLogTitle == null) {
        break missingId;
      }

      id = R.id.stress_measurement_icon;
      ImageView stressMeasurementIcon = ViewBindings.findChildViewById(rootView, id);
      if (stressMeasurementIcon == null) {
        break missingId;
      }

      id = R.id.stress_motivator_placeholder;
      LinearLayout stressMotivatorPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (stressMotivatorPlaceholder == null) {
        break missingId;
      }

      id = R.id.stress_score_app_bar_layout;
      AppBarLayout stressScoreAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (stressScoreAppBarLayout == null) {
        break missingId;
      }

      // The include's root is fetched as a plain View, since its type is only needed by the nested
      // binding.
      id = R.id.stress_score_reminder_view;
      View stressScoreReminderView = ViewBindings.findChildViewById(rootView, id);
      if (stressScoreReminderView == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children and throws its own exception if
      // one is missing, so a failure there ends this method before stress_scores_empty is looked
      // up.
      StressScoreReminderFragmentBinding binding_stressScoreReminderView = StressScoreReminderFragmentBinding.bind(stressScoreReminderView);

      id = R.id.stress_scores_empty;
      TextView stressScoresEmpty = ViewBindings.findChildViewById(rootView, id);
      if (stressScoresEmpty == null) {
        break missingId;
      }

      id = R.id.stress_scores_recycler_view;
      RecyclerView stressScoresRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stressScoresRecyclerView == null) {
        break missingId;
      }

      id = R.id.stress_tab_layout;
      TabLayout stressTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (stressTabLayout == null) {
        break missingId;
      }

      id = R.id.txtStressMotivator1;
      TextView txtStressMotivator1 = ViewBindings.findChildViewById(rootView, id);
      if (txtStressMotivator1 == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups and the nested bind succeed; the root is passed
      // twice, once as the root view and once as stressContainer.
      return new FragmentStressScoresBinding((RelativeLayout) rootView, addStressScoreFab,
          stressChartPager, stressChartPlaceholder, stressContainer, stressLogSelectionSpinner,
          stressLogTitle, stressMeasurementIcon, stressMotivatorPlaceholder, stressScoreAppBarLayout,
          binding_stressScoreReminderView, stressScoresEmpty, stressScoresRecyclerView,
          stressTabLayout, txtStressMotivator1);
    }
    // Resolves the failing ID to its resource name; for example, a missing RecyclerView reports
    // stress_scores_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
