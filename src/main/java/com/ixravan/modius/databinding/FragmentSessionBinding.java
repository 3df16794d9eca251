/*
 * Binds the sessions screen layout, rooted in a RelativeLayout, to typed fields for its calendar,
 * list, header texts and an included reminder section. Both inflate overloads inflate detached and
 * pass the root to bind. bind looks up ten IDs in a fixed order, wraps the included section in its
 * own binding, and constructs the holder only when every lookup succeeds. The first missing view
 * ends the labeled block and causes a NullPointerException naming its resource.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.android.material.appbar.AppBarLayout;
import com.ixravan.modius.R;

public final class FragmentSessionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnViewToday;

  @NonNull
  public final CompactCalendarView compactcalendarView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Unlike the other fields, this holds a nested binding object created from the view with ID
   * reminderView, not the view itself.
   */
  @NonNull
  public final SessionsWeightReminderFragmentBinding reminderView;

  @NonNull
  public final AppBarLayout sessionAppBarLayout;

  @NonNull
  public final TextView sessionsEmpty;

  @NonNull
  public final RecyclerView sessionsRecyclerView;

  @NonNull
  public final TextView sessionsTitle;

  @NonNull
  public final TextView txtMonth;

  @NonNull
  public final TextView txtYear;

  /**
   * Reached only from bind, so reminderView here is already the wrapped binding and every argument
   * is non-null.
   */
  private FragmentSessionBinding(@NonNull RelativeLayout rootView, @NonNull Button btnViewToday,
      @NonNull CompactCalendarView compactcalendarView,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull SessionsWeightReminderFragmentBinding reminderView,
      @NonNull AppBarLayout sessionAppBarLayout, @NonNull TextView sessionsEmpty,
      @NonNull RecyclerView sessionsRecyclerView, @NonNull TextView sessionsTitle,
      @NonNull TextView txtMonth, @NonNull TextView txtYear) {
    this.rootView = rootView;
    this.btnViewToday = btnViewToday;
    this.compactcalendarView = compactcalendarView;
    this.coordinatorLayout = coordinatorLayout;
    this.reminderView = reminderView;
    this.sessionAppBarLayout = sessionAppBarLayout;
    this.sessionsEmpty = sessionsEmpty;
    this.sessionsRecyclerView = sessionsRecyclerView;
    this.sessionsTitle = sessionsTitle;
    this.txtMonth = txtMonth;
    this.txtYear = txtYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters; a null parent combined with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSessionBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_view_today;
      Button btnViewToday = ViewBindings.findChildViewById(rootView, id);
      if (btnViewToday == null) {
        break missingId;
      }

      id = R.id.compactcalendar_view;
      CompactCalendarView compactcalendarView = ViewBindings.findChildViewById(rootView, id);
      if (compactcalendarView == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.reminderView;
      // Looked up as a plain View because only its presence is checked here; the typed wrapper
      // comes from the nested bind call below.
      View reminderView = ViewBindings.findChildViewById(rootView, id);
      if (reminderView == null) {
        break missingId;
      }
      // Runs before the remaining IDs are checked, so the nested binding is built even if a later
      // lookup then fails and no holder is returned.
      SessionsWeightReminderFragmentBinding binding_reminderView = SessionsWeightReminderFragmentBinding.bind(reminderView);

      id = R.id.session_app_bar_layout;
      AppBarLayout sessionAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionAppBarLayout == null) {
        break missingId;
      }

      id = R.id.sessions_empty;
      TextView sessionsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (sessionsEmpty == null) {
        break missingId;
      }

      id = R.id.sessions_recycler_view;
      RecyclerView sessionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sessionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.sessions_title;
      TextView sessionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionsTitle == null) {
        break missingId;
      }

      id = R.id.txt_month;
      TextView txtMonth = ViewBindings.findChildViewById(rootView, id);
      if (txtMonth == null) {
        break missingId;
      }

      id = R.id.txt_year;
      TextView txtYear = ViewBindings.findChildViewById(rootView, id);
      if (txtYear == null) {
        break missingId;
      }

      // The RelativeLayout cast fails with ClassCastException if bind receives a root of another
      // class; every other argument is already non-null at this point.
      return new FragmentSessionBinding((RelativeLayout) rootView, btnViewToday, compactcalendarView,
          coordinatorLayout, binding_reminderView, sessionAppBarLayout, sessionsEmpty,
          sessionsRecyclerView, sessionsTitle, txtMonth, txtYear);
    }
    // Example: with txt_year absent, id still holds R.id.txt_year after the break, so the message
    // names that entry, while every earlier view, including the nested binding, was already
    // resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
