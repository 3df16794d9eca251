/*
 * Binds a TutorialConnectionStepFragment to its layout and routes four clickable views to fragment
 * methods. The finish button calls nextStep, the connect button calls connectBtnClicked, the
 * progress bar container calls showAutomationOptions and the back view calls goBack. Seven views
 * are stored in the fragment's fields, while the progress bar container and the back view are kept
 * only in this binding, for their listeners. Each clickable view is held in its own field so
 * unbind can detach the listeners after the fragment's fields are nulled, and unbind may run only
 * once.
 */
package com.ixravan.modius.ui.fragments.tutorial;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kofigyan.stateprogressbar.StateProgressBar;
import com.ixravan.modius.R;

public class TutorialConnectionStepFragment_ViewBinding implements Unbinder {
    private TutorialConnectionStepFragment target;

    /**
     * One field per clickable view. unbind uses all four to remove listeners, so each is set by
     * the constructor before unbind can run.
     */
    private View viewFinish;
    private View viewConnectButton;
    private View viewProgressBarContainer;
    private View viewBack;

    public TutorialConnectionStepFragment_ViewBinding(final TutorialConnectionStepFragment target, View source) {
        this.target = target;

        View view;
        target.stateProgressBar = Utils.findRequiredViewAsType(source, R.id.tutorial_video_state_progress, "field 'stateProgressBar'", StateProgressBar.class);
        // A second progress bar, bound from its own id. Both bars must be present in the layout or
        // the constructor fails.
        target.stateProgressBarSkiped = Utils.findRequiredViewAsType(source, R.id.tutorial_video_state_progress_skipped, "field 'stateProgressBarSkiped'", StateProgressBar.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.auto_connection_sub_text, "field 'txtTitle'", TextView.class);
        target.textSwitcher = Utils.findRequiredViewAsType(source, R.id.textSwitcher, "field 'textSwitcher'", TextSwitcher.class);
        // The finish button is stored in the field registerButton, but its clicks call nextStep.
        view = Utils.findRequiredView(source, R.id.video_tutorial_finish, "field 'registerButton' and method 'nextStep'");
        target.registerButton = Utils.castView(view, R.id.video_tutorial_finish, "field 'registerButton'", Button.class);
        viewFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nextStep();
            }
        });
        target.connectBtnContainer = Utils.findRequiredViewAsType(source, R.id.connect_button_container, "field 'connectBtnContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.automation_connection_button, "field 'connectButton' and method 'connectBtnClicked'");
        target.connectButton = Utils.castView(view, R.id.automation_connection_button, "field 'connectButton'", Button.class);
        viewConnectButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.connectBtnClicked();
            }
        });
        // Only a click handler is set here. The container is not stored on the fragment, so the
        // description names just the method.
        view = Utils.findRequiredView(source, R.id.progress_bar_container, "method 'showAutomationOptions'");
        viewProgressBarContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showAutomationOptions();
            }
        });
        view = Utils.findRequiredView(source, R.id.video_tutorial_back, "method 'goBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBack();
            }
        });
    }

    @Override
    public void unbind() {
        TutorialConnectionStepFragment target = this.target;
        // Guards against a second unbind, which would otherwise reach the already nulled listener
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stateProgressBar = null;
        target.stateProgressBarSkiped = null;
        target.txtTitle = null;
        target.textSwitcher = null;
        target.registerButton = null;
        target.connectBtnContainer = null;
        target.connectButton = null;

        // The views are still reachable through this binding's own fields, so their listeners can
        // be removed after the fragment's fields are nulled.
        viewFinish.setOnClickListener(null);
        viewFinish = null;
        viewConnectButton.setOnClickListener(null);
        viewConnectButton = null;
        viewProgressBarContainer.setOnClickListener(null);
        viewProgressBarContainer = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
