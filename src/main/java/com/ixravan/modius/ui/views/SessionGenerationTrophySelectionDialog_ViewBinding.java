/*
 * Connects the five trophy option views of the dialog to its click methods and removes those
 * connections on unbind. The constructor finds each view by id under the source, stores it, and
 * installs a debouncing listener that forwards to the dialog. unbind may run only once, and it
 * nulls the target and every stored view.
 */
package com.ixravan.modius.ui.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixravan.modius.R;

public class SessionGenerationTrophySelectionDialog_ViewBinding implements Unbinder {
  /**
   * This field is set to null by unbind and doubles as the flag that blocks a second unbind.
   */
  private SessionGenerationTrophySelectionDialog target;

  private View noTrophyView;
  private View allTrophiesView;
  private View slimTrophyNoSleepNoStressView;
  private View sleepTrophyNoSlimNoStressView;
  private View stressTrophyNoSlimNoSleepView;

  public SessionGenerationTrophySelectionDialog_ViewBinding(SessionGenerationTrophySelectionDialog target) {
    // With one argument, the lookup uses the window's decor view. Call it only after the dialog's
    // content has been set, otherwise the required views are not found.
    this(target, target.getWindow().getDecorView());
  }

  public SessionGenerationTrophySelectionDialog_ViewBinding(final SessionGenerationTrophySelectionDialog target,
      View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, and the text names the method that needed the
    // view.
    view = Utils.findRequiredView(source, R.id.session_generation_no_trophy, "method 'onNoTrophySelected'");
    noTrophyView = view;
    // The debouncing listener ignores clicks until it re-enables itself, which keeps one tap from
    // producing several onSelect calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNoTrophySelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.session_generation_all_trophies, "method 'onAllTrophiesSelected'");
    allTrophiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAllTrophiesSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.session_generation_slim_trophy_no_sleep_no_stress, "method 'onSlimTrophyNoSleepNoStressSelected'");
    slimTrophyNoSleepNoStressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSlimTrophyNoSleepNoStressSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.session_generation_sleep_trophy_no_slim_no_stress, "method 'onSleepTrophyNoSlimNoStressSelected'");
    sleepTrophyNoSlimNoStressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSleepTrophyNoSlimNoStressSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.session_generation_stress_trophy_no_slim_no_sleep, "method 'onStressTrophyNoSlimNoSleepSelected'");
    stressTrophyNoSlimNoSleepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStressTrophyNoSlimNoSleepSelected();
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws rather than failing on views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener drops the captured reference to the dialog held by the anonymous
    // classes.
    noTrophyView.setOnClickListener(null);
    noTrophyView = null;
    allTrophiesView.setOnClickListener(null);
    allTrophiesView = null;
    slimTrophyNoSleepNoStressView.setOnClickListener(null);
    slimTrophyNoSleepNoStressView = null;
    sleepTrophyNoSlimNoStressView.setOnClickListener(null);
    sleepTrophyNoSlimNoStressView = null;
    stressTrophyNoSlimNoSleepView.setOnClickListener(null);
    stressTrophyNoSlimNoSleepView = null;
  }
}
