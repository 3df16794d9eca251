package com.ixravan.modius.ui.fragments.tutorial;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kofigyan.stateprogressbar.StateProgressBar;
import com.kofigyan.stateprogressbar.StateProgressBar.StateNumber;
import com.ixravan.modius.R;
import com.ixravan.modius.ui.activities.tutorial.TutorialActivity;

/**
 * This class contains the logic for presenting any instructional videos
 * in the onboarding/tutorial process.
 */

public class TutorialVideoStepFragment extends Fragment {
    /**
     * The four arrays titles, mainText, subText and videos are indexed by the same step, 0 to 3,
     * and must keep the same length and order; stateNumbers has a fifth entry.
     */
    private static final String TAG = TutorialVideoStepFragment.class.getSimpleName();

    /**
     * Titles represents the title shown for each step
     */
    final int[] titles = new int[]{R.string.tutorial_clean,
            R.string.tutorial_connect, R.string.tutorial_apply,
            R.string.tutorial_turn_on};

    /**
     * This represents the text of what to do on each step
     */
    final int[] mainText = new int[]{R.string.tutorial_clean_main,
            R.string.tutorial_connect_main, R.string.tutorial_apply_main,
            R.string.tutorial_turn_on_main};

    /**
     * This represents text of what to do on each step
     */
    final int[] subText = new int[]{R.string.tutorial_clean_sub,
            R.string.tutorial_connect_sub, R.string.tutorial_apply_sub,
            R.string.tutorial_turn_on_sub};

    /**
     * A list of videos to be shown on each step
     */
    final int[] videos = new int[]{R.raw.alcohol_wipes, R.raw.gel_pads,
            R.raw.stick_pads, R.raw.power_on};

    /**
     * The state of the progress bar for each step
     */
    final StateNumber[] stateNumbers = new StateNumber[]{StateNumber.ONE,
            StateNumber.TWO, StateNumber.THREE, StateNumber.FOUR, StateNumber.FIVE};

    @BindView(R.id.video_tutorial_initial)
    VideoView videoView;

    @BindView(R.id.tutorial_video_state_progress)
    StateProgressBar stateProgressBar;

    @BindView(R.id.txt_tutorial_video_title)
    TextView txtTitle;

    @BindView(R.id.txt_tutorial_video_main)
    TextView txtMain;

    @BindView(R.id.txt_tutorial_video_subtitle)
    TextView txtSubtitle;

    @BindView(R.id.video_tutorial_back)
    Button backButton;

    private TutorialActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial_video, container, false);
        // Binding must happen before any view field below is touched.
        ButterKnife.bind(this, view);
        // Must run before updateForStep, which reads the package name from it; a host that is not
        // TutorialActivity throws ClassCastException here.
        activity = (TutorialActivity) getActivity();
        // Each video loops until another URI is set.
        videoView.setOnPreparedListener(mp -> mp.setLooping(true));

        if (TutorialInitialFragment.wasLaunchedManually) {
            backButton.setVisibility(View.VISIBLE);
        }

        //set description data for each state
        stateProgressBar.setStateDescriptionData(activity.getStepTitles());

        setupStateBarTouch();
        updateForStep();
        return view;
    }

    /**
     * This sets all of the numbers on the state bar to clickable boxes.
     * This lets the user move through the different onboarding videos at their
     * own pace.
     */
    void setupStateBarTouch() {
        stateProgressBar.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The width is split into five equal parts. Example: a 500 px bar gives 100 px
                // segments, so a tap at x = 250 selects step 2; a tap in the fifth part selects
                // step 4, which moveToStep treats as past the last video.
                int widthOfSegment = stateProgressBar.getWidth() / 5;
                int clickedStep = Math.min((int) (event.getX() / widthOfSegment), titles.length);

                updateCurrentStep(clickedStep);
                moveToStep();
            }
            // Returning true consumes every touch, so the bar gets no other handling of these
            // events.
            return true;
        });
    }

    /**
     * This method moves the user to the next step of the onboarding process.
     */
    @OnClick(R.id.video_tutorial_next)
    void nextStep() {
        updateCurrentStep(currentStep() + 1);
        moveToStep();
    }

    /**
     * This goes to the thing previous to the current step of onboarding process.
     */
    @OnClick(R.id.video_tutorial_back)
    void goBack() {
        updateCurrentStep(currentStep() - 1);
        moveToStep();
    }

    /**
     * This returns the current step of the onboarding process.
     *
     * @return represents the current step
     */
    private int currentStep() {
        // The step lives in a static field on TutorialActivity, so it is shared by every instance
        // of this fragment and outlives recreation of its views.
        return TutorialActivity.currentStep;
    }

    /**
     * This updates the current step of the onboarding process
     *
     * @param step represents the current step
     */
    private void updateCurrentStep(int step) {
        TutorialActivity.currentStep = step;
    }

    /**
     * This moves the user to the proper step in the onboarding process.
     */
    private void moveToStep() {
        // Past the last video the step is set back to the last index before moving on, so
        // returning through the back stack shows that video again.
        if (currentStep() > titles.length - 1) {
            updateCurrentStep(currentStep() - 1);
            moveToFragment(new TutorialConnectionStepFragment(), new Bundle());
        } else if (currentStep() < 0) {
            // Before the first video the step resets to 0 and this fragment is popped.
            updateCurrentStep(0);
            popFragment();
        } else {
            updateForStep();
        }
    }

    /**
     * This is where each view is updated for each step of the onboarding
     * process.
     */
    private void updateForStep() {
        if (currentStep() == 0 && !TutorialInitialFragment.wasLaunchedManually) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }

        //update texts
        txtTitle.setText(titles[currentStep()]);
        // Requires currentStep() in 0 to 3; moveToStep ensures that, but onCreateView calls
        // updateForStep with whatever the static field holds.
        txtMain.setText(mainText[currentStep()]);
        txtSubtitle.setText(subText[currentStep()]);

        //set the correct positon fot state bar
        stateProgressBar.setCurrentStateNumber(stateNumbers[currentStep()]);

        //sets the correct video for current state
        String packageName = activity.getPackageName();
        // Builds an android.resource URI from the package name and the numeric raw resource id.
        String videoPath = "android.resource://" + packageName + "/" + videos[currentStep()];
        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.start();
    }

    /**
     * This is a helper method to move to a fragment
     *
     * @param frag represents the fragment to move to.
     * @param args represents the arguments of the fragment to move to
     */
    private void moveToFragment(Fragment frag, Bundle args) {
        //set the fragments requires args
        if (args != null) {
            frag.setArguments(args);
        }

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, frag);
        // Adding to the back stack lets popBackStack or the back key return to this fragment.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Pops current fragment. Mainly used when going to the previous step
     */
    private void popFragment() {
        // popBackStack is asynchronous; the pop happens after this call returns.
        activity.getSupportFragmentManager().popBackStack();
    }
}
