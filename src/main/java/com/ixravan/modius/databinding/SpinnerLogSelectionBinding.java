package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixravan.modius.R;

/**
 * Layout view binding for the spinner_log_selection.xml layout.
 */
public final class SpinnerLogSelectionBinding implements ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    private final TextView rootView;

    /**
     * Same object as the root: the whole layout is this one TextView.
     */
    @NonNull
    public final TextView textView;

    /**
     * Both arguments are the same view, as bind passes it twice.
     */
    private SpinnerLogSelectionBinding(@NonNull TextView rootView,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    /**
     * Inflates and returns a new instance of this view binding.
     */
    @NonNull
    public static SpinnerLogSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates and returns a new instance of this view binding.
     */
    @NonNull
    public static SpinnerLogSelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.spinner_log_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given root view to a new instance of
     * SpinnerLogSelectionBinding.
     */
    @NonNull
    public static SpinnerLogSelectionBinding bind(@NonNull View rootView) {
        // Needed because casting null succeeds in Java. Without this check a null root would yield
        // a binding whose fields are both null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No children to look up. A root that is not a TextView throws ClassCastException.
        TextView textView = (TextView) rootView;

        return new SpinnerLogSelectionBinding((TextView) rootView, textView);
    }
}
