/*
 * Binds the reminder settings layout to typed fields. bind looks up each required child view by id
 * under a given root and stops at the first one it cannot find, throwing with that id's resource
 * name; otherwise it passes every found view to the private constructor, which stores them in
 * final fields. The two inflate methods inflate the layout and hand its root to bind, so every
 * instance is created through bind. Each of the four day picker slots is stored as a nested
 * DaypickerBinding built from its found view rather than as the view itself. The root must be a
 * NestedScrollView, because bind casts it to that type.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

/**
 * Holds one reference per required view. All fields are final and assigned only in the
 * constructor, so a binding keeps pointing at the same views for its whole life; a newly inflated
 * layout needs a new binding from bind.
 */
public final class ActivityReminderSettingsBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is the view that was passed to bind, cast to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Found by the id button_container somewhere under the root. Like every other public view field
   * here, it is non-null once a binding exists, because bind throws instead of storing a missing
   * view.
   */
  @NonNull
  public final LinearLayoutCompat buttonContainer;

  /**
   * One of eight lbl fields, two for each of the session, sleep score, stress score and weight
   * kinds; this class never sets their text.
   */
  @NonNull
  public final TextView lblSessionReminderTime;

  @NonNull
  public final TextView lblSessionReminders;

  @NonNull
  public final TextView lblSleepScoreReminderTime;

  @NonNull
  public final TextView lblSleepScoreReminders;

  @NonNull
  public final TextView lblStressScoreReminderTime;

  @NonNull
  public final TextView lblStressScoreReminders;

  @NonNull
  public final TextView lblWeightReminderTime;

  @NonNull
  public final TextView lblWeightReminders;

  @NonNull
  public final LinearLayoutCompat reminderContainer;

  /**
   * Looked up as a Button; no listener is set here, so any click behavior has to be attached by
   * the code that holds the binding.
   */
  @NonNull
  public final Button saveChanges;

  /**
   * A nested binding rather than a view. It is built by DaypickerBinding.bind from the view found
   * under session_day_picker, and the sleep score, stress score and weight day picker fields
   * follow the same pattern.
   */
  @NonNull
  public final DaypickerBinding sessionDayPicker;

  @NonNull
  public final RelativeLayout sessionReminderContainer;

  @NonNull
  public final RelativeLayout sessionReminderTimeLayout;

  @NonNull
  public final RelativeLayout sessionRemindersLayout;

  @NonNull
  public final TextView sessionRemindersTitle;

  /**
   * Declared as plain View, so code that needs a more specific type must cast it; the three other
   * underline fields are typed the same way.
   */
  @NonNull
  public final View sessionTitleUnderline;

  @NonNull
  public final RelativeLayout sleepReminderContainer;

  @NonNull
  public final DaypickerBinding sleepScoreDayPicker;

  @NonNull
  public final RelativeLayout sleepScoreReminderTimeLayout;

  @NonNull
  public final RelativeLayout sleepScoreRemindersLayout;

  @NonNull
  public final TextView sleepScoreRemindersTitle;

  @NonNull
  public final View sleepScoreRemindersUnderline;

  @NonNull
  public final RelativeLayout stressReminderContainer;

  @NonNull
  public final DaypickerBinding stressScoreDayPicker;

  @NonNull
  public final RelativeLayout stressScoreReminderTimeLayout;

  @NonNull
  public final RelativeLayout stressScoreRemindersLayout;

  @NonNull
  public final TextView stressScoreRemindersTitle;

  @NonNull
  public final View stressScoreRemindersUnderline;

  /**
   * One of four SwitchCompat fields, one per reminder kind; this class neither reads nor sets
   * their checked state.
   */
  @NonNull
  public final SwitchCompat switchSessionReminders;

  @NonNull
  public final SwitchCompat switchSleepScoreReminders;

  @NonNull
  public final SwitchCompat switchStressScoreReminders;

  @NonNull
  public final SwitchCompat switchWeightReminders;

  @NonNull
  public final TextView txtReminderTitle;

  /**
   * One of four txt…ReminderTime fields; they are only stored here, and their text is never
   * written by this class.
   */
  @NonNull
  public final TextView txtSessionReminderTime;

  @NonNull
  public final TextView txtSleepScoreReminderTime;

  @NonNull
  public final TextView txtStressScoreReminderTime;

  @NonNull
  public final TextView txtWeightReminderTime;

  @NonNull
  public final DaypickerBinding weightDayPicker;

  @NonNull
  public final RelativeLayout weightReminderContainer;

  @NonNull
  public final RelativeLayout weightReminderTimeLayout;

  @NonNull
  public final RelativeLayout weightRemindersLayout;

  @NonNull
  public final TextView weightRemindersTitle;

  @NonNull
  public final View weightRemindersUnderline;

  /**
   * Private, so bind is the only caller. The 45 arguments are matched purely by position, and many
   * share a type such as TextView or RelativeLayout, so swapping two of them still compiles but
   * wires a field to the wrong view. The argument list in bind must therefore follow this
   * parameter order exactly.
   */
  private ActivityReminderSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayoutCompat buttonContainer, @NonNull TextView lblSessionReminderTime,
      @NonNull TextView lblSessionReminders, @NonNull TextView lblSleepScoreReminderTime,
      @NonNull TextView lblSleepScoreReminders, @NonNull TextView lblStressScoreReminderTime,
      @NonNull TextView lblStressScoreReminders, @NonNull TextView lblWeightReminderTime,
      @NonNull TextView lblWeightReminders, @NonNull LinearLayoutCompat reminderContainer,
      @NonNull Button saveChanges, @NonNull DaypickerBinding sessionDayPicker,
      @NonNull RelativeLayout sessionReminderContainer,
      @NonNull RelativeLayout sessionReminderTimeLayout,
      @NonNull RelativeLayout sessionRemindersLayout, @NonNull TextView sessionRemindersTitle,
      @NonNull View sessionTitleUnderline, @NonNull RelativeLayout sleepReminderContainer,
      @NonNull DaypickerBinding sleepScoreDayPicker,
      @NonNull RelativeLayout sleepScoreReminderTimeLayout,
      @NonNull RelativeLayout sleepScoreRemindersLayout,
      @NonNull TextView sleepScoreRemindersTitle, @NonNull View sleepScoreRemindersUnderline,
      @NonNull RelativeLayout stressReminderContainer,
      @NonNull DaypickerBinding stressScoreDayPicker,
      @NonNull RelativeLayout stressScoreReminderTimeLayout,
      @NonNull RelativeLayout stressScoreRemindersLayout,
      @NonNull TextView stressScoreRemindersTitle, @NonNull View stressScoreRemindersUnderline,
      @NonNull SwitchCompat switchSessionReminders,
      @NonNull SwitchCompat switchSleepScoreReminders,
      @NonNull SwitchCompat switchStressScoreReminders,
      @NonNull SwitchCompat switchWeightReminders, @NonNull TextView txtReminderTitle,
      @NonNull TextView txtSessionReminderTime, @NonNull TextView txtSleepScoreReminderTime,
      @NonNull TextView txtStressScoreReminderTime, @NonNull TextView txtWeightReminderTime,
      @NonNull DaypickerBinding weightDayPicker,
      @NonNull RelativeLayout weightReminderContainer,
      @NonNull RelativeLayout weightReminderTimeLayout,
      @NonNull RelativeLayout weightRemindersLayout, @NonNull TextView weightRemindersTitle,
      @NonNull View weightRemindersUnderline) {
    // Plain reference assignments with no checks; non-null values are guaranteed because bind
    // never reaches the constructor while any lookup has failed.
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.lblSessionReminderTime = lblSessionReminderTime;
    this.lblSessionReminders = lblSessionReminders;
    this.lblSleepScoreReminderTime = lblSleepScoreReminderTime;
    this.lblSleepScoreReminders = lblSleepScoreReminders;
    this.lblStressScoreReminderTime = lblStressScoreReminderTime;
    this.lblStressScoreReminders = lblStressScoreReminders;
    this.lblWeightReminderTime = lblWeightReminderTime;
    this.lblWeightReminders = lblWeightReminders;
    this.reminderContainer = reminderContainer;
    this.saveChanges = saveChanges;
    this.sessionDayPicker = sessionDayPicker;
    this.sessionReminderContainer = sessionReminderContainer;
    this.sessionReminderTimeLayout = sessionReminderTimeLayout;
    this.sessionRemindersLayout = sessionRemindersLayout;
    this.sessionRemindersTitle = sessionRemindersTitle;
    this.sessionTitleUnderline = sessionTitleUnderline;
    this.sleepReminderContainer = sleepReminderContainer;
    this.sleepScoreDayPicker = sleepScoreDayPicker;
    this.sleepScoreReminderTimeLayout = sleepScoreReminderTimeLayout;
    this.sleepScoreRemindersLayout = sleepScoreRemindersLayout;
    this.sleepScoreRemindersTitle = sleepScoreRemindersTitle;
    this.sleepScoreRemindersUnderline = sleepScoreRemindersUnderline;
    this.stressReminderContainer = stressReminderContainer;
    this.stressScoreDayPicker = stressScoreDayPicker;
    this.stressScoreReminderTimeLayout = stressScoreReminderTimeLayout;
    this.stressScoreRemindersLayout = stressScoreRemindersLayout;
    this.stressScoreRemindersTitle = stressScoreRemindersTitle;
    this.stressScoreRemindersUnderline = stressScoreRemindersUnderline;
    this.switchSessionReminders = switchSessionReminders;
    this.switchSleepScoreReminders = switchSleepScoreReminders;
    this.switchStressScoreReminders = switchStressScoreReminders;
    this.switchWeightReminders = switchWeightReminders;
    this.txtReminderTitle = txtReminderTitle;
    this.txtSessionReminderTime = txtSessionReminderTime;
    this.txtSleepScoreReminderTime = txtSleepScoreReminderTime;
    this.txtStressScoreReminderTime = txtStressScoreReminderTime;
    this.txtWeightReminderTime = txtWeightReminderTime;
    this.weightDayPicker = weightDayPicker;
    this.weightReminderContainer = weightReminderContainer;
    this.weightReminderTimeLayout = weightReminderTimeLayout;
    this.weightRemindersLayout = weightRemindersLayout;
    this.weightRemindersTitle = weightRemindersTitle;
    this.weightRemindersUnderline = weightRemindersUnderline;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to NestedScrollView, so callers get the
   * exact root object without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a parent and is not attached
   * anywhere; the caller has to add it to a window or view itself.
   */
  @NonNull
  public static ActivityReminderSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReminderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout's own root, which
    // is what bind needs. A non-null parent is still used by LayoutInflater to generate layout
    // params for that root.
    View root = inflater.inflate(R.layout.activity_reminder_settings, parent, false);
    // Attaching is done by hand after inflation. A true flag with a null parent throws
    // NullPointerException at addView, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view in the inflated layout surfaces here as the exception thrown by bind.
    return bind(root);
  }

  /**
   * Takes an already inflated view and returns a binding only if all 44 required child ids resolve
   * under it. Otherwise it throws NullPointerException naming the first missing id. If every
   * lookup succeeds, a root that is not a NestedScrollView still fails with ClassCastException at
   * the final cast.
   */
  @NonNull
  public static ActivityReminderSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so when a break leaves the block, id still holds the id
    // that failed. Checks run in a fixed order and stop at the first failure: if both save_changes
    // and weight_day_picker are missing, only save_changes is reported because its check comes
    // first.
    missingId: {
      id = R.id.button_container;
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself, and
      // returns null when no view has the id. The generic return type casts the result at this
      // assignment, so a view of another class under this id would throw ClassCastException here
      // rather than break out.
      LinearLayoutCompat buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.lbl_session_reminder_time;
      // Every later lookup repeats the same three steps: set id, find the view, and break out on
      // null.
      TextView lblSessionReminderTime = ViewBindings.findChildViewById(rootView, id);
      if (lblSessionReminderTime == null) {
        break missingId;
      }

      id = R.id.lbl_session_reminders;
      TextView lblSessionReminders = ViewBindings.findChildViewById(rootView, id);
      if (lblSessionReminders == null) {
        break missingId;
      }

      id = R.id.lbl_sleep_score_reminder_time;
      TextView lblSleepScoreReminderTime = ViewBindings.findChildViewById(rootView, id);
      if (lblSleepScoreReminderTime == null) {
        break missingId;
      }

      id = R.id.lbl_sleep_score_reminders;
      TextView lblSleepScoreReminders = ViewBindings.findChildViewById(rootView, id);
      if (lblSleepScoreReminders == null) {
        break missingId;
      }

      id = R.id.lbl_stress_score_reminder_time;
      TextView lblStressScoreReminderTime = ViewBindings.findChildViewById(rootView, id);
      if (lblStressScoreReminderTime == null) {
        break missingId;
      }

      id = R.id.lbl_stress_score_reminders;
      TextView lblStressScoreReminders = ViewBindings.findChildViewById(rootView, id);
      if (lblStressScoreReminders == null) {
        break missingId;
      }

      id = R.id.lbl_weight_reminder_time;
      TextView lblWeightReminderTime = ViewBindings.findChildViewById(rootView, id);
      if (lblWeightReminderTime == null) {
        break missingId;
      }

      id = R.id.lbl_weight_reminders;
      TextView lblWeightReminders = ViewBindings.findChildViewById(rootView, id);
      if (lblWeightReminders == null) {
        break missingId;
      }

      id = R.id.reminder_container;
      LinearLayoutCompat reminderContainer = ViewBindings.findChildViewById(rootView, id);
      if (reminderContainer == null) {
        break missingId;
      }

      id = R.id.save_changes;
      Button saveChanges = ViewBindings.findChildViewById(rootView, id);
      if (saveChanges == null) {
        break missingId;
      }

      id = R.id.session_day_picker;
      // Day picker slots are looked up as plain View, because the field keeps a nested binding and
      // not the view itself.
      View sessionDayPicker = ViewBindings.findChildViewById(rootView, id);
      if (sessionDayPicker == null) {
        break missingId;
      }
      // Runs only after the null check, so DaypickerBinding.bind always receives a found view.
      // Anything it throws propagates out of this method unchanged. If a later lookup fails, this
      // nested binding is simply dropped along with the other locals.
      DaypickerBinding binding_sessionDayPicker = DaypickerBinding.bind(sessionDayPicker);

      id = R.id.session_reminder_container;
      RelativeLayout sessionReminderContainer = ViewBindings.findChildViewById(rootView, id);
      if (sessionReminderContainer == null) {
        break missingId;
      }

      id = R.id.session_reminder_time_layout;
      RelativeLayout sessionReminderTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionReminderTimeLayout == null) {
        break missingId;
      }

      id = R.id.session_reminders_layout;
      RelativeLayout sessionRemindersLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionRemindersLayout == null) {
        break missingId;
      }

      id = R.id.session_reminders_title;
      TextView sessionRemindersTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionRemindersTitle == null) {
        break missingId;
      }

      id = R.id.session_title_underline;
      View sessionTitleUnderline = ViewBindings.findChildViewById(rootView, id);
      if (sessionTitleUnderline == null) {
        break missingId;
      }

      id = R.id.sleep_reminder_container;
      RelativeLayout sleepReminderContainer = ViewBindings.findChildViewById(rootView, id);
      if (sleepReminderContainer == null) {
        break missingId;
      }

      id = R.id.sleep_score_day_picker;
      View sleepScoreDayPicker = ViewBindings.findChildViewById(rootView, id);
      if (sleepScoreDayPicker == null) {
        break missingId;
      }
      // Same nested binding step as for the session picker, done right after its own null check.
      DaypickerBinding binding_sleepScoreDayPicker = DaypickerBinding.bind(sleepScoreDayPicker);

      id = R.id.sleep_score_reminder_time_layout;
      RelativeLayout sleepScoreReminderTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sleepScoreReminderTimeLayout == null) {
        break missingId;
      }

      id = R.id.sleep_score_reminders_layout;
      RelativeLayout sleepScoreRemindersLayout = ViewBindings.findChildViewById(rootView, id);
      if (sleepScoreRemindersLayout == null) {
        break missingId;
      }

      id = R.id.sleep_score_reminders_title;
      TextView sleepScoreRemindersTitle = ViewBindings.findChildViewById(rootView, id);
      if (sleepScoreRemindersTitle == null) {
        break missingId;
      }

      id = R.id.sleep_score_reminders_underline;
      View sleepScoreRemindersUnderline = ViewBindings.findChildViewById(rootView, id);
      if (sleepScoreRemindersUnderline == null) {
        break missingId;
      }

      id = R.id.stress_reminder_container;
      RelativeLayout stressReminderContainer = ViewBindings.findChildViewById(rootView, id);
      if (stressReminderContainer == null) {
        break missingId;
      }

      id = R.id.stress_score_day_picker;
      View stressScoreDayPicker = ViewBindings.findChildViewById(rootView, id);
      if (stressScoreDayPicker == null) {
        break missingId;
      }
      // Same nested binding step for the stress score picker.
      DaypickerBinding binding_stressScoreDayPicker = DaypickerBinding.bind(stressScoreDayPicker);

      id = R.id.stress_score_reminder_time_layout;
      RelativeLayout stressScoreReminderTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (stressScoreReminderTimeLayout == null) {
        break missingId;
      }

      id = R.id.stress_score_reminders_layout;
      RelativeLayout stressScoreRemindersLayout = ViewBindings.findChildViewById(rootView, id);
      if (stressScoreRemindersLayout == null) {
        break missingId;
      }

      id = R.id.stress_score_reminders_title;
      TextView stressScoreRemindersTitle = ViewBindings.findChildViewById(rootView, id);
      if (stressScoreRemindersTitle == null) {
        break missingId;
      }

      id = R.id.stress_score_reminders_underline;
      View stressScoreRemindersUnderline = ViewBindings.findChildViewById(rootView, id);
      if (stressScoreRemindersUnderline == null) {
        break missingId;
      }

      id = R.id.switch_session_reminders;
      SwitchCompat switchSessionReminders = ViewBindings.findChildViewById(rootView, id);
      if (switchSessionReminders == null) {
        break missingId;
      }

      id = R.id.switch_sleep_score_reminders;
      SwitchCompat switchSleepScoreReminders = ViewBindings.findChildViewById(rootView, id);
      if (switchSleepScoreReminders == null) {
        break missingId;
      }

      id = R.id.switch_stress_score_reminders;
      SwitchCompat switchStressScoreReminders = ViewBindings.findChildViewById(rootView, id);
      if (switchStressScoreReminders == null) {
        break missingId;
      }

      id = R.id.switch_weight_reminders;
      SwitchCompat switchWeightReminders = ViewBindings.findChildViewById(rootView, id);
      if (switchWeightReminders == null) {
        break missingId;
      }

      id = R.id.txt_reminder_title;
      TextView txtReminderTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtReminderTitle == null) {
        break missingId;
      }

      id = R.id.txt_session_reminder_time;
      TextView txtSessionReminderTime = ViewBindings.findChildViewById(rootView, id);
      if (txtSessionReminderTime == null) {
        break missingId;
      }

      id = R.id.txt_sleep_score_reminder_time;
      TextView txtSleepScoreReminderTime = ViewBindings.findChildViewById(rootView, id);
      if (txtSleepScoreReminderTime == null) {
        break missingId;
      }

      id = R.id.txt_stress_score_reminder_time;
      TextView txtStressScoreReminderTime = ViewBindings.findChildViewById(rootView, id);
      if (txtStressScoreReminderTime == null) {
        break missingId;
      }

      id = R.id.txt_weight_reminder_time;
      TextView txtWeightReminderTime = ViewBindings.findChildViewById(rootView, id);
      if (txtWeightReminderTime == null) {
        break missingId;
      }

      id = R.id.weight_day_picker;
      View weightDayPicker = ViewBindings.findChildViewById(rootView, id);
      if (weightDayPicker == null) {
        break missingId;
      }
      // Same nested binding step for the weight picker, the last of the four.
      DaypickerBinding binding_weightDayPicker = DaypickerBinding.bind(weightDayPicker);

      id = R.id.weight_reminder_container;
      RelativeLayout weightReminderContainer = ViewBindings.findChildViewById(rootView, id);
      if (weightReminderContainer == null) {
        break missingId;
      }

      id = R.id.weight_reminder_time_layout;
      RelativeLayout weightReminderTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (weightReminderTimeLayout == null) {
        break missingId;
      }

      id = R.id.weight_reminders_layout;
      RelativeLayout weightRemindersLayout = ViewBindings.findChildViewById(rootView, id);
      if (weightRemindersLayout == null) {
        break missingId;
      }

      id = R.id.weight_reminders_title;
      TextView weightRemindersTitle = ViewBindings.findChildViewById(rootView, id);
      if (weightRemindersTitle == null) {
        break missingId;
      }

      id = R.id.weight_reminders_underline;
      View weightRemindersUnderline = ViewBindings.findChildViewById(rootView, id);
      if (weightRemindersUnderline == null) {
        break missingId;
      }

      // Reached only when all 44 lookups succeeded. The cast of rootView is the only type check on
      // the root, so a wrong root type is detected last, after all its children were found.
      return new ActivityReminderSettingsBinding((NestedScrollView) rootView, buttonContainer,
          lblSessionReminderTime, lblSessionReminders, lblSleepScoreReminderTime,
          lblSleepScoreReminders, lblStressScoreReminderTime, lblStressScoreReminders,
          lblWeightReminderTime, lblWeightReminders, reminderContainer, saveChanges,
          binding_sessionDayPicker, sessionReminderContainer, sessionReminderTimeLayout,
          sessionRemindersLayout, sessionRemindersTitle, sessionTitleUnderline,
          sleepReminderContainer, binding_sleepScoreDayPicker, sleepScoreReminderTimeLayout,
          sleepScoreRemindersLayout, sleepScoreRemindersTitle, sleepScoreRemindersUnderline,
          stressReminderContainer, binding_stressScoreDayPicker, stressScoreReminderTimeLayout,
          stressScoreRemindersLayout, stressScoreRemindersTitle, stressScoreRemindersUnderline,
          switchSessionReminders, switchSleepScoreReminders, switchStressScoreReminders,
          switchWeightReminders, txtReminderTitle, txtSessionReminderTime,
          txtSleepScoreReminderTime, txtStressScoreReminderTime, txtWeightReminderTime,
          binding_weightDayPicker, weightReminderContainer, weightReminderTimeLayout,
          weightRemindersLayout, weightRemindersTitle, weightRemindersUnderline);
    }
    // This turns the numeric id back into its "package:type/entry" form for the message. For
    // example, a missing save_changes gives "Missing required view with ID:
    // com.ixravan.modius:id/save_changes".
    String missingId = rootView.getResources().getResourceName(id);
    // There is no other exit on this path: the method either returns a complete binding from
    // inside the block or ends with this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
