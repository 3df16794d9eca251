/*
 * Wraps the dashboard layout shown while a device is connected, giving typed, non-null references
 * to its sixteen child views and its FrameLayout root. Callers get an instance from either inflate
 * overload, which inflates the layout resource and hands the root to bind, or they call bind
 * directly on a view already inflated from that layout. bind resolves every child by ID and then
 * either builds the object through the private constructor or throws, so a returned binding never
 * holds a null view.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.ixravan.modius.R;
import com.ixravan.modius.ui.views.CustomLoader;

public final class DashboardFragmentDeviceConnectedBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed from View to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The public child references are final and set only in the constructor, so callers read them
   * directly instead of calling findViewById again.
   */
  @NonNull
  public final ImageButton btnPauseSession;

  @NonNull
  public final ImageButton btnPowerDown;

  @NonNull
  public final Button btnPowerSelect;

  @NonNull
  public final ImageButton btnPowerUp;

  @NonNull
  public final ImageButton initialStart;

  @NonNull
  public final LinearLayout layoutControl;

  @NonNull
  public final FrameLayout layoutDoneForTheDay;

  @NonNull
  public final ImageButton playBtnBackground;

  @NonNull
  public final FrameLayout playBtnLayout;

  /**
   * The lookup in bind is typed by the receiving variable, so the view found under this ID must be
   * a CustomLoader; a view of another class fails with ClassCastException in bind.
   */
  @NonNull
  public final CustomLoader stimulationInProgressSpinner;

  @NonNull
  public final DonutProgress stimulationRemainingIndicator;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final TextView timeSuffix;

  @NonNull
  public final TextView txtDoneForTheDayMessage;

  @NonNull
  public final TextView txtTimeRemaining;

  @NonNull
  public final TextView txtTimeToNextSession;

  /**
   * Private, so bind is the only way to build an instance; bind calls it only after every lookup
   * has succeeded, passing the views in field order.
   */
  private DashboardFragmentDeviceConnectedBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnPauseSession, @NonNull ImageButton btnPowerDown,
      @NonNull Button btnPowerSelect, @NonNull ImageButton btnPowerUp,
      @NonNull ImageButton initialStart, @NonNull LinearLayout layoutControl,
      @NonNull FrameLayout layoutDoneForTheDay, @NonNull ImageButton playBtnBackground,
      @NonNull FrameLayout playBtnLayout, @NonNull CustomLoader stimulationInProgressSpinner,
      @NonNull DonutProgress stimulationRemainingIndicator, @NonNull LinearLayout timeContainer,
      @NonNull TextView timeSuffix, @NonNull TextView txtDoneForTheDayMessage,
      @NonNull TextView txtTimeRemaining, @NonNull TextView txtTimeToNextSession) {
    this.rootView = rootView;
    this.btnPauseSession = btnPauseSession;
    this.btnPowerDown = btnPowerDown;
    this.btnPowerSelect = btnPowerSelect;
    this.btnPowerUp = btnPowerUp;
    this.initialStart = initialStart;
    this.layoutControl = layoutControl;
    this.layoutDoneForTheDay = layoutDoneForTheDay;
    this.playBtnBackground = playBtnBackground;
    this.playBtnLayout = playBtnLayout;
    this.stimulationInProgressSpinner = stimulationInProgressSpinner;
    this.stimulationRemainingIndicator = stimulationRemainingIndicator;
    this.timeContainer = timeContainer;
    this.timeSuffix = timeSuffix;
    this.txtDoneForTheDayMessage = txtDoneForTheDayMessage;
    this.txtTimeRemaining = txtTimeRemaining;
    this.txtTimeToNextSession = txtTimeToNextSession;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from XML get no LayoutParams until
   * the caller adds the root to a container.
   */
  @NonNull
  public static DashboardFragmentDeviceConnectedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardFragmentDeviceConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent only supplies LayoutParams for the root, and
    // the inflater then returns the inflated root rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.dashboard_fragment_device_connected, parent, false);
    // When attachToParent is true, parent must be non-null; the root is added only after
    // inflation, so it is attached with the params created above.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree was built from this layout; the root must be a FrameLayout, or the
   * cast at the end fails with ClassCastException after all the lookups pass.
   */
  @NonNull
  public static DashboardFragmentDeviceConnectedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its ID.
    int id;
    // The success path returns from inside this labeled block, so the code after it runs only
    // after a break, with id still holding the ID that failed.
    missingId: {
      id = R.id.btn_pause_session;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // rather than throwing when the ID is absent.
      ImageButton btnPauseSession = ViewBindings.findChildViewById(rootView, id);
      if (btnPauseSession == null) {
        break missingId;
      }

      id = R.id.btn_power_down;
      ImageButton btnPowerDown = ViewBindings.findChildViewById(rootView, id);
      if (btnPowerDown == null) {
        break missingId;
      }

      id = R.id.btn_power_select;
      Button btnPowerSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnPowerSelect == null) {
        break missingId;
      }

      id = R.id.btn_power_up;
      ImageButton btnPowerUp = ViewBindings.findChildViewById(rootView, id);
      if (btnPowerUp == null) {
        break missingId;
      }

      id = R.id.initial_start;
      ImageButton initialStart = ViewBindings.findChildViewById(rootView, id);
      if (initialStart == null) {
        break missingId;
      }

      id = R.id.layout_control;
      LinearLayout layoutControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutControl == null) {
        break missingId;
      }

      id = R.id.layout_done_for_the_day;
      FrameLayout layoutDoneForTheDay = ViewBindings.findChildViewById(rootView, id);
      if (layoutDoneForTheDay == null) {
        break missingId;
      }

      id = R.id.play_btn_background;
      ImageButton playBtnBackground = ViewBindings.findChildViewById(rootView, id);
      if (playBtnBackground == null) {
        break missingId;
      }

      id = R.id.play_btn_layout;
      FrameLayout playBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (playBtnLayout == null) {
        break missingId;
      }

      id = R.id.stimulation_in_progress_spinner;
      CustomLoader stimulationInProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (stimulationInProgressSpinner == null) {
        break missingId;
      }

      id = R.id.stimulation_remaining_indicator;
      DonutProgress stimulationRemainingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stimulationRemainingIndicator == null) {
        break missingId;
      }

      id = R.id.time_container;
      LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.time_suffix;
      TextView timeSuffix = ViewBindings.findChildViewById(rootView, id);
      if (timeSuffix == null) {
        break missingId;
      }

      id = R.id.txt_done_for_the_day_message;
      TextView txtDoneForTheDayMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtDoneForTheDayMessage == null) {
        break missingId;
      }

      id = R.id.txt_time_remaining;
      TextView txtTimeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeRemaining == null) {
        break missingId;
      }

      id = R.id.txt_time_to_next_session;
      TextView txtTimeToNextSession = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeToNextSession == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null; the cast is the last check, and
      // it checks the root's type.
      return new DashboardFragmentDeviceConnectedBinding((FrameLayout) rootView, btnPauseSession,
          btnPowerDown, btnPowerSelect, btnPowerUp, initialStart, layoutControl,
          layoutDoneForTheDay, playBtnBackground, playBtnLayout, stimulationInProgressSpinner,
          stimulationRemainingIndicator, timeContainer, timeSuffix, txtDoneForTheDayMessage,
          txtTimeRemaining, txtTimeToNextSession);
    }
    // Turns the numeric ID into its resource name, for example
    // "com.ixravan.modius:id/btn_power_up", so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first missing view in the order above, so if both btn_power_up and
    // txt_time_remaining are absent, only btn_power_up is named in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
