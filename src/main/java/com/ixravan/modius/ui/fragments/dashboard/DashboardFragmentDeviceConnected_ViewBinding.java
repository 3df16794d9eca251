/*
 * Wires a connected-device dashboard fragment to its layout by filling thirteen view fields from
 * the inflated source view. It also attaches click handlers to four buttons, which forward to the
 * fragment's pauseButtonPressed, powerUp, powerDown and startBtnPressed methods. The four clicked
 * views are kept in fields of this binding, so unbind can detach their listeners after it has
 * nulled the fragment's fields. Construction and unbind pair up one to one, and the target field
 * records whether the pair has finished.
 */
package com.ixravan.modius.ui.fragments.dashboard;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.ixravan.modius.R;
import com.ixravan.modius.ui.views.CustomLoader;

public class DashboardFragmentDeviceConnected_ViewBinding implements Unbinder {
  private DashboardFragmentDeviceConnected target;

  /**
   * Holds the clicked views apart from the fragment's fields, because unbind nulls those fields
   * before it removes the listeners.
   */
  private View pauseSessionView;
  private View powerUpView;
  private View powerDownView;
  private View initStartView;

  public DashboardFragmentDeviceConnected_ViewBinding(DashboardFragmentDeviceConnected target,
      View source) {
    this.target = target;

    // Reused for each clickable view: the untyped lookup is kept so the listener can be set on it
    // after the typed cast has been stored.
    View view;
    // The description names both the field and the handler method, so the exception for a missing
    // id reports both.
    view = Utils.findRequiredView(source, R.id.btn_pause_session, "field 'btnPauseSession' and method 'pauseButtonPressed'");
    target.btnPauseSession = Utils.castView(view, R.id.btn_pause_session, "field 'btnPauseSession'", ImageButton.class);
    pauseSessionView = view;
    // The debouncing listener drops a click that lands right after another debounced click, which
    // keeps a quick double tap from firing pauseButtonPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the target captured by the constructor, not this.target. It keeps working, and
        // keeps the fragment reachable, until unbind removes the listener.
        target.pauseButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_power_up, "field 'btnPowerUp' and method 'powerUp'");
    target.btnPowerUp = Utils.castView(view, R.id.btn_power_up, "field 'btnPowerUp'", ImageButton.class);
    powerUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.powerUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_power_down, "field 'btnPowerDown' and method 'powerDown'");
    target.btnPowerDown = Utils.castView(view, R.id.btn_power_down, "field 'btnPowerDown'", ImageButton.class);
    powerDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.powerDown();
      }
    });
    target.txtTimeRemaining = Utils.findRequiredViewAsType(source, R.id.txt_time_remaining, "field 'txtTimeRemaining'", TextView.class);
    target.btnPowerSelect = Utils.findRequiredViewAsType(source, R.id.btn_power_select, "field 'btnPowerSelect'", Button.class);
    target.stimulationInProgressSpinner = Utils.findRequiredViewAsType(source, R.id.stimulation_in_progress_spinner, "field 'stimulationInProgressSpinner'", CustomLoader.class);
    target.stimulationRemainingIndicator = Utils.findRequiredViewAsType(source, R.id.stimulation_remaining_indicator, "field 'stimulationRemainingIndicator'", DonutProgress.class);
    target.layoutControl = Utils.findRequiredViewAsType(source, R.id.layout_control, "field 'layoutControl'", LinearLayout.class);
    // The field name and the layout id differ here; the lookup goes by layout_done_for_the_day.
    target.layoutTimeToNextSession = Utils.findRequiredViewAsType(source, R.id.layout_done_for_the_day, "field 'layoutTimeToNextSession'", FrameLayout.class);
    target.txtTimeToNextSession = Utils.findRequiredViewAsType(source, R.id.txt_time_to_next_session, "field 'txtTimeToNextSession'", TextView.class);
    view = Utils.findRequiredView(source, R.id.initial_start, "field 'btnInitStart' and method 'startBtnPressed'");
    target.btnInitStart = Utils.castView(view, R.id.initial_start, "field 'btnInitStart'", ImageButton.class);
    initStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startBtnPressed();
      }
    });
    // Unlike btnInitStart, this ImageButton gets no click handler from this binding.
    target.playButtonBackground = Utils.findRequiredViewAsType(source, R.id.play_btn_background, "field 'playButtonBackground'", ImageButton.class);
    target.timeContainer = Utils.findRequiredViewAsType(source, R.id.time_container, "field 'timeContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DashboardFragmentDeviceConnected target = this.target;
    // Calling unbind twice throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPauseSession = null;
    target.btnPowerUp = null;
    target.btnPowerDown = null;
    target.txtTimeRemaining = null;
    target.btnPowerSelect = null;
    target.stimulationInProgressSpinner = null;
    target.stimulationRemainingIndicator = null;
    target.layoutControl = null;
    target.layoutTimeToNextSession = null;
    target.txtTimeToNextSession = null;
    target.btnInitStart = null;
    target.playButtonBackground = null;
    target.timeContainer = null;

    // Removing the listeners drops the anonymous handlers, which hold the fragment, from the
    // views. The stored views are then nulled so this binding holds none of them either.
    pauseSessionView.setOnClickListener(null);
    pauseSessionView = null;
    powerUpView.setOnClickListener(null);
    powerUpView = null;
    powerDownView.setOnClickListener(null);
    powerDownView = null;
    initStartView.setOnClickListener(null);
    initStartView = null;
  }
}
