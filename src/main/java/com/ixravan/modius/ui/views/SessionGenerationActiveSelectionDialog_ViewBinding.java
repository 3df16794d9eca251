/*
 * Connects the six option buttons of the active-selection dialog to its handler methods, and can
 * later detach them. The constructor looks up each button by id under the root view, keeps it in a
 * field and installs a debouncing click listener that forwards the click to the matching dialog
 * method. unbind drops the dialog reference, removes every listener and clears the stored views.
 * The one-argument constructor uses the dialog window's decor view as the root, so the dialog's
 * content must already be set.
 */
package com.ixravan.modius.ui.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixravan.modius.R;

public class SessionGenerationActiveSelectionDialog_ViewBinding implements Unbinder {
  /**
   * This is set to null by unbind, and a null value means the bindings have already been released.
   */
  private SessionGenerationActiveSelectionDialog target;

  /**
   * Each of these six fields holds one button, so that unbind can remove the listener it installed
   * there.
   */
  private View view2131231587;

  private View view2131231588;

  private View view2131231585;

  private View view2131231586;

  private View view2131231589;

  private View view2131231590;

  @UiThread
  public SessionGenerationActiveSelectionDialog_ViewBinding(
      SessionGenerationActiveSelectionDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SessionGenerationActiveSelectionDialog_ViewBinding(
      final SessionGenerationActiveSelectionDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source. The last argument names the
    // handler that needed the view and appears in the error message.
    view = Utils.findRequiredView(source, R.id.session_generation_active_slim_no_trophy, "method 'onSlimNoTrophySelected'");
    view2131231587 = view;
    // The debouncing listener drops repeat clicks until the main thread re-enables it, so a fast
    // double tap normally reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSlimNoTrophySelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.session_generation_active_slim_trophy, "method 'onSlimTrophySelected'");
    view2131231588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSlimTrophySelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.session_generation_active_sleep_no_trophy, "method 'onSleepNoTrophySelected'");
    view2131231585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSleepNoTrophySelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.session_generation_active_sleep_trophy, "method 'onSleepTrophySelected'");
    view2131231586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSleepTrophySelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.session_generation_active_stress_no_trophy, "method 'onStressNoTrophySelected'");
    view2131231589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStressNoTrophySelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.session_generation_active_stress_trophy, "method 'onStressTrophySelected'");
    view2131231590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStressTrophySelected();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call stops here, before it could dereference view fields that the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131231587.setOnClickListener(null);
    view2131231587 = null;
    view2131231588.setOnClickListener(null);
    view2131231588 = null;
    view2131231585.setOnClickListener(null);
    view2131231585 = null;
    view2131231586.setOnClickListener(null);
    view2131231586 = null;
    view2131231589.setOnClickListener(null);
    view2131231589 = null;
    view2131231590.setOnClickListener(null);
    view2131231590 = null;
  }
}
