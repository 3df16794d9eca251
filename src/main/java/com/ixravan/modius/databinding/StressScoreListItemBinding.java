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

/**
 * Layout view binding for the stress_score_list_item.xml layout.
 */
public final class StressScoreListItemBinding implements ViewBinding {
    /**
     * The root ViewGroup.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The view in the stress score list indicating the current severity.
     */
    @NonNull
    public final TextView itemCurrentSeverity;

    /**
     * The view in the stress score list indicating the stress score.
     */
    @NonNull
    public final TextView itemStressScore;

    /**
     * The container for the stress score list item.
     */
    @NonNull
    public final LinearLayout listItemContainer;

    /**
     * The view in the stress score list indicating the date.
     */
    @NonNull
    public final TextView stressScoreListItemDate;

    /**
     * Called only from bind once every child is found, so no field is null.
     */
    private StressScoreListItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView itemCurrentSeverity, @NonNull TextView itemStressScore,
            @NonNull LinearLayout listItemContainer,
            @NonNull TextView stressScoreListItemDate) {
        this.rootView = rootView;
        this.itemCurrentSeverity = itemCurrentSeverity;
        this.itemStressScore = itemStressScore;
        this.listItemContainer = listItemContainer;
        this.stressScoreListItemDate = stressScoreListItemDate;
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
    public static StressScoreListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates and returns a new instance of this view binding.
     */
    @NonNull
    public static StressScoreListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the returned view is the item's own root. A true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.stress_score_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given root view to a new instance of
     * StressScoreListItemBinding.
     */
    @NonNull
    public static StressScoreListItemBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one breaks out and is reported.
        int id;
        // id holds the current lookup, so a break reports the first missing view in this order.
        missingId: {
            id = R.id.item_current_severity;
            // The sleep score list item uses the same id. The search covers only this root's
            // descendants, so the two layouts do not interfere.
            TextView itemCurrentSeverity = ViewBindings.findChildViewById(rootView, id);
            if (itemCurrentSeverity == null) {
                break missingId;
            }

            id = R.id.item_stress_score;
            TextView itemStressScore = ViewBindings.findChildViewById(rootView, id);
            if (itemStressScore == null) {
                break missingId;
            }

            // Cast rather than looked up because the root carries this id; it is the same object
            // as the root view. A root of another type throws ClassCastException.
            LinearLayout listItemContainer = (LinearLayout) rootView;

            id = R.id.stress_score_list_item_date;
            TextView stressScoreListItemDate = ViewBindings.findChildViewById(rootView, id);
            if (stressScoreListItemDate == null) {
                break missingId;
            }

            return new StressScoreListItemBinding((LinearLayout) rootView, itemCurrentSeverity,
                    itemStressScore, listItemContainer, stressScoreListItemDate);
        }
        // Only reached via break. The message gives the full name, e.g.
        // "com.ixravan.modius:id/item_stress_score".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
