/*
 * Holds typed references to the views of the dashboard layout, so callers can reach them without
 * doing their own id lookups. Callers get an instance from inflate, which inflates
 * R.layout.fragment_dashboard and hands the root to bind, or from bind alone when the view tree
 * already exists. bind looks up each required id under the root in a fixed order, stops at the
 * first one that is absent and throws with that id's resource name, so an instance exists only
 * when every lookup succeeded. All fields are final and set once in the private constructor, and
 * the root ScrollView is reachable both through getRoot and through dashboardScrollView.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

/**
 * Implements ViewBinding so code that only knows the interface can still call getRoot; the
 * constructor is private, so inflate and bind are the only ways to obtain an instance.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * The view the layout was inflated into or bound from; bind casts it to ScrollView, so a root of
   * any other type fails with ClassCastException before an instance is built.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field below was found non-null by bind before the constructor ran, so callers may
   * use it without null checks for as long as they hold this binding.
   */
  @NonNull
  public final ImageView bottomCurve;

  @NonNull
  public final FrameLayout dashboardFragmentContainer;

  /**
   * Not a lookup result: bind stores the root itself here, so this field and getRoot() return the
   * same ScrollView instance.
   */
  @NonNull
  public final ScrollView dashboardScrollView;

  @NonNull
  public final TextView friIcon;

  /**
   * Guidelines are required like any visible view, so removing one from the layout makes every
   * bind fail, even if no caller reads this field.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imgBatteryIcon;

  @NonNull
  public final LinearLayout journeyStatistics;

  /**
   * Each layout tile and its matching CardView are separate lookups; holding one gives no
   * reference to the other, and both must be present for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout layoutMinutesTile;

  @NonNull
  public final ConstraintLayout layoutSleepTile;

  @NonNull
  public final ConstraintLayout layoutStreakTile;

  @NonNull
  public final ConstraintLayout layoutStressTile;

  @NonNull
  public final ConstraintLayout layoutWeightTile;

  @NonNull
  public final CardView minutesTile;

  @NonNull
  public final ImageView modiusLogoImgView;

  @NonNull
  public final TextView monIcon;

  /**
   * Holds a nested binding rather than a View: bind finds the view with id ota_update_notification
   * and passes it to OtaAvailableNotificationBinding.bind, so that view's children are reached
   * through this object.
   */
  @NonNull
  public final OtaAvailableNotificationBinding otaUpdateNotification;

  @NonNull
  public final ImageView progressSleepIndicator;

  @NonNull
  public final TextView progressSleepScore;

  @NonNull
  public final ImageView progressSleepScoreIcon;

  @NonNull
  public final TextView progressSleepSubtitle;

  @NonNull
  public final TextView progressStreak;

  @NonNull
  public final ImageView progressStreakIcon;

  @NonNull
  public final TextView progressStreakSubtitle;

  @NonNull
  public final ImageView progressStressIndicator;

  @NonNull
  public final TextView progressStressScore;

  @NonNull
  public final ImageView progressStressScoreIcon;

  @NonNull
  public final TextView progressStressSubtitle;

  @NonNull
  public final TextView progressWeeklyMinutes;

  @NonNull
  public final ImageView progressWeeklyMinutesIcon;

  @NonNull
  public final TextView progressWeeklyMinutesSubtitle;

  @NonNull
  public final ImageView progressWeightIndicator;

  @NonNull
  public final TextView progressWeightLost;

  @NonNull
  public final ImageView progressWeightLostIcon;

  @NonNull
  public final TextView progressWeightSubtitle;

  @NonNull
  public final TextView satIcon;

  @NonNull
  public final View sleepButtonDivider;

  @NonNull
  public final CardView sleepCardView;

  @NonNull
  public final ImageView sleepQuickAddImage;

  /**
   * Touch areas and dividers are typed only as View, so callers get plain View methods such as
   * setOnClickListener and setVisibility, and need a cast for anything more specific.
   */
  @NonNull
  public final View sleepQuickAddTouchArea;

  @NonNull
  public final View sleepTileTouchArea;

  @NonNull
  public final Guideline streakGuideline;

  @NonNull
  public final CardView streakTile;

  @NonNull
  public final View stressButtonDivider;

  @NonNull
  public final CardView stressCardView;

  @NonNull
  public final Guideline stressGuideline;

  @NonNull
  public final ImageView stressQuickAddImage;

  @NonNull
  public final View stressQuickAddTouchArea;

  @NonNull
  public final View stressTileTouchArea;

  @NonNull
  public final TextView sunIcon;

  @NonNull
  public final TextView thuIcon;

  @NonNull
  public final TextView tueIcon;

  @NonNull
  public final TextView wedIcon;

  @NonNull
  public final RelativeLayout weekLayout;

  @NonNull
  public final Guideline weeklyStreakGuideline;

  @NonNull
  public final View weightButtonDivider;

  @NonNull
  public final CardView weightCardView;

  @NonNull
  public final Guideline weightGuideline;

  @NonNull
  public final ImageView weightQuickAddImage;

  @NonNull
  public final View weightQuickAddTouchArea;

  @NonNull
  public final View weightTileTouchArea;

  /**
   * Only stores its arguments and performs no checks, so the non-null guarantee comes entirely
   * from bind, its only caller here.
   */
  private FragmentDashboardBinding(@NonNull ScrollView rootView, @NonNull ImageView bottomCurve,
      @NonNull FrameLayout dashboardFragmentContainer, @NonNull ScrollView dashboardScrollView,
      @NonNull TextView friIcon, @NonNull Guideline guideline, @NonNull ImageView imgBatteryIcon,
      @NonNull LinearLayout journeyStatistics, @NonNull ConstraintLayout layoutMinutesTile,
      @NonNull ConstraintLayout layoutSleepTile, @NonNull ConstraintLayout layoutStreakTile,
      @NonNull ConstraintLayout layoutStressTile, @NonNull ConstraintLayout layoutWeightTile,
      @NonNull CardView minutesTile, @NonNull ImageView modiusLogoImgView, @NonNull TextView monIcon,
      @NonNull OtaAvailableNotificationBinding otaUpdateNotification,
      @NonNull ImageView progressSleepIndicator, @NonNull TextView progressSleepScore,
      @NonNull ImageView progressSleepScoreIcon, @NonNull TextView progressSleepSubtitle,
      @NonNull TextView progressStreak, @NonNull ImageView progressStreakIcon,
      @NonNull TextView progressStreakSubtitle, @NonNull ImageView progressStressIndicator,
      @NonNull TextView progressStressScore, @NonNull ImageView progressStressScoreIcon,
      @NonNull TextView progressStressSubtitle, @NonNull TextView progressWeeklyMinutes,
      @NonNull ImageView progressWeeklyMinutesIcon,
      @NonNull TextView progressWeeklyMinutesSubtitle, @NonNull ImageView progressWeightIndicator,
      @NonNull TextView progressWeightLost, @NonNull ImageView progressWeightLostIcon,
      @NonNull TextView progressWeightSubtitle, @NonNull TextView satIcon,
      @NonNull View sleepButtonDivider, @NonNull CardView sleepCardView,
      @NonNull ImageView sleepQuickAddImage, @NonNull View sleepQuickAddTouchArea,
      @NonNull View sleepTileTouchArea, @NonNull Guideline streakGuideline,
      @NonNull CardView streakTile, @NonNull View stressButtonDivider,
      @NonNull CardView stressCardView, @NonNull Guideline stressGuideline,
      @NonNull ImageView stressQuickAddImage, @NonNull View stressQuickAddTouchArea,
      @NonNull View stressTileTouchArea, @NonNull TextView sunIcon, @NonNull TextView thuIcon,
      @NonNull TextView tueIcon, @NonNull TextView wedIcon, @NonNull RelativeLayout weekLayout,
      @NonNull Guideline weeklyStreakGuideline, @NonNull View weightButtonDivider,
      @NonNull CardView weightCardView, @NonNull Guideline weightGuideline,
      @NonNull ImageView weightQuickAddImage, @NonNull View weightQuickAddTouchArea,
      @NonNull View weightTileTouchArea) {
    // When called from bind, this and dashboardScrollView receive the same object.
    this.rootView = rootView;
    this.bottomCurve = bottomCurve;
    this.dashboardFragmentContainer = dashboardFragmentContainer;
    this.dashboardScrollView = dashboardScrollView;
    this.friIcon = friIcon;
    this.guideline = guideline;
    this.imgBatteryIcon = imgBatteryIcon;
    this.journeyStatistics = journeyStatistics;
    this.layoutMinutesTile = layoutMinutesTile;
    this.layoutSleepTile = layoutSleepTile;
    this.layoutStreakTile = layoutStreakTile;
    this.layoutStressTile = layoutStressTile;
    this.layoutWeightTile = layoutWeightTile;
    this.minutesTile = minutesTile;
    this.modiusLogoImgView = modiusLogoImgView;
    this.monIcon = monIcon;
    this.otaUpdateNotification = otaUpdateNotification;
    this.progressSleepIndicator = progressSleepIndicator;
    this.progressSleepScore = progressSleepScore;
    this.progressSleepScoreIcon = progressSleepScoreIcon;
    this.progressSleepSubtitle = progressSleepSubtitle;
    this.progressStreak = progressStreak;
    this.progressStreakIcon = progressStreakIcon;
    this.progressStreakSubtitle = progressStreakSubtitle;
    this.progressStressIndicator = progressStressIndicator;
    this.progressStressScore = progressStressScore;
    this.progressStressScoreIcon = progressStressScoreIcon;
    this.progressStressSubtitle = progressStressSubtitle;
    this.progressWeeklyMinutes = progressWeeklyMinutes;
    this.progressWeeklyMinutesIcon = progressWeeklyMinutesIcon;
    this.progressWeeklyMinutesSubtitle = progressWeeklyMinutesSubtitle;
    this.progressWeightIndicator = progressWeightIndicator;
    this.progressWeightLost = progressWeightLost;
    this.progressWeightLostIcon = progressWeightLostIcon;
    this.progressWeightSubtitle = progressWeightSubtitle;
    this.satIcon = satIcon;
    this.sleepButtonDivider = sleepButtonDivider;
    this.sleepCardView = sleepCardView;
    this.sleepQuickAddImage = sleepQuickAddImage;
    this.sleepQuickAddTouchArea = sleepQuickAddTouchArea;
    this.sleepTileTouchArea = sleepTileTouchArea;
    this.streakGuideline = streakGuideline;
    this.streakTile = streakTile;
    this.stressButtonDivider = stressButtonDivider;
    this.stressCardView = stressCardView;
    this.stressGuideline = stressGuideline;
    this.stressQuickAddImage = stressQuickAddImage;
    this.stressQuickAddTouchArea = stressQuickAddTouchArea;
    this.stressTileTouchArea = stressTileTouchArea;
    this.sunIcon = sunIcon;
    this.thuIcon = thuIcon;
    this.tueIcon = tueIcon;
    this.wedIcon = wedIcon;
    this.weekLayout = weekLayout;
    this.weeklyStreakGuideline = weeklyStreakGuideline;
    this.weightButtonDivider = weightButtonDivider;
    this.weightCardView = weightCardView;
    this.weightGuideline = weightGuideline;
    this.weightQuickAddImage = weightQuickAddImage;
    this.weightQuickAddTouchArea = weightQuickAddTouchArea;
    this.weightTileTouchArea = weightTileTouchArea;
  }

  /**
   * Returns the stored root, which is the same instance as dashboardScrollView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Form without a parent: the root is inflated without any parent's layout parameters and is not
   * attached, so the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; passing parent
    // still lets the root take its layout parameters from it, and attaching is done by the
    // explicit addView below.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, or addView on null
    // throws NullPointerException. Attaching happens before bind, so if bind then fails, the new
    // root has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflating alone does not check that the layout holds the expected views; bind does that.
    return bind(root);
  }

  /**
   * Works on any existing tree whose root is a ScrollView; it searches only the descendants of
   * rootView, so views outside that subtree are never found.
   */
  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    // A labeled block rather than a loop: each failed lookup breaks out to the throw at the end,
    // while success returns from inside, so the code after the block runs only on failure.
    // Example: if bottom_curve is found but dashboard_fragment_container is not, id still holds
    // R.id.dashboard_fragment_container when control leaves the block, and that name is reported.
    missingId: {
      id = R.id.bottom_curve;
      // findChildViewById returns null when no descendant has the id; if a view exists under the
      // id but is of another class, the assignment to the typed local throws ClassCastException
      // instead of taking the missing-id path.
      ImageView bottomCurve = ViewBindings.findChildViewById(rootView, id);
      if (bottomCurve == null) {
        break missingId;
      }

      id = R.id.dashboard_fragment_container;
      FrameLayout dashboardFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (dashboardFragmentContainer == null) {
        break missingId;
      }

      // The root is cast here with no lookup, so a root that is not a ScrollView surfaces as
      // ClassCastException only after bottom_curve and dashboard_fragment_container were both
      // found; if either is missing, the missing-id exception is thrown first.
      ScrollView dashboardScrollView = (ScrollView) rootView;

      // Each view is found by id anywhere under the root, not by its position in a container, so
      // moving a view between containers in the layout keeps bind working as long as its id stays
      // present; if an id appeared twice, only one match would be returned.
      id = R.id.fri_icon;
      TextView friIcon = ViewBindings.findChildViewById(rootView, id);
      if (friIcon == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.img_battery_icon;
      ImageView imgBatteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgBatteryIcon == null) {
        break missingId;
      }

      id = R.id.journey_statistics;
      LinearLayout journeyStatistics = ViewBindings.findChildViewById(rootView, id);
      if (journeyStatistics == null) {
        break missingId;
      }

      id = R.id.layout_minutes_tile;
      ConstraintLayout layoutMinutesTile = ViewBindings.findChildViewById(rootView, id);
      if (layoutMinutesTile == null) {
        break missingId;
      }

      id = R.id.layout_sleep_tile;
      ConstraintLayout layoutSleepTile = ViewBindings.findChildViewById(rootView, id);
      if (layoutSleepTile == null) {
        break missingId;
      }

      id = R.id.layout_streak_tile;
      ConstraintLayout layoutStreakTile = ViewBindings.findChildViewById(rootView, id);
      if (layoutStreakTile == null) {
        break missingId;
      }

      id = R.id.layout_stress_tile;
      ConstraintLayout layoutStressTile = ViewBindings.findChildViewById(rootView, id);
      if (layoutStressTile == null) {
        break missingId;
      }

      id = R.id.layout_weight_tile;
      ConstraintLayout layoutWeightTile = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeightTile == null) {
        break missingId;
      }

      id = R.id.minutes_tile;
      CardView minutesTile = ViewBindings.findChildViewById(rootView, id);
      if (minutesTile == null) {
        break missingId;
      }

      id = R.id.modius_logo_img_view;
      ImageView modiusLogoImgView = ViewBindings.findChildViewById(rootView, id);
      if (modiusLogoImgView == null) {
        break missingId;
      }

      id = R.id.mon_icon;
      TextView monIcon = ViewBindings.findChildViewById(rootView, id);
      if (monIcon == null) {
        break missingId;
      }

      id = R.id.ota_update_notification;
      // Typed as plain View because it is turned into a nested binding right after the null check.
      View otaUpdateNotification = ViewBindings.findChildViewById(rootView, id);
      if (otaUpdateNotification == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind never receives null; any exception it
      // throws propagates straight out of this method and does not go through the missingId path.
      OtaAvailableNotificationBinding binding_otaUpdateNotification = OtaAvailableNotificationBinding.bind(otaUpdateNotification);

      // Lookups continue in field order, and that order decides which id is reported when several
      // are missing, since only the first absent one is named.
      id = R.id.progress_sleep_indicator;
      ImageView progressSleepIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressSleepIndicator == null) {
        break missingId;
      }

      id = R.id.progress_sleep_score;
      TextView progressSleepScore = ViewBindings.findChildViewById(rootView, id);
      if (progressSleepScore == null) {
        break missingId;
      }

      id = R.id.progress_sleep_score_icon;
      ImageView progressSleepScoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressSleepScoreIcon == null) {
        break missingId;
      }

      id = R.id.progress_sleep_subtitle;
      TextView progressSleepSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (progressSleepSubtitle == null) {
        break missingId;
      }

      id = R.id.progress_streak;
      TextView progressStreak = ViewBindings.findChildViewById(rootView, id);
      if (progressStreak == null) {
        break missingId;
      }

      id = R.id.progress_streak_icon;
      ImageView progressStreakIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressStreakIcon == null) {
        break missingId;
      }

      id = R.id.progress_streak_subtitle;
      TextView progressStreakSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (progressStreakSubtitle == null) {
        break missingId;
      }

      id = R.id.progress_stress_indicator;
      ImageView progressStressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressStressIndicator == null) {
        break missingId;
      }

      id = R.id.progress_stress_score;
      TextView progressStressScore = ViewBindings.findChildViewById(rootView, id);
      if (progressStressScore == null) {
        break missingId;
      }

      id = R.id.progress_stress_score_icon;
      ImageView progressStressScoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressStressScoreIcon == null) {
        break missingId;
      }

      id = R.id.progress_stress_subtitle;
      TextView progressStressSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (progressStressSubtitle == null) {
        break missingId;
      }

      id = R.id.progress_weekly_minutes;
      TextView progressWeeklyMinutes = ViewBindings.findChildViewById(rootView, id);
      if (progressWeeklyMinutes == null) {
        break missingId;
      }

      id = R.id.progress_weekly_minutes_icon;
      ImageView progressWeeklyMinutesIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressWeeklyMinutesIcon == null) {
        break missingId;
      }

      id = R.id.progress_weekly_minutes_subtitle;
      TextView progressWeeklyMinutesSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (progressWeeklyMinutesSubtitle == null) {
        break missingId;
      }

      id = R.id.progress_weight_indicator;
      ImageView progressWeightIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressWeightIndicator == null) {
        break missingId;
      }

      id = R.id.progress_weight_lost;
      TextView progressWeightLost = ViewBindings.findChildViewById(rootView, id);
      if (progressWeightLost == null) {
        break missingId;
      }

      id = R.id.progress_weight_lost_icon;
      ImageView progressWeightLostIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressWeightLostIcon == null) {
        break missingId;
      }

      id = R.id.progress_weight_subtitle;
      TextView progressWeightSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (progressWeightSubtitle == null) {
        break missingId;
      }

      id = R.id.sat_icon;
      TextView satIcon = ViewBindings.findChildViewById(rootView, id);
      if (satIcon == null) {
        break missingId;
      }

      // Looked up as View, so a view of any class with this id satisfies the check; only its
      // presence is verified.
      id = R.id.sleep_button_divider;
      View sleepButtonDivider = ViewBindings.findChildViewById(rootView, id);
      if (sleepButtonDivider == null) {
        break missingId;
      }

      id = R.id.sleep_card_view;
      CardView sleepCardView = ViewBindings.findChildViewById(rootView, id);
      if (sleepCardView == null) {
        break missingId;
      }

      id = R.id.sleep_quick_add_image;
      ImageView sleepQuickAddImage = ViewBindings.findChildViewById(rootView, id);
      if (sleepQuickAddImage == null) {
        break missingId;
      }

      id = R.id.sleep_quick_add_touch_area;
      View sleepQuickAddTouchArea = ViewBindings.findChildViewById(rootView, id);
      if (sleepQuickAddTouchArea == null) {
        break missingId;
      }

      id = R.id.sleep_tile_touch_area;
      View sleepTileTouchArea = ViewBindings.findChildViewById(rootView, id);
      if (sleepTileTouchArea == null) {
        break missingId;
      }

      // Checked like the visible views: removing this Guideline from the layout makes every bind
      // fail.
      id = R.id.streak_guideline;
      Guideline streakGuideline = ViewBindings.findChildViewById(rootView, id);
      if (streakGuideline == null) {
        break missingId;
      }

      id = R.id.streak_tile;
      CardView streakTile = ViewBindings.findChildViewById(rootView, id);
      if (streakTile == null) {
        break missingId;
      }

      id = R.id.stress_button_divider;
      View stressButtonDivider = ViewBindings.findChildViewById(rootView, id);
      if (stressButtonDivider == null) {
        break missingId;
      }

      id = R.id.stress_card_view;
      CardView stressCardView = ViewBindings.findChildViewById(rootView, id);
      if (stressCardView == null) {
        break missingId;
      }

      id = R.id.stress_guideline;
      Guideline stressGuideline = ViewBindings.findChildViewById(rootView, id);
      if (stressGuideline == null) {
        break missingId;
      }

      id = R.id.stress_quick_add_image;
      ImageView stressQuickAddImage = ViewBindings.findChildViewById(rootView, id);
      if (stressQuickAddImage == null) {
        break missingId;
      }

      id = R.id.stress_quick_add_touch_area;
      View stressQuickAddTouchArea = ViewBindings.findChildViewById(rootView, id);
      if (stressQuickAddTouchArea == null) {
        break missingId;
      }

      id = R.id.stress_tile_touch_area;
      View stressTileTouchArea = ViewBindings.findChildViewById(rootView, id);
      if (stressTileTouchArea == null) {
        break missingId;
      }

      id = R.id.sun_icon;
      TextView sunIcon = ViewBindings.findChildViewById(rootView, id);
      if (sunIcon == null) {
        break missingId;
      }

      id = R.id.thu_icon;
      TextView thuIcon = ViewBindings.findChildViewById(rootView, id);
      if (thuIcon == null) {
        break missingId;
      }

      id = R.id.tue_icon;
      TextView tueIcon = ViewBindings.findChildViewById(rootView, id);
      if (tueIcon == null) {
        break missingId;
      }

      id = R.id.wed_icon;
      TextView wedIcon = ViewBindings.findChildViewById(rootView, id);
      if (wedIcon == null) {
        break missingId;
      }

      id = R.id.week_layout;
      RelativeLayout weekLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekLayout == null) {
        break missingId;
      }

      id = R.id.weekly_streak_guideline;
      Guideline weeklyStreakGuideline = ViewBindings.findChildViewById(rootView, id);
      if (weeklyStreakGuideline == null) {
        break missingId;
      }

      id = R.id.weight_button_divider;
      View weightButtonDivider = ViewBindings.findChildViewById(rootView, id);
      if (weightButtonDivider == null) {
        break missingId;
      }

      id = R.id.weight_card_view;
      CardView weightCardView = ViewBindings.findChildViewById(rootView, id);
      if (weightCardView == null) {
        break missingId;
      }

      id = R.id.weight_guideline;
      Guideline weightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (weightGuideline == null) {
        break missingId;
      }

      id = R.id.weight_quick_add_image;
      ImageView weightQuickAddImage = ViewBindings.findChildViewById(rootView, id);
      if (weightQuickAddImage == null) {
        break missingId;
      }

      id = R.id.weight_quick_add_touch_area;
      View weightQuickAddTouchArea = ViewBindings.findChildViewById(rootView, id);
      if (weightQuickAddTouchArea == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every required id was found.
      id = R.id.weight_tile_touch_area;
      View weightTileTouchArea = ViewBindings.findChildViewById(rootView, id);
      if (weightTileTouchArea == null) {
        break missingId;
      }

      // Arguments are positional and many share a type, so this list must follow the constructor's
      // parameter order exactly; swapping two TextViews would still compile and silently bind the
      // wrong views. The root is cast again for the rootView parameter, which yields the same
      // object as dashboardScrollView.
      return new FragmentDashboardBinding((ScrollView) rootView, bottomCurve,
          dashboardFragmentContainer, dashboardScrollView, friIcon, guideline, imgBatteryIcon,
          journeyStatistics, layoutMinutesTile, layoutSleepTile, layoutStreakTile,
          layoutStressTile, layoutWeightTile, minutesTile, modiusLogoImgView, monIcon,
          binding_otaUpdateNotification, progressSleepIndicator, progressSleepScore,
          progressSleepScoreIcon, progressSleepSubtitle, progressStreak, progressStreakIcon,
          progressStreakSubtitle, progressStressIndicator, progressStressScore,
          progressStressScoreIcon, progressStressSubtitle, progressWeeklyMinutes,
          progressWeeklyMinutesIcon, progressWeeklyMinutesSubtitle, progressWeightIndicator,
          progressWeightLost, progressWeightLostIcon, progressWeightSubtitle, satIcon,
          sleepButtonDivider, sleepCardView, sleepQuickAddImage, sleepQuickAddTouchArea,
          sleepTileTouchArea, streakGuideline, streakTile, stressButtonDivider, stressCardView,
          stressGuideline, stressQuickAddImage, stressQuickAddTouchArea, stressTileTouchArea, sunIcon,
          thuIcon, tueIcon, wedIcon, weekLayout, weeklyStreakGuideline, weightButtonDivider,
          weightCardView, weightGuideline, weightQuickAddImage, weightQuickAddTouchArea,
          weightTileTouchArea);
    }
    // Reached only through a break, so id holds the last id assigned, which is the one whose
    // lookup returned null. getResourceName turns it into the full resource name for the message,
    // and throws Resources.NotFoundException itself if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException carrying that name, for example a message ending in
    // id/progress_sleep_score if that view was absent; nothing here catches it, so the caller's
    // inflate or bind call fails with it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
