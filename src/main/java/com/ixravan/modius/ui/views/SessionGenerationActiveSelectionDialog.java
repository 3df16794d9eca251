/*
 * Shows an untitled dialog with six choices, slim, sleep or stress, each with or without a trophy,
 * and reports the tapped one to a listener. ButterKnife links the buttons to the handler methods
 * in onCreate, after the content view is set. Each handler passes its enum constant to the
 * listener and then dismisses the dialog.
 */
package com.ixravan.modius.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixravan.modius.R;

public class SessionGenerationActiveSelectionDialog extends Dialog {

    /**
     * The dialog keeps this listener for its whole lifetime. It must be non-null, because every
     * handler calls it without a check.
     */
    private final SessionGenerationActiveSelectionListener listener;

    /**
     * Each constant has its own button, and the handler for that button's id passes the constant
     * of the same name.
     */
    public enum SessionGenerationActiveSelectionOption {
        SlimNoTrophy,
        SlimTrophy,
        SleepNoTrophy,
        SleepTrophy,
        StressNoTrophy,
        StressTrophy
    }

    public SessionGenerationActiveSelectionDialog(@NonNull Context context,
                                                  @NonNull SessionGenerationActiveSelectionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call must come before setContentView, because Android rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_session_generation_active_select);

        // Binding after setContentView lets the button lookups find views in the inflated layout.
        // Passing this twice makes the dialog both the object that owns the handlers and the
        // source of the views.
        ButterKnife.bind(this, this);
    }

    @OnClick(R.id.session_generation_active_sleep_no_trophy)
    void onSleepNoTrophySelected() {
        // The listener runs before dismiss, so it sees the choice while the dialog is still
        // showing.
        listener.onSelect(SessionGenerationActiveSelectionOption.SleepNoTrophy);
        dismiss();
    }

    @OnClick(R.id.session_generation_active_sleep_trophy)
    void onSleepTrophySelected() {
        listener.onSelect(SessionGenerationActiveSelectionOption.SleepTrophy);
        dismiss();
    }

    @OnClick(R.id.session_generation_active_slim_no_trophy)
    void onSlimNoTrophySelected() {
        listener.onSelect(SessionGenerationActiveSelectionOption.SlimNoTrophy);
        dismiss();
    }

    @OnClick(R.id.session_generation_active_slim_trophy)
    void onSlimTrophySelected() {
        listener.onSelect(SessionGenerationActiveSelectionOption.SlimTrophy);
        dismiss();
    }

    @OnClick(R.id.session_generation_active_stress_no_trophy)
    void onStressNoTrophySelected() {
        listener.onSelect(SessionGenerationActiveSelectionOption.StressNoTrophy);
        dismiss();
    }

    @OnClick(R.id.session_generation_active_stress_trophy)
    void onStressTrophySelected() {
        listener.onSelect(SessionGenerationActiveSelectionOption.StressTrophy);
        dismiss();
    }

    public interface SessionGenerationActiveSelectionListener {
        void onSelect(SessionGenerationActiveSelectionOption selection);
    }
}
