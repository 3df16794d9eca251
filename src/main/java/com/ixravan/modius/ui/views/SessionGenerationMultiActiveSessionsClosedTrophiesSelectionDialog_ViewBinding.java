/*
 * Wires the four option views of the multi-session dialog to its click methods, and later detaches
 * them. Each view is looked up by id under the source view, kept in a field, and given a
 * debouncing listener that calls the matching dialog method. unbind clears the target and every
 * listener, and it may be called only once.
 */
package com.ixravan.modius.ui.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixravan.modius.R;

public class SessionGenerationMultiActiveSessionsClosedTrophiesSelectionDialog_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null marks the bindings as already cleared.
   */
  private SessionGenerationMultiActiveSessionsClosedTrophiesSelectionDialog target;

  private View activeSlimClosedSleepView;
  private View activeSlimClosedSlimView;
  private View activeSleepClosedSlimView;
  private View activeSleepClosedSleepView;

  public SessionGenerationMultiActiveSessionsClosedTrophiesSelectionDialog_ViewBinding(SessionGenerationMultiActiveSessionsClosedTrophiesSelectionDialog target) {
    // The dialog's decor view contains its content, so setContentView must already have run or the
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public SessionGenerationMultiActiveSessionsClosedTrophiesSelectionDialog_ViewBinding(final SessionGenerationMultiActiveSessionsClosedTrophiesSelectionDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source. The text argument only names the
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.multi_session_active_slim_closed_sleep, "method 'onActiveSlimClosedSleepSelected'");
    activeSlimClosedSleepView = view;
    // A DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap cannot report the same choice twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActiveSlimClosedSleepSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.multi_session_active_slim_closed_slim, "method 'onActiveSlimClosedSlimSelected'");
    activeSlimClosedSlimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActiveSlimClosedSlimSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.multi_session_active_sleep_closed_slim, "method 'onActiveSleepClosedSlimSelected'");
    activeSleepClosedSlimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActiveSleepClosedSlimSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.multi_session_active_sleep_closed_sleep, "method 'onActiveSleepClosedSleepSelected'");
    activeSleepClosedSleepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActiveSleepClosedSleepSelected();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws here instead of dereferencing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The anonymous listeners hold the final target parameter, not the field. Removing them is
    // what stops the views from keeping the dialog reachable.
    activeSlimClosedSleepView.setOnClickListener(null);
    activeSlimClosedSleepView = null;
    activeSlimClosedSlimView.setOnClickListener(null);
    activeSlimClosedSlimView = null;
    activeSleepClosedSlimView.setOnClickListener(null);
    activeSleepClosedSlimView = null;
    activeSleepClosedSleepView.setOnClickListener(null);
    activeSleepClosedSleepView = null;
  }
}
