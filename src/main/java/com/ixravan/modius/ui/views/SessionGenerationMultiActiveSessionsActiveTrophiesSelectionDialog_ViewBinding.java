/*
 * Attaches the four buttons of the active-trophies dialog to its handler methods, and can later
 * remove them. The constructor finds each button under the root view, remembers it and sets a
 * debouncing listener that calls the corresponding dialog method. unbind releases the dialog
 * reference, removes every listener and clears the views. The short constructor reads the root
 * from the dialog window's decor view, so it expects the content to be set already.
 */
package com.ixravan.modius.ui.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixravan.modius.R;

public class SessionGenerationMultiActiveSessionsActiveTrophiesSelectionDialog_ViewBinding implements Unbinder {
  /**
   * This is cleared by unbind, so null means the bindings are already gone.
   */
  private SessionGenerationMultiActiveSessionsActiveTrophiesSelectionDialog target;

  /**
   * The four view fields keep the buttons for unbind. Their names match the sibling bindings
   * because the same layout is used.
   */
  private View view2131231311;

  private View view2131231312;

  private View view2131231310;

  private View view2131231309;

  @UiThread
  public SessionGenerationMultiActiveSessionsActiveTrophiesSelectionDialog_ViewBinding(
      SessionGenerationMultiActiveSessionsActiveTrophiesSelectionDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SessionGenerationMultiActiveSessionsActiveTrophiesSelectionDialog_ViewBinding(
      final SessionGenerationMultiActiveSessionsActiveTrophiesSelectionDialog target, View source) {
    this.target = target;

    View view;
    // This throws if source has no view with this id, and the message names the handler that
    // required it.
    view = Utils.findRequiredView(source, R.id.multi_session_active_slim_closed_sleep, "method 'onActiveSlimClosedSleepSelected'");
    view2131231311 = view;
    // The debouncing listener ignores clicks until the main thread re-enables it, so a rapid
    // double tap normally calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActiveSlimClosedSleepSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.multi_session_active_slim_closed_slim, "method 'onActiveSlimClosedSlimSelected'");
    view2131231312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActiveSlimClosedSlimSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.multi_session_active_sleep_closed_slim, "method 'onActiveSleepClosedSlimSelected'");
    view2131231310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActiveSleepClosedSlimSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.multi_session_active_sleep_closed_sleep, "method 'onActiveSleepClosedSleepSelected'");
    view2131231309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActiveSleepClosedSleepSelected();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails at this check, before any already-nulled view field is used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131231311.setOnClickListener(null);
    view2131231311 = null;
    view2131231312.setOnClickListener(null);
    view2131231312 = null;
    view2131231310.setOnClickListener(null);
    view2131231310 = null;
    view2131231309.setOnClickListener(null);
    view2131231309 = null;
  }
}
