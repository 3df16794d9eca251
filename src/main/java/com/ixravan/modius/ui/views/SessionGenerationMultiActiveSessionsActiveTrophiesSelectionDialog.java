/*
 * Shows an untitled dialog with four active and closed pairings, each slim or sleep, and reports
 * the chosen pairing to a listener. In onCreate the shared multi-session layout is set and
 * ButterKnife then attaches the handlers. Each handler passes one enum constant to the listener
 * and then dismisses the dialog.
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

public class SessionGenerationMultiActiveSessionsActiveTrophiesSelectionDialog extends Dialog {

    /**
     * This listener must not be null, because every handler calls it directly.
     */
    private final SessionGenerationMultiActiveSessionsActiveTrophiesSelectionListener listener;

    /**
     * Each constant matches one button, whose id contains the same two choices in lowercase. The
     * type is separate from the identically named enums of the other multi-session dialogs.
     */
    public enum SessionGenerationMultiActiveSessionsActiveTrophiesSelectionOption {
        ActiveSlimClosedSleep,
        ActiveSlimClosedSlim,
        ActiveSleepClosedSlim,
        ActiveSleepClosedSleep
    }

    public SessionGenerationMultiActiveSessionsActiveTrophiesSelectionDialog(@NonNull Context context,
                                                               @NonNull SessionGenerationMultiActiveSessionsActiveTrophiesSelectionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because window features cannot be requested after
        // content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_multi_session_generationn_active_select);

        // The bind follows setContentView so that the lookups find the shared layout's buttons,
        // which have the same ids as in the sibling dialogs.
        ButterKnife.bind(this, this);
    }

    @OnClick(R.id.multi_session_active_sleep_closed_sleep)
    void onActiveSleepClosedSleepSelected() {
        listener.onSelect(SessionGenerationMultiActiveSessionsActiveTrophiesSelectionOption.ActiveSleepClosedSleep);
        dismiss();
    }

    @OnClick(R.id.multi_session_active_sleep_closed_slim)
    void onActiveSleepClosedSlimSelected() {
        listener.onSelect(SessionGenerationMultiActiveSessionsActiveTrophiesSelectionOption.ActiveSleepClosedSlim);
        dismiss();
    }

    @OnClick(R.id.multi_session_active_slim_closed_slim)
    void onActiveSlimClosedSlimSelected() {
        listener.onSelect(SessionGenerationMultiActiveSessionsActiveTrophiesSelectionOption.ActiveSlimClosedSlim);
        dismiss();
    }

    @OnClick(R.id.multi_session_active_slim_closed_sleep)
    void onActiveSlimClosedSleepSelected() {
        listener.onSelect(SessionGenerationMultiActiveSessionsActiveTrophiesSelectionOption.ActiveSlimClosedSleep);
        dismiss();
    }

    public interface SessionGenerationMultiActiveSessionsActiveTrophiesSelectionListener {
        void onSelect(SessionGenerationMultiActiveSessionsActiveTrophiesSelectionOption selection);
    }
}
