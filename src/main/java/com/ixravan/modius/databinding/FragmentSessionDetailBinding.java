/*
 * Holds typed, non-null references to the views of R.layout.fragment_session_detail so callers can
 * reach them without their own lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind searches the tree for each required child, casts the root to RelativeLayout,
 * and only then calls the private constructor. A tree lacking any required child makes bind throw
 * a NullPointerException naming that child, so no partly filled object is ever returned. Once
 * built, an instance only stores the references and never looks views up again.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

/**
 * Instances come only from bind through the private constructor, so any instance a caller holds
 * has all of its fields taken from one view tree.
 */
public final class FragmentSessionDetailBinding implements ViewBinding {
  /**
   * The top view of the tree, returned by getRoot; bind stores the same object in
   * sessionDetailContainer.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout averagePowerContainer;

  @NonNull
  public final LinearLayout avgPowerContainer;

  @NonNull
  public final ImageView blueLine;

  @NonNull
  public final RelativeLayout endTimeInfo;

  @NonNull
  public final TextView endedTimeSuffix;

  @NonNull
  public final ImageView expandChevron;

  @NonNull
  public final ImageView powerIcon;

  /**
   * Same object as rootView: bind takes it from the root by a cast, not from a child lookup, so
   * changes made through either reference affect one view.
   */
  @NonNull
  public final RelativeLayout sessionDetailContainer;

  @NonNull
  public final RelativeLayout sessionLogDetails;

  @NonNull
  public final RecyclerView sessionLogRecyclerview;

  @NonNull
  public final RelativeLayout startTimeInfo;

  @NonNull
  public final TextView startedTimeSuffix;

  @NonNull
  public final ImageView stopwatchIcon;

  @NonNull
  public final LinearLayout successContainer;

  @NonNull
  public final ImageView successIcon;

  @NonNull
  public final TextView successMessage;

  @NonNull
  public final TextView timeSuffix;

  @NonNull
  public final LinearLayout topPowerContainer;

  @NonNull
  public final RelativeLayout totalTimeContainer;

  @NonNull
  public final TextView txtAveragePower;

  @NonNull
  public final TextView txtAvgPowerTitle;

  @NonNull
  public final TextView txtEndedTitle;

  @NonNull
  public final TextView txtMaxPower;

  @NonNull
  public final TextView txtSessionDetailSubtitle;

  @NonNull
  public final TextView txtSessionDetailTitle;

  @NonNull
  public final TextView txtSessionDuration;

  @NonNull
  public final TextView txtSessionDurationTitle;

  @NonNull
  public final TextView txtSessionEnded;

  @NonNull
  public final TextView txtSessionStarted;

  @NonNull
  public final TextView txtStartedTitle;

  @NonNull
  public final TextView txtTopPowerTitle;

