/*
 * Shows an untitled dialog offering four active and closed pairings, each slim or sleep, and hands
 * the tapped one to a listener. Handlers are bound by ButterKnife in onCreate after the shared
 * multi-session layout is set. Each handler reports its constant to the listener and then
 * dismisses the dialog.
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

public class SessionGenerationMultiActiveNoTrophiesSelectionDialog extends Dialog {

    /**
     * This listener must be non-null, because the handlers call it without checking.
     */
    private final SessionGenerationMultiActiveNoTrophiesSelectionListener listener;

    /**
     * These constants have the same names as those in the other multi-session dialogs, but they
     * form a distinct type, so a value from one dialog cannot be passed to another dialog's
     * listener.
     */
    public enum SessionGenerationMultiActiveNoTrophiesSelectionOption {
        ActiveSlimClosedSleep,
        ActiveSlimClosedSlim,
        ActiveSleepClosedSlim,
        ActiveSleepClosedSleep
    }

    public SessionGenerationMultiActiveNoTrophiesSelectionDialog(@NonNull Context context,
                                                               @NonNull SessionGenerationMultiActiveNoTrophiesSelectionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView, because Android refuses such
        // requests after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_multi_session_generationn_active_select);

        // Binding needs the layout in place, so it must follow setContentView. The button ids it
        // looks up are the same ones the other multi-session dialogs use.
        ButterKnife.bind(this, this);
    }

    @OnClick(R.id.multi_session_active_sleep_closed_sleep)
    void onActiveSleepClosedSleepSelected() {
        listener.onSelect(SessionGenerationMultiActiveNoTrophiesSelectionOption.ActiveSleepClosedSleep);
        dismiss();
    }

    @OnClick(R.id.multi_session_active_sleep_closed_slim)
    void onActiveSleepClosedSlimSelected() {
        listener.onSelect(SessionGenerationMultiActiveNoTrophiesSelectionOption.ActiveSleepClosedSlim);
        dismiss();
    }

    @OnClick(R.id.multi_session_active_slim_closed_slim)
    void onActiveSlimClosedSlimSelected() {
        listener.onSelect(SessionGenerationMultiActiveNoTrophiesSelectionOption.ActiveSlimClosedSlim);
        dismiss();
    }

    @OnClick(R.id.multi_session_active_slim_closed_sleep)
    void onActiveSlimClosedSleepSelected() {
        listener.onSelect(SessionGenerationMultiActiveNoTrophiesSelectionOption.ActiveSlimClosedSleep);
        dismiss();
    }

    public interface SessionGenerationMultiActiveNoTrophiesSelectionListener {
        void onSelect(SessionGenerationMultiActiveNoTrophiesSelectionOption selection);
    }
}
