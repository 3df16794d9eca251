/*
 * Wires the four buttons of the all-trophies dialog to its handler methods, and can later detach
 * them. The constructor finds each button under the root view, stores it and sets a debouncing
 * listener that calls the matching dialog method. unbind clears the dialog reference, removes each
 * listener and drops the views. The short constructor takes the root from the dialog's window
 * decor view, so the dialog's content must already be in place.
 */
package com.ixravan.modius.ui.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixravan.modius.R;

public class SessionGenerationMultiActiveAllTrophiesSelectionDialog_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, which is how a repeated unbind is detected.
   */
  private SessionGenerationMultiActiveAllTrophiesSelectionDialog target;

  /**
   * These view fields have the same names as those in the other two multi-session bindings,
   * because all three dialogs inflate the same layout.
   */
  private View view2131231311;

  private View view2131231312;

  private View view2131231310;

  private View view2131231309;

  @UiThread
  public SessionGenerationMultiActiveAllTrophiesSelectionDialog_ViewBinding(
      SessionGenerationMultiActiveAllTrophiesSelectionDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SessionGenerationMultiActiveAllTrophiesSelectionDialog_ViewBinding(
      final SessionGenerationMultiActiveAllTrophiesSelectionDialog target, View source) {
    this.target = target;

    View view;
    // This throws if the id is missing under source, and the message names the handler that
    // required the view.
    view = Utils.findRequiredView(source, R.id.multi_session_active_slim_closed_sleep, "method 'onActiveSlimClosedSleepSelected'");
    view2131231311 = view;
    // The debouncing listener ignores repeat clicks until the main thread re-enables it, so one
    // fast double tap normally runs the handler once.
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
    // Calling unbind again fails here, before the already-nulled view fields are touched.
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
