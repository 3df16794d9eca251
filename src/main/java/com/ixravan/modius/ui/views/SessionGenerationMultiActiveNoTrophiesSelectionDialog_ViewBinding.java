/*
 * Binds the four buttons of the no-trophies dialog to its handler methods, and can later undo
 * that. The constructor locates each button under the root view, keeps it in a field and installs
 * a debouncing listener that forwards the click to the matching handler. unbind nulls the dialog,
 * clears every listener and releases the views. The one-argument form uses the dialog window's
 * decor view as the root, so the dialog's content must be set first.
 */
package com.ixravan.modius.ui.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixravan.modius.R;

public class SessionGenerationMultiActiveNoTrophiesSelectionDialog_ViewBinding implements Unbinder {
  /**
   * A null value here means unbind has already run.
   */
  private SessionGenerationMultiActiveNoTrophiesSelectionDialog target;

  /**
   * Each field keeps one button so that unbind can remove its listener. The names repeat those in
   * the sibling bindings because the layout is shared.
   */
  private View view2131231311;

  private View view2131231312;

  private View view2131231310;

  private View view2131231309;

  @UiThread
  public SessionGenerationMultiActiveNoTrophiesSelectionDialog_ViewBinding(
      SessionGenerationMultiActiveNoTrophiesSelectionDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SessionGenerationMultiActiveNoTrophiesSelectionDialog_ViewBinding(
      final SessionGenerationMultiActiveNoTrophiesSelectionDialog target, View source) {
    this.target = target;

    View view;
    // The lookup throws when the id is absent under source, and the message names the method that
    // needed the view.
    view = Utils.findRequiredView(source, R.id.multi_session_active_slim_closed_sleep, "method 'onActiveSlimClosedSleepSelected'");
    view2131231311 = view;
    // Debouncing drops further clicks until the main thread re-enables the listener, so a quick
    // double tap normally triggers one selection.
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
    // A repeated unbind throws here, instead of failing on the view fields that were already set
    // to null.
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
