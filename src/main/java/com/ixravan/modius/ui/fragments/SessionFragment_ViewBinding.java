/*
 * Looks up nine views in a session screen's inflated layout, stores them in a SessionFragment's
 * fields, and clears those same fields when unbind is called. The constructor needs a source view
 * that contains every listed id, or the lookup throws. unbind may run only once per instance. The
 * target reference is the only state linking the two calls.
 */
package com.ixravan.modius.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.android.material.appbar.AppBarLayout;
import com.ixravan.modius.R;

public class SessionFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private SessionFragment target;

  public SessionFragment_ViewBinding(SessionFragment target, View source) {
    this.target = target;

    target.sessionView = Utils.findRequiredViewAsType(source, R.id.sessions_recycler_view, "field 'sessionView'", RecyclerView.class);
    target.emptyState = Utils.findRequiredViewAsType(source, R.id.sessions_empty, "field 'emptyState'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.compactcalendar_view, "field 'calendarView'", CompactCalendarView.class);
    target.txtMonth = Utils.findRequiredViewAsType(source, R.id.txt_month, "field 'txtMonth'", TextView.class);
    target.txtYear = Utils.findRequiredViewAsType(source, R.id.txt_year, "field 'txtYear'", TextView.class);
    target.btnViewToday = Utils.findRequiredViewAsType(source, R.id.btn_view_today, "field 'btnViewToday'", Button.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.session_app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // Bound as a plain View with no type check, so the layout may use any view class for this id.
    target.reminderLayout = Utils.findRequiredView(source, R.id.reminderView, "field 'reminderLayout'");
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mainLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    SessionFragment target = this.target;
    // A second call fails here instead of quietly nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sessionView = null;
    target.emptyState = null;
    target.calendarView = null;
    target.txtMonth = null;
    target.txtYear = null;
    target.btnViewToday = null;
    target.appBarLayout = null;
    target.reminderLayout = null;
    target.mainLayout = null;
  }
}
