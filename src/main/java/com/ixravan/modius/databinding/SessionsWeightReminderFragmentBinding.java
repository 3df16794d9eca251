/*
 * Gives typed access to the views of the sessions_weight_reminder_fragment layout. The inflate
 * methods build the tree from that layout and pass its root to bind. bind finds six required
 * children by id and throws, naming the first missing id, if any lookup fails; otherwise it calls
 * the private constructor. The root must be a LinearLayout, because it is cast both for rootView
 * and for sessionsWeightReminderFragment, which is the root itself and not a child.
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
 * Layout view binding for the sessions_weight_reminder_fragment.xml layout.
 */
public final class SessionsWeightReminderFragmentBinding implements ViewBinding {
    /**
     * The root ViewGroup.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The close button for the weight reminder fragment.
     */
    @NonNull
    public final Button btnClose;

    @NonNull
    public final ImageView calendarImage;

    @NonNull
    public final ImageView chevronImage;

    @NonNull
    public final TextView reminderBody;

    @NonNull
    public final TextView reminderTitle;

    /**
     * Holds the same object that getRoot returns; bind takes it from the root and never looks it
     * up by id.
     */
    @NonNull
    public final LinearLayout sessionsWeightReminderFragment;

    @NonNull
    public final LinearLayout textLayout;

    /**
     * The constructor is private, so bind is the only creator, and every argument has already
     * passed its lookup.
     */
    private SessionsWeightReminderFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnClose, @NonNull ImageView calendarImage,
            @NonNull ImageView chevronImage, @NonNull TextView reminderBody,
            @NonNull TextView reminderTitle,
            @NonNull LinearLayout sessionsWeightReminderFragment,
            @NonNull LinearLayout textLayout) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.calendarImage = calendarImage;
        this.chevronImage = chevronImage;
        this.reminderBody = reminderBody;
        this.reminderTitle = reminderTitle;
        this.sessionsWeightReminderFragment = sessionsWeightReminderFragment;
        this.textLayout = textLayout;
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
    public static SessionsWeightReminderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes get no matching layout parameters until it
        // is placed in a container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates and returns a new instance of this view binding.
     */
    @NonNull
    public static SessionsWeightReminderFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while not attaching gives the root the parent's kind of layout
        // parameters, and it lets bind receive the layout's root rather than the parent.
        View root = inflater.inflate(R.layout.sessions_weight_reminder_fragment, parent, false);
        // When this is true, parent must be non-null, because addView is then called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given root view to a new instance of
     * SessionsWeightReminderFragmentBinding.
     */
    @NonNull
    public static SessionsWeightReminderFragmentBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one breaks out and is reported.
        int id;
        missingId: {
            // R.id values are shared by name across layouts, so btn_close is the same int in other
            // bindings. The search runs only under this root, so a button with that id elsewhere
            // is not picked up.
            id = R.id.btn_close;
            Button btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.calendarImage;
            ImageView calendarImage = ViewBindings.findChildViewById(rootView, id);
            if (calendarImage == null) {
                break missingId;
            }

            id = R.id.chevronImage;
            ImageView chevronImage = ViewBindings.findChildViewById(rootView, id);
            if (chevronImage == null) {
                break missingId;
            }

            id = R.id.reminder_body;
            TextView reminderBody = ViewBindings.findChildViewById(rootView, id);
            if (reminderBody == null) {
                break missingId;
            }

            id = R.id.reminder_title;
            TextView reminderTitle = ViewBindings.findChildViewById(rootView, id);
            if (reminderTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException for any root that is not a LinearLayout, so the
            // textLayout lookup is never reached in that case.
            LinearLayout sessionsWeightReminderFragment = (LinearLayout) rootView;

            id = R.id.textLayout;
            LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
            if (textLayout == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed; rootView and
            // sessionsWeightReminderFragment receive the same view.
            return new SessionsWeightReminderFragmentBinding((LinearLayout) rootView, btnClose,
                    calendarImage, chevronImage, reminderBody, reminderTitle, sessionsWeightReminderFragment,
                    textLayout);
        }
        // Reached only via break. The message names the full resource, e.g.
        // "com.ixravan.modius:id/textLayout".
        String missingId = rootView.getResources().getResourceName(id);
        // Renaming or removing any of the six ids in the layout makes every bind call fail here.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
