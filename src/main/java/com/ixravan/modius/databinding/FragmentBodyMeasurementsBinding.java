/*
 * Binds the fragment_body_measurements layout, whose FrameLayout root holds fifteen named
 * children. These include an app bar, a tab layout, a chart pager, a measurement list, a spinner,
 * a floating action button and several placeholder and text views. One of them, reminderView, is
 * not exposed as a raw view but as a SessionsWeightReminderFragmentBinding built from that view.
 * Callers inflate through either overload or bind an existing view. bind resolves the ids in a
 * fixed order and either returns an instance with every field set or throws a NullPointerException
 * naming the first missing id.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class FragmentBodyMeasurementsBinding implements ViewBinding {
  /**
   * Typed as FrameLayout to match the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton addMeasurementFab;

  @NonNull
  public final AppBarLayout bodyMeasurementAppBarLayout;

  @NonNull
  public final ViewPager chartPager;

  @NonNull
  public final LinearLayout chartPlaceholder;

  @NonNull
  public final Spinner logSelectionSpinner;

  @NonNull
  public final TextView measurementsEmpty;

  @NonNull
  public final RecyclerView measurementsRecyclerView;

  @NonNull
  public final ImageView measurementsScalesIcon;

  @NonNull
  public final LinearLayout motivatorPlaceholder;

  /**
   * Holds the binding built from the view with id reminderView, not that view itself.
   */
  @NonNull
  public final SessionsWeightReminderFragmentBinding reminderView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView txtWeightMotivator1;

  @NonNull
  public final TextView txtWeightMotivator2;

  @NonNull
  public final RelativeLayout weightContainer;

  @NonNull
  public final TextView weightLogTitle;

  /**
   * Private; only bind constructs instances, after every lookup and the nested bind have
   * succeeded. Argument order must match the call in bind, since several parameters share a type
   * (four TextViews, two LinearLayouts) and a swap would still compile.
   */
  private FragmentBodyMeasurementsBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton addMeasurementFab,
      @NonNull AppBarLayout bodyMeasurementAppBarLayout, @NonNull ViewPager chartPager,
      @NonNull LinearLayout chartPlaceholder, @NonNull Spinner logSelectionSpinner,
      @NonNull TextView measurementsEmpty, @NonNull RecyclerView measurementsRecyclerView,
      @NonNull ImageView measurementsScalesIcon, @NonNull LinearLayout motivatorPlaceholder,
      @NonNull SessionsWeightReminderFragmentBinding reminderView, @NonNull TabLayout tabLayout,
      @NonNull TextView txtWeightMotivator1, @NonNull TextView txtWeightMotivator2,
      @NonNull RelativeLayout weightContainer, @NonNull TextView weightLogTitle) {
    this.rootView = rootView;
    this.addMeasurementFab = addMeasurementFab;
    this.bodyMeasurementAppBarLayout = bodyMeasurementAppBarLayout;
    this.chartPager = chartPager;
    this.chartPlaceholder = chartPlaceholder;
    this.logSelectionSpinner = logSelectionSpinner;
    this.measurementsEmpty = measurementsEmpty;
    this.measurementsRecyclerView = measurementsRecyclerView;
    this.measurementsScalesIcon = measurementsScalesIcon;
    this.motivatorPlaceholder = motivatorPlaceholder;
    this.reminderView = reminderView;
    this.tabLayout = tabLayout;
    this.txtWeightMotivator1 = txtWeightMotivator1;
    this.txtWeightMotivator2 = txtWeightMotivator2;
    this.weightContainer = weightContainer;
    this.weightLogTitle = weightLogTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBodyMeasurementsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached root with no parent layout params; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBodyMeasurementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment follows, and attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_body_measurements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBodyMeasurementsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before its lookup, so after a break id names the first missing view,
    // and no later id is checked.
    missingId: {
      id = R.id.add_measurement_fab;
      FloatingActionButton addMeasurementFab = ViewBindings.findChildViewById(rootView, id);
      if (addMeasurementFab == null) {
        break missingId;
      }

      id = R.id.body_measurement_app_bar_layout;
      AppBarLayout bodyMeasurementAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyMeasurementAppBarLayout == null) {
        break missingId;
      }

      id = R.id.chart_pager;
      ViewPager chartPager = ViewBindings.findChildViewById(rootView, id);
      if (chartPager == null) {
        break missingId;
      }

      id = R.id.chart_placeholder;
      LinearLayout chartPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (chartPlaceholder == null) {
        break missingId;
      }

      id = R.id.log_selection_spinner;
      Spinner logSelectionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (logSelectionSpinner == null) {
        break missingId;
      }

      id = R.id.measurements_empty;
      TextView measurementsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (measurementsEmpty == null) {
        break missingId;
      }

      id = R.id.measurements_recycler_view;
      RecyclerView measurementsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (measurementsRecyclerView == null) {
        break missingId;
      }

      id = R.id.measurements_scales_icon;
      ImageView measurementsScalesIcon = ViewBindings.findChildViewById(rootView, id);
      if (measurementsScalesIcon == null) {
        break missingId;
      }

      id = R.id.motivator_placeholder;
      LinearLayout motivatorPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (motivatorPlaceholder == null) {
        break missingId;
      }

      id = R.id.reminderView;
      // Looked up as a plain View because the field stores a binding built from it rather than the
      // view.
      View reminderView = ViewBindings.findChildViewById(rootView, id);
      if (reminderView == null) {
        break missingId;
      }
      // Runs before tab_layout and the later ids are checked, so anything this nested bind throws
      // surfaces ahead of any report about a later missing id.
      SessionsWeightReminderFragmentBinding binding_reminderView = SessionsWeightReminderFragmentBinding.bind(reminderView);

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // These two resource ids are camelCase, unlike the snake_case ids around them; the R.id
      // names here must match the layout exactly as written.
      id = R.id.txtWeightMotivator1;
      TextView txtWeightMotivator1 = ViewBindings.findChildViewById(rootView, id);
      if (txtWeightMotivator1 == null) {
        break missingId;
      }

      id = R.id.txtWeightMotivator2;
      TextView txtWeightMotivator2 = ViewBindings.findChildViewById(rootView, id);
      if (txtWeightMotivator2 == null) {
        break missingId;
      }

      id = R.id.weight_container;
      RelativeLayout weightContainer = ViewBindings.findChildViewById(rootView, id);
      if (weightContainer == null) {
        break missingId;
      }

      id = R.id.weight_log_title;
      TextView weightLogTitle = ViewBindings.findChildViewById(rootView, id);
      if (weightLogTitle == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; another root type throws ClassCastException.
      // binding_reminderView fills the reminderView position.
      return new FragmentBodyMeasurementsBinding((FrameLayout) rootView, addMeasurementFab,
          bodyMeasurementAppBarLayout, chartPager, chartPlaceholder, logSelectionSpinner,
          measurementsEmpty, measurementsRecyclerView, measurementsScalesIcon, motivatorPlaceholder,
          binding_reminderView, tabLayout, txtWeightMotivator1, txtWeightMotivator2, weightContainer,
          weightLogTitle);
    }
    // Example: if weight_container is missing, the thirteen earlier lookups and the nested bind
    // have succeeded, weight_log_title is never checked, and the message ends with
    // weight_container's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
