/*
 * Gives typed access to the views of the session_log_detail_item layout. Both inflate methods
 * build the tree from R.layout.session_log_detail_item and pass its root to bind, which finds
 * thirteen children by id and calls the private constructor. bind can also be called directly on a
 * view that was inflated elsewhere. A binding exists only when every lookup succeeded, so every
 * public field is non-null. startEndTimeContainer is the root RelativeLayout itself, not a child.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

/**
 * Layout view binding for the session_log_detail_item.xml layout.
 */
public final class SessionLogDetailItemBinding implements ViewBinding {
    /**
     * The root ViewGroup.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout durationInfo;

    @NonNull
    public final TextView durationSuffix;

    @NonNull
    public final RelativeLayout endTimeInfo;

    @NonNull
    public final TextView endedTimeSuffix;

    @NonNull
    public final ImageView sessionDetailItemTypeIcon;

    /**
     * Holds the same object that getRoot returns. bind assigns it by casting the root and never
     * looks it up by id.
     */
    @NonNull
    public final RelativeLayout startEndTimeContainer;

    @NonNull
    public final RelativeLayout startTimeInfo;

    @NonNull
    public final TextView startedTimeSuffix;

    @NonNull
    public final TextView txtEndedTitle;

    @NonNull
    public final TextView txtItemDuration;

    @NonNull
    public final TextView txtItemDurationTitle;

    @NonNull
    public final TextView txtSessionEnded;

    @NonNull
    public final TextView txtSessionStarted;

    @NonNull
    public final TextView txtStartedTitle;

    /**
     * The constructor is private, so instances come only from bind, after all thirteen lookups
     * have passed; the argument order must match the call in bind.
     */
    private SessionLogDetailItemBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout durationInfo, @NonNull TextView durationSuffix,
            @NonNull RelativeLayout endTimeInfo, @NonNull TextView endedTimeSuffix,
            @NonNull ImageView sessionDetailItemTypeIcon,
            @NonNull RelativeLayout startEndTimeContainer, @NonNull RelativeLayout startTimeInfo,
            @NonNull TextView startedTimeSuffix, @NonNull TextView txtEndedTitle,
            @NonNull TextView txtItemDuration, @NonNull TextView txtItemDurationTitle,
            @NonNull TextView txtSessionEnded, @NonNull TextView txtSessionStarted,
            @NonNull TextView txtStartedTitle) {
        this.rootView = rootView;
        this.durationInfo = durationInfo;
        this.durationSuffix = durationSuffix;
        this.endTimeInfo = endTimeInfo;
        this.endedTimeSuffix = endedTimeSuffix;
        this.sessionDetailItemTypeIcon = sessionDetailItemTypeIcon;
        this.startEndTimeContainer = startEndTimeContainer;
        this.startTimeInfo = startTimeInfo;
        this.startedTimeSuffix = startedTimeSuffix;
        this.txtEndedTitle = txtEndedTitle;
        this.txtItemDuration = txtItemDuration;
        this.txtItemDurationTitle = txtItemDurationTitle;
        this.txtSessionEnded = txtSessionEnded;
        this.txtSessionStarted = txtSessionStarted;
        this.txtStartedTitle = txtStartedTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the exact view bind was given, so attaching or detaching it moves every bound
        // child along with it.
        return rootView;
    }

    /**
     * Inflates and returns a new instance of this view binding.
     */
    @NonNull
    public static SessionLogDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout parameters from, so the
        // root's layout_ attributes are not applied at inflation.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates and returns a new instance of this view binding.
     */
    @NonNull
    public static SessionLogDetailItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false but still passes parent, so the root gets layout
        // parameters of the parent's type. Attaching happens separately below, so bind receives
        // the layout's own root rather than the parent that an attaching inflate would return.
        View root = inflater.inflate(R.layout.session_log_detail_item, parent, false);
        // A true attachToParent needs a non-null parent, because addView is then called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given root view to a new instance of SessionLogDetailItemBinding.
     */
    @NonNull
    public static SessionLogDetailItemBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one breaks out and is reported.
        int id;
        // The labeled block lets any failed lookup jump straight to the error code while id still
        // holds the id that was being searched for. Control cannot fall out normally, because the
        // block ends in a return.
        missingId: {
            // Lookups run in field order and stop at the first miss. For example, if duration_info
            // exists but duration_suffix does not, id ends as R.id.duration_suffix, and only that
            // name is reported even when later views are also absent.
            id = R.id.duration_info;
            RelativeLayout durationInfo = ViewBindings.findChildViewById(rootView, id);
            if (durationInfo == null) {
                break missingId;
            }

            id = R.id.duration_suffix;
            TextView durationSuffix = ViewBindings.findChildViewById(rootView, id);
            if (durationSuffix == null) {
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

            id = R.id.session_detail_item_type_icon;
            ImageView sessionDetailItemTypeIcon = ViewBindings.findChildViewById(rootView, id);
            if (sessionDetailItemTypeIcon == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view passed to bind is not a
            // RelativeLayout, before the remaining ids are checked.
            RelativeLayout startEndTimeContainer = (RelativeLayout) rootView;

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

            id = R.id.txt_ended_title;
            TextView txtEndedTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtEndedTitle == null) {
                break missingId;
            }

            id = R.id.txt_item_duration;
            TextView txtItemDuration = ViewBindings.findChildViewById(rootView, id);
            if (txtItemDuration == null) {
                break missingId;
            }

            id = R.id.txt_item_duration_title;
            TextView txtItemDurationTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtItemDurationTitle == null) {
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

            // The root is cast a second time here, giving the same object, so
            // startEndTimeContainer and getRoot() refer to one view.
            return new SessionLogDetailItemBinding((RelativeLayout) rootView, durationInfo,
                    durationSuffix, endTimeInfo, endedTimeSuffix, sessionDetailItemTypeIcon,
                    startEndTimeContainer, startTimeInfo, startedTimeSuffix, txtEndedTitle,
                    txtItemDuration, txtItemDurationTitle, txtSessionEnded, txtSessionStarted,
                    txtStartedTitle);
        }
        // Reached only through a break. getResourceName gives the full "package:id/name" form,
        // e.g. "com.ixravan.modius:id/duration_info".
        String missingId = rootView.getResources().getResourceName(id);
        // Removing or renaming any of these ids in the layout therefore fails here at bind time,
        // not later when the field is used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
