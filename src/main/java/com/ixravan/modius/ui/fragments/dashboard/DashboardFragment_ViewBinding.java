/*
 * Binds a dashboard fragment to its layout by looking up thirty-three views by id and storing them
 * in the fragment's fields, then clears all of them in unbind. This binding attaches no click
 * handlers, and the six tile touch areas are stored only as plain views. Any id absent from the
 * inflated view makes the constructor throw, so the layout and this list must change together.
 */
package com.ixravan.modius.ui.fragments.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixravan.modius.R;

public class DashboardFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it as its only check for a repeat call.
   */
  private DashboardFragment target;

  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    this.target = target;

    // Every lookup here throws if its id is absent. The typed lookups also throw if the view is
    // not of the named class, and the quoted text is used in the message.
    target.dashScrollView = Utils.findRequiredViewAsType(source, R.id.dashboard_scroll_view, "field 'dashScrollView'", ScrollView.class);
    target.weightTile = Utils.findRequiredViewAsType(source, R.id.weight_card_view, "field 'weightTile'", CardView.class);
    // Touch areas are bound as plain View, so the layout may use any view class for them. Weight,
    // sleep and stress each get a card, a tile touch area and a quick-add touch area.
    target.weightTileButton = Utils.findRequiredView(source, R.id.weight_tile_touch_area, "field 'weightTileButton'");
    target.weightTileQuickAdd = Utils.findRequiredView(source, R.id.weight_quick_add_touch_area, "field 'weightTileQuickAdd'");
    target.sleepTile = Utils.findRequiredViewAsType(source, R.id.sleep_card_view, "field 'sleepTile'", CardView.class);
    target.sleepTileButton = Utils.findRequiredView(source, R.id.sleep_tile_touch_area, "field 'sleepTileButton'");
    target.sleepTileQuickAdd = Utils.findRequiredView(source, R.id.sleep_quick_add_touch_area, "field 'sleepTileQuickAdd'");
    target.stressTile = Utils.findRequiredViewAsType(source, R.id.stress_card_view, "field 'stressTile'", CardView.class);
    target.stressTileButton = Utils.findRequiredView(source, R.id.stress_tile_touch_area, "field 'stressTileButton'");
    target.stressTileQuickAdd = Utils.findRequiredView(source, R.id.stress_quick_add_touch_area, "field 'stressTileQuickAdd'");
    target.modiusLogo = Utils.findRequiredViewAsType(source, R.id.modius_logo_img_view, "field 'modiusLogo'", ImageView.class);
    // Each of the weight, sleep and stress tiles gets a value text, an indicator image and a
    // subtitle text, bound in that order.
    target.progressWeightLost = Utils.findRequiredViewAsType(source, R.id.progress_weight_lost, "field 'progressWeightLost'", TextView.class);
    target.progressWeightIndicator = Utils.findRequiredViewAsType(source, R.id.progress_weight_indicator, "field 'progressWeightIndicator'", ImageView.class);
    target.progressWeightSubtitle = Utils.findRequiredViewAsType(source, R.id.progress_weight_subtitle, "field 'progressWeightSubtitle'", TextView.class);
    target.progressSleepScore = Utils.findRequiredViewAsType(source, R.id.progress_sleep_score, "field 'progressSleepScore'", TextView.class);
    target.progressSleepIndicator = Utils.findRequiredViewAsType(source, R.id.progress_sleep_indicator, "field 'progressSleepIndicator'", ImageView.class);
    target.progressSleepSubtitle = Utils.findRequiredViewAsType(source, R.id.progress_sleep_subtitle, "field 'progressSleepSubtitle'", TextView.class);
    target.progressStressScore = Utils.findRequiredViewAsType(source, R.id.progress_stress_score, "field 'progressStressScore'", TextView.class);
    target.progressStressIndicator = Utils.findRequiredViewAsType(source, R.id.progress_stress_indicator, "field 'progressStressIndicator'", ImageView.class);
    target.progressStressSubtitle = Utils.findRequiredViewAsType(source, R.id.progress_stress_subtitle, "field 'progressStressSubtitle'", TextView.class);
    // The streak and weekly-minutes cards are bound as CardView, while the values they show are
    // separate TextViews.
    target.streakTile = Utils.findRequiredViewAsType(source, R.id.streak_tile, "field 'streakTile'", CardView.class);
    target.minutesTile = Utils.findRequiredViewAsType(source, R.id.minutes_tile, "field 'minutesTile'", CardView.class);
    target.progressStreak = Utils.findRequiredViewAsType(source, R.id.progress_streak, "field 'progressStreak'", TextView.class);
    target.progressWeeklyMinutes = Utils.findRequiredViewAsType(source, R.id.progress_weekly_minutes, "field 'progressWeeklyMinutes'", TextView.class);
    // The field name and the layout id differ here; the lookup goes by img_battery_icon.
    target.imgBatteryLevel = Utils.findRequiredViewAsType(source, R.id.img_battery_icon, "field 'imgBatteryLevel'", ImageView.class);
    target.streakIcon = Utils.findRequiredViewAsType(source, R.id.progress_streak_icon, "field 'streakIcon'", ImageView.class);
    // Seven weekday labels, Monday through Sunday, each bound as a TextView under its own id.
    target.monIcon = Utils.findRequiredViewAsType(source, R.id.mon_icon, "field 'monIcon'", TextView.class);
    target.tueIcon = Utils.findRequiredViewAsType(source, R.id.tue_icon, "field 'tueIcon'", TextView.class);
    target.wedIcon = Utils.findRequiredViewAsType(source, R.id.wed_icon, "field 'wedIcon'", TextView.class);
    target.thuIcon = Utils.findRequiredViewAsType(source, R.id.thu_icon, "field 'thuIcon'", TextView.class);
    target.friIcon = Utils.findRequiredViewAsType(source, R.id.fri_icon, "field 'friIcon'", TextView.class);
    target.satIcon = Utils.findRequiredViewAsType(source, R.id.sat_icon, "field 'satIcon'", TextView.class);
    target.sunIcon = Utils.findRequiredViewAsType(source, R.id.sun_icon, "field 'sunIcon'", TextView.class);
  }

  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound, so the fragment keeps no references to
    // these views. No listeners need removing because this binding set none.
    target.dashScrollView = null;
    target.weightTile = null;
    target.weightTileButton = null;
    target.weightTileQuickAdd = null;
    target.sleepTile = null;
    target.sleepTileButton = null;
    target.sleepTileQuickAdd = null;
    target.stressTile = null;
    target.stressTileButton = null;
    target.stressTileQuickAdd = null;
    target.modiusLogo = null;
    target.progressWeightLost = null;
    target.progressWeightIndicator = null;
    target.progressWeightSubtitle = null;
    target.progressSleepScore = null;
    target.progressSleepIndicator = null;
    target.progressSleepSubtitle = null;
    target.progressStressScore = null;
    target.progressStressIndicator = null;
    target.progressStressSubtitle = null;
    target.streakTile = null;
    target.minutesTile = null;
    target.progressStreak = null;
    target.progressWeeklyMinutes = null;
    target.imgBatteryLevel = null;
    target.streakIcon = null;
    target.monIcon = null;
    target.tueIcon = null;
    target.wedIcon = null;
    target.thuIcon = null;
    target.friIcon = null;
    target.satIcon = null;
    target.sunIcon = null;
  }
}
