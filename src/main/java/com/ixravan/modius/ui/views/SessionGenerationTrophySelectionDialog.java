/*
 * Shows a dialog without a title bar that offers five trophy choices. Tapping one passes the
 * matching enum constant to the listener, then closes the dialog. onCreate sets the layout and
 * then binds the click methods through ButterKnife, so each id named in an @OnClick must exist in
 * that layout.
 */
package com.ixravan.modius.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixravan.modius.R;

public class SessionGenerationTrophySelectionDialog extends Dialog {
    private final SessionGenerationTrophySelectionListener listener;

    public SessionGenerationTrophySelectionDialog(Context context, SessionGenerationTrophySelectionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature has to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_session_generation_trophy_select);
        // Binding needs the layout in place, because every annotated view id is looked up in it.
        ButterKnife.bind(this,this);
    }

    /**
     * Each handler calls the listener before dismiss, so the choice is delivered while the dialog
     * is still visible.
     */
    @OnClick(R.id.session_generation_no_trophy) void onNoTrophySelected(){
        listener.onSelect(SessionGenerationTrophySelectionOption.NoTrophy);
        this.dismiss();
    }

    @OnClick(R.id.session_generation_all_trophies) void onAllTrophiesSelected(){
        listener.onSelect(SessionGenerationTrophySelectionOption.AllTrophies);
        this.dismiss();
    }

    @OnClick(R.id.session_generation_slim_trophy_no_sleep_no_stress) void onSlimTrophyNoSleepNoStressSelected(){
        listener.onSelect(SessionGenerationTrophySelectionOption.SlimTrophyNoSleepNoStress);
        this.dismiss();
    }
    @OnClick(R.id.session_generation_sleep_trophy_no_slim_no_stress) void onSleepTrophyNoSlimNoStressSelected(){
        listener.onSelect(SessionGenerationTrophySelectionOption.SleepTrophyNoSlimNoStress);
        this.dismiss();
    }
    @OnClick(R.id.session_generation_stress_trophy_no_slim_no_sleep) void onStressTrophyNoSlimNoSleepSelected(){
        listener.onSelect(SessionGenerationTrophySelectionOption.StressTrophyNoSlimNoSleep);
        this.dismiss();
    }

    public interface SessionGenerationTrophySelectionListener{
        void onSelect(SessionGenerationTrophySelectionOption option);
    }

    /**
     * Each constant corresponds to exactly one click handler above.
     */
    public enum SessionGenerationTrophySelectionOption{
        NoTrophy,AllTrophies,SlimTrophyNoSleepNoStress,SleepTrophyNoSlimNoStress,StressTrophyNoSlimNoSleep
    }
}
