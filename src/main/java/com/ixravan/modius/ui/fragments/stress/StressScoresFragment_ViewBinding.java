/*
 * Wires a StressScoresFragment to its layout. Eleven views are looked up by id and stored in the
 * fragment's fields, and the floating add button also gets a click listener that calls the
 * fragment's addStressScore. The button's view is also kept in this binding, so unbind can detach
 * its listener after the fragment's fields are nulled. A view that is missing or of the wrong type
 * makes the constructor fail, and the error message carries the quoted field description.
 */
package com.ixravan.modius.ui.fragments.stress;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.ixravan.modius.R;

public class StressScoresFragment_ViewBinding implements Unbinder {
    private StressScoresFragment target;

    /**
     * Holds the add button apart from the fragment field, so its listener can still be removed
     * after target.addStressScore is set to null.
     */
    private View viewAddStressScore;

    public StressScoresFragment_ViewBinding(final StressScoresFragment target, View source) {
        this.target = target;

        View view;
        target.stressScoreEmptyTextView = Utils.findRequiredViewAsType(source, R.id.stress_scores_empty, "field 'stressScoreEmptyTextView'", TextView.class);
        // One lookup serves both the field and the click handler, which is why its description
        // names both.
        view = Utils.findRequiredView(source, R.id.add_stress_score_fab, "field 'addStressScore' and method 'addStressScore'");
        target.addStressScore = Utils.castView(view, R.id.add_stress_score_fab, "field 'addStressScore'", FloatingActionButton.class);
        viewAddStressScore = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread runs its posted re-enable, so a quick double tap usually calls addStressScore
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addStressScore();
            }
        });
        target.stressScoresRecyclerView = Utils.findRequiredViewAsType(source, R.id.stress_scores_recycler_view, "field 'stressScoresRecyclerView'", RecyclerView.class);
        // reminderView is found without a type check, so any View at that id is accepted.
        target.reminderView = Utils.findRequiredView(source, R.id.stress_score_reminder_view, "field 'reminderView'");
        target.stressContainer = Utils.findRequiredViewAsType(source, R.id.stress_container, "field 'stressContainer'", RelativeLayout.class);
        target.chartPager = Utils.findRequiredViewAsType(source, R.id.stress_chart_pager, "field 'chartPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.stress_tab_layout, "field 'tabLayout'", TabLayout.class);
        target.motivatorContainer = Utils.findRequiredViewAsType(source, R.id.stress_motivator_placeholder, "field 'motivatorContainer'", LinearLayout.class);
        target.chartContainer = Utils.findRequiredViewAsType(source, R.id.stress_chart_placeholder, "field 'chartContainer'", LinearLayout.class);
        target.logSelectionSpinner = Utils.findRequiredViewAsType(source, R.id.stress_log_selection_spinner, "field 'logSelectionSpinner'", Spinner.class);
        target.stressLogTitle = Utils.findRequiredViewAsType(source, R.id.stress_log_title, "field 'stressLogTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        StressScoresFragment target = this.target;
        // A null target means the bindings were already cleared, and throwing here stops a second
        // unbind from reaching the nulled listener view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stressScoreEmptyTextView = null;
        target.addStressScore = null;
        target.stressScoresRecyclerView = null;
        target.reminderView = null;
        target.stressContainer = null;
        target.chartPager = null;
        target.tabLayout = null;
        target.motivatorContainer = null;
        target.chartContainer = null;
        target.logSelectionSpinner = null;
        target.stressLogTitle = null;

        // Removing the listener drops the anonymous class's captured reference to the fragment,
        // which would otherwise stay reachable through the button.
        viewAddStressScore.setOnClickListener(null);
        viewAddStressScore = null;
    }
}
