/*
 * Shows an untitled dialog with four pairings of an active and a closed choice, each slim or
 * sleep, and reports the tapped pairing to a listener. ButterKnife attaches the click handling in
 * onCreate once the layout is set. Every handler passes its constant to the listener and then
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

public class SessionGenerationMultiActiveAllTrophiesSelectionDialog extends Dialog {

    /**
     * This listener must be non-null, because every handler calls it without a check.
     */
    private final SessionGenerationMultiActiveAllTrophiesSelectionListener listener;

    /**
     * Each constant name reads Active, then a choice, then Closed, then a choice, and it matches
     * the button whose id contains the same words in lowercase.
     */
    public enum SessionGenerationMultiActiveAllTrophiesSelectionOption {
        ActiveSlimClosedSleep,
        ActiveSlimClosedSlim,
        ActiveSleepClosedSlim,
        ActiveSleepClosedSleep
    }

    public SessionGenerationMultiActiveAllTrophiesSelectionDialog(@NonNull Context context,
                                                               @NonNull SessionGenerationMultiActiveAllTrophiesSelectionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features can only be requested before content is added, so this call precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_multi_session_generationn_active_select);

        // The layout inflated here is also used by the two other multi-session dialogs, so its
        // button ids must match the handlers of all three.
        ButterKnife.bind(this, this);
    }

    @OnClick(R.id.multi_session_active_sleep_closed_sleep)
    void onActiveSleepClosedSleepSelected() {
        listener.onSelect(SessionGenerationMultiActiveAllTrophiesSelectionOption.ActiveSleepClosedSleep);
        dismiss();
    }

    @OnClick(R.id.multi_session_active_sleep_closed_slim)
    void onActiveSleepClosedSlimSelected() {
        listener.onSelect(SessionGenerationMultiActiveAllTrophiesSelectionOption.ActiveSleepClosedSlim);
        dismiss();
    }

    @OnClick(R.id.multi_session_active_slim_closed_slim)
    void onActiveSlimClosedSlimSelected() {
        listener.onSelect(SessionGenerationMultiActiveAllTrophiesSelectionOption.ActiveSlimClosedSlim);
        dismiss();
    }

    @OnClick(R.id.multi_session_active_slim_closed_sleep)
    void onActiveSlimClosedSleepSelected() {
        listener.onSelect(SessionGenerationMultiActiveAllTrophiesSelectionOption.ActiveSlimClosedSleep);
        dismiss();
    }

    public interface SessionGenerationMultiActiveAllTrophiesSelectionListener {
        void onSelect(SessionGenerationMultiActiveAllTrophiesSelectionOption selection);
    }
}
