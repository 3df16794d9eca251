/*
 * Connects TutorialVideoStepFragment's @BindView fields to the view inflated in onCreateView, and
 * its @OnClick methods to the back and next buttons. The back button is both a field, which
 * updateForStep shows or hides, and the trigger for goBack. The next button only triggers
 * nextStep. Both click targets are kept here so unbind can detach them after the six fields are
 * nulled.
 */
package com.ixravan.modius.ui.fragments.tutorial;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kofigyan.stateprogressbar.StateProgressBar;
import com.ixravan.modius.R;

public class TutorialVideoStepFragment_ViewBinding implements Unbinder {
    private TutorialVideoStepFragment target;

    private View viewBack;
    private View viewNext;

    public TutorialVideoStepFragment_ViewBinding(final TutorialVideoStepFragment target, View source) {
        this.target = target;

        View view;
        // The fragment uses these views in onCreateView right after binding, so every id must
        // exist in the inflated layout, or binding throws before updateForStep runs.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_tutorial_initial, "field 'videoView'", VideoView.class);
        target.stateProgressBar = Utils.findRequiredViewAsType(source, R.id.tutorial_video_state_progress, "field 'stateProgressBar'", StateProgressBar.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_tutorial_video_title, "field 'txtTitle'", TextView.class);
        target.txtMain = Utils.findRequiredViewAsType(source, R.id.txt_tutorial_video_main, "field 'txtMain'", TextView.class);
        target.txtSubtitle = Utils.findRequiredViewAsType(source, R.id.txt_tutorial_video_subtitle, "field 'txtSubtitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.video_tutorial_back, "field 'backButton' and method 'goBack'");
        target.backButton = Utils.castView(view, R.id.video_tutorial_back, "field 'backButton'", Button.class);
        viewBack = view;
        // A click runs goBack, which lowers TutorialActivity.currentStep by one. From step 0 it
        // resets the step to 0 and pops the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.video_tutorial_next, "method 'nextStep'");
        viewNext = view;
        // A click runs nextStep. Moving past the last of four steps, for example from 3 to 4,
        // resets currentStep to 3 and opens the connection step fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nextStep();
            }
        });
    }

    @Override
    public void unbind() {
        TutorialVideoStepFragment target = this.target;
        // A repeat unbind throws here instead of reaching the already nulled viewBack.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;
        target.stateProgressBar = null;
        target.txtTitle = null;
        target.txtMain = null;
        target.txtSubtitle = null;
        target.backButton = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
