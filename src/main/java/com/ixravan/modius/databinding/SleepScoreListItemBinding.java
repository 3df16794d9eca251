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
 * Layout view binding for the sleep_score_list_item.xml layout.
 */
public final class SleepScoreListItemBinding implements ViewBinding {
    /**
     * The root ViewGroup.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The view in the sleep score list indicating the current severity.
     */
    @NonNull
    public final TextView itemCurrentSeverity;

    /**
     * The view in the sleep score list indicating the sleep score.
     */
    @NonNull
    public final TextView itemSleepScore;

    /**
     * Same object as the root view, which carries this id.
     */
    @NonNull
    public final LinearLayout listItemContainer;

    /**
     * The view in the sleep score list indicating the date.
     */
    @NonNull
    public final TextView sleepScoreListItemDate;

    /**
     * Called only from bind once every child is found, so no field is null.
     */
    private SleepScoreListItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView itemCurrentSeverity, @NonNull TextView itemSleepScore,
            @NonNull LinearLayout listItemContainer,
            @NonNull TextView sleepScoreListItemDate) {
        this.rootView = rootView;
        this.itemCurrentSeverity = itemCurrentSeverity;
        this.itemSleepScore = itemSleepScore;
        this.listItemContainer = listItemContainer;
        this.sleepScoreListItemDate = sleepScoreListItemDate;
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
    public static SleepScoreListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates and returns a new instance of this view binding.
     */
    @NonNull
    public static SleepScoreListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the returned view is the item's own root. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.sleep_score_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given root view to a new instance of
     * SleepScoreListItemBinding.
     */
    @NonNull
    public static SleepScoreListItemBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one breaks out and is reported.
        int id;
        // id holds the current lookup, so a break reports the first missing view in this order.
        missingId: {
            id = R.id.item_current_severity;
            // The stress score list item uses the same id. The search is limited to this root's
            // descendants, so the two layouts do not interfere.
            TextView itemCurrentSeverity = ViewBindings.findChildViewById(rootView, id);
            if (itemCurrentSeverity == null) {
                break missingId;
            }

            id = R.id.item_sleep_score;
            TextView itemSleepScore = ViewBindings.findChildViewById(rootView, id);
            if (itemSleepScore == null) {
                break missingId;
            }

            // Cast rather than looked up because the root carries this id. A root of another type
            // throws ClassCastException.
            LinearLayout listItemContainer = (LinearLayout) rootView;

            id = R.id.sleep_score_list_item_date;
            TextView sleepScoreListItemDate = ViewBindings.findChildViewById(rootView, id);
            if (sleepScoreListItemDate == null) {
                break missingId;
            }

            return new SleepScoreListItemBinding((LinearLayout) rootView, itemCurrentSeverity,
                    itemSleepScore, listItemContainer, sleepScoreListItemDate);
        }
        // Only reached via break. The message gives the full name, e.g.
        // "com.ixravan.modius:id/item_sleep_score".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
