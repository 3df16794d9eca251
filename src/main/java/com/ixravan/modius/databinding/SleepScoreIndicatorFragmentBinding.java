package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;
import com.ixravan.modius.ui.views.SleepScoreIndicatorView;

/**
 * Layout view binding for the sleep_score_indicator_fragment.xml layout.
 */
public final class SleepScoreIndicatorFragmentBinding implements ViewBinding {
    /**
     * The root ViewGroup.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The sleep score indicator.
     */
    @NonNull
    public final SleepScoreIndicatorView sleepScoreIndicator;

    /**
     * The explanation of the sleep score indicator.
     */
    @NonNull
    public final TextView txtSleepScoreExplanation;

    /**
     * Private so that instances come only from bind, where both children were checked for null.
     */
    private SleepScoreIndicatorFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull SleepScoreIndicatorView sleepScoreIndicator,
            @NonNull TextView txtSleepScoreExplanation) {
        this.rootView = rootView;
        this.sleepScoreIndicator = sleepScoreIndicator;
        this.txtSleepScoreExplanation = txtSleepScoreExplanation;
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
    public static SleepScoreIndicatorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates and returns a new instance of this view binding.
     */
    @NonNull
    public static SleepScoreIndicatorFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that bind receives the layout's root, not the parent.
        // Attaching afterwards requires a non-null parent.
        View root = inflater.inflate(R.layout.sleep_score_indicator_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given root view to a new instance of
     * SleepScoreIndicatorFragmentBinding.
     */
    @NonNull
    public static SleepScoreIndicatorFragmentBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one breaks out and is reported.
        int id;
        // Views are checked in this order; the first one not found is the one reported.
        missingId: {
            id = R.id.sleep_score_indicator;
            // The lookup is generic, so a view with this id of another type fails with
            // ClassCastException on assignment, not with the missing-view error.
            SleepScoreIndicatorView sleepScoreIndicator = ViewBindings.findChildViewById(rootView, id);
            if (sleepScoreIndicator == null) {
                break missingId;
            }

            id = R.id.txt_sleep_score_explanation;
            TextView txtSleepScoreExplanation = ViewBindings.findChildViewById(rootView, id);
            if (txtSleepScoreExplanation == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws.
            return new SleepScoreIndicatorFragmentBinding((LinearLayout) rootView,
                    sleepScoreIndicator, txtSleepScoreExplanation);
        }
        // Reached only via break; id still holds the id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