  /**
   * Stores its arguments without checks; bind has already rejected every null before calling it,
   * which is what makes the non-null annotations on the fields hold.
   */
  private FragmentSessionDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout averagePowerContainer, @NonNull LinearLayout avgPowerContainer,
      @NonNull ImageView blueLine, @NonNull RelativeLayout endTimeInfo,
      @NonNull TextView endedTimeSuffix, @NonNull ImageView expandChevron,
      @NonNull ImageView powerIcon, @NonNull RelativeLayout sessionDetailContainer,
      @NonNull RelativeLayout sessionLogDetails, @NonNull RecyclerView sessionLogRecyclerview,
      @NonNull RelativeLayout startTimeInfo, @NonNull TextView startedTimeSuffix,
      @NonNull ImageView stopwatchIcon, @NonNull LinearLayout successContainer,
      @NonNull ImageView successIcon, @NonNull TextView successMessage,
      @NonNull TextView timeSuffix, @NonNull LinearLayout topPowerContainer,
      @NonNull RelativeLayout totalTimeContainer, @NonNull TextView txtAveragePower,
      @NonNull TextView txtAvgPowerTitle, @NonNull TextView txtEndedTitle,
      @NonNull TextView txtMaxPower, @NonNull TextView txtSessionDetailSubtitle,
      @NonNull TextView txtSessionDetailTitle, @NonNull TextView txtSessionDuration,
      @NonNull TextView txtSessionDurationTitle, @NonNull TextView txtSessionEnded,
      @NonNull TextView txtSessionStarted, @NonNull TextView txtStartedTitle,
      @NonNull TextView txtTopPowerTitle) {
    // Plain assignments with no copying; the fields are final, so the references cannot change
    // after construction.
    this.rootView = rootView;
    this.averagePowerContainer = averagePowerContainer;
    this.avgPowerContainer = avgPowerContainer;
    this.blueLine = blueLine;
    this.endTimeInfo = endTimeInfo;
    this.endedTimeSuffix = endedTimeSuffix;
    this.expandChevron = expandChevron;
    this.powerIcon = powerIcon;
    this.sessionDetailContainer = sessionDetailContainer;
    this.sessionLogDetails = sessionLogDetails;
    this.sessionLogRecyclerview = sessionLogRecyclerview;
    this.startTimeInfo = startTimeInfo;
    this.startedTimeSuffix = startedTimeSuffix;
    this.stopwatchIcon = stopwatchIcon;
    this.successContainer = successContainer;
    this.successIcon = successIcon;
    this.successMessage = successMessage;
    this.timeSuffix = timeSuffix;
    this.topPowerContainer = topPowerContainer;
    this.totalTimeContainer = totalTimeContainer;
    this.txtAveragePower = txtAveragePower;
    this.txtAvgPowerTitle = txtAvgPowerTitle;
    this.txtEndedTitle = txtEndedTitle;
    this.txtMaxPower = txtMaxPower;
    this.txtSessionDetailSubtitle = txtSessionDetailSubtitle;
    this.txtSessionDetailTitle = txtSessionDetailTitle;
    this.txtSessionDuration = txtSessionDuration;
    this.txtSessionDurationTitle = txtSessionDurationTitle;
    this.txtSessionEnded = txtSessionEnded;
    this.txtSessionStarted = txtSessionStarted;
    this.txtStartedTitle = txtStartedTitle;
    this.txtTopPowerTitle = txtTopPowerTitle;
  }

  /**
   * Satisfies ViewBinding with a covariant return type, so callers get the RelativeLayout without
   * casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree: with no parent, the root gets no layout parameters from a container,
   * and the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentSessionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is honored by an explicit addView after inflation, not by the inflater; parent
   * must be non-null whenever attachToParent is true, because addView is called on it directly.
   */
  @NonNull
  public static FragmentSessionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout parameters from the
    // parent's type while keeping the tree detached, leaving attachment to the check below.
    View root = inflater.inflate(R.layout.fragment_session_detail, parent, false);
    if (attachToParent) {
      // addView runs before bind, so if bind then throws, the incomplete root stays attached to
      // parent.
      parent.addView(root);
    }
    // Both overloads end here, so the same checks apply whichever path created the tree.
    return bind(root);
  }

  /**
   * Accepts any already inflated tree, not only one from inflate; rootView must be a
   * RelativeLayout, or the cast for sessionDetailContainer throws ClassCastException once the
   * lookups before it have succeeded.
   */
  @NonNull
  public static FragmentSessionDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing breaks out to report its ID.
    int id;
    // Any break skips the return at the end of the block and falls through to the throw, so
    // reaching the return proves every lookup found its view.
    missingId: {
      // Lookups run in this fixed order, and only the first failure is reported: if both
      // expand_chevron and txt_max_power are missing, id holds R.id.expand_chevron at the break,
      // so the message names only it, and fixing that can then expose txt_max_power.
      id = R.id.average_power_container;
      // findChildViewById returns null when no descendant has the ID; the result is cast to
      // RelativeLayout on assignment, so a view with this ID but another class fails with
      // ClassCastException rather than the missing-view message.
      RelativeLayout averagePowerContainer = ViewBindings.findChildViewById(rootView, id);
      if (averagePowerContainer == null) {
        break missingId;
      }

      id = R.id.avg_power_container;
      LinearLayout avgPowerContainer = ViewBindings.findChildViewById(rootView, id);
      if (avgPowerContainer == null) {
        break missingId;
      }

      id = R.id.blue_line;
      ImageView blueLine = ViewBindings.findChildViewById(rootView, id);
      if (blueLine == null) {
        break missingId;
      }

      id = R.id.end_time_info;
      RelativeLayout endTimeInfo = ViewBindings.findChildViewById(rootView, id);
      if (endTimeInfo == null) {
        break missingId;
      }

      id = R.id.ended_time_suffix;
      TextView endedTimeSuffix = ViewBindings.findChildViewById(rootView, id);
      if (endedTimeSuffix == null) {
        break missingId;
      }

      id = R.id.expand_chevron;
      ImageView expandChevron = ViewBindings.findChildViewById(rootView, id);
      if (expandChevron == null) {
        break missingId;
      }

      id = R.id.power_icon;
      ImageView powerIcon = ViewBindings.findChildViewById(rootView, id);
      if (powerIcon == null) {
        break missingId;
      }

      // No ID is assigned and no search is made here: the root itself serves as this container, so
      // this name can never appear in the missing-view message.
      RelativeLayout sessionDetailContainer = (RelativeLayout) rootView;

      id = R.id.session_log_details;
      RelativeLayout sessionLogDetails = ViewBindings.findChildViewById(rootView, id);
      if (sessionLogDetails == null) {
        break missingId;
      }

      id = R.id.session_log_recyclerview;
      // Only the reference is found; bind sets no adapter or layout manager on the RecyclerView,
      // so that is left to the caller.
      RecyclerView sessionLogRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (sessionLogRecyclerview == null) {
        break missingId;
      }

      id = R.id.start_time_info;
      RelativeLayout startTimeInfo = ViewBindings.findChildViewById(rootView, id);
      if (startTimeInfo == null) {
        break missingId;
      }

      id = R.id.started_time_suffix;
      TextView startedTimeSuffix = ViewBindings.findChildViewById(rootView, id);
      if (startedTimeSuffix == null) {
        break missingId;
      }

      id = R.id.stopwatch_icon;
      ImageView stopwatchIcon = ViewBindings.findChildViewById(rootView, id);
      if (stopwatchIcon == null) {
        break missingId;
      }

      id = R.id.success_container;
      LinearLayout successContainer = ViewBindings.findChildViewById(rootView, id);
      if (successContainer == null) {
        break missingId;
      }

      id = R.id.success_icon;
      ImageView successIcon = ViewBindings.findChildViewById(rootView, id);
      if (successIcon == null) {
        break missingId;
      }

      id = R.id.success_message;
      TextView successMessage = ViewBindings.findChildViewById(rootView, id);
      if (successMessage == null) {
        break missingId;
      }

      id = R.id.time_suffix;
      TextView timeSuffix = ViewBindings.findChildViewById(rootView, id);
      if (timeSuffix == null) {
        break missingId;
      }

      id = R.id.top_power_container;
      LinearLayout topPowerContainer = ViewBindings.findChildViewById(rootView, id);
      if (topPowerContainer == null) {
        break missingId;
      }

      id = R.id.total_time_container;
      RelativeLayout totalTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeContainer == null) {
        break missingId;
      }

      id = R.id.txt_average_power;
      TextView txtAveragePower = ViewBindings.findChildViewById(rootView, id);
      if (txtAveragePower == null) {
        break missingId;
      }

      id = R.id.txt_avg_power_title;
      TextView txtAvgPowerTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAvgPowerTitle == null) {
        break missingId;
      }

      id = R.id.txt_ended_title;
      TextView txtEndedTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtEndedTitle == null) {
        break missingId;
      }

      id = R.id.txt_max_power;
      TextView txtMaxPower = ViewBindings.findChildViewById(rootView, id);
      if (txtMaxPower == null) {
        break missingId;
      }

      id = R.id.txt_session_detail_subtitle;
      TextView txtSessionDetailSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSessionDetailSubtitle == null) {
        break missingId;
      }

      id = R.id.txt_session_detail_title;
      TextView txtSessionDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSessionDetailTitle == null) {
        break missingId;
      }

      id = R.id.txt_session_duration;
      TextView txtSessionDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtSessionDuration == null) {
        break missingId;
      }

      id = R.id.txt_session_duration_title;
      TextView txtSessionDurationTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSessionDurationTitle == null) {
        break missingId;
      }

      id = R.id.txt_session_ended;
      TextView txtSessionEnded = ViewBindings.findChildViewById(rootView, id);
      if (txtSessionEnded == null) {
        break missingId;
      }

      id = R.id.txt_session_started;
      TextView txtSessionStarted = ViewBindings.findChildViewById(rootView, id);
      if (txtSessionStarted == null) {
        break missingId;
      }

      id = R.id.txt_started_title;
      TextView txtStartedTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtStartedTitle == null) {
        break missingId;
      }

      id = R.id.txt_top_power_title;
      TextView txtTopPowerTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTopPowerTitle == null) {
        break missingId;
      }

      // rootView is cast again for the rootView field and yields the object already held in
      // sessionDetailContainer; the argument order must match the constructor's parameters
      // exactly, because many neighbors share a type and a swap would still compile.
      return new FragmentSessionDetailBinding((RelativeLayout) rootView, averagePowerContainer,
          avgPowerContainer, blueLine, endTimeInfo, endedTimeSuffix, expandChevron, powerIcon,
          sessionDetailContainer, sessionLogDetails, sessionLogRecyclerview, startTimeInfo,
          startedTimeSuffix, stopwatchIcon, successContainer, successIcon, successMessage,
          timeSuffix, topPowerContainer, totalTimeContainer, txtAveragePower, txtAvgPowerTitle,
          txtEndedTitle, txtMaxPower, txtSessionDetailSubtitle, txtSessionDetailTitle,
          txtSessionDuration, txtSessionDurationTitle, txtSessionEnded, txtSessionStarted,
          txtStartedTitle, txtTopPowerTitle);
    }
    // id still holds the lookup that failed, because every step assigns it just before searching.
    // getResourceName turns the number into a full name such as
    // com.ixravan.modius:id/blue_line, so the message names the layout entry rather than an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null and not caught here, so it propagates out of bind and out
    // of either inflate overload to their caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
