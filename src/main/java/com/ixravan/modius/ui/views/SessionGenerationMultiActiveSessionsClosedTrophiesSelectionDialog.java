/*
 * Shows a dialog without a title bar that offers four ways to pair active and closed sessions.
 * Tapping an option passes the matching enum constant to the listener given in the constructor,
 * then dismisses the dialog. ButterKnife.bind in onCreate wires the click methods to the layout
 * views, so the content view must be set first. The listener must be non-null by the time an
 * option is tapped.
 */
package com.ixravan.modius.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixravan.modius.R;

public class SessionGenerationMultiActiveSessionsClosedTrophiesSelectionDialog extends Dialog {
    private final SessionGenerationMultiActiveClosedTrophiesSelectionListener listener;

    public SessionGenerationMultiActiveSessionsClosedTrophiesSelectionDialog(Context context, SessionGenerationMultiActiveClosedTrophiesSelectionListener listener) {
        super(context);

        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, because Android rejects window
        // features requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_multi_session_generationn_active_select);
        // The dialog is both the binding target and the view source, and none of the click
        // handlers fire until this call has run.
        ButterKnife.bind(this,this);
    }

    /**
     * The listener is called before dismiss, so it runs while the dialog is still showing.
     * Package-private visibility lets the binding class in this package call the method.
     */
    @OnClick(R.id.multi_session_active_slim_closed_sleep) void onActiveSlimClosedSleepSelected(){
        listener.onSelect(SessionGenerationMultiActiveClosedTrophiesSelectionOption.ActiveSlimClosedSleep);
        this.dismiss();
    }

    @OnClick(R.id.multi_session_active_slim_closed_slim) void onActiveSlimClosedSlimSelected(){
        listener.onSelect(SessionGenerationMultiActiveClosedTrophiesSelectionOption.ActiveSlimClosedSlim);
        this.dismiss();
    }

    @OnClick(R.id.multi_session_active_sleep_closed_slim) void onActiveSleepClosedSlimSelected(){
        listener.onSelect(SessionGenerationMultiActiveClosedTrophiesSelectionOption.ActiveSleepClosedSlim);
        this.dismiss();
    }

    @OnClick(R.id.multi_session_active_sleep_closed_sleep) void onActiveSleepClosedSleepSelected(){
        listener.onSelect(SessionGenerationMultiActiveClosedTrophiesSelectionOption.ActiveSleepClosedSleep);
        this.dismiss();
    }

    public interface SessionGenerationMultiActiveClosedTrophiesSelectionListener{
        void onSelect(SessionGenerationMultiActiveClosedTrophiesSelectionOption option);
    }

    public enum SessionGenerationMultiActiveClosedTrophiesSelectionOption{
        ActiveSlimClosedSleep,ActiveSlimClosedSlim,ActiveSleepClosedSlim,ActiveSleepClosedSleep
    }
}
