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
import com.ixravan.modius.ui.views.StressScoreIndicatorView;

/**
 * Layout view binding for the stress_score_indicator_fragment.xml layout.
 */
public final class StressScoreIndicatorFragmentBinding implements ViewBinding {
    /**
     * The root ViewGroup.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The stress score indicator.
     */
    @NonNull
    public final StressScoreIndicatorView stressScoreIndicator;

    /**
     * The explanation of the stress score indicator.
     */
    @NonNull
    public final TextView txtStressScoreExplanation;

    /**
     * Private so that instances come only from bind, where both children were checked for null.
     */
    private StressScoreIndicatorFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull StressScoreIndicatorView stressScoreIndicator,
            @NonNull TextView txtStressScoreExplanation) {
        this.rootView = rootView;
        this.stressScoreIndicator = stressScoreIndicator;
        this.txtStressScoreExplanation = txtStressScoreExplanation;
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
    public static StressScoreIndicatorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates and returns a new instance of this view binding.
     */
    @NonNull
    public static StressScoreIndicatorFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that bind receives the layout's root, not the parent.
        // Attaching afterwards requires a non-null parent.
        View root = inflater.inflate(R.layout.stress_score_indicator_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given root view to a new instance of
     * StressScoreIndicatorFragmentBinding.
     */
    @NonNull
    public static StressScoreIndicatorFragmentBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one breaks out and is reported.
        int id;
        // Checked in this order; id holds the current lookup, so the first view not found is
        // reported.
        missingId: {
            id = R.id.stress_score_indicator;
            // The generic lookup means a view with this id of another type throws
            // ClassCastException on assignment, not the missing-view error.
            StressScoreIndicatorView stressScoreIndicator = ViewBindings.findChildViewById(rootView, id);
            if (stressScoreIndicator == null) {
                break missingId;
            }

            id = R.id.txt_stress_score_explanation;
            TextView txtStressScoreExplanation = ViewBindings.findChildViewById(rootView, id);
            if (txtStressScoreExplanation == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws.
            return new StressScoreIndicatorFragmentBinding((LinearLayout) rootView,
                    stressScoreIndicator, txtStressScoreExplanation);
        }
        // Reached only via break. Names the full resource, e.g.
        // "com.ixravan.modius:id/stress_score_indicator".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
