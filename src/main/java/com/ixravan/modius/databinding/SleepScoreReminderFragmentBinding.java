/*
 * Gives typed access to the views of the sleep_score_reminder_fragment layout. The inflate methods
 * build the tree from that layout and hand its root to bind, which resolves six children by id in
 * field order. The first missing child stops bind with an exception naming its id; otherwise bind
 * calls the private constructor, so every public field is non-null. The container field is the
 * root LinearLayout itself, so the root must be of that type.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

/**
 * Layout view binding for the sleep_score_reminder_fragment.xml layout.
 */
public final class SleepScoreReminderFragmentBinding implements ViewBinding {
    /**
     * The root ViewGroup.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The close button for the sleep score reminder fragment.
     */
    @NonNull
    public final Button btnClose;

    @NonNull
    public final ImageView calendarImageSleepScore;

    @NonNull
    public final ImageView chevronImageSleepScore;

    /**
     * Holds the same object as the private rootView. bind fills it by casting the root, not by an
     * id lookup.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView sleepScoreReminderBody;

    @NonNull
    public final TextView sleepScoreReminderTitle;

    @NonNull
    public final LinearLayout textLayoutSleepScore;

    /**
     * The constructor is private, so bind is the only creator; the argument order must match the
     * call at the end of bind.
     */
    private SleepScoreReminderFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnClose, @NonNull ImageView calendarImageSleepScore,
            @NonNull ImageView chevronImageSleepScore, @NonNull LinearLayout container,
            @NonNull TextView sleepScoreReminderBody,
            @NonNull TextView sleepScoreReminderTitle,
            @NonNull LinearLayout textLayoutSleepScore) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.calendarImageSleepScore = calendarImageSleepScore;
        this.chevronImageSleepScore = chevronImageSleepScore;
        this.container = container;
        this.sleepScoreReminderBody = sleepScoreReminderBody;
        this.sleepScoreReminderTitle = sleepScoreReminderTitle;
        this.textLayoutSleepScore = textLayoutSleepScore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates and returns a new instance of this view binding.
     */
    @NonNull
    public static SleepScoreReminderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no layout parameters are built for the root at inflation time.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates and returns a new instance of this view binding.
     */
    @NonNull
    public static SleepScoreReminderFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against parent without attaching, so it gets the parent's kind of
        // layout parameters, while the inflater still returns the layout root that bind needs.
        View root = inflater.inflate(R.layout.sleep_score_reminder_fragment, parent, false);
        // If this is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given root view to a new instance of
     * SleepScoreReminderFragmentBinding.
     */
    @NonNull
    public static SleepScoreReminderFragmentBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one breaks out and is reported.
        int id;
        missingId: {
            // btn_close is the same R.id value used by other layouts, but the lookup searches only
            // under this root, so it can only find this layout's button.
            id = R.id.btn_close;
            Button btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            // Lookups stop at the first miss. For example, if btn_close is found but
            // calendarImage_sleepScore is not, id holds R.id.calendarImage_sleepScore, and that is
            // the name reported.
            id = R.id.calendarImage_sleepScore;
            ImageView calendarImageSleepScore = ViewBindings.findChildViewById(rootView, id);
            if (calendarImageSleepScore == null) {
                break missingId;
            }

            id = R.id.chevronImage_sleepScore;
            ImageView chevronImageSleepScore = ViewBindings.findChildViewById(rootView, id);
            if (chevronImageSleepScore == null) {
                break missingId;
            }

            // The cast throws ClassCastException for a root that is not a LinearLayout, before the
            // body, title and text layout lookups run.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.sleep_score_reminder_body;
            TextView sleepScoreReminderBody = ViewBindings.findChildViewById(rootView, id);
            if (sleepScoreReminderBody == null) {
                break missingId;
            }

            id = R.id.sleep_score_reminder_title;
            TextView sleepScoreReminderTitle = ViewBindings.findChildViewById(rootView, id);
            if (sleepScoreReminderTitle == null) {
                break missingId;
            }

            id = R.id.textLayout_sleepScore;
            LinearLayout textLayoutSleepScore = ViewBindings.findChildViewById(rootView, id);
            if (textLayoutSleepScore == null) {
                break missingId;
            }

            // The root is cast again for rootView; both casts give the one view, so container and
            // getRoot() are the same object.
            return new SleepScoreReminderFragmentBinding((LinearLayout) rootView, btnClose,
                    calendarImageSleepScore, chevronImageSleepScore, container, sleepScoreReminderBody,
                    sleepScoreReminderTitle, textLayoutSleepScore);
        }
        // Reached only through a break. Reports the full resource name, e.g.
        // "com.ixravan.modius:id/textLayout_sleepScore".
        String missingId = rootView.getResources().getResourceName(id);
        // A layout change that drops or renames any of these six ids fails here on every bind
        // call.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
