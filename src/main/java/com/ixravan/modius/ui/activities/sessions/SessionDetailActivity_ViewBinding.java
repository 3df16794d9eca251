/*
 * Binds the session detail screen's views to the activity's fields by resource id and routes
 * clicks on the total-time container to the activity's totalTimeClicked. The constructor does all
 * lookups in one pass, and Butter Knife's required-view helpers throw if an id is missing or the
 * view has the wrong type. unbind later nulls every field it set and detaches the one click
 * listener. The binding is built once per activity and must be unbound at most once, since a
 * second call throws.
 */
package com.ixravan.modius.ui.activities.sessions;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixravan.modius.R;

public class SessionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private SessionDetailActivity target;

  /**
   * Separate reference to the clickable container, because unbind nulls the activity's own
   * totalTimeContainer field before it removes the listener.
   */
  private View totalTimeContainerView;

  public SessionDetailActivity_ViewBinding(SessionDetailActivity target) {
    // Uses the window's decor view as the lookup root, so every id in the activity's content must
    // already be inflated (setContentView called) before this binding is created, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public SessionDetailActivity_ViewBinding(final SessionDetailActivity target, View source) {
    this.target = target;

    View view;
    target.sessionDetailContainer = Utils.findRequiredViewAsType(source, R.id.session_detail_container, "field 'sessionDetailContainer'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_session_detail_title, "field 'txtTitle'", TextView.class);
    target.txtSubtitle = Utils.findRequiredViewAsType(source, R.id.txt_session_detail_subtitle, "field 'txtSubtitle'", TextView.class);
    target.txtSessionDuration = Utils.findRequiredViewAsType(source, R.id.txt_session_duration, "field 'txtSessionDuration'", TextView.class);
    target.timeSuffixTxt = Utils.findRequiredViewAsType(source, R.id.time_suffix, "field 'timeSuffixTxt'", TextView.class);
    target.txtAveragePower = Utils.findRequiredViewAsType(source, R.id.txt_average_power, "field 'txtAveragePower'", TextView.class);
    target.txtMaxPower = Utils.findRequiredViewAsType(source, R.id.txt_max_power, "field 'txtMaxPower'", TextView.class);
    target.successContainer = Utils.findRequiredViewAsType(source, R.id.success_container, "field 'successContainer'", LinearLayout.class);
    target.successMessage = Utils.findRequiredViewAsType(source, R.id.success_message, "field 'successMessage'", TextView.class);
    target.blueLine = Utils.findRequiredViewAsType(source, R.id.blue_line, "field 'blueLine'", ImageView.class);
    target.sessionView = Utils.findRequiredViewAsType(source, R.id.session_log_recyclerview, "field 'sessionView'", RecyclerView.class);
    target.expandChevron = Utils.findRequiredViewAsType(source, R.id.expand_chevron, "field 'expandChevron'", ImageView.class);
    target.singleSessionDetails = Utils.findRequiredViewAsType(source, R.id.session_log_details, "field 'singleSessionDetails'", RelativeLayout.class);
    target.singleSessionStart = Utils.findRequiredViewAsType(source, R.id.txt_session_started, "field 'singleSessionStart'", TextView.class);
    target.singleSessionEnd = Utils.findRequiredViewAsType(source, R.id.txt_session_ended, "field 'singleSessionEnd'", TextView.class);
    // One lookup serves both the field and the click handler, so the error text names both and a
    // missing container reports both uses.
    view = Utils.findRequiredView(source, R.id.total_time_container, "field 'totalTimeContainer' and method 'totalTimeClicked'");
    target.totalTimeContainer = Utils.castView(view, R.id.total_time_container, "field 'totalTimeContainer'", RelativeLayout.class);
    totalTimeContainerView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so rapid double taps call totalTimeClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.totalTimeClicked();
      }
    });
    target.singleSessionStartSuffix = Utils.findRequiredViewAsType(source, R.id.started_time_suffix, "field 'singleSessionStartSuffix'", TextView.class);
    target.singleSessionEndSuffix = Utils.findRequiredViewAsType(source, R.id.ended_time_suffix, "field 'singleSessionEndSuffix'", TextView.class);
  }

  @Override
  public void unbind() {
    SessionDetailActivity target = this.target;
    // Fails fast on a second unbind instead of touching a target that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sessionDetailContainer = null;
    target.txtTitle = null;
    target.txtSubtitle = null;
    target.txtSessionDuration = null;
    target.timeSuffixTxt = null;
    target.txtAveragePower = null;
    target.txtMaxPower = null;
    target.successContainer = null;
    target.successMessage = null;
    target.blueLine = null;
    target.sessionView = null;
    target.expandChevron = null;
    target.singleSessionDetails = null;
    target.singleSessionStart = null;
    target.singleSessionEnd = null;
    target.totalTimeContainer = null;
    target.singleSessionStartSuffix = null;
    target.singleSessionEndSuffix = null;

    // Clearing the listener drops the anonymous class that captures the activity, so the view no
    // longer keeps it reachable after unbind.
    totalTimeContainerView.setOnClickListener(null);
    totalTimeContainerView = null;
  }
}
