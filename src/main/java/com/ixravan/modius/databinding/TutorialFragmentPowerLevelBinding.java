/*
 * Gives typed access to the views of the tutorial_fragment_power_level layout. That layout has a
 * LinearLayout root and twelve required children: power up and down buttons, a battery icon, a
 * spinner, two layouts for the power controls and the done-for-the-day state, a frame, and five
 * text views. Either inflate overload loads the layout and calls bind. bind looks up each child in
 * a fixed order, fails on the first one missing, and otherwise passes all twelve children to the
 * private constructor. The result holds final references, so it stays tied to one inflated view
 * tree for its whole life.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;
import com.tuyenmonkey.mkloader.MKLoader;

public final class TutorialFragmentPowerLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnPowerDown;

  @NonNull
  public final ImageButton btnPowerUp;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imgBatteryIcon;

  /**
   * findChildViewById is generic, so the cast to MKLoader happens where the result is assigned. If
   * a view with this id exists but is of another class, bind fails with ClassCastException, not
   * with the missing-view error.
   */
  @NonNull
  public final MKLoader stimulationInProgressSpinner;

  @NonNull
  public final FrameLayout tutorialDoneForTheDayLayout;

  @NonNull
  public final RelativeLayout tutorialPowerControlLayout;

  @NonNull
  public final TextView txtDoneForTheDayMessage;

  @NonNull
  public final TextView txtPowerLevelTutorial;

  @NonNull
  public final TextView txtTimeToNextSession;

  @NonNull
  public final TextView txtViewDecreasePower;

  @NonNull
  public final TextView txtViewIncreasePower;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private TutorialFragmentPowerLevelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnPowerDown, @NonNull ImageButton btnPowerUp,
      @NonNull FrameLayout frameLayout, @NonNull ImageView imgBatteryIcon,
      @NonNull MKLoader stimulationInProgressSpinner,
      @NonNull FrameLayout tutorialDoneForTheDayLayout,
      @NonNull RelativeLayout tutorialPowerControlLayout,
      @NonNull TextView txtDoneForTheDayMessage, @NonNull TextView txtPowerLevelTutorial,
      @NonNull TextView txtTimeToNextSession, @NonNull TextView txtViewDecreasePower,
      @NonNull TextView txtViewIncreasePower) {
    this.rootView = rootView;
    this.btnPowerDown = btnPowerDown;
    this.btnPowerUp = btnPowerUp;
    this.frameLayout = frameLayout;
    this.imgBatteryIcon = imgBatteryIcon;
    this.stimulationInProgressSpinner = stimulationInProgressSpinner;
    this.tutorialDoneForTheDayLayout = tutorialDoneForTheDayLayout;
    this.tutorialPowerControlLayout = tutorialPowerControlLayout;
    this.txtDoneForTheDayMessage = txtDoneForTheDayMessage;
    this.txtPowerLevelTutorial = txtPowerLevelTutorial;
    this.txtTimeToNextSession = txtTimeToNextSession;
    this.txtViewDecreasePower = txtViewDecreasePower;
    this.txtViewIncreasePower = txtViewIncreasePower;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Declared as LinearLayout rather than View, so callers can use the root's layout methods
    // without a cast.
    return rootView;
  }

  @NonNull
  public static TutorialFragmentPowerLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialFragmentPowerLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only supplies layout parameters here,
    // and attaching is done below. A true attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.tutorial_fragment_power_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialFragmentPowerLevelBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // Each step first stores the id and then looks it up, so a break leaves id pointing at the
      // view that was absent. If btn_power_down and btn_power_up are found but frameLayout is not,
      // the message names frameLayout, and the nine later ids are never looked up.
      id = R.id.btn_power_down;
      ImageButton btnPowerDown = ViewBindings.findChildViewById(rootView, id);
      if (btnPowerDown == null) {
        break missingId;
      }

      id = R.id.btn_power_up;
      ImageButton btnPowerUp = ViewBindings.findChildViewById(rootView, id);
      if (btnPowerUp == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.img_battery_icon;
      ImageView imgBatteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgBatteryIcon == null) {
        break missingId;
      }

      id = R.id.stimulation_in_progress_spinner;
      MKLoader stimulationInProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (stimulationInProgressSpinner == null) {
        break missingId;
      }

      id = R.id.tutorial_done_for_the_day_layout;
      FrameLayout tutorialDoneForTheDayLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialDoneForTheDayLayout == null) {
        break missingId;
      }

      id = R.id.tutorial_power_control_layout;
      RelativeLayout tutorialPowerControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialPowerControlLayout == null) {
        break missingId;
      }

      id = R.id.txt_done_for_the_day_message;
      TextView txtDoneForTheDayMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtDoneForTheDayMessage == null) {
        break missingId;
      }

      id = R.id.txt_power_level_tutorial;
      TextView txtPowerLevelTutorial = ViewBindings.findChildViewById(rootView, id);
      if (txtPowerLevelTutorial == null) {
        break missingId;
      }

      id = R.id.txt_time_to_next_session;
      TextView txtTimeToNextSession = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeToNextSession == null) {
        break missingId;
      }

      id = R.id.txt_view_decrease_power;
      TextView txtViewDecreasePower = ViewBindings.findChildViewById(rootView, id);
      if (txtViewDecreasePower == null) {
        break missingId;
      }

      id = R.id.txt_view_increase_power;
      TextView txtViewIncreasePower = ViewBindings.findChildViewById(rootView, id);
      if (txtViewIncreasePower == null) {
        break missingId;
      }

      // All twelve lookups have passed by this point. The root cast runs last, so on a layout that
      // both lacks a child and has a non-LinearLayout root, the missing child is reported first.
      return new TutorialFragmentPowerLevelBinding((LinearLayout) rootView, btnPowerDown, btnPowerUp,
          frameLayout, imgBatteryIcon, stimulationInProgressSpinner, tutorialDoneForTheDayLayout,
          tutorialPowerControlLayout, txtDoneForTheDayMessage, txtPowerLevelTutorial,
          txtTimeToNextSession, txtViewDecreasePower, txtViewIncreasePower);
    }
    // Only a break reaches this line. getResourceName maps the saved int id to its resource name,
    // so the message is readable. The exception type is NullPointerException, not a resource
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
